/*
 * Stand-in for the host platform (see README): the host's configuration reader.
 */
package com.eos.infra.config;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Reads &lt;configuration&gt;&lt;module name&gt;&lt;group name&gt;&lt;configValue key&gt;value. */
public class Configuration {

    private final Map<String, String> values = new HashMap<String, String>();

    public static Configuration initConfiguration(InputStream in) {
        Configuration configuration = new Configuration();
        try {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("configValue");
            for (int i = 0; i < items.getLength(); i++) {
                Element value = (Element) items.item(i);
                Element group = (Element) value.getParentNode();
                Element module = (Element) group.getParentNode();
                configuration.values.put(module.getAttribute("name") + "/" + group.getAttribute("name") + "/"
                        + value.getAttribute("key"), value.getTextContent().trim());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can not read the configuration", e);
        }
        return configuration;
    }

    public String getConfigValue(String module, String group, String key) {
        return values.get(module + "/" + group + "/" + key);
    }
}
