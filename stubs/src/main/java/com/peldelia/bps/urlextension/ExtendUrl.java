/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.peldelia.bps.urlextension;

public class ExtendUrl implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String urlType;

    private String startShowFormUrl;

    private String showFormUrl;

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getStartShowFormUrl() {
        return startShowFormUrl;
    }

    public void setStartShowFormUrl(String startShowFormUrl) {
        this.startShowFormUrl = startShowFormUrl;
    }

    public String getShowFormUrl() {
        return showFormUrl;
    }

    public void setShowFormUrl(String showFormUrl) {
        this.showFormUrl = showFormUrl;
    }
}
