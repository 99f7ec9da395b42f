/*
 * Shared string constants: function keys, session and tenant attribute keys, page and query flags,
 * button and delegate types, form types, and the i18n resource bundle base name. As interface
 * fields they are implicitly public, static and final. BPSServiceFacade reads DEFAULT_CLIENT_ID to
 * find its UDDI address.
 */
package com.pritedex.client.common;

/**
 * 根据约定，一些常量将放于此处
 */
public interface Constants {
	
	public static final String COMMON_FUNCTION = "common";
	
	public static final String FRAME_FUNCTION = "frame";
	
	public static final String USER_FUNCTION = "user";
	
	public static final String PROCESS_FUNCTION = "process";
	
	public static final String TASK_FUNCTION = "task";
	
	public static final String NOTIFICATION_FUNCTION = "notification";
	
	public static final String AGENT_FUNCTION = "agent";
	/**
	 * 获取会话中的默认客户端。
	 */
	public static final String DEFAULT_CLIENT_ID = "default";
	
	/**
	 * 获取员工信息的SESSION key。
	 */
	public static final String USER_ATTRIBUTE_KEY_SESSION = "user";
	
	/**
	 * 租户ID
	 */
	public static final String TENANT_ID = "TENANT_ID";
    /**
     * 默认分页开始类型
     */
    public static final String DEFAULT_PAGECOND_FLAG = "pageCond.begin";
    
    /**
     * 默认页面标志 
     */
    public static final String DEFAULT_FLAG = "default";
    
    /**
     * DEFAULT_FLAG above has the same value "default" as DEFAULT_CLIENT_ID, so comparing values
     * cannot tell the two apart.
     */
    public static final String DEFAULT_PAGE_FLAG = "page";
    
    public static final String QUERY_PAGE_FLAG = "query";
    
    public static final String CONDITION_QUERY_FLAG = "condition"; 
    
    public static final String BUTTON_TYPE_OK = "ok"; 
    
    public static final String BUTTON_TYPE_EXECUTE = "execute"; 
    
    public static final String BUTTON_TYPE_SAVE = "save";
    
    public static final String START_PROCESS = "startProcess";
    
    public static final String PROCESS_DETAIL = "processDetail"; 
    
    public static final String DELEGATE_TYPE_WITHDRAW = "withdraw";
    
    public static final String DELEGATE_TYPE_REDO = "redo";
    
    public static final String DELEGATE_TYPE_REJECT = "reject";
    
    public static final String FORM_TYPE_BPS = "bpsform";
    
    public static final String FORM_TYPE_BPF = "bfsform";
    
    /**
     * Base name of the i18n resource bundle, given in dotted package form.
     */
    public static final String I18N_RESOURCENAME = "com.pritedex.client.common.i18n.i18nresources";
    
    public static final String LOCALE = "locale";
}
