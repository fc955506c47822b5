/*
 * Runs the crawler's download actions end to end against a local stub web site built from
 * stubs/site. Each run writes a copy of the sample config pointed at the temporary root and calls
 * entry.main with the action, that copy's path and "linux". Assertions then read the URL lists,
 * saved pages and monitor logs left under the root. The last test drives two URL engines directly.
 */
package cds.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cds.com.other.webUrlMyexception;
import cds.com.other.webUrlsAnjuke;
import cds.stubSite;

import com.gargoylesoftware.htmlunit.WebClient;

public class crawlerJobsTest {
	static final String SAMPLE = "src/main/resources/crawler/config.xml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	stubSite site;
	File root;

	@Before
	public void start() throws Exception {
		// A fresh stub site per test; site.host is the host part that every expected URL is built
		// from.
		site = new stubSite(new File("stubs/site"), false);
		root = tmp.getRoot();
	}

	@After
	public void stop() {
		site.stop();
	}

	/**
	 * replace holds text pairs, each found string followed by its substitute, applied to the
	 * copied config; the tests use it to switch the breakpoint and pageparse settings.
	 */
	void run(String action, String... replace) throws Exception {
		// Without this, a run could keep the configuration that an earlier run loaded.
		stubSite.resetConfigs();
		File cfg = site.config(SAMPLE, root, replace);
		entry.main(new String[] { action, cfg.getAbsolutePath(), "linux" });
	}

	String read(String path) throws Exception {
		return FileUtils.readFileToString(new File(root, path), "UTF-8");
	}

	@Test
	public void downUrlWritesLinksOfEveryListingPageAndSkipsThemWithTheFilterOn() throws Exception {
		run("down-url");
		String links = read("urls/1.log");
		for (String a : new String[] { "a1", "a2", "a3", "a4" }) {
			assertTrue(links, links.contains("http://" + site.host + "/article/" + a + ".html"));
		}
		assertEquals(3, FileUtils.readLines(new File(root, "monitor/site-success.log")).size());
		// A second run with the breakpoint filter on writes nothing new. With the filter off, the
		// same four links are appended again, so the file holds them twice.
		run("down-url");
		assertEquals(links, read("urls/1.log"));
		run("down-url", "<breakpoint>on</breakpoint>", "<breakpoint>off</breakpoint>");
		assertEquals(links + links, read("urls/1.log"));
	}

	@Test
	public void downUrlResumesFromTheBreakpoint() throws Exception {
		String entry2 = "http://" + site.host + "/list/b1.html";
		// The breakpoint line holds two listing URLs and a count; resuming from listing b1 writes
		// only a4.
		FileUtils.writeStringToFile(new File(root, "monitor/breakpoint.log"), entry2 + "," + entry2 + ",1");
		run("down-url");
		assertEquals("http://" + site.host + "/article/a4.html", read("urls/1.log").trim());
	}

	@Test
	public void downPageSavesPagesFirstImagesAndSubPages() throws Exception {
		String h = "http://" + site.host + "/article/";
		FileUtils.writeStringToFile(new File(root, "urls/1.log"), h + "a1.html\n" + h + "a2.html\n" + h + "a3.html\n");
		run("down-page");
		List<String> done = FileUtils.readLines(new File(root, "pages/downfiles.log"));
		// Five lines: the three articles plus a2's pages 2 and 3. Each line is guid,url with a
		// guid the crawler chooses, so the test reads it back from the log.
		assertEquals(5, done.size());
		String a1 = done.get(0).split(",")[0];
		assertEquals(a1 + "," + h + "a1.html", done.get(0));
		String page = read("pages/1/" + a1 + ".html");
		assertFalse(page.contains("/img/p1.svg"));
		String img = page.replaceAll("(?s).*src=\"file:///([^\"]+)\".*", "$1");
		assertTrue(FileUtils.readFileToString(new File(img)).contains("<svg"));
		String a2 = done.get(1).split(",")[0];
		// Sub-page guids are the article guid plus the page number, so a2's page 2 is the fourth
		// line.
		assertEquals(a2 + "2," + h + "a2_2.html", done.get(3));
		assertEquals(a2 + "3," + h + "a2_3.html", FileUtils.readLines(new File(root, "pages/subpage.log")).get(1));
		assertTrue(read("pages/1/" + a2 + "3.html").contains("page 3"));
		String a3 = read("pages/1/" + done.get(2).split(",")[0] + ".html");
		assertTrue(FileUtils.readFileToString(new File(a3.replaceAll("(?s).*src=\"file:///([^\"]+)\".*", "$1"))).contains("image a3"));
	}

	@Test
	public void downPageUsesThePageEngineNamedInPageparse() throws Exception {
		FileUtils.writeStringToFile(new File(root, "urls/1.log"), "http://" + site.host + "/article/l1.htm\n");
		run("down-page", "<pageparse></pageparse>", "<pageparse>cds.com.other.webPageLinuxidc</pageparse>");
		String l1 = read("pages/downfiles.log").split(",")[0];
		// subpage.log lines end in CRLF, so it is split on \r\n.
		assertEquals(l1 + "2,http://" + site.host + "/article/l1p2.htm", read("pages/subpage.log").split("\r\n")[0]);
		assertTrue(read("pages/1/" + l1 + "2.html").contains("page 2"));
		assertTrue(read("pages/1/" + l1 + "3.html").contains("page 3"));
	}

	@Test
	public void downImgSavesEachImageUnderItsIdAndLogsBadIds() throws Exception {
		String u = "http://" + site.host + "/img/";
		// ../two.svg must not escape images/ and goes to the failed log. p9.svg is not served, so
		// nine.svg is logged as failed with its URL and never saved.
		FileUtils.writeStringToFile(new File(root, "imglist/1.log"), "{\"IMG_URL\":\"" + u + "p1.svg\",\"IMGID\":\"one.svg\"}\n"
				+ "{\"IMG_URL\":\"" + u + "p2.svg\",\"IMGID\":\"../two.svg\"}\n" + "{\"IMG_URL\":\"" + u + "p2.svg\",\"IMGID\":\"two.svg\"}\n"
				+ "{\"IMG_URL\":\"" + u + "p9.svg\",\"IMGID\":\"nine.svg\"}\n");
		run("down-img");
		assertTrue(read("images/one.svg").contains("<svg"));
		assertTrue(read("images/two.svg").contains("<svg"));
		assertFalse(new File(root, "two.svg").exists());
		assertTrue(read("monitor/site-failed.log").contains("../two.svg"));
		assertFalse(new File(root, "images/nine.svg").exists());
		assertTrue(read("monitor/site-failed.log").contains("nine.svg," + u + "p9.svg"));
		assertFalse(read("monitor/site-success.log").contains("p9.svg"));
	}

	@Test
	public void rentalCrawlFollowsNextLinksAndWritesPhotoLinks() throws Exception {
		run("down-rent");
		String h = "http://" + site.host + "/rent/";
		// h1 and h2 come from the first rental page and h3 from the next one. Each block ends with
		// a blank line, and \r is dropped so line endings don't matter.
		assertEquals(h + "h1.html\n" + h + "h2.html\n\n" + h + "h3.html\n\n", read("rent/1.log").replace("\r", ""));
		assertTrue(read("monitor/site-success.log").contains(h + "area1-zj10/"));
		assertFalse(read("monitor/site-success.log").contains(h + "area1-zj18/"));
	}

	@Test
	public void urlEnginesReadListingsWithCommentsBetweenTheirItems() throws Exception {
		// CURRENT_URL and WEB_CLIENT are set by hand. parseData returns the relative article links
		// joined by CRLF despite the comments between list items.
		webUrlMyexception me = new webUrlMyexception();
		me.CURRENT_URL = "http://" + site.host + "/list/c_c.html";
		me.WEB_CLIENT = new WebClient();
		assertEquals("/article/a1.html\r\n/article/a2.html\r\n", me.parseData(""));
		// getEntryURLs reads INPUT_ENTRYURL from the config_2 instance, so it is set first; the
		// rental index yields nine entry URLs.
		config_2.getInstance().INPUT_ENTRYURL = "http://" + site.host + "/rent/index.html";
		assertEquals(9, new webUrlsAnjuke().getEntryURLs("gz", "zf", me.WEB_CLIENT).size());
	}
}
