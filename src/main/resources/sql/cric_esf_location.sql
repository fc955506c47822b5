-- Schema of the crawler's database (cds.tools.database.mysql): records loaded by
-- cds.engine.insert.insert_anjuke_esf and agents loaded by cds.tools.webdata.parseData.
CREATE DATABASE IF NOT EXISTS cric_esf_location DEFAULT CHARACTER SET utf8mb4;
USE cric_esf_location;

CREATE TABLE IF NOT EXISTS tb_unit_location_20140226 (
	V_ID varchar(64) NOT NULL PRIMARY KEY,
	V_LAT varchar(32),
	V_LNG varchar(32),
	V_PRICE varchar(64),
	V_UNAME varchar(255),
	V_ADDR varchar(255),
	V_CITY varchar(32),
	V_SOURCE varchar(64),
	V_CALLNO varchar(64),
	V_AGENT_NM varchar(64),
	V_AGENT_COM varchar(255),
	V_AGENT_SITE varchar(255),
	V_OPEN_TIME varchar(64)
);

CREATE TABLE IF NOT EXISTS tb_jjr_list (
	callno varchar(64),
	name varchar(255),
	com varchar(255),
	shop varchar(255),
	city varchar(32)
);
