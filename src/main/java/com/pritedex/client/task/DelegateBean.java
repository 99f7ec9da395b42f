/*
 * Carries the form values for delegating, assisting with or withdrawing a work item: the work
 * item's ID, participants given as three comma-joined strings, a delegation type and a reason. It
 * holds no logic; each field is read and written only through its own getter and setter.
 */
package com.pritedex.client.task;

/**
 * 委托、协办及撤办参数
 *
 */
public class DelegateBean {

    /**
     * 待办ID
     */
    private long workitemID;

    /**
     * 参与者名称，以","隔开
     */
    private String names;

    /**
     * 参与者ID，以","隔开
     */
    private String ids;

    /**
     * 参与者类型，以","隔开
     */
    private String typeCodes;

    /**
     * 委托类型
     */
    private String delegType;

    /**
     * 原因
     */
    private String reason;

    /**
     * A bean never given an ID reads 0, since the field is a primitive long.
     */
    public long getWorkitemID() {
        return workitemID;
    }

    public void setWorkitemID(long workitemID) {
        this.workitemID = workitemID;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getTypeCodes() {
        return typeCodes;
    }

    public void setTypeCodes(String typeCodes) {
        this.typeCodes = typeCodes;
    }

    public String getDelegType() {
        return delegType;
    }

    public void setDelegType(String delegType) {
        this.delegType = delegType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
