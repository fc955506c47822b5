package cds.parse;

/**
 * Description:  [代码二次编辑] </br>
 */
public class codeSet {

	//Java样式
	public static String JAVA = "brush: java";
	//PHP	样式
	public static String PHP = "brush: php";
}
