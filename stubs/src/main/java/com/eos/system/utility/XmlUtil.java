/*
 * Stand-in for the host platform (see README): XML helpers.
 */
package com.eos.system.utility;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class XmlUtil {

    private XmlUtil() {
    }

    public static Document parseStrings(String xml, String encoding) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(encoding)));
    }

    public static Node findNode(Node node, String path) throws Exception {
        return (Node) XPathFactory.newInstance().newXPath().evaluate(path, node, XPathConstants.NODE);
    }

    public static String getNodeValue(Node node) {
        return node == null ? null : node.getTextContent();
    }
}
