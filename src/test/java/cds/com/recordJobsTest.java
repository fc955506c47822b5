/*
 * Runs the record actions parse, insert and thumb through entry.main on a copy of the crawler
 * sample config, with its /tmp/cds paths pointed at the temporary root. Parse tests place fixture
 * pages from src/test/resources/finder under pages/1 and swap the linux_linuxidc engine for the
 * finder under test. They then read records/site_data.log and the monitor logs. The insert test
 * reads its row back from a MySQL table.
 */
package cds.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.imageio.ImageIO;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.ArrayUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cds.stubSite;

public class recordJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	void run(String action, String... replace) throws Exception {
		stubSite.resetConfigs();
		// Extra replace pairs follow the root swap, each found string followed by its substitute.
		File cfg = stubSite.copy(new File(crawlerJobsTest.SAMPLE), new File(tmp.getRoot(), "config.xml"),
				(String[]) ArrayUtils.addAll(new String[] { "/tmp/cds", tmp.getRoot().getPath() }, replace));
		entry.main(new String[] { action, cfg.getAbsolutePath(), "linux" });
	}

	File page(String name, String fixture) throws Exception {
		File f = new File(tmp.getRoot(), "pages/1/" + name);
		FileUtils.copyFile(new File("src/test/resources/finder/" + fixture), f);
		return f;
	}

	String read(String path) throws Exception {
		File f = new File(tmp.getRoot(), path);
		// A missing file reads as an empty string, so tests can assert that nothing was written.
		return f.exists() ? FileUtils.readFileToString(f, "UTF-8") : "";
	}

	String parse(String finder) throws Exception {
		page("g1.html", finder + ".html");
		// Only the engine named in the config changes; the fixture is always saved as g1.html.
		run("parse", "linux_linuxidc</engine>", finder + "</engine>");
		return read("records/site_data.log").trim();
	}

	@Test
	public void anjukeEsfPageBecomesAJsonRecord() throws Exception {
		File bad = new File(tmp.getRoot(), "pages/1/g0.html");
		// A page with an empty parameters block is logged as failed and left out of the success
		// log, while the fixture still yields a record.
		FileUtils.writeStringToFile(bad, "<div class=\"A-fangyuan-parms\"><p></p><p>单价：1</p></div>", "UTF-8");
		JSONObject o = JSONObject.fromObject(parse("anjuke_esf"));
		assertEquals(bad.getAbsolutePath(), read("monitor/site-failed.log").trim());
		assertFalse(read("monitor/site-success.log").contains(bad.getAbsolutePath()));
		assertEquals("20000元/㎡", o.get("PRICE"));
		assertEquals("Garden", o.get("UNAME"));
		assertEquals("31.2", o.get("LAT"));
		assertEquals("121.4", o.get("LNG"));
		assertEquals("13800000000", o.get("CALLNO"));
		assertEquals("Shop 1", o.get("AGENT_SITE"));
		assertEquals("2014-02-26", o.get("OPEN_TIME"));
	}

	@Test
	public void anjukeZfPageBecomesAJsonRecord() throws Exception {
		// A quote and a backslash are put into the title to check that they survive unchanged into
		// the JSON TITLE value.
		stubSite.copy(new File("src/test/resources/finder/anjuke_zf.html"), new File(tmp.getRoot(), "pages/1/g1.html"), "Flat to", "Flat \"A\\\" to");
		run("parse", "linux_linuxidc</engine>", "anjuke_zf</engine>");
		JSONObject o = JSONObject.fromObject(read("records/site_data.log").trim());
		assertEquals("Flat \"A\\\" to let", o.get("TITLE"));
		assertEquals("3000元/月", o.get("PRICE"));
		assertEquals("公寓", o.get("BUILD_TYPE"));
		assertEquals("13911112222", o.get("CALL_NO"));
		assertEquals("121.47", o.get("LNG"));
		assertEquals("12345", o.get("SRC_ID"));
		assertEquals("2 Road", o.get("ADDR").toString().trim());
	}

	@Test
	public void mayiDuanzuPageBecomesAnInsert() throws Exception {
		// A page with almost no fields. Since g2 follows g1, its insert is the second line, with
		// empty strings and NULL coordinates.
		FileUtils.writeStringToFile(new File(tmp.getRoot(), "pages/1/g2.html"), "<ul class=\"breadcrumb clearfix\"><li>Home</li><li>Flats</li></ul><div class=\"home-info\"><p>地址：</p></div>", "UTF-8");
		String[] sql = parse("mayi_duanzu").split("\n");
		assertEquals(2, sql.length);
		assertTrue(sql[0], sql[0].startsWith("INSERT INTO t_rsinfo_sh"));
		assertTrue(sql[0], sql[0].contains(",'Pudong','3 Road','300','整租','公寓','Short stay flat','Tabc','abc',0,0,31.0,121.5,"));
		assertTrue(sql[1], sql[1].contains(",'','','','','','','T','',0,0,NULL,NULL,"));
	}

	@Test
	public void taofangAgentPageGivesItsProfileAndOtherCitiesNone() throws Exception {
		assertEquals("Zhao 公司：Acme 门店：Shop 3", parse("taofang_jjr"));
		FileUtils.deleteDirectory(new File(tmp.getRoot(), "records"));
		// Switching the city from sh to bj makes the agent engine write nothing.
		run("parse", "linux_linuxidc</engine>", "taofang_jjr</engine>", "<city>sh</city>", "<city>bj</city>");
		assertEquals("", read("records/site_data.log"));
	}

	@Test
	public void linuxidcPageTakesItsGuidFromTheFileName() throws Exception {
		// downfiles.log maps guids to source URLs. The page file ab12.html gives the guid, the
		// ab12 line gives v_srcurl, and the x1 line is not used.
		FileUtils.writeStringToFile(new File(tmp.getRoot(), "pages/downfiles.log"), "x1,http://other\nab12,http://www.linuxidc.com/a.htm\n");
		page("ab12.html", "linux_linuxidc.html");
		run("parse");
		JSONObject o = JSONObject.fromObject(read("records/site_data.log").trim());
		assertEquals("ab12", o.get("v_guid"));
		assertEquals("http://www.linuxidc.com/a.htm", o.get("v_srcurl"));
		assertEquals("Tom", o.get("v_author"));
		assertEquals("62", o.get("v_homepage_code"));
		// imgs.log lines start with the guid of the page the image came from.
		assertTrue(read("records/imgs.log").startsWith("ab12,"));
	}

	@Test
	public void pagesWithoutDataOtherSuffixesAndDoneFilesAreLeftOut() throws Exception {
		File empty = new File(tmp.getRoot(), "pages/1/g0.html");
		FileUtils.writeStringToFile(empty, "<html><body><h1>No flat</h1></body></html>");
		page("g2.txt", "anjuke_zf.html");
		File zf = page("g1.html", "anjuke_zf.html");
		String engine[] = { "linux_linuxidc</engine>", "anjuke_zf</engine>" };
		run("parse", engine);
		// The page without data goes to the warn log and g2.txt is skipped for its suffix, so only
		// g1.html gives a record.
		assertEquals(empty.getAbsolutePath(), read("monitor/site-warn.log").trim());
		assertEquals(1, FileUtils.readLines(new File(tmp.getRoot(), "records/site_data.log")).size());
		assertFalse(read("monitor/site-success.log").contains("g2.txt"));
		assertTrue(read("monitor/site-success.log").contains(zf.getAbsolutePath()));
		// With the breakpoint filter on, g1.html is already in the success log and is not parsed
		// again; with it off, it is parsed a second time.
		run("parse", engine);
		assertEquals(1, FileUtils.readLines(new File(tmp.getRoot(), "records/site_data.log")).size());
		run("parse", engine[0], engine[1], "<breakpoint>on</breakpoint>", "<breakpoint>off</breakpoint>");
		assertEquals(2, FileUtils.readLines(new File(tmp.getRoot(), "records/site_data.log")).size());
	}

	@Test
	public void insertLoadsJsonLinesIntoTheTable() throws Exception {
		// nanoTime makes the name unique, so rows from earlier runs in the shared table don't
		// match; O'Neil checks quote escaping.
		String name = "Garden " + System.nanoTime();
		FileUtils.writeStringToFile(new File(tmp.getRoot(), "records/site_data.log"), "{\"UNAME\":\"" + name
				+ "\",\"PRICE\":\"20000\",\"LAT\":\"31.2\",\"AGENT_NM\":\"O'Neil\",\"ADDR\":\"1 Road\"}\n", "UTF-8");
		run("insert");
		Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/cric_esf_location", "root", "<DB_PASSWORD>");
		ResultSet rs = conn.createStatement().executeQuery(
				"SELECT V_PRICE, V_AGENT_NM, V_CITY, V_SOURCE FROM tb_unit_location_20140226 WHERE V_UNAME = '" + name + "'");
		assertTrue(rs.next());
		assertEquals("20000", rs.getString(1));
		assertEquals("O'Neil", rs.getString(2));
		// City and source are not in the JSON line; the action fills them in.
		assertEquals("sh", rs.getString(3));
		assertEquals("anjuke", rs.getString(4));
		conn.close();
	}

	@Test
	public void thumbnailsOfEveryGalleryImageLoseTheirExtension() throws Exception {
		File gallery = new File(tmp.getRoot(), "gallery");
		gallery.mkdirs();
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "a.png"));
		ImageIO.write(new BufferedImage(200, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(gallery, "b.jpg"));
		run("thumb");
		BufferedImage a = ImageIO.read(new File(gallery, "thumb/Ta"));
		BufferedImage b = ImageIO.read(new File(gallery, "thumb/Tb"));
		// Both thumbnails fit within 100 by 80 with their aspect kept: 400x300 scales by 1/4 to
		// 100x75, and 200x400 by 1/5 to 40x80. Each is named T plus the file name without its
		// extension.
		assertArrayEquals(new int[] { 100, 75, 40, 80 }, new int[] { a.getWidth(), a.getHeight(), b.getWidth(), b.getHeight() });
		assertEquals(2, new File(gallery, "thumb").list().length);
	}
}
