/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.peldelia.bps.data;

public class WFBizCatalog implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String catalogUUID;

    private String catalogName;

    private String parentCatalogUUID;

    public String getCatalogUUID() {
        return catalogUUID;
    }

    public void setCatalogUUID(String catalogUUID) {
        this.catalogUUID = catalogUUID;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getParentCatalogUUID() {
        return parentCatalogUUID;
    }

    public void setParentCatalogUUID(String parentCatalogUUID) {
        this.parentCatalogUUID = parentCatalogUUID;
    }
}
