/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.eos.workflow.data;

public class WFAgentItem implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String itemID;

    private String itemType;

    private String accessType;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }
}
