/*
 * Base for page engines. Subclasses decide whether a page has sub-pages and gather their URLs,
 * while this class handles images. stdDownImages takes the first element matched by an XPath on
 * HTMLPAGE, resolves its src against the page URL and downloads it to a GUID-named file. It
 * records the src-to-path pair in IMG_MAP, and replaceImgPath later rewrites every recorded src in
 * the page text to a local file URL. IMG_MAP lives as long as the instance, so pages handled by
 * the same engine share it.
 */
package cds.com.engine;

import cds.com.config_2;
import cds.com.vObject;
import cds.commons.etc;

import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;

public abstract class vWebPages extends vObject {
	protected config_2 c = config_2.getInstance();
	public String CURRENT_URL;
	public HtmlPage HTMLPAGE;
	/**
	 * Maps an image src as written in the page to its saved local path. It is private and only
	 * ever added to.
	 */
	private Map<String, String> IMG_MAP;

	public vWebPages() {
		this.IMG_MAP = new HashMap<String, String>();
	}

	public abstract boolean haveSubPage(Document doc)
			throws Exception;

	public abstract void getSubPagesUrl(Document doc,
			String url, String guid);

	public abstract int getImageCount(Document doc);

	/**
	 * Counts only the img elements among the XPath matches, and other matched tags are ignored.
	 */
	public int getImgCount(String Xpath) {
		int rtn = 0;
		List<DomElement> ds = (List<DomElement>) this.HTMLPAGE
				.getByXPath(Xpath);
		for (DomElement d : ds) {
			if ("img".equals(d.getTagName()))
				++rtn;
		}
		return rtn;
	}

	
	public void stdDownImages(String Xpath, String pageUrl) throws Exception {

		String imgSrc = "";
		String originImgSrc = "";
		try {

			List<DomElement> ds = (List<DomElement>) this.HTMLPAGE
					.getByXPath(Xpath);
			if (ds == null || ds.size() == 0) {
				etc.debug("img is not exist");
				return;
			}
			// only the first matched element is downloaded
			Iterator<DomElement> iterator = ds.iterator();
			if (!iterator.hasNext()) {
				return;
			}
			DomElement d = iterator.next();
			imgSrc = d.getAttribute("src");
			// The src must end in a dot and three or four letters: "a/b.jpeg" passes, while
			// "b.jpg?x=1" and "b.webp2" do not.
			if (!isMatch(imgSrc)) {
				etc.debug("[INFO]::downImages.skip for url is not valid!");
				return;
			}
			if (!imgSrc.contains("/")) {
				etc.debug("[INFO]::downImages.skip for url is not valid");
				return;
			}
			if (imgSrc.startsWith("data:")) {
				etc.debug("[INFO]::downImages.skip for url start with 'data:'");
				return;
			}
			originImgSrc = imgSrc;
			// Any src that is not an absolute URL, such as "./a.jpg", "/a.jpg" or "img/a.jpg", is
			// resolved against the page URL.
			if (!imgSrc.contains("://")) {
				String relativePath = imgSrc;
				URL imgurl = new URL(new URL(pageUrl), relativePath);
				imgSrc = imgurl.toString();
			}
			if (this.IMG_MAP.keySet().contains(imgSrc)) {
				return;
			}
			String tail = "";
			// isMatch already guarantees a trailing extension, so tail takes it from the last dot,
			// for example ".png".
			if (imgSrc.indexOf(".") > 0) {
				tail = imgSrc.substring(imgSrc.lastIndexOf("."));
			}
			// A new GUID names every downloaded image, so the same image seen by another engine
			// instance is saved again under a new name.
			String outpath = c.OUTPUT_IMG_PATH
					+ c.BAR
					+ u.getPathFromGuid(etc.getGUID(), tail,
							c.BAR);
			this.getImages(imgSrc, outpath);
			this.IMG_MAP.put(originImgSrc, outpath);
		}

		catch (Exception e) {
			System.out.println("[ERROR-stdDownImages]" + e.toString());
			System.out.println("[ERROR-INFO:FILE PAGEURL]" + pageUrl);
			// The error is rethrown wrapped, so getPages logs the page as failed and does not save
			// it.
			throw new Exception(e);
		}
	}

	
	public String getImages(String src, String imgpath) throws Exception {
		String guid = "";
		int indexname = src.lastIndexOf("/");// 取出图片的名字
		if (indexname == src.length()) {
			src = src.substring(1, indexname);
		}
		indexname = src.lastIndexOf("/");// 取出图片的名字
		// The name is taken from the last slash inclusive, for example "/logo.gif". Any name
		// containing "logo.gif" is not downloaded.
		String name = src.substring(indexname, src.length());
		if (name.contains("logo.gif"))
			return "";
		URL url = new URL(src);
		InputStream in = url.openStream();
		File f = new File(imgpath);
		// The parent directory is made before the output stream is opened.
		etc.checkPath(f.getParent());
		OutputStream out = new BufferedOutputStream(new FileOutputStream(
				imgpath));
		int b = -1;
		// The image is copied one byte at a time until read returns -1.
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		out.close();
		in.close();
		return guid;
	}

	public String replaceImgPath(String val) {
		String rtn = val;
		Iterator<String> it = this.IMG_MAP.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			rtn = rtn.replace(
					key,
					"file:///"
							+ this.IMG_MAP.get(key));
		}
		return rtn;
	}

	private static boolean isMatch(String dat) {
		boolean rtn = false;
		String val = "\\.[a-zA-Z]{3,4}$";
		Pattern pattern = Pattern.compile(val);
		Matcher mat = pattern.matcher(dat);
		// find succeeds when the end of the string matches, since the pattern is anchored with $.
		rtn = mat.find();
		return rtn;
	}

}
