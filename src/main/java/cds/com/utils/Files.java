package cds.com.utils;

import cds.commons.etc;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件工具
 */
public class Files {

	/**
	 * Every file under the folder and its sub-folders, sorted by path.
	 */
	public static ArrayList<File> getFile(File rootDir) {
		return new ArrayList<File>(etc.scanFile(rootDir));
	}
}
