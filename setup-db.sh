#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when missing, starts it on 127.0.0.1:3306, gives root the
# password that the code names (for connections over TCP) and loads the schema files under
# src/main/resources/sql/.
set -eu
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mysqld_safe --bind-address=127.0.0.1 --skip-name-resolve >/dev/null 2>&1 &)
	for i in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -uroot <<'SQL'
CREATE USER IF NOT EXISTS 'root'@'127.0.0.1' IDENTIFIED BY '<DB_PASSWORD>';
GRANT ALL PRIVILEGES ON *.* TO 'root'@'127.0.0.1' WITH GRANT OPTION;
FLUSH PRIVILEGES;
SQL
for f in src/main/resources/sql/*.sql; do
	[ -f "$f" ] && mariadb -uroot < "$f"
done
echo "MariaDB ready on 127.0.0.1:3306"
