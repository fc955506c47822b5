/*
 * Builds a thumbnail for every file in the gallery directory, then strips the extension from each
 * file in the gallery's thumb subdirectory. The directories and the size come from config_2's
 * shared instance. Files ending in .db are skipped. A per-file error is printed and the loop moves
 * on.
 */
package cds.engine.picture;

import cds.com.config_2;
import cds.commons.etc;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import net.coobird.thumbnailator.Thumbnails;

public class makeThumb implements iAction {


	public void action() throws Exception {

		//方法入口

		//1 压缩图片
		//初始化列表
		ArrayList<String> arr = etc.getAllFiles(config_2.getInstance().GALLERY_PATH);
		//循环所有图片
		Iterator it = arr.iterator();

		while(it.hasNext()) {
			//循环
			String raw_file = (String)it.next();
			//原始文件
			File f = new File(raw_file);
			//获取图片名
			String img_nm = f.getName();
			//配置文件中获取配置信息
			int w = config_2.getInstance().THUMB_WITH;
			// Only the bare file name is passed on, and thumbnail_x rebuilds the input path from
			// GALLERY_PATH.
			int h =  config_2.getInstance().THUMB_HIGH;
			//转换
			this.thumbnail_x(
					img_nm,
					w,h);
		}

		//2 除去所有文件的扩展名
		//初始化列表
		ArrayList<String> arrThumb = etc.getAllFiles(config_2.getInstance().GALLERY_PATH+config_2.getInstance().BAR+"thumb");
		//循环所有图片
		Iterator itThumb = arrThumb.iterator();
		// This pass lists GALLERY_PATH + BAR + "thumb", a path built from the gallery path rather
		// than read from THUMB_PATH.
		while(itThumb.hasNext()) {
				String file = (String)itThumb.next();
				this.cutFileTail(file);
		}
	}


	/**
	 * 缩略图生成的统一入口
	 * @param filenm 图片文件名
	 * @param with 宽
	 * @param high 高
	 */
	private void thumbnail_x(String filenm, int with, int high) {


		try {
			//判断是否是db
			if(filenm.endsWith(".db")) {
				return;
			}
			//生成压缩图
			//获取原始图片
			String inf =config_2.getInstance().GALLERY_PATH + config_2.getInstance().BAR + filenm;
			//输出压缩图
			String outf =config_2.getInstance().THUMB_PATH + config_2.getInstance().BAR + "T" + filenm;
			//输出日志
			System.out.println("[IN]"+inf+"/[OUT]"+outf);
			//封装压缩图
			Thumbnails.of(inf).size(with, high).toFile(outf);

		} catch(Exception e) {
			System.out.println("[ERROR]"+e.toString());
		}
	}


	/**
	 * 去除PATH文件的扩展名
	 * @param path
	 */
	public void cutFileTail(String path) {
		try{
			//初始化文件
			File f = new File(path);
			//判断文件是否存在
			if(!f.exists()) {
				return;
			}
			//判断是否是文件
			if(!f.isFile()) {
				return;
			}
			String full = path;
			//文件名中没有"."则直接返回
			if(f.getName().indexOf(".") <0 ) {
				return;
			}
			//截取文件名
			full = path.substring(0, path.lastIndexOf("."));
			// The dot test on the name alone guarantees that the last dot in the path lies in the
			// file name: /g/thumb/Tcat.jpg becomes /g/thumb/Tcat.
			File ft = new File(full);
			f.renameTo(ft);

		} catch(Exception e) {
			System.out.println("[ERROR]"+e.toString());
		}

	}
}
