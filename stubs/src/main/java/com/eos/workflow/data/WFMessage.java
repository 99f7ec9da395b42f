/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.eos.workflow.data;

public class WFMessage implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String operateType;

    private String operator;

    private String reason;

    private String time;

    private long workItemID;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getWorkItemID() {
        return workItemID;
    }

    public void setWorkItemID(long workItemID) {
        this.workItemID = workItemID;
    }
}
