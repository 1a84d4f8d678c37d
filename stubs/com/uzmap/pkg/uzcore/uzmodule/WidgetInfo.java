// Stand-in for the APICloud engine: a widget, its folder (widget://), the app's storage (fs://)
// and the feature settings of its config.xml: <widget><feature name=".."><param name=".." value=".."/></feature></widget>.
package com.uzmap.pkg.uzcore.uzmodule;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WidgetInfo {

	public final File widgetDir;
	public final File fsDir;
	final Map<String, String> features = new HashMap<String, String>();

	public WidgetInfo(File config, File fsDir) throws Exception {
		this.widgetDir = config.getAbsoluteFile().getParentFile();
		this.fsDir = fsDir;
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config)
				.getElementsByTagName("param");
		for (int i = 0; i < list.getLength(); i++) {
			Element param = (Element) list.item(i);
			String feature = ((Element) param.getParentNode()).getAttribute("name");
			features.put(feature + "/" + param.getAttribute("name"), param.getAttribute("value"));
		}
	}
}
