package cds.engine.finder;

/**
 * Each parser reads one saved HTML file and returns a JSON object string.
 */
public interface iFinder {
	/**
	 * 解析数据并返回JSON字符串格式
	 * @param path 存放html文件的路径
	 * */
	public String select(String path)throws Exception;
}
