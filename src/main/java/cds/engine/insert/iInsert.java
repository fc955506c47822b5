package cds.engine.insert;

public interface iInsert
{
	/**
	 * 构造插入SQL
	 * @param argLine	一行文本
	 * @return SQL语句
	 * @throws Exception
	 */
	public String SQL(String argLine)throws Exception;
}
