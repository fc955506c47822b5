package cds.tools.database;

/**
 * <p>
 * 描 述: 表tb结构  </br>
 * </p>
 */
public class tabcols {

	/**
	 *　二手房标题
	 */
	public  static String TITLE =  "TITLE";
	/**
	 * 地域
	 */
	public  static String REGION =  "REGION";
	/**
	 * 房型
	 */
	public  static String ROOM_TYPE =  "ROOM_TYPE";
	/**
	 * 价格
	 */
	public  static String PRICE =  "PRICE";
	/**
	 * 来源
	 */
	public  static String SRC_TYPE =  "SRC_TYPE";
	/**
	 * 楼层
	 */
	public  static String FLOOR =  "FLOOR";
	/**
	 * 面朝哪里
	 */
	public  static String FACE =  "FACE";
	/**
	 * 装修程度
	 */
	public  static String FITTING =  "FITTING";
	/**
	 * 面积
	 */
	public  static String AREA =  "AREA";
	/**
	 * 经纪人
	 */
	public  static String AGENT =  "AGENT";
	/**
	 * 联系号码
	 */
	public  static String CALL_NO =  "CALL_NO";
	/**
	 * 邮件
	 */
	public  static String MAIL =  "MAIL";
	/**
	 * 建筑类型
	 */
	public  static String BUILD_TYPE =  "BUILD_TYPE";
	/**
	 * 户型配置
	 */
	public  static String ROOM_CONFIG =  "ROOM_CONFIG";
	/**
	 * 小区名称
	 */
	public  static String UNAME =  "UNAME";
	/**
	 * 地址
	 */
	public  static String ADDR =  "ADDR";
	/**
	 * 纬度
	 */
	public  static String LAT =  "LAT";
	/**
	 * 经度
	 */
	public  static String LNG =  "LNG";
	/**
	 * 区县（百度）
	 */
	public  static String GX =  "GX";
	/**
	 * 板块（百度）
	 */
	public  static String GY =  "GY";
	/**
	 * 图片
	 */
	public  static String IMGID =  "IMGID";
	/**
	 * 缩略图
	 */
	public  static String THUMBNAIL =  "THUMBNAIL";
	/**
	 *  图片路径
	 */
	public  static String IMG_PATH =  "IMG_PATH";
	/**
	 * 来源
	 */
	public  static String SRC_ID =  "SRC_ID";
	/**
	 * 详情url
	 */
	public  static String IMG_URL =  "IMG_URL";
	/**
	 * 电话
	 */
	public  static String CALLNO = "CALLNO";
	/**
	 * 联系人姓名
	 */
	public  static String AGENT_NM = "AGENT_NM";
	/**
	 * 联系人公司
	 */
	public  static  String AGENT_COM = "AGENT_COM";
	/**
	 * 联系人分公司
	 */
	public  static  String AGENT_SITE = "AGENT_SITE";
	/**
	 * 联系人常见时间
	 */
	public  static  String OPEN_TIME = "OPEN_TIME";
	/**
	 * 户型
	 */
	public  static  String HU_XING = "HU_XING";
	/**
	 * 租房类型
	 */
	public  static  String RENT_TYPE = "RENT_TYPE";

}
