/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.eos.workflow.data;

public class WFProcessDefine implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private long processDefID;

    private String processDefName;

    private String processChName;

    private String description;

    private String currentFlag;

    private String catalogUUID;

    private int priority;

    private long limitNum;

    private int timeOutNum;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrentFlag() {
        return currentFlag;
    }

    public void setCurrentFlag(String currentFlag) {
        this.currentFlag = currentFlag;
    }

    public String getCatalogUUID() {
        return catalogUUID;
    }

    public void setCatalogUUID(String catalogUUID) {
        this.catalogUUID = catalogUUID;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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
}
