/*
 * Serializable holder of one selectable resource: a type code, a value and a display label, as
 * TagUtil.getSelectorValues builds them and the selector tag reads them from a request attribute.
 */
package com.pritedex.client.tag;

import java.io.Serializable;

/**
 * 资源节点：类型、值和显示名。
 */
public class BaseNode implements Serializable {

	private static final long serialVersionUID = 2520397870151725461L;

	private String nodeType;

	private String nodeValue;

	private String nodeLabel;

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getNodeValue() {
		return nodeValue;
	}

	public void setNodeValue(String nodeValue) {
		this.nodeValue = nodeValue;
	}

	public String getNodeLabel() {
		return nodeLabel;
	}

	public void setNodeLabel(String nodeLabel) {
		this.nodeLabel = nodeLabel;
	}
}
