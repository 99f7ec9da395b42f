/*
 * Single entry point that hands out the workflow service managers. On construction it resolves a
 * client ID and a logic name from the UDDI address registered for the default client ID. Each
 * getter then looks up the service client from the matching factory and asks it for one manager,
 * passing the logic name where the client method takes one. When no address is registered, both
 * values stay null and the factories' default clients are used. getBPSWSManager and
 * getWFBizCatalog4PermManager go through the manager service client; the rest use the service
 * client.
 */
package com.pritedex.client.common;

import com.eos.workflow.api.BPSServiceClientFactory;
import com.eos.workflow.api.IBPSServiceClient;
import com.eos.workflow.api.IWFActivityInstManager;
import com.eos.workflow.api.IWFAgentManager;
import com.eos.workflow.api.IWFAppointActivityManager;
import com.eos.workflow.api.IWFCommonManager;
import com.eos.workflow.api.IWFDefinitionQueryManager;
import com.eos.workflow.api.IWFDelegateManager;
import com.eos.workflow.api.IWFFreeFlowManager;
import com.eos.workflow.api.IWFNotificationManager;
import com.eos.workflow.api.IWFProcessInstManager;
import com.eos.workflow.api.IWFProcessLogManager;
import com.eos.workflow.api.IWFQueryManager;
import com.eos.workflow.api.IWFRelativeDataManager;
import com.eos.workflow.api.IWFSecurityManager;
import com.eos.workflow.api.IWFWorkItemManager;
import com.eos.workflow.api.IWFWorklistQueryManager;
import com.eos.workflow.api.impl.UddiAddress;
import com.eos.workflow.api.impl.UddiAddressList;
import com.eos.workflow.omservice.IWFOMService;
import com.eos.workflow.omservice.IWFPermissionService;
import com.peldelia.bps.component.manager.api.BPSMgrServiceClientFactory;
import com.peldelia.bps.component.manager.api.IBPSMgrServiceClient;
import com.peldelia.bps.form.api.IBPSFormManager;
import com.peldelia.workflow.api.WFServiceException;
import com.peldelia.workflow.bizresource.manager.api.IWFBizCatalog4PermManager;
import com.peldelia.workflow.manager.api.IBPSWSManager;

/**
 * BPS服务入口，同时是Util类。
 * 不需要关注Facade类是单件化，在service中调用的时候不用关注单件。
 */
public class BPSServiceFacade{
	
	/**
	 * <b>SingleTon</b> Holder.单例持有者
	 */
	private static class InstanceInner{
		/**
		 * Holder idiom: the facade is built, and the UDDI lookup runs, only when getInstance is
		 * first called, and the JVM initializes the holder class once, so every caller shares one
		 * instance.
		 */
		static BPSServiceFacade INSTANCE = new BPSServiceFacade(); 
	}
	
	/**
	 * 为了能过单件化获得实例
	 * @return BPSServiceFacade 单件的实例
	 */
	public static BPSServiceFacade getInstance(){
		return InstanceInner.INSTANCE;
	}
	
	private BPSServiceFacade(){
		clientID = Constants.DEFAULT_CLIENT_ID;
		// Example: if the registry holds an address for "default", clientID stays "default" and
		// logicName takes that address's logic name; otherwise both are cleared, which sends every
		// client lookup to the factories' default clients.
		UddiAddress address = UddiAddressList.getUddiAddress(clientID);
		if(address == null){
			clientID = null;
			logicName = null;
		}else{
			logicName = address.getLogicName();
		}
	}
	
	/*
	 * 逻辑名称与客户端ID在构造方法内初始化
	 */
	private String logicName = null;
	/**
	 * Although these fields are declared after the constructor, their initializers run before the
	 * constructor body, so the values set there are not overwritten.
	 */
	private String clientID = null;

	/**
	 * 获得客户端ID号
	 * @return 客户端ID
	 */
	public String getClientID() {
		// May be null when no UDDI address was found for the default client ID.
		return clientID;
	}
	
	private String getLogicName() {
		return logicName;
	}

	private IBPSServiceClient getWSServiceClient(){
		return this.getWSServiceClient(getClientID());
	}
	
	/**
	 * A null ID selects the factory's default client. A WFServiceException from the factory
	 * surfaces as an unchecked RuntimeException naming the ID, so the public getters declare no
	 * checked exception for the lookup.
	 */
	private IBPSServiceClient getWSServiceClient(String clientID){
		IBPSServiceClient client = null;
		try {
			if(clientID==null){
				client = BPSServiceClientFactory.getDefaultClient();
			}else{
				client = BPSServiceClientFactory.getClient(clientID);
			}
		} catch (WFServiceException e) {
			throw new RuntimeException("Bps Client["+clientID+"] is not existed!");
		}
		return client;
	}
	
	/**
	 * 获取表单管理器
	 * @return IBPSFormManager
	 */
	public IBPSFormManager getBPSFormManager(){
		// The client is looked up again on every getter call; the facade caches only the ID and
		// the logic name.
		return this.getWSServiceClient().getBPSFormManager(getLogicName());
	}
	
	/**
	 * 获取活动实例管理器
	 * @return IWFActivityInstManager
	 */
	public IWFActivityInstManager getActivityInstManager(){
		return this.getWSServiceClient().getActivityInstManager(getLogicName());
	}
	
	/**
	 * 获取授权管理器
	 * @return IWFAgentManager
	 */
	public IWFAgentManager getAgentManager(){
		return this.getWSServiceClient().getAgentManager(getLogicName());
	}
	
	/**
	 * 获取委托给活动的办理人信息接口
	 * @return IWFAppointActivityManager
	 */
	public IWFAppointActivityManager getAppointActivityManager(){
		return this.getWSServiceClient().getAppointActivityManager(getLogicName());
	}
	
	/**
	 * 获取各种对象的查询服务接口
	 * @return IWFQueryManager
	 */
	public IWFQueryManager getCommonQueryManage(){
		return this.getWSServiceClient().getCommonQueryManage(getLogicName());
	}
	
	/**
	 * 获取流程定义查询接口
	 * @return IWFDefinitionQueryManager
	 */
	public IWFDefinitionQueryManager getDefinitionQueryManager(){
		return this.getWSServiceClient().getDefinitionQueryManager(getLogicName());
	}
	
	/**
	 * 获取委托管理器
	 * @return IWFDelegateManager
	 */
	public IWFDelegateManager getDelegateManager(){
		return this.getWSServiceClient().getDelegateManager(getLogicName());
	}
	
	/**
	 * 获取自由流管理器
	 * @return IWFFreeFlowManager
	 */
	public IWFFreeFlowManager getFreeFlowManager(){
		return this.getWSServiceClient().getFreeFlowManager(getLogicName());
	}
	
	/**
	 * 获取流程实例管理器
	 * @return IWFProcessInstManager
	 */
	public IWFProcessInstManager getProcessInstManager(){
		return this.getWSServiceClient().getProcessInstManager(getLogicName());
	}
	
	/**
	 * 获取日志管理器
	 * @return IWFProcessLogManager
	 */
	public IWFProcessLogManager getProcessLogManager(){
		return this.getWSServiceClient().getProcessLogManager(getLogicName());
	}
	
	/**
	 * 获取关联数据接口对象
	 * @return IWFRelativeDataManager
	 */
	public IWFRelativeDataManager getRelativeDataManager(){
		return this.getWSServiceClient().getRelativeDataManager(getLogicName());
	}
	
	/**
	 * 获取安全服务接口对象
	 * @return IWFSecurityManager
	 */
	public IWFSecurityManager getSecurityManager(){
		return this.getWSServiceClient().getSecurityManager(getLogicName());
	}

	/**
	 * 获取工作项管理器
	 * @return IWFWorkItemManager
	 */
	public IWFWorkItemManager getWorkItemManager(){
		return this.getWSServiceClient().getWorkItemMananger(getLogicName());
	}
	
	/**
	 * 获取工作列表查询接口
	 * @return IWFWorklistQueryManager
	 */
	public IWFWorklistQueryManager getWorklistQueryManager(){
		return this.getWSServiceClient().getWorklistQueryManager(getLogicName());
	}

	/**
	 * 获取组织模型服务
	 * @return IWFOMService
	 */
	public IWFOMService getOMService(){
		return this.getWSServiceClient().getOMService(getLogicName());
	}
	
	
	/**
	 * 获取权限查询服务
	 * @return IWFPermissionService
	 */
	public IWFPermissionService getWFPermissionService(){
		return this.getWSServiceClient().getWFPermissionService(getLogicName());
	}
	
	/**
	 * <p>流程运行维护:获取流程维护相关接口</p>
	 * @return IBPSWSManager
	 */
	public IBPSWSManager getBPSWSManager(){
		return this.getWSMgrServiceClient().getBPSWSManager();
	}
	
	/**
	 * Mirrors getWSServiceClient for the manager service client: a null ID means the default
	 * client, and a lookup failure becomes a RuntimeException.
	 */
	private IBPSMgrServiceClient getWSMgrServiceClient(){
		IBPSMgrServiceClient client = null;
		String clientID = getClientID();
		try {
			if(clientID==null){
				client = BPSMgrServiceClientFactory.getDefaultClient();
			}else{
				client = BPSMgrServiceClientFactory.getClient(clientID);
			}
		} catch (WFServiceException e) {
			throw new RuntimeException("Bps MgrClient["+clientID+"] is not existed!");
		}
		return client;
	}
	
	/**
	 * 获取IWFBizCatalog4PermManager对象实例
	 * @return IWFBizCatalog4PermManager
	 */
	public IWFBizCatalog4PermManager  getWFBizCatalog4PermManager(){
        return this.getWSMgrServiceClient().getWFBizCatalog4PermManager();  
	}
	
	/**
	 * 获取IWFNotificationManager对象实例
	 * @return IWFNotificationManager
	 */
	public IWFNotificationManager getNotificationManager(){
        // Unlike most getters, the notification and common managers are requested without a logic
        // name.
        return this.getWSServiceClient().getNotificationManager();  
    }
	
	/**
	 * 获取IWFCommonManager对象实例
	 * @return IWFCommonManager
	 */
	public IWFCommonManager getCommonManager(){
        return this.getWSServiceClient().getCommonManager();  
	}

}
