/*
 * Resolves page URLs from a navigation XML on the classpath, loaded lazily into a Configuration.
 * getPageURL loads on first use, then reads the value under module "page-navigation" for the given
 * function name and alias key. load checks the volatile flag, re-checks it under a lock and then
 * calls doLoad, so the file is read once per instance.
 */
package com.pritedex.client.common.help;

import com.pritedex.client.common.IPageNavigation;
import com.eos.infra.config.Configuration;

import java.io.InputStream;

/**
 * <p>
 * Description:BPSCompoment组件页面导航操作接口实现
 * </p>
 * 
 */
public class PageNavigationImpl implements IPageNavigation {
    /**
     * 配置文件路径
     */
    private static final String DEFAULT_NAVIGATION_FILE_NAME = "com/pritedex/client/common/page-navigation.xml";

    /**
     * 默认组件名
     */
    private static final String DEFAULT_MODULE_NAME = "page-navigation";

    /**
     * 页面导航对象
     */
    private Configuration navigationConfiguration;

    /**
     * 是否加载完成
     */
    private volatile boolean isAlreadyLoaded = false;

    /**
     * 获得URL
     * 
     * @see com.pritedex.client.common.IPageNavigation#getPageURL(String functionName, String pageAliasKey)
     */
    public String getPageURL(final String functionName, final String pageAliasKey) {
        if (!isAlreadyLoaded) {
            load();
        }
        return navigationConfiguration.getConfigValue(DEFAULT_MODULE_NAME, functionName, pageAliasKey);
    }

    private Object lock = new Object();

    /**
     * 线程加锁 加载配置文件
     * @see com.pritedex.client.common.IPageNavigation#load()
     */
    public void load() {
        if (isAlreadyLoaded) {
            return;
        }
        synchronized (lock) {
            if (isAlreadyLoaded) {
                return;
            }
            doLoad();
        }
    }

    /**
     * 加载配置文件
     */
    private void doLoad() {
        InputStream in = null;
        try {
            in = PageNavigationImpl.class.getClassLoader().getResourceAsStream(DEFAULT_NAVIGATION_FILE_NAME);
            // If initConfiguration throws, the stream is still closed and the flag stays false, so
            // the next call retries the load.
            navigationConfiguration = Configuration.initConfiguration(in);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable t) {
            }
        }
        // Written after the configuration is assigned, so a thread that sees true at the flag
        // checks also sees the configuration.
        isAlreadyLoaded = true;
    }
}
