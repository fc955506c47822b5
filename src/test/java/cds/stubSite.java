package cds;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.ArrayUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: serves a folder of stubs/ on 127.0.0.1 at a free port, with "127.0.0.1:8000" in
 * the served text replaced by its own address; every file is served as XML when asXml is set.
 */
public class stubSite {
	public final String host;
	private final HttpServer server;

	public stubSite(final File dir, final boolean asXml) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host = "127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				String path = ex.getRequestURI().getPath();
				File f = new File(dir, path.endsWith("/") ? path + "index.html" : path);
				byte[] body = "not found".getBytes("UTF-8");
				int code = 404;
				if (f.isFile()) {
					code = 200;
					body = FileUtils.readFileToString(f, "UTF-8").replace("127.0.0.1:8000", host).getBytes("UTF-8");
				}
				String type = asXml || path.endsWith(".xml") ? "text/xml" : path.endsWith(".svg") ? "image/svg+xml" : "text/html";
				ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
				ex.sendResponseHeaders(code, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * A copy of a sample config in root, its root path and site address pointed at root and host,
	 * then each pair of replacements applied.
	 */
	public File config(String sample, File root, String... replace) throws Exception {
		return copy(new File(sample), new File(root, "config.xml"),
				(String[]) ArrayUtils.addAll(new String[] { "/tmp/cds", root.getAbsolutePath(), "127.0.0.1:8000", host }, replace));
	}

	/**
	 * A copy of a file, or of every file of a folder into the folder to, with each pair of
	 * replacements applied to the text.
	 */
	public static File copy(File from, File to, String... replace) throws Exception {
		for (File f : from.isDirectory() ? from.listFiles() : new File[] { from }) {
			String val = FileUtils.readFileToString(f, "UTF-8");
			for (int i = 0; i < replace.length; i += 2) {
				val = val.replace(replace[i], replace[i + 1]);
			}
			FileUtils.writeStringToFile(from.isDirectory() ? new File(to, f.getName()) : to, val, "UTF-8");
		}
		return to;
	}

	/**
	 * New crawler and site generator configs for the next run, as a new process would have.
	 */
	public static void resetConfigs() throws Exception {
		for (Class<?> c : new Class<?>[] { cds.com.config_2.class, cds.com.config.config.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		cds.com.config_2.FILTER_SUCESSLIST = null;
	}
}
