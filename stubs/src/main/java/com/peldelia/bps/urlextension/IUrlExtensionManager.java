/*
 * Stand-in for the host platform (see README): the URL extension registry.
 */
package com.peldelia.bps.urlextension;

public interface IUrlExtensionManager {

    ExtendUrl getExtendUrl(String urlType);
}
