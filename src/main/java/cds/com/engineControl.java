/*
 * Runs one engine mode chosen from the static engine fields that config_2.ini sets. The finder
 * mode parses every file under a folder whose name has a configured suffix and appends each result
 * to a data log. It also records each path in a success, warn or failed monitor log. When the
 * breakpoint filter is on, paths already in the success log are skipped, so a later run continues
 * where an earlier one stopped. The insert mode passes each file to insertTable, and the action
 * mode runs makeThumb.
 */
package cds.com;

import cds.com.utils.Files;
import cds.engine.picture.makeThumb;
import cds.tools.database.insertTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * 本次运行的各个引擎的引擎控制的包装类<BR>
 * 各个引擎1:运行在CONSOLE下<BR>
 *
 */
public class engineControl {

	private FileOutputStream FOUT;
	private OutputStreamWriter OUT;
	private PrintStream PS;

	public boolean isExist(String argval) {

		boolean rtn = false;

		return rtn;
	}

	/**
	 * Only the first non-null engine runs, checked in the order finder, insert, action; if all
	 * three are null, nothing happens.
	 */
	public void run(File rootDir) {

		if (config_2.INPUT_ENGINE_FINDER != null) {
			this.runParseHtml(rootDir);
		} else if (config_2.INPUT_ENGINE_INSERT != null) {
			this.runInsertTab(rootDir);
		} else if (config_2.INPUT_ENGINE_ACTION != null) {
			try {
				makeThumb m = new makeThumb();
				m.action();
			} catch (Exception e) {
				System.out.println("[ERROR.run]" + e.toString());
			}
		}
	}

	/**
	 * 开启入库引擎
	 */
	private boolean runInsertTab(File rootDir) {

		boolean rtn = false;
		ArrayList<File> arr = Files.getFile(rootDir);

		for (int i = 0; i < arr.size(); i++) {

			// Prints progress as a zero-based index over the total; for example, [0/12] is the
			// first of 12 files.
			System.out.println("========================[" + i + "/" + arr.size() + "]========================");

			File f = arr.get(i);
			insertTable in = new insertTable();

			in.parseFileByLine(f);

		}
		return rtn;
	}

	/**
	 * Counts files that produced real data; it carries across runParseHtml calls on the same
	 * object.
	 */
	private int DAT_COUNT = 0;

	private String CURRENT_PATH = "";

	/**
	 * 开启转换引擎
	 */
	private boolean runParseHtml(File rootDir) {

		try {

			// Loads the success list only when "on" ends with FILTER_BREAKPOINT, for example when
			// the setting is "on". Otherwise FILTER_SUCESSLIST is left as it was.
			if ("on".endsWith(config_2.getInstance().FILTER_BREAKPOINT)) {
				config_2.FILTER_SUCESSLIST = new ArrayList<String>();
				File successfile = new File(config_2.getInstance().MONITOR_SUCCESS);
				if (successfile.exists()) {
					BufferedReader reader = null;
					reader = new BufferedReader(new FileReader(successfile));

					String successfilenm = null;
					while ((successfilenm = reader.readLine()) != null) {
						config_2.FILTER_SUCESSLIST.add(successfilenm);
					}
					reader.close();
				}
			}

			if (!rootDir.exists()) {
				return false;
			}

			// Appends to OUTPUT_PATH/<entry name>_data.log, so results from earlier runs are kept.
			FOUT = new FileOutputStream(config_2.getInstance().OUTPUT_PATH + config_2.getInstance().BAR
					+ config_2.getInstance().getEntryNm() + "_data.log", true);

			OUT = new OutputStreamWriter(FOUT, "UTF-8");

			final FileWriter fw_warn = new FileWriter(config_2.getInstance().MONITOR_WARN, true);
			final FileWriter fw_success = new FileWriter(config_2.getInstance().MONITOR_SUCCESS, true);
			final FileWriter fw_failed = new FileWriter(config_2.getInstance().MONITOR_FAILED, true);
			final BufferedWriter bw_warn = new BufferedWriter(fw_warn);
			final BufferedWriter bw_success = new BufferedWriter(fw_success);
			final BufferedWriter bw_failed = new BufferedWriter(fw_failed);

			ArrayList<File> arr = Files.getFile(rootDir);
			for (int i = 0; i < arr.size(); i++) {

				String path = arr.get(i).getAbsolutePath();

				if (isParseFile(path)) {

					if (isExistSuccessFile(path)) {
						System.out.println("is successed::" + path);
					} else {
						CURRENT_PATH = path;

						String val = "";

						// If select throws, the path goes to the failed log only, so a later
						// filtered run parses it again.
						try {
							// A throwing select sends the path only to the failed log, so a later
							// filtered run tries it again.
							val = config_2.INPUT_ENGINE_FINDER.select(path);
						} catch (Exception e) {
							config_2.getInstance().writeData(CURRENT_PATH, bw_failed);
							continue;
						}

						System.out.println("[" + DAT_COUNT + "]::" + path);

						// NO_DATA marks a parsed file with nothing to extract: it goes to the warn
						// log and is not counted. An empty result writes nothing.
						if ("NO_DATA".equals(val)) {
							config_2.getInstance().writeData(CURRENT_PATH, bw_warn);
						} else {
							if (val.length() > 0) {
								OUT.write(val + "\n");
								OUT.flush();
							}
						}

						if (val.length() > 0 && !val.equals("NO_DATA")) {

							DAT_COUNT = DAT_COUNT + 1;
							System.out.println("[" + DAT_COUNT + "]::" + val);

							System.out.println("========================[" + DAT_COUNT + "]========================");
						}

						// Every path that got past select is recorded as a success, including
						// NO_DATA and empty results, so a filtered rerun skips it.
						config_2.getInstance().writeData(CURRENT_PATH, bw_success);
					}
				}
			}

			OUT.close();
			bw_warn.close();
			bw_success.close();
			bw_failed.close();
			FOUT.close();
			fw_warn.close();
			fw_success.close();

		} catch (Exception e) {
			// An exception here ends the whole loop. CURRENT_PATH shows which file was being
			// handled at the time.
			System.out.println("[ERROR.runParseHtml]" + e.toString());

			System.out.println("[ERROR.DATA.PATH]" + CURRENT_PATH);
		}

		return true;
	}

	/**
	 * 文件是否能够转化
	 *
	 * @param filenm
	 */
	private boolean isParseFile(String filenm) {

		boolean rtn = false;

		// INPUT_SUFFIX is a comma-separated list, and a path matches if it ends with any entry;
		// for example, .html,.htm accepts both extensions.
		String[] suffixs = config_2.getInstance().INPUT_SUFFIX.split(",");
		for (int i = 0; i < suffixs.length; i++) {
			if (filenm.endsWith(suffixs[i])) {
				return true;
			}
		}
		return rtn;

	}

	private boolean isExistSuccessFile(String filenm) {

		boolean rtn = false;
		// A null list means the filter is off, so no path is skipped. Otherwise the absolute path
		// must equal a line of the success log exactly.
		if (config_2.FILTER_SUCESSLIST == null) {
			return false;
		}

		if (config_2.FILTER_SUCESSLIST.contains(filenm)) {
			return true;
		}

		return rtn;
	}

}
