/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.eos.workflow.data;

public class WFWorkItem implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private long workItemID;

    private String workItemName;

    private long processInstID;

    private String processInstName;

    private long processDefID;

    private String processDefName;

    private String processChName;

    private long activityInstID;

    private String activityDefID;

    private String urlType;

    private String actionURL;

    private int priority;

    private int currentState;

    private int processInstState;

    private String participant;

    private String partiName;

    private String createTime;

    private String endTime;

    private long limitNum;

    private int timeOutNum;

    private String limitNumDesc;

    private String timeOutNumDesc;

    public long getWorkItemID() {
        return workItemID;
    }

    public void setWorkItemID(long workItemID) {
        this.workItemID = workItemID;
    }

    public String getWorkItemName() {
        return workItemName;
    }

    public void setWorkItemName(String workItemName) {
        this.workItemName = workItemName;
    }

    public long getProcessInstID() {
        return processInstID;
    }

    public void setProcessInstID(long processInstID) {
        this.processInstID = processInstID;
    }

    public String getProcessInstName() {
        return processInstName;
    }

    public void setProcessInstName(String processInstName) {
        this.processInstName = processInstName;
    }

    public long getProcessDefID() {
        return processDefID;
    }

    public void setProcessDefID(long processDefID) {
        this.processDefID = processDefID;
    }

    public String getProcessDefName() {
        return processDefName;
    }

    public void setProcessDefName(String processDefName) {
        this.processDefName = processDefName;
    }

    public String getProcessChName() {
        return processChName;
    }

    public void setProcessChName(String processChName) {
        this.processChName = processChName;
    }

    public long getActivityInstID() {
        return activityInstID;
    }

    public void setActivityInstID(long activityInstID) {
        this.activityInstID = activityInstID;
    }

    public String getActivityDefID() {
        return activityDefID;
    }

    public void setActivityDefID(String activityDefID) {
        this.activityDefID = activityDefID;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getProcessInstState() {
        return processInstState;
    }

    public void setProcessInstState(int processInstState) {
        this.processInstState = processInstState;
    }

    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    public String getPartiName() {
        return partiName;
    }

    public void setPartiName(String partiName) {
        this.partiName = partiName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(long limitNum) {
        this.limitNum = limitNum;
    }

    public int getTimeOutNum() {
        return timeOutNum;
    }

    public void setTimeOutNum(int timeOutNum) {
        this.timeOutNum = timeOutNum;
    }

    public String getLimitNumDesc() {
        return limitNumDesc;
    }

    public void setLimitNumDesc(String limitNumDesc) {
        this.limitNumDesc = limitNumDesc;
    }

    public String getTimeOutNumDesc() {
        return timeOutNumDesc;
    }

    public void setTimeOutNumDesc(String timeOutNumDesc) {
        this.timeOutNumDesc = timeOutNumDesc;
    }
}
