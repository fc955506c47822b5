package cds.com;

/**
 * 常量定义<BR>
 * &nbsp;&nbsp;1:默认的参数值设定<BR>
 *
 */
public class consts {

	/**
	 * 文件分隔符
	 */
	public static String BAR = "/";

	/**
	 * 数据库动作状态
	 * <ul>
	 * <li>1:insert数据库</li>
	 * <li>2:select数据库</li>
	 * </ul>
	 *
	 */
	public enum SQLS {
		/**
		 * Declaration order fixes ordinal(): insert is 0, select is 1.
		 */
		insert, select
	};

}
