/*
 * Loads a whole XML file once in the constructor via etc.readWholeFile, parses it with jsoup's XML
 * parser, and answers CSS-selector queries against that kept document.
 */
package cds.commons;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class jsoupXml {
    public String XML_PATH = "";
    public Document DOC;

    public jsoupXml(String path) {
        XML_PATH = path;
        String val = etc.readWholeFile(path);
        DOC = Jsoup.parse(val, "", Parser.xmlParser());

    }

    public Elements getElements(String tagName) {
        Elements rtn = null;
        rtn = DOC.select(tagName);

        return rtn;
    }
}
