/*
 * Renders the currently selected resources together with a button that opens the resource selector
 * window through the client script openResourceSelectorWindow. The selection is read from scoped
 * data as a BaseNode array. When needReturn is true, the selection is written either as a
 * read-only text input of labels plus hidden inputs named name.ids and name.typeCodes, or as a
 * multiple select whose options carry "type,value". The button passes the tag's attributes to the
 * script so the window can load resources and return them into these fields.
 */
package com.pritedex.client.tag;

import com.pritedex.client.common.i18n.ResourceMessageUtil;
import com.pritedex.client.tag.base.BaseBodyTagSupport;
import com.pritedex.client.tag.help.TagUtil;

import org.springframework.web.util.HtmlUtils;

/**
 * Resource selector: renders the selected resources (as text inputs or a select list)
 * and a button that opens the resource selector window
 */
public class ResourceSelectorTag extends BaseBodyTagSupport{
	
	private static final long serialVersionUID = -5316405740664942074L;
	
	/**
	 * This separator joins labels, ids and type codes into the single input values.
	 */
	public static final String SPLIT = ",";
	private String name;
	/**
	 * -1 is passed unchanged to the script; a select list shows it as a size of 1.
	 */
	private int maxCount = -1;
	private String loader;
	/**
	 * With empty defaults these arguments appear as '' in the button's script call. name and
	 * loader have no default, and StringBuffer writes a null String as the text null.
	 */
	private String loaderParam = "";
	private boolean useText = true;
	private String value; 
	private String event; 
	/**
	 * When needReturn is false, only the button is rendered.
	 */
	private boolean needReturn = true;
	private String callback = "";
	private String callbackOtherParam = "";
	private String buttonValue;
	private String resourceTitle = "";
	
	
	public String getLoaderParam() {
		return loaderParam;
	}
	public void setLoaderParam(String loaderParam) {
		this.loaderParam = loaderParam;
	}
	public String getCallbackOtherParam() {
		return callbackOtherParam;
	}
	public void setCallbackOtherParam(String callbackOtherParam) {
		this.callbackOtherParam = callbackOtherParam;
	}
	public String getResourceTitle() {
		return resourceTitle;
	}
	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}
	public String getButtonValue() {
		return buttonValue;
	}
	public void setButtonValue(String buttonValue) {
		this.buttonValue = buttonValue;
	}
	public String getCallback() {
		return callback;
	}
	public void setCallback(String callback) {
		this.callback = callback;
	}
	public boolean isNeedReturn() {
		return needReturn;
	}
	public void setNeedReturn(boolean needReturn) {
		this.needReturn = needReturn;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getMaxCount() {
		return maxCount;
	}
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	public String getLoader() {
		return loader;
	}
	public void setLoader(String loader) {
		this.loader = loader;
	}
	public boolean isUseText() {
		return useText;
	}
	public void setUseText(boolean useText) {
		this.useText = useText;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	
	protected String toHtml(){
		StringBuffer buf = new StringBuffer();
		
		BaseNode[] valueArray = null;
		if(this.value!=null && this.value.trim().length()>0){
			// The referenced data must be a BaseNode array, or this cast throws
			// ClassCastException.
			valueArray = (BaseNode[])TagUtil.getDataValue(this.pageContext, this.getScope(), this.value, null);
		}
		if(valueArray == null){
			// An empty array lets the loops below run zero times and yields empty field values.
			valueArray = new BaseNode[0];
		}
		
		//Splicing returned inputs and hidden 
		if(this.needReturn){
			if(this.useText){//Use input  value
				String names = "";
				String ids = "";
				String typeCodes = "";
				// Each item is prefixed with the separator. For example, labels A and B build
				// ",A,B", which the checks below cut to "A,B".
				for(BaseNode node : valueArray){
					names = names + SPLIT + node.getNodeLabel();					
					ids = ids + SPLIT + node.getNodeValue();
					typeCodes = typeCodes + SPLIT + node.getNodeType();
				}
				// Only a non-empty string has a leading separator to remove, so no selection
				// leaves each string empty.
				if(names.length()>0){
					names = names.substring(SPLIT.length());
				}
				if(ids.length()>0){
					ids = ids.substring(SPLIT.length());
				}
				if(typeCodes.length()>0){
					typeCodes = typeCodes.substring(SPLIT.length());
				}
				buf.append("<input type=\"text\" name=\"")
				.append(this.name).append(".names")
				.append("\" value=\"")
				.append(HtmlUtils.htmlEscape(names))
				.append("\" readonly=\"true\" ");
				// The event text is inserted unchanged as extra attribute text inside the input
				// tag.
				if(this.event!=null && this.event.trim().length()>0){
					buf.append(this.event);
				}					
				buf.append(" />").append(CTRL_ENTER);
				
				buf.append("<input type=\"hidden\" name=\"")
				.append(this.name).append(".ids")
				.append("\" value=\"")
				.append(HtmlUtils.htmlEscape(ids))
				.append("\" />")
				.append(CTRL_ENTER);
				
				buf.append("<input type=\"hidden\" name=\"")
				.append(this.name).append(".typeCodes")
				.append("\" value=\"")
				.append(HtmlUtils.htmlEscape(typeCodes))
				.append("\" />")
				.append(CTRL_ENTER);
			}else{//Use select value
				buf.append("<select name=\"")
				.append(this.name)
				.append("\" multiple readonly=\"true\" size=\"")
				.append(this.maxCount<=0?1:(this.maxCount<=10?maxCount:10))
				.append("\" ");
				if(this.event!=null && this.event.trim().length()>0){
					buf.append(this.event);
				}
				// An empty select gets a fixed width so it still shows on the page.
				if(valueArray.length == 0){
					buf.append(" style=\"width:150px;\"");
				}
				buf.append(" >").append(CTRL_ENTER);
				
				for(BaseNode node : valueArray){
					// For example, a node of type emp with value 7 produces the option value
					// "emp,7".
					buf.append("<option value=\"")
					.append(HtmlUtils.htmlEscape(String.valueOf(node.getNodeType())))
					.append(",")//Separator between node type and node value
					.append(HtmlUtils.htmlEscape(String.valueOf(node.getNodeValue())))
					.append("\" selected>")
					.append(HtmlUtils.htmlEscape(String.valueOf(node.getNodeLabel())))
					.append(CTRL_ENTER);
				}		
			
				buf.append("</select>").append(CTRL_ENTER);
			}			
		}		
			
		//Produces the resource selection button, the title of the button can be user defined
		String buttonDisplayValue = ResourceMessageUtil.getResourceMessage("Common.Choose", pageContext);
		if(this.buttonValue!=null && this.buttonValue.trim().length()>0){
			buttonDisplayValue = this.buttonValue;
		}
		// The script receives, in order, the context path, name, loader, loaderParam,
		// resourceTitle, maxCount, needReturn, callback and callbackOtherParam. maxCount and
		// needReturn are written without quotes, as a number and a boolean.
		buf.append("<input type=\"button\" class=\"button\" value=\"")
		.append(buttonDisplayValue)		
		.append("\" onClick=\"openResourceSelectorWindow('")
		.append(this.getContextPath())
		.append("', '")
		.append(this.name)
		.append("', '")
		.append(this.loader)
		.append("', '")
		.append(this.loaderParam)
		.append("', '")
		.append(this.resourceTitle)
		.append("', ")
		.append(this.maxCount)
		.append(", ")
		.append(this.needReturn)
		.append(", '")
		.append(this.callback)
		.append("', '")
		.append(this.callbackOtherParam)
		.append("');\"/>")		
		.append(CTRL_ENTER);
		
		return buf.toString();
	}		
}
