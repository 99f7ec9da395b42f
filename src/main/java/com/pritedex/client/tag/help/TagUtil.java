/*
 * Static helpers for JSP tags: looking up a value by scope, generating unique element IDs, and
 * parsing a selector's submitted values from the request into BaseNode objects.
 */
package com.pritedex.client.tag.help;

import com.pritedex.client.common.Util;
import com.pritedex.client.tag.BaseNode;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * <p>
 * 工具类
 * </p>
 */
public final class TagUtil {

	/**
	 * 基础Scope
	 */
	private static final String BASESCOPE = "scope";

	/**
	 * 获取<code>attributeName</code>对应的属性值，根据属性的<code>scope</code>从不同的 Context取属性值
	 * (page request session)；默认为request
	 * 
	 * @param pageContext
	 *            PageContext
	 * @param scope
	 *            String
	 * @param attributeName
	 *            String
	 * @param defaultValue
	 *            Object
	 * 
	 * @return Object
	 */
	public static Object getDataValue(PageContext pageContext, String scope, String attributeName, Object defaultValue) {
		// The scope is resolved in this order: the argument, then the page attribute "scope", then
		// "request".
		Object retValue = null;
		if (scope == null) {
			scope = (String) pageContext.getAttribute(BASESCOPE);
		}
		if (scope == null) {
			scope = "request";
		}
		// Only the first character is checked, ignoring case, so "Session" and "sx" both select
		// the session; an empty scope string makes charAt(0) throw.
		if (Character.toLowerCase(scope.charAt(0)) == 'r') {
			ServletRequest request = pageContext.getRequest();
			retValue = request.getAttribute(attributeName);
			if (retValue == null) {
				// When there is no request attribute, request parameters are used: one value is
				// returned as a String and several as a String[], so ?a=1 gives "1" and ?a=1&a=2
				// gives {"1","2"}. In both cases the default value is skipped.
				retValue = request.getParameterValues(attributeName);
				if (retValue != null) {
					return ((String[])retValue).length > 1 ? retValue : ((String[])retValue)[0];
				}
			}
		} else if (Character.toLowerCase(scope.charAt(0)) == 'p') {
			retValue = pageContext.getAttribute(attributeName);
		} else if (Character.toLowerCase(scope.charAt(0)) == 's') {
			retValue = pageContext.getSession().getAttribute(attributeName);
		} else {
			// A first letter other than r, p or s is rejected.
			throw new IllegalArgumentException("Can not find scope '" + scope + "' Context!");
		}
		if (retValue == null) {
			retValue = defaultValue;
		}
		return retValue;
	}

	/**
	 * 获取下个ID，保证二次调用返回不同的值,多线程安全
	 * 
	 * @return String
	 */
	public static String getNextID() {
		// The result has the form "ID_<millis>_<n>", for example "ID_1700000000000_7"; the counter
		// keeps two calls in the same millisecond distinct.
		StringBuffer buf = new StringBuffer();
		buf.append("ID_");
		buf.append(System.currentTimeMillis());
		buf.append('_').append(getNext());
		return buf.toString();
	}

	/**
	 * The counter is shared across callers and is changed only inside the synchronized getNext.
	 */
	private static long count = 1;

	private static synchronized long getNext() {
		return count++;
	}

	/**
	 * Two input formats are accepted. If "<name>.ids" is blank, each value of "<name>" must be
	 * "type,value", so "PROCESS,42" gives type PROCESS and value 42. Otherwise ids, names and
	 * typeCodes are parallel comma lists read by the same index.
	 */
	public static BaseNode[] getSelectorValues(HttpServletRequest request, String selectorName) {
		List<BaseNode> nodeList = new ArrayList<BaseNode>();
		String ids = (String) Util.getValue(request, selectorName + ".ids");
		if (ids == null || ids.trim().length() == 0) {
			Object selectArray = Util.getValue(request, selectorName);
			if (selectArray != null) {
				if (!selectArray.getClass().isArray()) {
					// A single submitted string is wrapped so that both cases share the loop
					// below.
					selectArray = new String[] { (String) selectArray };
				}
				for (String select : (String[]) selectArray) {
					if (select == null || select.trim().length() == 0) {
						continue;
					}
					// Each entry must contain a comma, because values[1] is read unconditionally.
					String[] values = select.split(",");
					BaseNode node = new BaseNode();
					node.setNodeType(values[0]);
					node.setNodeValue(values[1]);
					nodeList.add(node);
				}
			}
		} else {
			String names = (String) Util.getValue(request, selectorName + ".names");
			String types = (String) Util.getValue(request, selectorName + ".typeCodes");
			// The names and typeCodes lists must each have at least as many entries as ids.
			String[] idsArray = ids.split(",");
			String[] namesArray = names.split(",");
			String[] typesArray = types.split(",");
			for (int i = 0; i < idsArray.length; i++) {
				BaseNode node = new BaseNode();
				node.setNodeType(typesArray[i]);
				node.setNodeValue(idsArray[i]);
				node.setNodeLabel(namesArray[i]);
				nodeList.add(node);
			}
		}
		return nodeList.toArray(new BaseNode[0]);
	}
}
