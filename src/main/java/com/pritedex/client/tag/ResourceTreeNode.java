/*
 * Holds the display and behaviour settings of one node in the resource tree, on top of the type,
 * value and label accessors inherited from BaseNode. Loaders fill it in, and ResourceTreeTag reads
 * it to build the node's markup and the arguments of its client-side expand call.
 */
package com.pritedex.client.tag;

public class ResourceTreeNode extends BaseNode {

	private static final long serialVersionUID = -8340925264052804544L;

	/**
	 * Used as the prefix for relative icon paths and as the first argument of the client expand
	 * call.
	 */
	private String requestContextPath;

	private String icon;

	/**
	 * Name of a JavaScript function that is called on click with the node type, label and value; a
	 * blank name means no handler is written.
	 */
	private String onClickFunc;

	private String onDblclickFunc;

	private boolean isRootNode = false;

	/**
	 * Defaults to true; when false, the tag renders no root icon or label, only the root's
	 * children.
	 */
	private boolean isDisplayRoot = true;

	private boolean isLeafNode;

	/**
	 * Class name written into this node's expand call; the tag loads the first level through its
	 * own loader attribute instead.
	 */
	private String childLoader ;

	/**
	 * Defaults to empty rather than null; it is written as the last argument of the expand call.
	 */
	private String loaderParam = "";

	/**
	 * @return the loaderParam
	 */
	public String getLoaderParam() {
		return loaderParam;
	}

	/**
	 * @param loaderParam the loaderParam to set
	 */
	public void setLoaderParam(String loaderParam) {
		this.loaderParam = loaderParam;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isDisplayRoot() {
		return isDisplayRoot;
	}

	public void setDisplayRoot(boolean isDisplayRoot) {
		this.isDisplayRoot = isDisplayRoot;
	}

	public boolean isRootNode() {
		return isRootNode;
	}

	public void setRootNode(boolean isRootNode) {
		this.isRootNode = isRootNode;
	}

	public String getOnClickFunc() {
		return onClickFunc;
	}

	public void setOnClickFunc(String onClickFunc) {
		this.onClickFunc = onClickFunc;
	}

	/**
	 * @return the onDblclickFunc
	 */
	public String getOnDblclickFunc() {
		return onDblclickFunc;
	}

	/**
	 * @param onDblclickFunc the onDblclickFunc to set
	 */
	public void setOnDblclickFunc(String onDblclickFunc) {
		this.onDblclickFunc = onDblclickFunc;
	}

	/**
	 * @return the requestContextPath
	 */
	public String getRequestContextPath() {
		return requestContextPath;
	}

	/**
	 * @param requestContextPath the requestContextPath to set
	 */
	public void setRequestContextPath(String requestContextPath) {
		this.requestContextPath = requestContextPath;
	}

	public String getChildLoader() {
		return childLoader;
	}

	public void setChildLoader(String childLoader) {
		this.childLoader = childLoader;
	}

	public boolean isLeafNode() {
		return isLeafNode;
	}


	public void setLeafNode(boolean isLeafNode) {
		this.isLeafNode = isLeafNode;
	}

}
