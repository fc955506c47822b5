/*
 * Stores one crawled article HTML file in t_article, inserting a new row or rewriting an existing
 * one. The constructor asks dbactions whether an article with the file's GUID is already stored
 * and fixes IS_EXIST once. parse then loads the file into the inherited DOC, reads each field
 * through the vParser getters, and picks INSERT or UPDATE from that flag. isSkip lets a caller
 * drop files whose title is empty. ID, FILE, DOC and c are inherited, with c supplying the shared
 * connection and the error-log path.
 */
package cds.engine.parse.article;

import cds.com.actions;
import cds.com.createhtml.utils;
import cds.com.db.dbactions;
import cds.commons.etc;
import cds.engine.com.vParser;

import java.io.File;

import org.jsoup.Jsoup;

/**
 * <p>
 * 描 述:  [新闻解析器] </br>
 * </p>
 */
public class articleParser extends vParser {

	/** 是否存在 **/
	private boolean IS_EXIST = false;

	/** 判断是否要跳过 **/
	public boolean isSkip()  {

		//判断标题是否为空
		boolean rtn = false;
		// An empty title is logged with the file's absolute path to c.ERRORS_PATH and reported as
		// a skip; otherwise rtn stays false.
		if (etc.isEmpty(this.getTitle())) {
			etc.writeStringAppend(
					" parse error::" + FILE.getAbsolutePath(),
					c.ERRORS_PATH);
			return true;
		}
		return rtn;
	}

	/**
	 * 构造函数
	 * @param id ID
	 * @param f 文件
	 */
	public articleParser(String id,File f) {

		//初始化ID，使其独立
		ID = id;
		//初始化FILE
		FILE = f;
		//初始化是否存在
		if(dbactions.isExistOfArticleByGUID(f, c.CONN)) {
			IS_EXIST = true;
			etc.debug(
			new StringBuilder()
				.append("[STEP B::]")
				.append(" exist file update")
				.append(" :: ")
				.append(f.getName()).toString());
		}
	}


	/**
	 * 解析并且将解析的内容存入数据库
	 */
	@Override
	public void parse() {

		try {
			//初始化
			DOC = Jsoup.parse(FILE, "UTF-8", "");
			String guid    = 		utils.V(this.getGUID());
			String title   = 		utils.V(this.getTitle());
			String summary = 		utils.V(this.getSummary());
			String title_img =	utils.V(this.getTitleimg());
			String namespace = 	utils.V(this.getNamespace());
			String from =				utils.V(this.getFrom());
			String author = 		utils.V(this.getAuthor());
			String createtime =	utils.V(this.getCreatetime());
			String keyword = 		utils.V(this.getKeyWords());
			String tags =				utils.V(this.getTags());
			// The homepage code is fixed at "99", pushdate is an empty string, and the timestamp
			// is taken at parse time.
			String hp_code = 		utils.V("99");
			String date = 			utils.V(etc.getTimeStamp());
			String srcurl = 		utils.V(this.getSrcUrl());
			// pages is the only value not passed through utils.V and is appended raw into i_pages;
			// the others are appended exactly as utils.V returns them, with no quoting added here.
			String pages =			this.getPages();
			String pushdate = 	utils.V("");
			//生成SQL
			if(!IS_EXIST) {
				// A new GUID is still inserted only when isExistOfArticleByTitle finds no article
				// with this title, and that check receives the utils.V output rather than the raw
				// title.
				String INSERT_SQL = new StringBuilder()
					.append(" INSERT INTO t_article (")
					.append("  v_guid, ")
					.append("v_title, ")
					.append("v_summary, ")
					.append("v_title_img, ")
					.append("v_namespace, ")
					.append("v_from, ")
					.append("v_author, ")
					.append("v_createtime, ")
					.append("v_keyword, ")
					.append("v_tags, ")
					.append("v_homepage_code, ")
					.append("v_timestamp, ")
					.append("v_srcurl, ")
					.append("i_pages, ")
					.append("v_pushdate )")
					.append(" VALUES")
					.append("(")
					.append(guid)
					.append(",").append(title)
					.append(",").append(summary)
					.append(",").append(title_img)
					.append(",").append(namespace)
					.append(",").append(from)
					.append(",").append(author)
					.append(",").append(createtime)
					.append(",").append(keyword)
					.append(",").append(tags)
					.append(",").append(hp_code)
					.append(",").append(date)
					.append(",").append(srcurl)
					.append(",").append(pages)
					.append(",").append(pushdate)
					.append(")")
					.toString();
				//判断同名文章是否存在
				if(!dbactions.isExistOfArticleByTitle(title, c.CONN)) {
					//插入文章
					actions.updateArticle(INSERT_SQL, c.CONN);
				}

			} else {
				// Existing rows are matched by v_guid, and every other column is overwritten,
				// including v_timestamp with the current time.
				String UPDATE_SQL = new StringBuilder()
					.append(" UPDATE t_article SET ")
					.append(" v_title = ").append(title).append(",")
					.append(" v_summary = ").append(summary).append(",")
					.append(" v_title_img = ").append(title_img).append(",")
					.append(" v_namespace = ").append(namespace).append(",")
					.append(" v_from = ").append(from).append(",")
					.append(" v_author = ").append(author).append(",")
					.append(" v_createtime = ").append(createtime).append(",")
					.append(" v_keyword = ").append(keyword).append(",")
					.append(" v_tags = ").append(tags).append(",")
					.append(" v_homepage_code = ").append(hp_code).append(",")
					.append(" v_timestamp = ").append(date).append(",")
					.append(" v_srcurl = ").append(srcurl).append(",")
					.append(" i_pages = ").append(pages).append(",")
					.append(" v_pushdate = ").append(pushdate).append(" ")
					.append(" WHERE v_guid = ").append(guid)
					.toString();
				actions.updateArticle(UPDATE_SQL, c.CONN);
			}
		} catch(Exception e) {
			// Any failure in reading, parsing or the database call is logged and swallowed, so
			// parse returns normally and the caller gets no signal that the file was not stored.
			etc.error("[ERROR-articleParser-parse]"+e.toString());
		}
	}

}
