/*
 * Renders a localized state name for an integer state code. The flag attribute chooses between the
 * task table and the process table, and each table maps its codes to resource message keys. Codes
 * that appear in neither table, and any other flag, render an empty string.
 */
package com.pritedex.client.tag;

import com.pritedex.client.common.i18n.ResourceMessageUtil;
import com.pritedex.client.tag.base.BaseBodyTagSupport;

/**
 * Display the localized name of the process instance status or activity instance status
 */
public class DisplayProcessInstancesCurrentStateTag extends BaseBodyTagSupport{

	private static final long serialVersionUID = 315208950534028156L;
	
	/**
	 * The default value 0 matches no case in either table, so an unset state renders an empty
	 * string.
	 */
	private int currentState;
	private String flag;
	
	public void setCurrentState(int currentState){
		this.currentState=currentState;
	}
	
	public int getCurrentState() {
		return currentState;
	}
	
	public void setFlag(String flag){
		this.flag=flag;
	}
	
	public String getFlag() {
		return flag;
	}
	protected String toHtml() {
		//According to the flag, display either the activity instance state or the process instance state
		if("task".equals(flag)){
			// The same number can mean different states in the two tables. For example, 8 shows
			// javaTag.suspended for a task but javaTag.terminated for a process, and 7 shows
			// javaTag.stopped for a task but javaTag.finish for a process.
			switch(currentState){
				case 4:return ResourceMessageUtil.getResourceMessage("javaTag.waiting", pageContext);
				case 10:return ResourceMessageUtil.getResourceMessage("javaTag.runing", pageContext);
				case 8:return ResourceMessageUtil.getResourceMessage("javaTag.suspended", pageContext);
				case 12:return ResourceMessageUtil.getResourceMessage("javaTag.finish", pageContext);
				case 14:return ResourceMessageUtil.getResourceMessage("javaTag.aborted", pageContext);
				case 13:return ResourceMessageUtil.getResourceMessage("javaTag.terminated", pageContext);
				case 7:return ResourceMessageUtil.getResourceMessage("javaTag.stopped", pageContext);
				default: return "";
			}
		}else if("process".equals(flag)){
			switch(currentState){
				case 1:return ResourceMessageUtil.getResourceMessage("jjavaTag.notStarted", pageContext);
				case 2:return ResourceMessageUtil.getResourceMessage("javaTag.runing", pageContext);
				case 7:return ResourceMessageUtil.getResourceMessage("javaTag.finish", pageContext);
				case 9:return ResourceMessageUtil.getResourceMessage("javaTag.aborted", pageContext);
				case 8:return ResourceMessageUtil.getResourceMessage("javaTag.terminated", pageContext);
				case 3:return ResourceMessageUtil.getResourceMessage("javaTag.suspended", pageContext);
				default: return "";
			}
		}else{
			// Any flag other than "task" or "process", including null, renders nothing; the equals
			// calls are made on the literals, so a null flag causes no exception.
			return "";
		}
	}
}
