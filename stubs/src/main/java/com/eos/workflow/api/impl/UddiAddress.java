/*
 * Stand-in for the host platform (see README): the address of a workflow server.
 */
package com.eos.workflow.api.impl;

public class UddiAddress {

    private final String logicName;

    private final boolean local;

    private final String uddiHost;

    private final String uddiPort;

    private final String uddiWebContext;

    private final String uddiUserID;

    private final String uddiPassword;

    public UddiAddress(String logicName, boolean local, String uddiHost, String uddiPort, String uddiWebContext,
            String uddiUserID, String uddiPassword) {
        this.logicName = logicName;
        this.local = local;
        this.uddiHost = uddiHost;
        this.uddiPort = uddiPort;
        this.uddiWebContext = uddiWebContext;
        this.uddiUserID = uddiUserID;
        this.uddiPassword = uddiPassword;
    }

    public String getLogicName() {
        return logicName;
    }

    public boolean isLocal() {
        return local;
    }

    public String getUddiHost() {
        return uddiHost;
    }

    public String getUddiPort() {
        return uddiPort;
    }

    public String getUddiWebContext() {
        return uddiWebContext;
    }

    public String getUddiUserID() {
        return uddiUserID;
    }

    public String getUddiPassword() {
        return uddiPassword;
    }
}
