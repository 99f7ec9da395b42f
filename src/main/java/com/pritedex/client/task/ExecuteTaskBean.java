package com.pritedex.client.task;

/**
 * 执行任务Model
 *
 */
public class ExecuteTaskBean {
    /**
     * 待办ID
     */
    private long workitemID;

    /**
     * 待办名称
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
     * 流程实例ID
     */
    private String processInstID;
    
    /**
     * 
     * show类型
     */
    private String showType;

    /**
     * 获取流程定义名称
     *
     * @return 流程定义名称
     */
    public String getProcessDefName() {
        return processDefName;
    }

    /**
     * 设置流程定义名称
     *
     * @param processDefName 流程定义名称
     */
    public void setProcessDefName(String processDefName) {
        this.processDefName = processDefName;
    }

    /**
     * 获取流程实例名称
     *
     * @return 流程实例名称
     */
    public String getProcessInstName() {
        return processInstName;
    }

    /**
     * 设置流程实例名称
     *
     * @param processInstName 流程实例名称
     */
    public void setProcessInstName(String processInstName) {
        this.processInstName = processInstName;
    }

    /**
     * 获取待办ID
     *
     * @return 待办ID
     */
    public long getWorkitemID() {
        // workitemID is a primitive long, so it reads 0 when the request did not set it.
        return workitemID;
    }

    /**
     * 设置待办ID
     *
     * @param workitemID 待办ID
     */
    public void setWorkitemID(long workitemID) {
        this.workitemID = workitemID;
    }

    /**
     * 获取待办名称
     *
     * @return 待办名称
     */
    public String getWorkItemName() {
        return workItemName;
    }

    /**
     * 设置待办名称
     *
     * @param workItemName 待办名称
     */
    public void setWorkItemName(String workItemName) {
        this.workItemName = workItemName;
    }

	/**
	 * 
	 * 获取
	 * show类型
	 * @return 返回 showType。
	 */
	public String getShowType() {
		// Both task controllers copy this value into the request attribute "showType" unchanged.
		return showType;
	}

	/**
	 * 
	 * 设置show类型
	 * @param showType 要设置的showType。
	 */
	public void setShowType(String showType) {
		this.showType = showType;
	}

	/**
	 * 
	 * 
	 * @return 流程实例ID
	 */
	public String getProcessInstID() {
		// The ID is kept as a String. ExecuteTaskFormController parses it with Long.parseLong, so
		// a null or non-numeric value fails there with NumberFormatException.
		return processInstID;
	}

	/**
	 * 
	 * 设置流程实例ID
	 * @param processInstID 要设置的processInstID。
	 */
	public void setProcessInstID(String processInstID) {
		this.processInstID = processInstID;
	}
    
}
