/*
 * Tests that scanPage turns a saved profile page, whose markup sits in the html field of an
 * FM.view(...) script call, into a JSON record. The test then checks that getInsertSQL turns that
 * record into an INSERT for T_SINA_WEIBO. An empty JSON string and a missing file both give an
 * empty string.
 */
package scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class scanPageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void profilePageBecomesJsonAndInsert() throws Exception {
		String html = "<div class=\"pf_intro bsp\">Writer's intro</div>"
				+ "<div class=\"icon_bed\" node-type=\"level\"><a href=\"/u?id=123\">L</a></div>"
				+ "<div class=\"pf_tags bsp\"><ul>标签： A B</ul></div>";
		// JSONObject builds the script argument, so quotes in the markup are escaped the way a
		// real page embeds them.
		String script = "FM.view(" + JSONObject.fromObject("{\"x\":\"标签\"}").element("html", html) + ")";
		File page = tmp.newFile("p.html");
		FileUtils.writeStringToFile(page, "<html><body><script>" + script + "</script></body></html>", "UTF-8");
		scanPage sp = new scanPage();
		String json = sp.parse(page.getAbsolutePath());
		JSONObject o = JSONObject.fromObject(json);
		// V_UID is taken from the id parameter of the level link, and the tags text "A B" becomes
		// "A,B".
		assertEquals("123", o.getString("V_UID"));
		assertEquals("A,B", o.getString("V_TAGS"));
		String sql = sp.getInsertSQL(json);
		assertTrue(sql, sql.startsWith("INSERT INTO T_SINA_WEIBO ("));
		// The apostrophe is doubled inside the SQL literal.
		assertTrue(sql, sql.contains("'Writer''s intro'"));
		assertTrue(sql, sql.contains("V_UID"));
		assertEquals("", sp.getInsertSQL(""));
		assertEquals("", sp.parse(new File(tmp.getRoot(), "missing.html").getAbsolutePath()));
	}
}
