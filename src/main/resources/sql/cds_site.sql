-- Schema of the site generator's database (root dburl of src/main/resources/site/config.xml):
-- articles parsed from saved pages and the list pages made from them.
CREATE DATABASE IF NOT EXISTS cds_site DEFAULT CHARACTER SET utf8mb4;
USE cds_site;

CREATE TABLE IF NOT EXISTS t_article (
	v_guid varchar(64) NOT NULL PRIMARY KEY,
	v_title varchar(255),
	v_summary varchar(255),
	v_title_img varchar(255),
	v_namespace varchar(64),
	v_namecode varchar(64),
	v_from varchar(64),
	v_author varchar(64),
	v_createtime varchar(64),
	v_keyword varchar(255),
	v_tags varchar(255),
	v_homepage_code varchar(16),
	v_timestamp varchar(32),
	v_srcurl varchar(255),
	i_pages int,
	v_pushdate varchar(32),
	v_listid varchar(64)
);

CREATE TABLE IF NOT EXISTS t_listcontrol (
	v_guid varchar(64) NOT NULL PRIMARY KEY,
	v_timestamp varchar(32),
	v_namecode varchar(64)
);
