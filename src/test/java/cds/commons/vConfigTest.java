/*
 * Tests vConfig.vini against small configs written to a temporary folder, through an empty
 * anonymous subclass, and tests the SQL value quoting in utils.
 */
package cds.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class vConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void viniMakesPathsUnderRootAndLogFiles() throws Exception {
		String root = tmp.getRoot().getAbsolutePath();
		File cfg = tmp.newFile("config.xml");
		// Only the website item with check true becomes the site id, and $ROOT expands to
		// rootpath. Monitor log names are the site id plus the configured name, as in
		// s1-success.log.
		FileUtils.writeStringToFile(cfg, "<config><root><rootpath>" + root + "</rootpath>"
				+ "<website><item check=\"false\">b</item><item check=\"true\">s1</item></website>"
				+ "<monitor><path>$ROOT/mon</path><success>success</success><failed>failed</failed><warn>warn</warn></monitor>"
				+ "<output><item id=\"subpage\">sub.log</item></output></root>"
				+ "<app name=\"cdsCrawler\"><action id=\"a1\"><input><path id=\"s1\">$ROOT/in</path></input>"
				+ "<output><path id=\"s1\">$ROOT/out</path></output></action></app></config>", "UTF-8");
		vConfig c = new vConfig() {
		};
		c.setOS("linux");
		c.setActionName("a1");
		c.setConfigPath(cfg.getAbsolutePath());
		c.vini();
		assertEquals("s1", c.WEB_SET_ID);
		assertEquals(root + "/in", c.INPUT_PATH);
		// vini creates the output folder, the output item's file under it and the monitor log
		// files.
		assertTrue(new File(root, "out").isDirectory());
		assertTrue(new File(root, "out/sub.log").isFile());
		assertEquals(root + "/mon/s1-success.log", c.MONITOR_SUCCESS);
		assertTrue(new File(c.MONITOR_WARN).isFile());
	}

	@Test(expected = IllegalStateException.class)
	public void viniFailsWhenTheActionHasNoInputPath() throws Exception {
		// The config has no app or action element, so vini finds no input path and throws.
		File cfg = tmp.newFile("config.xml");
		FileUtils.writeStringToFile(cfg, "<config><root><rootpath>/r</rootpath>"
				+ "<website><item check=\"true\">s1</item></website></root></config>", "UTF-8");
		vConfig c = new vConfig() {
		};
		c.setActionName("a1");
		c.setConfigPath(cfg.getAbsolutePath());
		c.vini();
	}

	@Test
	public void sqlValuesAreQuotedAndEscaped() {
		// V wraps the value in single quotes and doubles any quote inside; null gives an empty
		// pair of quotes.
		assertEquals("'it''s'", utils.V("it's"));
		assertEquals("''", utils.V(null));
	}
}
