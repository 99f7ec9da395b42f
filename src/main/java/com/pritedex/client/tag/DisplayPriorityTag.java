/*
 * Turns a numeric priority attribute into a localized label taken from resource messages in the
 * page context.
 */
package com.pritedex.client.tag;

import com.pritedex.client.common.i18n.ResourceMessageUtil;
import com.pritedex.client.tag.base.BaseBodyTagSupport;

import org.springframework.web.util.HtmlUtils;

/**
 * Display the localized priority name 
 */
public class DisplayPriorityTag extends BaseBodyTagSupport{

	private static final long serialVersionUID = 6808455487627193600L;

	private String priority;
	
	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	protected String toHtml() {
		// A null or blank priority renders nothing.
		if(priority==null || priority.trim().length()==0){
			return "";
		}
		try{
			int priorityInt = Integer.parseInt(priority);
			// Each of the values 30, 40, 50, 60, 70 and 80 maps to its own message key. Any other
			// integer, for example 55, renders the javaTag.unPriority message, then "55", then the
			// javaTag.kuhao message. In that branch the text has already parsed as an int, so it
			// contains only digits and an optional sign.
			switch(priorityInt){
				case 30:return ResourceMessageUtil.getResourceMessage("javaTag.Subharmonic", pageContext);
				case 40:return ResourceMessageUtil.getResourceMessage("javaTag.low", pageContext);
				case 50:return ResourceMessageUtil.getResourceMessage("javaTag.lowMod", pageContext);
				case 60:return ResourceMessageUtil.getResourceMessage("javaTag.middle", pageContext);
				case 70:return ResourceMessageUtil.getResourceMessage("javaTag.moderate", pageContext);
				case 80:return ResourceMessageUtil.getResourceMessage("javaTag.high", pageContext);
				default:return ResourceMessageUtil.getResourceMessage("javaTag.unPriority", pageContext)+priority+ResourceMessageUtil.getResourceMessage("javaTag.kuhao", pageContext);
			}
		}catch(Throwable e){
			e.printStackTrace();
			// Non-numeric input such as "abc" fails parseInt. The input is then HTML-escaped and
			// wrapped in the javaTag.nonNup and javaTag.kuhao messages.
			return ResourceMessageUtil.getResourceMessage("javaTag.nonNup", pageContext)+HtmlUtils.htmlEscape(priority)+ResourceMessageUtil.getResourceMessage("javaTag.kuhao", pageContext);
		}
	}
}
