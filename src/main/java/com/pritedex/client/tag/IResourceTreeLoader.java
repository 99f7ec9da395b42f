package com.pritedex.client.tag;

import javax.servlet.jsp.PageContext;

/**
 * Resources tree loader 
 */
public interface IResourceTreeLoader {
	
	
	/**
	 * Load resource tree root node
	 * 
	 * @param resourceLoaderParameter       Resources loader parameter
	 *                                 
	 * @return                               Resource tree node
	 */
	ResourceTreeNode loadRoot(String resourceLoaderParameter);
	
	/**
	 * Load resource tree root node
	 * 
	 * @param resourceLoaderParameter       Resource loader parameter
	 * @param pageContext                             JSP PageContext 
	 * 
	 * @return  Resource tree node
	 */
	ResourceTreeNode loadRoot(String resourceLoaderParameter, PageContext pageContext);
	
	
	/**
	 * Load resource tree child node 
	 * 
	 * @param resourceRoot                       Parent 
	 * @param renderSelectedResource      Whether to express the resources selected
	 * @param resourceType                      Resource type
	 * @param resourceLoaderParameter       Resources loaded the parameter
	 * @param description                       To be selected the resources description
	 * 
	 * @return                                      Subordinate resources tree node
	 */
	ResourceTreeNode[] loadChild(String resourceRoot, boolean renderSelectedResource, String resourceType, String resourceLoaderParameter, String description);
	
	/**
	 * Load resource tree child node 
	 * 
	 * @param resourceRoot                     Parent node of resources
	 * @param renderSelectedResource       Whether to express the selected node
	 * @param resourceType                      Resource type
	 * @param resourceLoaderParameter        Resources loader parameter
	 * @param description                       To be selected the resources description
	 * @param pageContext                       JSP PageContext
	 * 
	 * @return Subordinate resources tree node
	 */
	ResourceTreeNode[] loadChild(String resourceRoot, boolean renderSelectedResource, String resourceType, String resourceLoaderParameter, String description, PageContext pageContext);
	
	
}
