/*
 * Holds a task's runtime settings as public fields and fills them from a config XML file. The
 * expected order is setOS, setConfigPath and setActionName, then vini, which parses CONFIG_PATH
 * with jsoup and derives the input, output, monitor and log paths using the BAR chosen by setOS.
 * The XML field, a comxml reading the same file through dom4j, must be assigned before getRootDef,
 * getInputOutputDef or confirm run.
 */
package cds.commons;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public abstract class vConfig {
    public String ROOT_PATH; // 系统根目录

    public String MONITOR_PATH;

    public String INPUT_PATH;

    public String OUTPUT_PATH;

    public String WEB_SET_OPT_PATH;

    // ######系统参数########

    public String CONFIG_PATH;// 系统配置文件路径

    public String SYS_NAME; // 操作系统

    public String ACTION_NAME; // 任务Id

    public String ACTION_ROOT; // 任务根目录

    public String APP_NAME;

    public Object INPUT_ENGINE_CRAWLER;

    public String INPUT_ENGINE;

    public String INPUT_CITY;

    public String INPUT_TYPE;

    public String INPUT_ENTRYURL; // 入口地址

    public String INPUT_SOURCE; // 输入库名称

    public String INPUT_SUFFIX;

    public String FILTER_BREAKPOINT;

    /**
     * Backslash until setOS changes it; convertPath and every path vini builds use it.
     */
    public String BAR = "\\";

    public String MONITOR_SUCCESS;

    public String MONITOR_FAILED;

    public String MONITOR_WARN;

    public String OUTPUT_SUB_PAGE_FILE;

    public comxml XML;

    public Document ConfigDoc;

    /**************************************
     * web set 单元
     ************************************/

    public String WEB_SET_ID; // 网址集

    public void setActionName(String val) {
        this.ACTION_NAME = val;
    }

    public void setConfigPath(String val) {
        this.CONFIG_PATH = val;
    }

    public String convertPath(String val) {
        String rtn = val;
        // With BAR "/", the value "C:\in\x" becomes "C:/in/x"; under "win" the value is left
        // unchanged.
        rtn = rtn.replace("\\", BAR);
        return rtn;
    }

    public void setOS(String val) {

        this.SYS_NAME = val;
        // Only the exact value "win" selects a backslash; any other value, null included, selects
        // "/".
        if ("win".equals(val)) {
            this.BAR = "\\";
        } else {
            this.BAR = "/";
        }
    }

    /**
     * 记录任务成功
     * 
     * @param val
     */
    public void writeSuccess(String val) {
        FileWriter fw = null;

        try {
            // Append mode adds one line per call to the log, and the file is opened and closed
            // again on each call.
            fw = new FileWriter(MONITOR_SUCCESS, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(val);
            bw.newLine();
            bw.flush();
            bw.close();
            fw.close();
        } catch (IOException e) {
            System.out.println("[SYSTEM Error:]" + e.toString());
        }
    }

    /**
     * 记录任务失败
     * 
     * @param val
     */
    public void writeFailed(String val) {
        FileWriter fw = null;

        try {
            fw = new FileWriter(MONITOR_FAILED, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(val);
            bw.newLine();
            bw.flush();
            bw.close();

            fw.close();
        } catch (IOException e) {
            System.out.println("[SYSTEM Error:]" + e.toString());
        }
    }

    /**
     * 检查目录
     */
    public void vini() {
        String val = etc.readWholeFile(CONFIG_PATH);

        Elements es = null;
        // The website id and root path are read first because every later path depends on them.
        ConfigDoc = Jsoup.parse(val, "", Parser.xmlParser());

        // 网址集

        WEB_SET_ID = ConfigDoc.select("root website item[check=true]").first().text();

        // 根目录

        ROOT_PATH = ConfigDoc.select("root rootpath").first().text();

        // input path

        es = ConfigDoc.select("action#" + ACTION_NAME + " input path#" + WEB_SET_ID);
        // Selects the path element whose id is WEB_SET_ID inside the input of the action whose id
        // is ACTION_NAME, e.g. "action#a1 input path#s1".
        etc.checkInstance(es.first(), " input path ");
        INPUT_PATH = es.first().text();
        INPUT_PATH = etc.replacePathWithPara(INPUT_PATH, ROOT_PATH);
        INPUT_PATH = convertPath(INPUT_PATH);
        etc.checkPath(INPUT_PATH);

        // output path

        es = ConfigDoc.select("action#" + ACTION_NAME + " output path#" + WEB_SET_ID);
        etc.checkInstance(es.first(), " output path ");
        OUTPUT_PATH = es.first().text();
        OUTPUT_PATH = etc.replacePathWithPara(OUTPUT_PATH, ROOT_PATH);
        OUTPUT_PATH = convertPath(OUTPUT_PATH);
        etc.checkPath(OUTPUT_PATH);

        // monitor path

        es = ConfigDoc.select("root monitor path");
        etc.checkInstance(es.first(), " monitor path ");
        MONITOR_PATH = es.first().text();
        MONITOR_PATH = etc.replacePathWithPara(MONITOR_PATH, ROOT_PATH);
        MONITOR_PATH = convertPath(MONITOR_PATH);
        etc.checkPath(MONITOR_PATH);

        // 子页面

        es = ConfigDoc.select("root output item#subpage");
        etc.checkInstance(es.first(), " subpage path ");
        // Depends on OUTPUT_PATH being finished above; "/out" with BAR "/" and text "sub.txt"
        // gives "/out/sub.txt".
        OUTPUT_SUB_PAGE_FILE = OUTPUT_PATH + BAR + es.first().text();
        etc.checkFile(OUTPUT_SUB_PAGE_FILE);

        // 成功记录

        es = ConfigDoc.select("root monitor success");
        etc.checkInstance(es.first(), " monitor path ");
        MONITOR_SUCCESS = es.first().text();
        // Logs are named per website set: MONITOR_PATH "/m", WEB_SET_ID "s1" and text "ok" give
        // "/m/s1-ok.log"; the failed and warn logs follow the same pattern.
        MONITOR_SUCCESS = MONITOR_PATH + BAR + WEB_SET_ID + "-" + MONITOR_SUCCESS + ".log";
        etc.checkFile(MONITOR_SUCCESS);

        // 失败记录

        es = ConfigDoc.select("root monitor failed");
        etc.checkInstance(es.first(), " monitor path ");
        MONITOR_FAILED = es.first().text();
        MONITOR_FAILED = MONITOR_PATH + BAR + WEB_SET_ID + "-" + MONITOR_FAILED + ".log";
        etc.checkFile(MONITOR_FAILED);

        // 警告记录

        es = ConfigDoc.select("root monitor warn");
        etc.checkInstance(es.first(), " monitor path ");
        MONITOR_WARN = es.first().text();
        MONITOR_WARN = MONITOR_PATH + BAR + WEB_SET_ID + "-" + MONITOR_WARN + ".log";
        etc.checkFile(MONITOR_WARN);

    }

    /**
     * 初始化根目录
     * 
     * @throws Exception
     */
    public void getRootDef() throws Exception {
        // Falls back to the config file's parent directory when no custom element is marked
        // check="true".
        ACTION_ROOT = XML.getRoorValue(new File(CONFIG_PATH));
        ACTION_ROOT = convertPath(ACTION_ROOT);
        etc.checkPath(ACTION_ROOT);

    }

    /**
     * 初始化入口
     * 
     * @throws Exception
     */
    public void getInputOutputDef() throws Exception {

        // Each value comes from a child of the action's input element and is an empty string when
        // that element is absent.
        this.INPUT_ENGINE = XML.getConfigValue("input", "engine");

        this.INPUT_CITY = XML.getConfigValue("input", "city");

        this.INPUT_TYPE = XML.getConfigValue("input", "type");

        this.INPUT_SUFFIX = XML.getConfigValue("input", "suffix");

        this.INPUT_SOURCE = XML.getConfigValue("input", "source");

    }

    public void confirm() throws Exception {
        XML.getConfigInfo();
        System.out.println("Continue? : y/n");
        byte b[] = new byte[100];
        // Reads at most 100 bytes, and trim drops the line break and the unused zero bytes, so
        // only a lone n or N exits, with status 0; any other answer, empty included, continues.
        System.in.read(b);
        String s = new String(b);
        if ("n".equals(s.trim()) || "N".equals(s.trim())) {
            System.out.println("App will stop!");
            System.exit(0);
        }
    }

    /**
     * write data
     * 
     * @param val
     */
    public void writeData(String val, BufferedWriter argbw) {
        try {
            // Flushes after each line but leaves the writer open, so the caller must close argbw.
            argbw.write(val);
            argbw.newLine();
            argbw.flush();
        } catch (IOException e) {
            System.out.println("Error:" + e.toString());
        }
    }

    public String getEntryNm() {
        String rtn = "";
        try {
            String split_bar = BAR;
            // split takes a regex, so a backslash separator must be escaped; "/data/task1" split
            // on "/" gives "", "data", "task1" and returns "task1", while a root with no separator
            // or any exception gives an empty string.
            if ("\\".endsWith(split_bar)) {
                split_bar = "\\\\";
            }
            String[] paths = ACTION_ROOT.split(split_bar);
            if (paths.length > 1) {
                rtn = paths[paths.length - 1];
            }
        } catch (Exception e) {
        }
        return rtn;
    }

}
