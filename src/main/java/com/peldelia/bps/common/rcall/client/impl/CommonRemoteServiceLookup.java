/*
 * Resolves an ICommonRemoteService for the fixed server ID "default": if UddiAddressList holds a
 * non-local address for it, a remote proxy is located through a cached ServiceContext; otherwise
 * the implementation registered in BPSLocalImplMapping is returned. The public lookup() must run
 * first for a server ID, because it fills contextMap and uddiAddressMap, and the private
 * lookup(Class, String) reads contextMap. initServiceContext builds that context from the UDDI
 * address and its credentials, and the private lookup passes the same credentials again on each
 * call.
 */
package com.peldelia.bps.common.rcall.client.impl;

import com.eos.access.client.ServiceContext;
import com.eos.access.client.mbean.ServiceEndpoint;
import com.eos.workflow.api.impl.BPSLocalImplMapping;
import com.eos.workflow.api.impl.UddiAddress;
import com.eos.workflow.api.impl.UddiAddressList;
import com.peldelia.ext.access.client.ServiceEndpointsConfig;
import com.peldelia.workflow.api.WFRuntimeException;
import com.peldelia.workflow.common.rcall.client.ICommonRemoteServiceLookup;
import com.peldelia.workflow.common.rcall.remote.ICommonRemoteService;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class CommonRemoteServiceLookup implements ICommonRemoteServiceLookup {

	/**
	 * Both maps are static and concurrent, so they are shared by all instances and threads.
	 */
	private static Map<String, UddiAddress> uddiAddressMap = new ConcurrentHashMap<String, UddiAddress>();
	private static Map<String, ServiceContext> contextMap = new ConcurrentHashMap<String, ServiceContext>();

	@Override
	public ICommonRemoteService lookup() {
		// getServerID always yields LOCAL_SERVER_ID, so the blank check below cannot fail while
		// that holds.
		String serverID = getServerID();
		UddiAddress uddiConfig = UddiAddressList.getUddiAddress(serverID);
		if (!isNotNull(serverID)) {
			throw new WFRuntimeException("cann't get serverID");
		}

		// 如果有远程配置，则调用远程服务
		if (uddiConfig != null && !uddiConfig.isLocal()) {
			// Only the first remote call per server ID builds the context; later calls take the
			// logic name from the cached address, while credentials are re-read from
			// UddiAddressList on every lookup.
			UddiAddress address = uddiAddressMap.get(serverID);
			if (uddiAddressMap.get(serverID) == null) {
				// Builds the service context once per server ID and keeps its address.
				contextMap.put(serverID, initServiceContext(uddiConfig));
				// The assignment inside put also fills address, which was null on this first pass,
				// so getLogicName below gets the fresh config.
				uddiAddressMap.put(serverID, address = uddiConfig);
			}
			return lookup(ICommonRemoteService.class, getLogicName(address));
		} else {
			// 如果获取不了uddi配置，则当作local
			return (ICommonRemoteService) BPSLocalImplMapping.getAPIImplFromMapping(ICommonRemoteService.class);
		}

	}

	private String getServerID() {
		return LOCAL_SERVER_ID;
	}

	private String getLogicName(UddiAddress address) {
		return address == null ? LOCAL_SERVER_ID : address.getLogicName();
	}

	private <T> T lookup(Class<T> cls, String logicName) {
		T service = null;
		String serviceName = "";
		try {
			// Example: logic name "default" gives "default$" followed by COMMON_SVC_PATH.
			serviceName = logicName + "$" + COMMON_SVC_PATH;
			
			Properties channelEnv = new Properties();
			UddiAddress uddiConfig = UddiAddressList.getUddiAddress(getServerID());
			// Null credentials become empty strings because Properties, being a Hashtable, rejects
			// null values with a NullPointerException.
			String uddiUserID = uddiConfig.getUddiUserID() == null ? "" : uddiConfig.getUddiUserID();
			String uddiPassword = uddiConfig.getUddiPassword() == null ? "" : uddiConfig.getUddiPassword();
			// 初始化界面调用后台Service的用户名密码。
			channelEnv.setProperty(LOGIN_USERNAME, uddiUserID);
			channelEnv.setProperty(LOGIN_PASSWORD, uddiPassword);
			// 开启账号管控。
			channelEnv.setProperty("needLicenseManaged", "true");

			// contextMap has an entry only after the public lookup() cached one; a missing entry
			// or a null result ends in the catch below.
			service = (T) contextMap.get(getServerID()).locateService(cls, serviceName, channelEnv);

			if (service == null) {
				throw new RuntimeException(" Lookup BPS service failed , service is null : " + cls.getName() + " ["
						+ serviceName + "]");
			}
			return service;
		} catch (Throwable e) {
			// Every failure, including the null-service exception just above, is rewrapped with
			// this generic message, so the specific text survives only as the cause.
			throw new RuntimeException(" Lookup BPS service failed ! ", e);
		}
	}

	private ServiceContext initServiceContext(UddiAddress uddiConfig) {
		if (uddiConfig != null) {
			Properties user = new Properties();
			String uddiUserID = uddiConfig.getUddiUserID() == null ? "" : uddiConfig.getUddiUserID();
			String uddiPassword = uddiConfig.getUddiPassword() == null ? "" : uddiConfig.getUddiPassword();
			// 初始化界面调用后台Service的用户名密码。
			user.setProperty(LOGIN_USERNAME, uddiUserID);
			user.setProperty(LOGIN_PASSWORD, uddiPassword);

			ServiceContext context = new ServiceContext(null, null, null, user);

			ServiceEndpointsConfig config = new ServiceEndpointsConfig();
			List<ServiceEndpoint> servicepoints = config.getServicepoints();

			// 添加工作流服务点。
			String[] serviceGroup = { "com.eos.workflow.*", "com.peldelia.bps.*" };
			// One endpoint per package pattern is added to the list from
			// config.getServicepoints(), each using the same host, port, web context and logic
			// name over http, with the credentials in extension3 and extension4.
			for (String service : serviceGroup) {
				ServiceEndpoint endpoint = new ServiceEndpoint();
				endpoint.setAppName(uddiConfig.getLogicName());
				endpoint.setHost(uddiConfig.getUddiHost());
				endpoint.setPort(uddiConfig.getUddiPort());
				endpoint.setProtrol("http");
				endpoint.setServiceName(service);
				endpoint.setContext(uddiConfig.getUddiWebContext());
				endpoint.setExtension3(uddiUserID);
				endpoint.setExtension4(uddiPassword);
				servicepoints.add(endpoint);
			}
			context.setSpecServicesConfig(config);
			return context;
		} else {
			// Not reached from lookup(), which calls this only with a non-null config.
			return new ServiceContext();
		}
	}

	/**
	 * Whitespace-only text counts as absent, so "  " gives false.
	 */
	private static boolean isNotNull(String s) {
		return (s != null && s.trim().length() != 0);
	}

	/**
	 * 默认的服务器ID。
	 */
	private static final String LOCAL_SERVER_ID = "default";

	/**
	 * 登录用户名变量。
	 */
	protected static final String LOGIN_USERNAME = "java.naming.security.principal";

	/**
	 * 登录密码变量。
	 */
	protected static final String LOGIN_PASSWORD = "java.naming.security.credentials";

	private static final String COMMON_SVC_PATH = "com.peldelia.bps.component.manager.CommonRcallComponent/CommonRcallService";
}
