/*
 * Stand-in for the host platform (see README): the list of workflow server addresses.
 */
package com.eos.workflow.api.impl;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the server addresses, on every call, from the class path resource named by the system
 * property "bps.uddi.config" (default bps-uddi.properties). An ID with no "ID.host" has no
 * address, and calls go local.
 */
public final class UddiAddressList {

    private UddiAddressList() {
    }

    public static UddiAddress getUddiAddress(String id) {
        Properties p = new Properties();
        String resource = System.getProperty("bps.uddi.config", "bps-uddi.properties");
        try (InputStream in = UddiAddressList.class.getClassLoader().getResourceAsStream(resource)) {
            if (in != null) {
                p.load(in);
            }
        } catch (Exception e) {
            throw new IllegalStateException(resource, e);
        }
        if (id == null || p.getProperty(id + ".host") == null) {
            return null;
        }
        return new UddiAddress(p.getProperty(id + ".logicName", id), Boolean.parseBoolean(p.getProperty(id + ".local")),
                p.getProperty(id + ".host"), p.getProperty(id + ".port"), p.getProperty(id + ".webContext"),
                p.getProperty(id + ".userID"), p.getProperty(id + ".password"));
    }
}
