/*
 * Runs the site generator's article, list and homepage actions against a MySQL cds_site database.
 * A stub server serves a copy of src/main/resources/site with its /tmp/site paths moved to the
 * temporary root. Each test starts from empty t_article and t_listcontrol tables and four saved
 * linux pages, g1bcdef to g4bcdef. It then checks the rows and the generated HTML.
 */
package cds.com.createhtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cds.stubSite;

public class siteJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File root;
	stubSite server;
	Connection db;

	@Before
	public void start() throws Exception {
		root = tmp.getRoot();
		// copy takes a source, a target and text pairs to replace; here it rewrites the site
		// folder into root/cfg.
		server = new stubSite(stubSite.copy(new File("src/main/resources/site"), new File(root, "cfg"), "/tmp/site", root.getPath()), true);
		// A 300x200 PNG that each saved page embeds as its only image.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", new File(root, "k1.png"));
		db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/cds_site", "root", "<DB_PASSWORD>");
		db.createStatement().execute("DELETE FROM t_article");
		db.createStatement().execute("DELETE FROM t_listcontrol");
		for (int i = 1; i <= 4; i++) {
			page("linux", "g" + i + "bcdef", "Linux tip " + i);
		}
	}

	@After
	public void stop() throws Exception {
		server.stop();
		db.close();
	}

	/** A page as the crawler's down-page saves it, and its line in downfiles.log. */
	void page(String ns, String guid, String title) throws Exception {
		// The markup holds what the article action extracts: the h1 title, the date inside the
		// span, and the content div. That div carries the local image and a script that topic
		// pages must drop.
		FileUtils.writeStringToFile(new File(root, "pages/" + ns + "/1/" + guid + ".html"), "<html><head><title>t</title></head><body><h1>"
				+ title + "</h1><span class=\"date\">at 2014-05-04 12:30</span><div id=\"content\"><p>About " + title
				+ "</p><img src=\"file:///" + new File(root, "k1.png").getPath() + "\"/><script>x()</script></div></body></html>", "UTF-8");
		FileUtils.writeStringToFile(new File(root, "pages/" + ns + "/downfiles.log"), guid + ",http://src/" + guid + "\n", true);
	}

	void run(String action) throws Exception {
		stubSite.resetConfigs();
		// The config is fetched over HTTP from the stub rather than read as a file path.
		entry.main(new String[] { action, "http://" + server.host + "/config.xml", "linux" });
	}

	/**
	 * The first column of each result row, as text, in result order.
	 */
	List<String> column(String sql) throws Exception {
		List<String> rtn = new ArrayList<String>();
		ResultSet rs = db.createStatement().executeQuery(sql);
		while (rs.next()) {
			rtn.add(rs.getString(1));
		}
		return rtn;
	}

	String read(String path) throws Exception {
		return FileUtils.readFileToString(new File(root, path), "UTF-8");
	}

	@Test
	public void articleParsesSavedPagesIntoRowsAndTopicPages() throws Exception {
		// Gives g2bcdef two extra pages, so ordered by guid i_pages is [1, 3, 1, 1].
		FileUtils.writeStringToFile(new File(root, "pages/linux/subpage.log"), "g2bcdef2,http://src/g2bcdef_2\ng2bcdef3,http://src/g2bcdef_3\n");
		run("article");
		assertEquals("[1, 3, 1, 1]", column("SELECT i_pages FROM t_article ORDER BY v_guid").toString());
		// The summary is the first paragraph and the title image is the file name of the embedded
		// image. The time comes from the date span and the source URL from downfiles.log.
		assertEquals("[g1bcdef|Linux tip 1|About Linux tip 1|k1.png|2014-05-04 12:30|http://src/g1bcdef|99]",
				column("SELECT CONCAT_WS('|', v_guid, v_title, v_summary, v_title_img, v_createtime, v_srcurl, v_homepage_code)"
						+ " FROM t_article WHERE v_guid = 'g1bcdef'").toString());
		String topic = read("topic/g4bcdef.html");
		assertTrue(topic, topic.contains("<title>SrcFox-Linux tip 4</title>"));
		assertTrue(topic, topic.contains("metro-bootstrap.css"));
		assertTrue(topic, topic.contains("<h1 class=\"article-heading\">Linux tip 4</h1>"));
		assertTrue(topic, topic.contains("<p>About Linux tip 4</p>"));
		assertFalse(topic, topic.contains("x()"));
	}

	@Test
	public void anExistingArticleIsUpdatedAndADuplicateTitleSkipped() throws Exception {
		run("article");
		// Rewriting g1bcdef updates its row to the new title. g5bcdef reuses the title of g2bcdef
		// and gets no row, so four titles remain.
		page("linux", "g1bcdef", "Linux tip one");
		page("linux", "g5bcdef", "Linux tip 2");
		run("article");
		assertEquals("[Linux tip 2, Linux tip 3, Linux tip 4, Linux tip one]", column("SELECT v_title FROM t_article ORDER BY v_title").toString());
	}

	@Test
	public void articleReadsTemplatesServedAsHtmlAndStopsWhenOneIsMissing() throws Exception {
		// A second stub over the same cfg folder with the other flag value. Its first run writes
		// all four rows; after the topic template is deleted, the run writes none.
		stubSite html = new stubSite(new File(root, "cfg"), false);
		stubSite.resetConfigs();
		entry.main(new String[] { "article", "http://" + html.host + "/config.xml", "linux" });
		assertEquals(4, column("SELECT v_guid FROM t_article").size());
		assertTrue(read("topic/g4bcdef.html").contains("<h1 class=\"article-heading\">Linux tip 4</h1>"));
		db.createStatement().execute("DELETE FROM t_article");
		new File(root, "cfg/tml.topic.html").delete();
		stubSite.resetConfigs();
		entry.main(new String[] { "article", "http://" + html.host + "/config.xml", "linux" });
		html.stop();
		assertEquals(0, column("SELECT v_guid FROM t_article").size());
	}

	@Test
	public void listWritesPagesNewestFirstWithTheirNavigation() throws Exception {
		// Five articles give three list pages, newest first: page 1 holds tip 5, page 2 tips 3 and
		// 4, page 3 tips 1 and 2.
		page("linux", "g5bcdef", "Linux tip 5");
		run("article");
		run("list");
		List<String> lists = column("SELECT v_guid FROM t_listcontrol WHERE v_namecode = 'linux'");
		assertEquals(3, lists.size());
		String first = "", second = "", third = "";
		// List guids are generated, so each page is recognised by the pageNav.go(page,total) call
		// it carries.
		for (String g : lists) {
			String page = read("list/" + g + ".html");
			if (page.contains("pageNav.go(1,3)")) {
				first = page;
			} else if (page.contains("pageNav.go(2,3)")) {
				second = page;
			} else if (page.contains("pageNav.go(3,3)")) {
				third = page;
			}
		}
		assertTrue(first, first.contains("Linux tip 5") && !first.contains("Linux tip 4"));
		assertTrue(first, first.contains("<span>2014-05-04 12:30</span>"));
		assertTrue(second, second.contains("Linux tip 3") && second.contains("Linux tip 4") && !second.contains("Linux tip 2"));
		assertTrue(third, third.contains("Linux tip 1") && third.contains("Linux tip 2") && !third.contains("Linux tip 3"));
		assertEquals(0, column("SELECT v_guid FROM t_article WHERE v_listid IS NULL").size());
	}

	@Test
	public void homepageClaimsCodesFromUnassignedRowsAndFillsItsPanels() throws Exception {
		run("article");
		run("homepage");
		List<String> codes = column("SELECT v_homepage_code FROM t_article ORDER BY v_homepage_code");
		// One row gets code 61 and three get 62; a second homepage run must leave these codes as
		// they were.
		assertEquals("[61, 62, 62, 62]", codes.toString());
		String index = read("index.html");
		assertTrue(index, index.contains("<h3 class=\"ptitle\">Linux</h3>"));
		assertTrue(index, index.contains("<li><a href=\"" + root.getPath() + "/topic/g2bcdef.html\" target=\"_blank\">Linux tip 2</a></li>"));
		assertTrue(index, index.contains("<span>cds site</span>"));
		assertTrue(index, index.contains("../opt/metro/css/metro-bootstrap.css"));
		run("homepage");
		assertEquals(codes, column("SELECT v_homepage_code FROM t_article ORDER BY v_homepage_code"));
	}

	@Test
	public void homepageTakesTheNewestScrollImageAndListsEveryHeadlineWithItsDate() throws Exception {
		for (int i = 1; i <= 3; i++) {
			page("java", "j" + i + "bcdef", "Java tip " + i);
		}
		// Edits the copied config and main template in place. It adds a scroll-image item with
		// code 51 and rows 1, and an infos panel ahead of the java engine.
		stubSite.copy(new File(root, "cfg/config.xml"), new File(root, "cfg/config.xml"), "<item id=\"linux\"><rows",
				"<item id=\"scrollimg\"><rows code=\"51\">1</rows></item><item id=\"linux\"><rows", "<engine id=\"java\"",
				"<engine id=\"infos\" cref=\"cds.engine.create.hompage.infos\"></engine><engine id=\"java\"");
		stubSite.copy(new File(root, "cfg/tml.mainpage.html"), new File(root, "cfg/tml.mainpage.html"), "<div id=\"java\">",
				"<div id=\"infos\"></div><div id=\"java\">");
		run("article");
		// Setting the timestamp to the guid makes guid order the age order, so j3bcdef is the
		// newest and the only row to take code 51.
		db.createStatement().execute("UPDATE t_article SET v_timestamp = v_guid");
		for (int i = 1; i <= 7; i++) {
			db.createStatement().execute("INSERT INTO t_article (v_guid, v_title, v_homepage_code) VALUES ('h" + i + "', 'Headline " + i + "', '32')");
		}
		run("homepage");
		assertEquals("[j3bcdef]", column("SELECT v_guid FROM t_article WHERE v_homepage_code = '51'").toString());
		String index = read("index.html");
		// All seven headlines inserted with code 32 must appear; splitting on the word and
		// subtracting one counts its occurrences.
		assertEquals(7, index.split("Headline ").length - 1);
		assertTrue(index, index.contains("<span class=\"date\">2014-05-04 12:30</span>"));
	}
}
