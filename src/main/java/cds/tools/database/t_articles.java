package cds.tools.database;

/**
 * Description:
 * [表t_articles结构,
 *  结构将影响数据写入]
 * [ 表t_articles的字段 ]
 */
public class t_articles {

	/**
	 * 文章ID
	 */
	public static String GUID = "v_guid";
	/**
	 * 文章标题
	 */
	public static String TITLE =  "v_title";
	/**
	 * 文章摘要
	 */
	public static String SUMMARY =  "v_summary";
	/**
	 * 文章缩略图
	 */
	public static String TITLE_IMG =  "v_title_img";
	/**
	 * 文章所有空间
	 */
	public static String NAME_SPACE =  "v_namespace";
	/**
	 * 文章来源
	 */
	public static String FROM =  "v_from";
	/**
	 * 文章作者
	 */
	public static String AUTHOR =  "v_author";
	/**
	 * 文章发布时间
	 */
	public static String CREATE_TIME =  "v_createtime";
	/**
	 * 关键字用逗号分割
	 */
	public static String KEYWORD =  "v_keyword";
	/**
	 * 是否显示
	 */
	public static String SHOW =  "i_show";
	/**
	 * 分数
	 */
	public static String SCORE =  "i_score";
	/**
	 * 标签
	 */
	public static String TAGS =  "v_tags";
	/**
	 * 首页类型
	 */
	public static String HOMEPAGE_CODE =  "v_homepage_code";
	/**
	 * 发表时间
	 */
	public static String DATE =  "v_date";
	/**
	 * 来源地址
	 */
	public static String SRCURL =  "v_srcurl";
	/**
	 * 页数
	 */
	public static String PAGES =  "i_pages";
}
