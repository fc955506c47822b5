/*
 * Downloads images listed in JSON-lines files. run walks the regular files in the configured input
 * folder and passes each path to getImageByFileList. That method reads each non-blank line for
 * IMG_URL and IMGID, fetches the URL over HTTP and saves the bytes as OUTPUT_PATH + BAR + IMGID.
 * Each line is handled inside its own try: a success is recorded through config_2.writeData and a
 * failure through writeFailed, so a bad line does not stop the file. An error opening the monitor
 * files or reading the input stops the whole run.
 */
package cds.com.other;

import cds.com.config_2;
import cds.com.engine.vCrawler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class getImage extends vCrawler{
	private ArrayList<String> FILTER_LIST = new ArrayList<String>();
	
	@Override
	public void run(File entry) throws Exception{
		// The folder scanned is INPUT_PATH, which must name a readable directory; otherwise
		// listFiles returns null and the loop below throws before any file is read.
		entry = new File(config_2.getInstance().INPUT_PATH);
		File[] files = entry.listFiles();

		String path = "";
		// Subfolders are passed over, not descended into. The first file that fails ends the loop,
		// and its path is added to the message.
		for(int i=0;i<files.length;i++){
			try{
				if(files[i].isFile()){
					path = files[i].getAbsolutePath();
					getImageByFileList(path);
				}
			}catch(Exception e){
				throw new Exception("[ERROR]run." + path + "/" + e.toString());
			}
		}
	}	
	
	/**
	 * A failure on one line is caught inside the loop. Failures that open or read the files reach
	 * the outer catch and go back to run.
	 */
	private void getImageByFileList(String FileName)  throws Exception{
		File entry = new File(FileName);
		BufferedReader reader = null;
        String URL = "";
        String IMG_ID = "";
        FileWriter fw_success = null, fw_failed = null;
        BufferedWriter bw_success = null, bw_failed = null;
        try
        {
        	// Both monitor files are opened with append set to true, so records from earlier runs
        	// are kept.
        	fw_success = new FileWriter(config_2.getInstance().MONITOR_SUCCESS ,true);
        	fw_failed = new FileWriter(config_2.getInstance().MONITOR_FAILED ,true);
        	bw_success = new BufferedWriter(fw_success);
        	bw_failed = new BufferedWriter(fw_failed);
        	
            reader = new BufferedReader(new FileReader(entry));
            String ln = null;            
            while ((ln = reader.readLine()) != null)
            {
            	if(ln.trim().length() == 0) continue;
            	
            	try{
	            	// URL and IMG_ID are cleared for each line, so a failure record never carries
	            	// the previous line's values. For example, a line with IMG_URL but no IMGID is
	            	// logged as "[ERROR]null," followed by the URL.
	            	URL = "";
	            	IMG_ID = "";
	            	JSONObject json = (JSONObject)JSONSerializer.toJSON( ln );
	            	URL = (String)json.get("IMG_URL");
	            	IMG_ID =  (String) json.get("IMGID");
	            	String output_dir = config_2.getInstance().OUTPUT_PATH + config_2.getInstance().BAR;
	            	String output_img = output_dir + IMG_ID;
	            	// IMGID must resolve to a path inside the output folder and not to the folder
	            	// itself; a null IMGID is rejected before the path test.
	            	if(IMG_ID == null || !isInsideFolder(new File(output_dir), new File(output_img))){
	            		throw new Exception("[ERROR]invalid IMG_ID::" + IMG_ID);
	            	}
	            	// With FILTER_BREAKPOINT set to "on", an image already saved under that IMGID
	            	// is not fetched again, so a rerun continues past what earlier runs stored.
	            	if("on".equals(config_2.getInstance().FILTER_BREAKPOINT)){
	            		File f = new File(output_img);
	            		if(f.exists()) {
	            			System.out.println("[SKIP].IMG_ID::" + IMG_ID + ".URL::" + URL);
	            			continue;
	            		}
	            	}
	            	
	            	// A new client is made for each line, and its connection manager is shut down
	            	// once the body has been read.
	            	final HttpClient http = new DefaultHttpClient();         
	            	byte[] bs = null;	
	            	
	            	//下载
	            	HttpGet get = new HttpGet(URL);
	            	HttpResponse res = http.execute(get);
	            	HttpEntity ent = res.getEntity();
	            	if(ent!=null){
		            	InputStream is = ent.getContent();
		            	// The whole body is held in memory. With no entity, bs stays null and the
		            	// file below is created empty.
		            	bs = IOUtils.toByteArray(is);
		            	is.close();
	            	}
	            	http.getConnectionManager().shutdown();
	            	// An error answer is not an image: it is logged as failed and nothing is saved.
	            	if(res.getStatusLine().getStatusCode() >= 400){
	            		throw new Exception("[ERROR]" + res.getStatusLine());
	            	}
	            	
	            	//保存
	            	File fp = new File(config_2.getInstance().OUTPUT_PATH);
	            	// mkdirs also creates any missing parent folders of OUTPUT_PATH.
	            	if(!fp.exists()) fp.mkdirs();
	            	
	            	// An existing file with the same name is truncated and overwritten.
	            	FileOutputStream fos = new FileOutputStream(output_img);
	            	IOUtils.write(bs,fos);
	            	fos.close();
	            	
	            	config_2.getInstance().writeData(URL, bw_success);
            	}catch(Exception e){
            		// A line that is not read as JSON is recorded as it stands.
            		config_2.getInstance().writeFailed("[ERROR]" + ("".equals(URL) ? ln : IMG_ID + "," + URL));
            	}
            }
            // After a normal pass everything is closed here. The finally block closes the same
            // objects again, and closeQuietly swallows any error from that second close.
            reader.close();
            bw_success.close();
            bw_failed.close();
            fw_success.close();
            fw_failed.close();
        }
        catch (Exception e) {
        	// Reached when a monitor file or the input cannot be opened or read. URL shows the
        	// last line that was reached, if any.
        	System.out.println("[ERROR][IMG URL]::" + URL);
        	throw new Exception("[ERROR]getImageByFileList." + e.toString());        	
        }
        finally {
        	IOUtils.closeQuietly(reader);
        	IOUtils.closeQuietly(bw_success);
        	IOUtils.closeQuietly(bw_failed);
        	IOUtils.closeQuietly(fw_success);
        	IOUtils.closeQuietly(fw_failed);
        }
	}	
	
	/**
	 * Canonical paths resolve "..", so an IMGID such as "../x" lands outside the base and fails.
	 * The appended separator stops "/data/out2/a" from passing for base "/data/out". The length
	 * test rejects a target equal to the base.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException{
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if(!basePath.endsWith(File.separator)) basePath += File.separator;
		return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
	}
	

}
