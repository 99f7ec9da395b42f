/*
 * Stand-in for the host platform's SDO runtime (see README): registers the named complex
 * types of an XSD under its target namespace.
 */
package com.peldelia.ext.data.sdo.helper;

import commonj.sdo.Type;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExtendedXSDHelper {

    public static final ExtendedXSDHelper eINSTANCE = new ExtendedXSDHelper();

    /**
     * schemaLocation is ignored here and each type gets only a name and namespace, unlike SDO's
     * XSDHelper.define, which also builds the properties declared in the schema.
     */
    public List<Type> define(InputStream xsd, String schemaLocation) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(xsd);
        String uri = doc.getDocumentElement().getAttribute("targetNamespace");
        NodeList complexTypes = doc.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "complexType");
        List<Type> defined = new ArrayList<Type>();
        for (int i = 0; i < complexTypes.getLength(); i++) {
            defined.add(ExtendedTypeHelper.eINSTANCE.define(uri, ((Element) complexTypes.item(i)).getAttribute("name")));
        }
        return defined;
    }
}
