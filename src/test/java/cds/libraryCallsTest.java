/*
 * Integration tests that drive the program's crawlers, parsers and page generators end to end,
 * then check what they print or what they write to a database or file. Each test captures
 * System.out through printed, which swaps in a UTF-8 buffer around a Runnable and then puts the
 * original stream back. The tests start their own collaborators: a Python stub server on a free
 * port, stubSite HTTP servers, a local MySQL database and a temporary folder. Config singletons
 * are set directly, or cleared with stubSite.resetConfigs and then re-initialised.
 */
package cds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.apache.commons.io.FileUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cds.com.config_2;
import cds.com.loadpage;
import cds.com.config.config;
import cds.com.other.getWebData4AnjukeEsf;
import cds.com.other.getWebData4TaofangJjr;
import cds.com.other.getWebData4cirea;
import cds.engine.create.com.coms;
import cds.tools.webdata.parseData;

public class libraryCallsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Keeps the real stream so that both printed and restore can put it back.
	 */
	final PrintStream out = System.out;
	/**
	 * One buffer is shared by all captures; printed resets it first, so each call returns only its
	 * own output.
	 */
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/**
	 * The stream is built with autoflush on, so println output reaches the buffer before it is
	 * read, and finally restores System.out even if r throws.
	 */
	String printed(Runnable r) throws Exception {
		printed.reset();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			r.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@After
	public void restore() {
		System.setOut(out);
	}

	@Test
	public void fetcherLogsTheRecordsOfTheRequestedTimeStamp() throws Exception {
		// Binding port 0 lets the OS pick a free port, which is released so that the Python stub
		// can take it.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		Process server = new ProcessBuilder("python3", "stubs/sid-server.py", "" + port).start();
		try {
			// Polls up to 50 times at 100 ms, about 5 seconds, until the stub accepts a
			// connection; if it never does, the loop just ends.
			for (int i = 0; i < 50; i++) {
				try {
					new Socket("127.0.0.1", port).close();
					break;
				} catch (Exception e) {
					Thread.sleep(100);
				}
			}
			final String url = "http://127.0.0.1:" + port + "/SID/web/data/getsiddata.php";
			String got = printed(new Runnable() {
				public void run() {
					com.elsano.scandata.entry.main(new String[] { url, "201406051516" });
				}
			});
			// Both records stamped 201406051516 are expected in one debug line, and the next
			// minute's records must not appear.
			assertTrue(got, got.contains("[DEBUG]201406051516,EURUSD,1.3612,1.3615\n201406051516,USDJPY,102.51,102.55"));
			assertFalse(got, got.contains("201406051517"));
			got = printed(new Runnable() {
				public void run() {
					com.elsano.scandata.entry.main(new String[] { url, "209901010000" });
				}
			});
			// A timestamp with no records prints only the bare debug prefix.
			assertEquals("[DEBUG]\n", got);
		} finally {
			server.destroy();
		}
	}

	@Test
	public void agentLinesGoIntoTheTableAndShortLinesAreSkipped() throws Exception {
		// nanoTime makes the shop value unique, so the query below finds this run's row.
		String name = "Agent " + System.nanoTime();
		File f = tmp.newFile("agents.txt");
		// The first line has every separator and gives the row asserted below, where callno is 138
		// 0000, name is Acme, com is Shop 1 and the generated name goes in shop; the second line
		// is too short and is skipped.
		FileUtils.writeStringToFile(f, "Acme公司：Shop 1门店：" + name + "电话：138 0000\nshort：line\n", "UTF-8");
		// The city column comes from this singleton field, so it must be set before parsing.
		config_2.getInstance().INPUT_CITY = "sh";
		String got = printed(new Runnable() {
			public void run() {
				new parseData().parseFileByLine(f.getAbsolutePath());
			}
		});
		assertTrue(got, got.contains("[ERROR].[insertTab]"));
		Connection conn = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/cric_esf_location", "root", "<DB_PASSWORD>");
		ResultSet rs = conn.createStatement().executeQuery("SELECT callno, name, com, city FROM tb_jjr_list WHERE shop = '" + name + "'");
		assertTrue(rs.next());
		assertEquals("138 0000|Acme|Shop 1|sh", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getString(4));
		conn.close();
	}

	@Test
	public void listingCrawlersPageThroughAndPrintWhatTheyFind() throws Exception {
		final stubSite site = new stubSite(new File("stubs/site"), false);
		final String entry = "http://" + site.host + "/agents/1.html";
		// The cirea crawler takes its entry from this static field instead of an argument.
		config_2.ENRTY_URL_4_CIREA = entry;
		try {
			String got = printed(new Runnable() {
				public void run() {
					new getWebData4AnjukeEsf(false, false).run(entry);
					new getWebData4TaofangJjr(false, false).run(entry);
					new getWebData4cirea(false, false).run();
				}
			}).replace("\r", "");
			assertTrue(got, got.contains("/house/101.html\n/house/102.html\n"));
			// After the last link, a blank line and "next page is null" mark the end of paging.
			assertTrue(got, got.contains("/house/103.html\n\nnext page is null"));
			assertTrue(got, got.contains("/agents/zhao.html\n/agents/qian.html\n"));
			assertTrue(got, got.contains("/agents/sun.html\n\nnext page is null"));
			assertTrue(got, got.contains("Agents, page 1\nZhao House 101"));
			// cirea runs last, so its second page must end the capture.
			assertTrue(got, got.endsWith("Agents, page 2\nSun House 103\n"));
			assertEquals(8, new getWebData4AnjukeEsf(false, false).getEntryURLs("http://" + site.host + "/rent/index.html").size());
		} finally {
			site.stop();
		}
	}

	@Test
	public void pageRewritesConvertTheArticleAndFillThePanel() throws Exception {
		Document doc = Jsoup.parse("<div id=art_content><p><strong>Part 1</strong></p><div class=codebody>a;b</div>"
				+ "<p style=x onclick=y>t</p><table></table></div>");
		loadpage.convertPage(doc);
		// convertPage writes to this fixed path, and the test deletes the file after reading it.
		File dump = new File("C:\\00_dev\\01_gitroot\\actionutils.git\\actionutils\\cdsCreateHtml\\doc\\2.html");
		String page = FileUtils.readFileToString(dump);
		dump.delete();
		assertTrue(page, page.contains("<h1 class=\"ja-typo-title\"><span>Part 1</span></h1>"));
		assertTrue(page, page.contains("<pre class=\"brush: php\">a;"));
		assertTrue(page, page.contains("<p>t</p>") && page.contains("<table id=\"customers\">"));

		stubSite.resetConfigs();
		File cfg = tmp.newFolder("cfg");
		// Config resources are copied into cfg with /tmp/site pointed there, then served as XML so
		// that ini fetches config.xml over HTTP.
		stubSite server = new stubSite(stubSite.copy(new File("src/main/resources/site"), cfg, "/tmp/site", cfg.getPath()), true);
		config c = config.getInstance();
		c.setConfigPath("http://" + server.host + "/config.xml");
		c.setOS("linux");
		c.ini();
		// The server stops here, so ini must have read everything it needs.
		server.stop();
		String guid = "and" + System.nanoTime();
		c.CONN.createStatement().execute("INSERT INTO t_article (v_guid, v_title, v_summary, v_homepage_code, v_timestamp) VALUES ('"
				+ guid + "', 'Droid tips', 'About droids', '71', '1')");
		try {
			Document home = new coms().replace(Jsoup.parse("<div id=android></div>"));
			assertEquals("panel biz", home.body().child(0).className());
			assertTrue(home.html(), home.select("ul.reviewtop h3").text().contains("Droid tips"));
		} finally {
			// Runs even if an assertion fails, so the row does not affect later runs.
			c.CONN.createStatement().execute("DELETE FROM t_article WHERE v_guid = '" + guid + "'");
		}
	}
}
