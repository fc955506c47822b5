/*
 * Turns one JSON line describing a listing into one INSERT statement string for the caller to
 * execute. Text fields come from the JSON object's members and pass through sqlEscape. City and
 * source come from config_2's shared instance. Each row gets a fresh etc.getGUID value as V_ID.
 */
package cds.engine.insert;

import cds.com.config_2;
import cds.commons.etc;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

/**
 * <p>
 * 描 述:
 * [ 安居客创建insert引擎]
 * [ 每一行文件是一个json串 ]
 * </p>
 */
public class insert_anjuke_esf implements iInsert
{

	/**
	 * [安居客]数据录入
	 * @param argLine  一行文本
	 */
	@Override
	public String SQL(String argLine)throws Exception
	{
		String rtn = "";
		/*
		 * LAT       : 纬度
		 * LNG       : 经度
		 * PRICE     : 单价(元/平方米)
		 * UNAME     : 小区名称
		 * ADDR      : 地址
		 * CALLNO    : 联系电话
		 * AGENT_NM  : 经纪人姓名
		 * AGENT_COM : 经纪公司
		 * AGENT_SITE: 门店
		 * OPEN_TIME : 时间
		 */
		//解析json
		JSONObject json = (JSONObject)JSONSerializer.toJSON(argLine);
		// Each value is cast to String, so a member stored as a JSON number raises
		// ClassCastException, which SQL passes on to its caller; a missing key gives null, which
		// sqlEscape turns into an empty string.
		String LAT = sqlEscape((String)json.get("LAT"));
		String LNG = sqlEscape((String)json.get("LNG"));
		String PRICE = sqlEscape((String)json.get("PRICE"));
		String UNAME = sqlEscape((String)json.get("UNAME"));
		String ADDR = sqlEscape((String)json.get("ADDR"));
		// CITY and SOURCE come from config rather than the JSON, so they are the same for every
		// line of a run.
		String CITY = config_2.getInstance().INPUT_CITY;
		String SOURCE = config_2.getInstance().INPUT_SOURCE;
		String CALLNO = sqlEscape((String)json.get("CALLNO"));
		String AGENT_NM = sqlEscape((String)json.get("AGENT_NM"));
		String AGENT_COM = sqlEscape((String)json.get("AGENT_COM"));
		String AGENT_SITE = sqlEscape((String)json.get("AGENT_SITE"));
		String OPEN_TIME = sqlEscape((String)json.get("OPEN_TIME"));

		String SQL = "";
		// Every value is written inside single quotes, and the value order must match the column
		// list: V_ID first, then the twelve fields in the same sequence.
		SQL = new StringBuilder()
					.append("INSERT INTO tb_unit_location_20140226")
					.append("(")
					.append("V_ID,")
					.append("V_LAT,")
					.append("V_LNG,")
					.append("V_PRICE,")
					.append("V_UNAME,")
					.append("V_ADDR,")
					.append("V_CITY,")
					.append("V_SOURCE,")
					.append("V_CALLNO,")
					.append("V_AGENT_NM,")
					.append("V_AGENT_COM,")
					.append("V_AGENT_SITE,")
					.append("V_OPEN_TIME")
					.append(")")
					.append("VALUES")
					.append("(")
					.append("'")
					.append(etc.getGUID())
					.append("',")
					.append("'")
					.append(LAT)
					.append("',")
					.append("'")
					.append(LNG)
					.append("',")
					.append("'")
					.append(PRICE)
					.append("',")
					.append("'")
					.append(UNAME)
					.append("',")
					.append("'")
					.append(ADDR)
					.append("',")
					.append("'")
					.append(CITY)
					.append("',")
					.append("'")
					.append(SOURCE)
					.append("',")
					.append("'")
					.append(CALLNO)
					.append("',")
					.append("'")
					.append(AGENT_NM)
					.append("',")
					.append("'")
					.append(AGENT_COM)
					.append("',")
					.append("'")
					.append(AGENT_SITE)
					.append("',")
					.append("'")
					.append(OPEN_TIME)
					.append("'")
					.append(")")
					.toString();
		rtn = SQL;
		return rtn;
	}

	/**
	 * 转义SQL字符串中的反斜杠和单引号
	 */
	private static String sqlEscape(String val)
	{
		// A null input yields an empty quoted value in the statement rather than SQL NULL.
		if(val == null) {
			return "";
		}
		// Backslashes and single quotes are both doubled, so a'b\c becomes a''b\\c.
		return val.replace("\\", "\\\\").replace("'", "''");
	}
}
