/*
 * Renders a read-only text input holding a formatted date, followed by a calendar button image.
 * Clicking either one calls the client-side SelectDate or SelectDateById script. toHtml first
 * resolves the value as scoped data and, failing that, parses it as a date literal. It then
 * formats Date objects with the pattern and HTML-escapes the text.
 */
package com.pritedex.client.tag;

import com.pritedex.client.common.Util;
import com.pritedex.client.tag.base.BaseBodyTagSupport;
import com.pritedex.client.tag.help.TagUtil;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.HtmlUtils;

/**
 * Date selector 
 */
public class CalendarTag extends BaseBodyTagSupport{


	private static final long serialVersionUID = 831297955325858742L;	
	private String pattern;
	private String name;
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPattern() {
		return pattern;
	}
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	protected String toHtml(){
		StringBuffer buf = new StringBuffer();
		
		// This default pattern applies when the pattern attribute is null or blank.
		String patternString = "yyyy-MM-dd HH:mm:ss";
		if(this.pattern!=null && this.pattern.trim().length()>0){
			patternString = this.pattern;
		}
		
		Object valueObj = null;
		if(this.value!=null && this.value.trim().length()>0){
			// The value attribute is first treated as a reference to data in the tag's scope.
			valueObj = TagUtil.getDataValue(this.pageContext, this.getScope(), this.value, null);
		}
		//Not found as data: try the value itself as a date literal
		
		if(valueObj==null){
			try{
				// If no data is found, the raw value is parsed with the pattern. Any Throwable,
				// including one from a null value, is swallowed, which leaves the field empty.
				valueObj = Util.string2Date(patternString,this.value); 
			}catch(Throwable e){}
		}
		String valueString = "";
		if(valueObj!=null){
			if(valueObj instanceof Date){
				valueString = Util.date2String(patternString,(Date)valueObj);
			}else{
				// Data that is neither a Date nor a String causes a ClassCastException here.
				valueString = (String)valueObj;
			}			
		}	

		// Every H becomes h only in the text sent to the client script. For example, "yyyy-MM-dd
		// HH:mm:ss" becomes "yyyy-MM-dd hh:mm:ss". The server-side formatting above has already
		// used the original pattern.
		patternString = patternString.replace('H', 'h');
		// The generated id links the image's onclick handler to this input.
		String textID = TagUtil.getNextID();
		buf.append("<input type=\"text\" id=\"")
		.append(textID).append("\" name=\"")
		.append(this.name)
		.append("\" value=\"")
		.append(HtmlUtils.htmlEscape(valueString))
		.append("\" readonly=\"true\" onclick=\"SelectDate(this, '")
		.append(patternString)
		.append("', 0, 0)\" />")
		.append(CTRL_ENTER);		
		
		buf.append("<img src=\"").append(this.getRequestContextPathURL())
		.append("wfclient/images/calendar/calendar_button.gif\" style=\"width:17px;vertical-align:bottom;cursor:pointer;\" onclick=\"SelectDateById('")
		.append(textID).append("')\" />").append(CTRL_ENTER);
		
		return buf.toString();
	}
    /**
     * Get the applied context address, such as /orderlist, 
     * 
     * @return If the applied context address is empty, return / ;If the  applied context address is not empty, Ensure that the first character of the address is "/", and the last character is "/"
     */
    private String getRequestContextPathURL(){
        // For example, " app " becomes "/app/", "/app" becomes "/app/", and an empty or null
        // context path becomes "/".
        String contextPath = ((HttpServletRequest)this.pageContext.getRequest()).getContextPath();
        if(contextPath==null || contextPath.trim().length()==0){
        	return "/";
        }
        contextPath = contextPath.trim();
        if(contextPath.charAt(0)== '/'){
        	return contextPath + "/";
        }else{
        	return "/" + contextPath + "/";
        }
    }	
}
