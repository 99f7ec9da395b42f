/*
 * Stand-in for the host platform (see README): a plain data holder with the fields this client reads.
 */
package com.eos.access.client.mbean;

public class ServiceEndpoint implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String appName;

    private String host;

    private String port;

    private String protrol;

    private String serviceName;

    private String context;

    private String extension3;

    private String extension4;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getProtrol() {
        return protrol;
    }

    public void setProtrol(String protrol) {
        this.protrol = protrol;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getExtension3() {
        return extension3;
    }

    public void setExtension3(String extension3) {
        this.extension3 = extension3;
    }

    public String getExtension4() {
        return extension4;
    }

    public void setExtension4(String extension4) {
        this.extension4 = extension4;
    }
}
