/*
 * Stand-in for the host platform (see README): the business catalog service, implemented by the in-memory engine.
 */
package com.peldelia.workflow.bizresource.manager.api;

import com.peldelia.bps.data.WFBizCatalog;

import java.util.List;

public interface IWFBizCatalog4PermManager {

    List<WFBizCatalog> getCatalogRootByUserid(String userID, String permission);

    List<WFBizCatalog> getCatalogSubByUserid(String userID, String permission, String parentCatalogUUID);
}
