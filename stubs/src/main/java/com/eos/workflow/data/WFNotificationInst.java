/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.eos.workflow.data;

public class WFNotificationInst implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** Notification states. */
    public enum State { UNVIEWED, VIEWED }

    private long notificationID;

    private String title;

    private String message;

    private String timeOutFlag;

    private String type;

    private String state;

    private String recipient;

    private String sendTime;

    private long workItemID;

    public long getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(long notificationID) {
        this.notificationID = notificationID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeOutFlag() {
        return timeOutFlag;
    }

    public void setTimeOutFlag(String timeOutFlag) {
        this.timeOutFlag = timeOutFlag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getWorkItemID() {
        return workItemID;
    }

    public void setWorkItemID(long workItemID) {
        this.workItemID = workItemID;
    }
}
