/*
 * Command object that Spring binds from request parameters for WatchTaskController, which reads
 * the work item ID to look up and copies showType into the request; the name fields are set only
 * by binding.
 */
package com.pritedex.client.task;

/**
 * Monitor the current task information
 * 
 */
public class WatchTaskBean {

	/**
	 * 工作项实例id
	 */
	private long workitemID;

	/**
	 * 工作项名称
	 */
	private String workItemName;
	
	/**
	 * 流程定义名称
	 */
	private String processDefName;
	
	/**
	 * 流程实例名称
	 */
	private String processInstName;
	
	/**
	 * 显示类型
	 */
	private String showType;
	
	public String getProcessDefName() {
		return processDefName;
	}

	public void setProcessDefName(String processDefName) {
		this.processDefName = processDefName;
	}

	public String getProcessInstName() {
		return processInstName;
	}

	public void setProcessInstName(String processInstName) {
		this.processInstName = processInstName;
	}

	public long getWorkitemID() {
		return workitemID;
	}

	/**
	 * workitemID is a primitive long, so when no parameter binds to it, it stays 0, and that 0 is
	 * what the controller passes to queryWorkItemDetail.
	 */
	public void setWorkitemID(long workitemID) {
		this.workitemID = workitemID;
	}

	
	public String getWorkItemName() {
		return workItemName;
	}

	public void setWorkItemName(String workItemName) {
		this.workItemName = workItemName;
	}
	


	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}


}
