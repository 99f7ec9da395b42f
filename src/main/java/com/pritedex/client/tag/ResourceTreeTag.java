/*
 * Renders a collapsible tree as HTML for a JSP page. The loader attribute names an
 * IResourceTreeLoader class, which is instantiated by reflection to supply the root node and its
 * first level of children. Each node becomes a span with optional click handlers. Each non-leaf
 * node also gets an icon whose onclick calls doExpandOrShink with the ID of its child div and the
 * node's type, value, child loader and loader parameter. Text placed in JavaScript literals goes
 * through jsString, and text placed in HTML goes through html.
 */
package com.pritedex.client.tag;

import com.pritedex.client.tag.base.BaseBodyTagSupport;
import com.pritedex.client.tag.help.TagUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourceTreeTag extends BaseBodyTagSupport {

	private static Log logger = LogFactory.getLog(ResourceTreeTag.class);

	private static final long serialVersionUID = 8805227089480627393L;

	private String loader ;

	private String loaderParam = "";

	public String getLoaderParam() {
		return loaderParam;
	}

	public void setLoaderParam(String loaderParam) {
		this.loaderParam = loaderParam;
	}

	public String getLoader() {
		return loader;
	}

	public void setLoader(String loader) {
		this.loader = loader;
	}



	@Override
	protected String toHtml() {
		StringBuffer buf = new StringBuffer();
		// A missing or blank loader produces an empty string, so doEndTag writes nothing.
		if(loader != null && loader.trim().length() > 0){
			ResourceTreeNode rootNodeObj = null;
			ResourceTreeNode firstChildNodeObjs[] = null;
			IResourceTreeLoader treeLoader = null;
			try {
				// The loader class is resolved by name through this tag's class loader and needs a
				// public no-argument constructor.
				treeLoader = (IResourceTreeLoader)ResourceTreeTag.class.getClassLoader().loadClass(loader).newInstance();
				rootNodeObj = treeLoader.loadRoot(getContextPath(), pageContext);
				rootNodeObj.setLoaderParam(loaderParam);
				firstChildNodeObjs = treeLoader.loadChild(getContextPath(), true, rootNodeObj.getNodeType(), rootNodeObj.getNodeValue(),loaderParam, pageContext);
			} catch (Throwable e) {
				logger.error(null, e);
			}
			if(rootNodeObj != null){
				buf.append("<div>").append(CTRL_ENTER);
				// The same generated ID names the child container div and is passed to
				// doExpandOrShink, which links the icon to that div.
				String childDivID = TagUtil.getNextID();
				if(rootNodeObj.isDisplayRoot()){
					buf.append("<img onclick=\"doExpandOrShink('").append(jsString(rootNodeObj.getRequestContextPath())).append("', this, '").append(childDivID).append("', true, '")
					   .append(jsString(rootNodeObj.getNodeType())).append("', '").append(jsString(rootNodeObj.getNodeValue())).append("', '").append(jsString(rootNodeObj.getChildLoader())).append("', '").append(jsString(rootNodeObj.getLoaderParam())).append("');\" src=\"").append(html(rootNodeObj.getRequestContextPath()))
					   .append("/wfclient/images/tree/root_tree_icon.gif\">").append(CTRL_ENTER);
					buf.append(nodeValueToHtml(rootNodeObj));
				}
				// Unlike the divs of nested nodes, the root's child div is visible and already
				// holds the first level.
				buf.append("<div id=\"").append(childDivID).append("\">").append(CTRL_ENTER);
				if(firstChildNodeObjs != null && firstChildNodeObjs.length > 0){
					buf.append("<ul style=\"margin:0;padding-left:20px;list-style:none;\">").append(CTRL_ENTER);
					for(ResourceTreeNode childNode : firstChildNodeObjs){
						if(childNode != null){
							buf.append("<li>").append(CTRL_ENTER);
							buf.append(childNodeToHtml(childNode));
							buf.append("</li>").append(CTRL_ENTER);
						}
					}
					buf.append("</ul>").append(CTRL_ENTER);
				}
				buf.append("</div>").append(CTRL_ENTER);
				buf.append("</div>").append(CTRL_ENTER);
			}
		}
		return buf.toString();
	}

	private String childNodeToHtml(ResourceTreeNode childNode) {
		StringBuffer buf = new StringBuffer();
		if(childNode.isLeafNode()){
			buf.append(nodeValueToHtml(childNode));
		}else{
			buf.append("<div>").append(CTRL_ENTER);
			String childDivID = TagUtil.getNextID();
			buf.append("<img onclick=\"doExpandOrShink('").append(jsString(childNode.getRequestContextPath())).append("', this, '").append(childDivID).append("', false, '")
			   .append(jsString(childNode.getNodeType())).append("', '").append(jsString(childNode.getNodeValue())).append("', '").append(jsString(childNode.getChildLoader())).append("', '")
			   .append(jsString(childNode.getLoaderParam())).append("');\" src=\"")
			   .append(html(childNode.getRequestContextPath())).append("/wfclient/images/tree/subtree_fold_icon.gif\">").append(CTRL_ENTER);
			buf.append(nodeValueToHtml(childNode));
			// Empty and hidden; its ID is the one handed to doExpandOrShink in the fold icon
			// above.
			buf.append("<div id=\"").append(childDivID).append("\" style=\"display:none\"/>").append(CTRL_ENTER);
			buf.append("</div>").append(CTRL_ENTER);
		}
		return buf.toString();
	}


	private String nodeValueToHtml(ResourceTreeNode node){
		StringBuffer buf = new StringBuffer();
		buf.append("<span");
		// Handler names are written as given, while the three arguments (type, label and value)
		// are escaped with jsString.
		if(node.getOnClickFunc() != null && node.getOnClickFunc().trim().length() > 0){
			buf.append(" onClick=\"").append(node.getOnClickFunc()).append("('")
			   .append(jsString(node.getNodeType())).append("', '").append(jsString(node.getNodeLabel())).append("', '").append(jsString(node.getNodeValue())).append("')\"");
		}
		if(node.getOnDblclickFunc() != null && node.getOnDblclickFunc().trim().length() > 0){
			buf.append(" onDblClick=\"").append(node.getOnDblclickFunc()).append("('")
			   .append(jsString(node.getNodeType())).append("', '").append(jsString(node.getNodeLabel())).append("', '").append(jsString(node.getNodeValue())).append("')\"");
		}
		buf.append(">");
		if (node.getIcon() != null && node.getIcon().trim().length() > 0) {
			// Icon paths that already start with the context path are used as they are, and others
			// get it prefixed, so with context /app both /app/img/a.gif and /img/a.gif become
			// /app/img/a.gif.
			if(node.getIcon().trim().startsWith(node.getRequestContextPath())){
				buf.append("<img src=\"").append(html(node.getIcon().trim())).append("\">");
			}else{
				buf.append("<img src=\"").append(html(node.getRequestContextPath())).append(html(node.getIcon().trim())).append("\">");
			}
		}
		// A blank label falls back to the node value as the visible text.
		if(node.getNodeLabel() != null && node.getNodeLabel().trim().length() > 0){
			buf.append(html(node.getNodeLabel()));
		}else{
			buf.append(html(node.getNodeValue()));
		}
		buf.append("</span>").append(CTRL_ENTER);
		return buf.toString();
	}

	/**
	 * A backslash is doubled. Control characters, both quote marks, angle brackets, ampersand and
	 * the two Unicode line and paragraph separators become backslash-u escapes with four hex
	 * digits, so an apostrophe becomes backslash u0027. As a result, the value can end neither the
	 * single-quoted literal nor the double-quoted attribute around it. Null stays null.
	 */
	private static String jsString(String s) {
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c < 0x20 || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Ampersand is replaced first so that the entities added afterwards are not escaped again; for
	 * example, a<b becomes a&lt;b. Null stays null, which StringBuffer.append writes as the text
	 * null.
	 */
	private static String html(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}


}
