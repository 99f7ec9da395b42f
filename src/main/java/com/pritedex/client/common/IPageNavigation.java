package com.pritedex.client.common;

import com.pritedex.client.common.help.PageNavigationImpl;

/**
 * 其他功能的页面导航。<p>
 * 继承者需要有无参的默认构造方法。<p>
 * 初始化时将调用load()。<p>
 */
public interface IPageNavigation {
	
	/**
	 * Shared instance, built from PageNavigationImpl when the interface is initialized.
	 */
	public static IPageNavigation INSTANCE = new PageNavigationImpl();
	/**
	 * 加载
	 */
	void load();
	/**
	 * 获取url
	 * 
	 * @param function 功能key
	 * @param action 操作key
	 * @return url地址
	 */
	String getPageURL(String function, String action);
	

}
