/*
 * Builds a lazily expanded selection tree of business processes with the levels root, business
 * catalog and process definition. The root expands into two fixed catalog nodes whose values "-1"
 * and "1" are sentinels. Expanding the area node lists the current user's root catalogs. Expanding
 * a real catalog lists its subcatalogs and then its process definitions. Every node carries the
 * loader name from getChildLoader, so each expansion comes back to loadChild with that node's type
 * and value. The PageContext overloads differ only in taking labels from resource keys, and they
 * fall back to the fixed-label versions when no PageContext is given.
 */
package com.pritedex.client.tag.help;

import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.i18n.ResourceMessageUtil;
import com.pritedex.client.tag.IResourceTreeLoader;
import com.pritedex.client.tag.ResourceTreeNode;
import com.pritedex.client.user.UserDataContext;
import com.eos.workflow.api.IWFDefinitionQueryManager;
import com.eos.workflow.data.WFProcessDefine;
import com.peldelia.bps.data.WFBizCatalog;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;
import com.peldelia.workflow.bizresource.manager.api.IWFBizCatalog4PermManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.PageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 业务流程的树型选择框读取器，节点的层次为：根节点->业务目录->业务流程
 */
public class ProcessStaticTreeNodeLoader implements IResourceTreeLoader {

	/**
	 * Used only to record failed process queries, at debug level.
	 */
	private static Log logger = LogFactory.getLog(ProcessStaticTreeNodeLoader.class);

	/**
	 * 默认分类UUID值
	 */
	protected static final String DEFAULT_CATALOG_UUID_VALUE = "-1";

	/**
	 * 领域级分类UUID值，用于加载领域级业务目录
	 */
	protected static final String AREA_CATALOG_UUID_VALUE = "1";

	/**
	 * 业务目录结点类型值
	 */
	protected static final String BIZ_CATALOG_TYPE = "BIZCATALOG";

	/**
	 * 加载树结点
	 * 
	 * @param requestContextPath
	 *            String
	 * @return ResourceTreeNode
	 */
	public ResourceTreeNode loadRoot(String requestContextPath) {
		// The root is not a leaf, so the tree asks the child loader for its children; loadChild
		// recognises it by the isRoot flag, not by the value "root".
		ResourceTreeNode rootNode = new ResourceTreeNode();
		rootNode.setRequestContextPath(requestContextPath);
		rootNode.setRootNode(true);
		rootNode.setNodeType("bizprocesses");
		rootNode.setNodeLabel("业务流程");
		rootNode.setNodeValue("root");
		rootNode.setLeafNode(false);
		// Expansion of this node is routed to the class named here, which is this loader unless a
		// subclass overrides getChildLoader.
		rootNode.setChildLoader(getChildLoader());
		rootNode.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
		return rootNode;
	}

	/**
	 * 加载树结点
	 * 
	 * @param requestContextPath
	 *            String
	 * @return ResourceTreeNode
	 */
	public ResourceTreeNode loadRoot(String requestContextPath, final PageContext pageContext) {
		// Without a PageContext no resource lookup is possible, so the fixed Chinese label version
		// is used instead.
		if (pageContext != null) {
			ResourceTreeNode rootNode = new ResourceTreeNode();
			rootNode.setRequestContextPath(requestContextPath);
			rootNode.setRootNode(true);
			rootNode.setNodeType("bizprocesses");
			rootNode.setNodeLabel(ResourceMessageUtil.getResourceMessage("java.processStaticTreeNodeLoader",
					pageContext));
			rootNode.setNodeValue("root");
			rootNode.setLeafNode(false);
			rootNode.setChildLoader(getChildLoader());
			rootNode.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
			return rootNode;
		} else {
			return loadRoot(requestContextPath);
		}
	}

	/**
	 * 是否为根结点 结点类型 结点值(点击跟结点值为1,默认为-1，否则是真实的目录UUID) 其他扩展参数
	 * 
	 * @return ResourceTreeNode[] 返回子节点
	 */
	public ResourceTreeNode[] loadChild(String requestContextPath, boolean isRoot, String nodeType, String nodeValue,
			String otherParam) {
		// Dispatch order is isRoot first, then BIZCATALOG, then PROCESS; any other node type
		// yields an empty array.
		List<ResourceTreeNode> returnNodes = new ArrayList<ResourceTreeNode>();
		if (isRoot) {
			// These two synthetic catalogs do not come from the catalog service; their sentinel
			// values are recognised in the BIZCATALOG branch below.
			ResourceTreeNode defaultNode = new ResourceTreeNode();
			defaultNode.setRequestContextPath(requestContextPath);
			defaultNode.setNodeType(BIZ_CATALOG_TYPE);
			defaultNode.setNodeLabel("默认业务目录");
			defaultNode.setNodeValue(DEFAULT_CATALOG_UUID_VALUE);
			defaultNode.setLeafNode(false);
			defaultNode.setChildLoader(getChildLoader());
			defaultNode.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
			returnNodes.add(defaultNode);
			ResourceTreeNode areaNode = new ResourceTreeNode();
			areaNode.setRequestContextPath(requestContextPath);
			areaNode.setNodeType(BIZ_CATALOG_TYPE);
			areaNode.setNodeLabel("领域级业务目录");
			areaNode.setNodeValue(AREA_CATALOG_UUID_VALUE);
			areaNode.setLeafNode(false);
			areaNode.setChildLoader(getChildLoader());
			areaNode.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
			returnNodes.add(areaNode);
		} else if (BIZ_CATALOG_TYPE.equals(nodeType)) {
			// The default catalog has no subcatalogs; its processes are queried with a null
			// catalog UUID.
			if (DEFAULT_CATALOG_UUID_VALUE.equals(nodeValue)) {
				addProcessDefineNode(requestContextPath, returnNodes, null);
			} else {
				// Both lookups below are keyed by the user ID from UserDataContext.current(), so a
				// user must be present in that context when a catalog expands.
				IWFBizCatalog4PermManager catalogService = BPSServiceFacade.getInstance()
						.getWFBizCatalog4PermManager();
				if (AREA_CATALOG_UUID_VALUE.equals(nodeValue)) {
					// The area node shows only root catalogs and adds no process nodes of its own.
					List<WFBizCatalog> bizCatalogList = catalogService.getCatalogRootByUserid(UserDataContext.current()
							.getUser().getUserID(), "0");
					if (bizCatalogList != null) {
						for (WFBizCatalog bizCatalog : bizCatalogList) {
							ResourceTreeNode child = new ResourceTreeNode();
							child.setRequestContextPath(requestContextPath);
							child.setNodeType(BIZ_CATALOG_TYPE);
							child.setNodeValue(bizCatalog.getCatalogUUID());
							child.setNodeLabel(bizCatalog.getCatalogName());
							child.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
							child.setLeafNode(false);
							child.setChildLoader(getChildLoader());
							returnNodes.add(child);
						}
					}
				} else {
					// Any other value is treated as a real catalog UUID and passed to the service
					// as the parent.
					List<WFBizCatalog> bizCatalogList = catalogService.getCatalogSubByUserid(UserDataContext.current()
							.getUser().getUserID(), "0", nodeValue);
					if (bizCatalogList != null) {
						for (WFBizCatalog bizCatalog : bizCatalogList) {
							ResourceTreeNode child = new ResourceTreeNode();
							child.setRequestContextPath(requestContextPath);
							child.setNodeType(BIZ_CATALOG_TYPE);
							child.setNodeValue(bizCatalog.getCatalogUUID());
							child.setNodeLabel(bizCatalog.getCatalogName());
							child.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
							child.setLeafNode(false);
							child.setChildLoader(getChildLoader());
							returnNodes.add(child);
						}
					}
					// Processes are appended after the subcatalogs, so folders are listed before
					// processes.
					addProcessDefineNode(requestContextPath, returnNodes, nodeValue);
				}
			}
		} else if ("PROCESS".equals(nodeType)) {
			// The hook does nothing in this class, so PROCESS nodes get no children unless a
			// subclass overrides it.
			addActivityDefineNode(requestContextPath, returnNodes, nodeValue);
		}

		return returnNodes.toArray(new ResourceTreeNode[0]);
	}

	/**
	 * 加载树结点
	 * 
	 * @param requestContextPath
	 *            String
	 * @return ResourceTreeNode[]
	 */
	public ResourceTreeNode[] loadChild(String requestContextPath, boolean isRoot, String nodeType, String nodeValue,
			String otherParam, final PageContext pageContext) {
		// The tree structure is duplicated from the other overload, so a change to the levels must
		// be made in both methods.
		if (pageContext != null) {
			List<ResourceTreeNode> returnNodes = new ArrayList<ResourceTreeNode>();
			if (isRoot) {
				ResourceTreeNode defaultNode = new ResourceTreeNode();
				defaultNode.setRequestContextPath(requestContextPath);
				defaultNode.setNodeType(BIZ_CATALOG_TYPE);
				defaultNode.setNodeLabel(ResourceMessageUtil.getResourceMessage("java.default", pageContext));
				defaultNode.setNodeValue(DEFAULT_CATALOG_UUID_VALUE);
				defaultNode.setLeafNode(false);
				defaultNode.setChildLoader(getChildLoader());
				defaultNode.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
				returnNodes.add(defaultNode);
				ResourceTreeNode areaNode = new ResourceTreeNode();
				areaNode.setRequestContextPath(requestContextPath);
				areaNode.setNodeType(BIZ_CATALOG_TYPE);
				areaNode.setNodeLabel(ResourceMessageUtil.getResourceMessage("java.fieldL", pageContext));
				areaNode.setNodeValue(AREA_CATALOG_UUID_VALUE);
				areaNode.setLeafNode(false);
				areaNode.setChildLoader(getChildLoader());
				areaNode.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
				returnNodes.add(areaNode);
			} else if (BIZ_CATALOG_TYPE.equals(nodeType)) {
				if (DEFAULT_CATALOG_UUID_VALUE.equals(nodeValue)) {
					addProcessDefineNode(requestContextPath, returnNodes, null);
				} else {
					IWFBizCatalog4PermManager catalogService = BPSServiceFacade.getInstance()
							.getWFBizCatalog4PermManager();
					if (AREA_CATALOG_UUID_VALUE.equals(nodeValue)) {
						List<WFBizCatalog> bizCatalogList = catalogService.getCatalogRootByUserid(UserDataContext
								.current().getUser().getUserID(), "0");
						if (bizCatalogList != null) {
							for (WFBizCatalog bizCatalog : bizCatalogList) {
								ResourceTreeNode child = new ResourceTreeNode();
								child.setRequestContextPath(requestContextPath);
								child.setNodeType(BIZ_CATALOG_TYPE);
								child.setNodeValue(bizCatalog.getCatalogUUID());
								child.setNodeLabel(bizCatalog.getCatalogName());
								child.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
								child.setLeafNode(false);
								child.setChildLoader(getChildLoader());
								returnNodes.add(child);
							}
						}
					} else {
						List<WFBizCatalog> bizCatalogList = catalogService.getCatalogSubByUserid(UserDataContext
								.current().getUser().getUserID(), "0", nodeValue);
						if (bizCatalogList != null) {
							for (WFBizCatalog bizCatalog : bizCatalogList) {
								ResourceTreeNode child = new ResourceTreeNode();
								child.setRequestContextPath(requestContextPath);
								child.setNodeType(BIZ_CATALOG_TYPE);
								child.setNodeValue(bizCatalog.getCatalogUUID());
								child.setNodeLabel(bizCatalog.getCatalogName());
								child.setIcon(requestContextPath + "/wfclient/images/selector/folder.png");
								child.setLeafNode(false);
								child.setChildLoader(getChildLoader());
								returnNodes.add(child);
							}
						}
						addProcessDefineNode(requestContextPath, returnNodes, nodeValue);
					}
				}
			} else if ("PROCESS".equals(nodeType)) {
				addActivityDefineNode(requestContextPath, returnNodes, nodeValue);
			}

			return returnNodes.toArray(new ResourceTreeNode[0]);
		} else {
			// Delegates to the overload that uses fixed labels.
			return loadChild(requestContextPath, isRoot, nodeType, nodeValue, otherParam);
		}
	}

	/**
	 * 为指定目录添加流程定义节点
	 * 
	 * @param requestContextPath
	 * @param childNodes
	 *            List
	 * @param catalogUUID
	 *            String
	 */
	protected void addProcessDefineNode(String requestContextPath, List<ResourceTreeNode> childNodes, String catalogUUID) {
		IWFDefinitionQueryManager defManagerService = BPSServiceFacade.getInstance().getDefinitionQueryManager();
		List<WFProcessDefine> processDefineList = null;
		try {
			// A null catalogUUID is passed when the default catalog expands.
			processDefineList = defManagerService.queryProcessesByBizCatalogUUID(catalogUUID, new PageCond(
					Integer.MAX_VALUE));
		} catch (WFServiceException e) {
			// On failure the list stays null, so the catalog shows no processes instead of
			// propagating the error.
			logger.debug(null, e);
		}
		if (processDefineList != null) {
			for (WFProcessDefine processDefine : processDefineList) {
				if (!"1".equals(processDefine.getCurrentFlag())) {
					// 只加载当前版本的流程
					continue;
				}
				ResourceTreeNode child = new ResourceTreeNode();
				child.setRequestContextPath(requestContextPath);
				child.setNodeType("PROCESS");
				// The ID is turned into a string by concatenation, so ID 42 gives "42"; that
				// string comes back as processDefID when the node is expanded.
				child.setNodeValue(processDefine.getProcessDefID() + "");
				child.setNodeLabel(processDefine.getProcessChName());
				// Double-clicking the node calls the page function addOptionItem.
				child.setOnDblclickFunc("addOptionItem");
				child.setIcon(requestContextPath + "/wfclient/images/selector/process.gif");
				// The node is marked as a leaf but still carries a child loader, which the
				// addActivityDefineNode hook can use.
				child.setLeafNode(true);
				child.setChildLoader(getChildLoader());
				childNodes.add(child);
			}
		}
	}

	/**
	 * 获取子节点加载器
	 * 
	 * @return String
	 */
	protected String getChildLoader() {
		// Subclasses can override this to send expansions of every node they build to another
		// loader.
		return ProcessStaticTreeNodeLoader.class.getName();
	}

	/**
	 * 为流程添加活动节点，默认不添加，子类可覆盖
	 * 
	 * @param requestContextPath
	 *            String
	 * @param childNodes
	 *            List
	 * @param processDefID
	 *            String
	 */
	protected void addActivityDefineNode(String requestContextPath, List<ResourceTreeNode> childNodes, String processDefID) {

	}

}
