/*
 * Provides remote proxies for the URL extension, client executer and form manager services.
 * RemoteFactory creates each one from an interface and an implementation class name. A single
 * lazily created instance is shared.
 */
package com.pritedex.client.common;

import com.peldelia.bps.client.executer.IBPSClientExecuter;
import com.peldelia.bps.common.rcall.client.impl.CommonRemoteServiceLookup;
import com.peldelia.bps.form.api.IBPSFormManager;
import com.peldelia.bps.urlextension.IUrlExtensionManager;
import com.peldelia.workflow.common.rcall.client.RemoteFactory;

public class BPSRemoteCaller {
	static{
		Object lookup = RemoteFactory.INSTANCE.getCommonRemoteServicdLookup();
		if(lookup == null){
			RemoteFactory.INSTANCE.setCommonRemoteServicdLookup(new CommonRemoteServiceLookup());
		}
	}
	
	/**
	 * <b>SingleTon</b> Holder.单例持有者
	 */
	private static class InstanceInner{
		/**
		 * Created when getInstance first touches the holder class.
		 */
		static BPSRemoteCaller INSTANCE = new BPSRemoteCaller(); 
	}
	
	private BPSRemoteCaller(){}
	
	public static BPSRemoteCaller getInstance(){
		return InstanceInner.INSTANCE;
	}

	/*
	 * urlextension
	 */
	
	public IUrlExtensionManager getUrlExtensionManager() {
		// Each call asks the factory for a proxy again; no proxy is stored here.
		return (IUrlExtensionManager) RemoteFactory.INSTANCE.createRemoteInterface(
			IUrlExtensionManager.class, "com.peldelia.bps.urlextension.impl.UrlExtensionManager");
	}
	
	/*
	 * client-executer
	 */

	public IBPSClientExecuter getBPSClientExecuter() {
		return (IBPSClientExecuter) RemoteFactory.INSTANCE
				.createRemoteInterface(IBPSClientExecuter.class,
						"com.peldelia.bps.client.executer.impl.BPSClientExecuterImpl");
	}
	
	/*
	 * bpsform
	 */
	
	public IBPSFormManager getBPSFormManager() {
		return (IBPSFormManager) RemoteFactory.INSTANCE
				.createRemoteInterface(IBPSFormManager.class,
						"com.peldelia.bps.form.api.impl.BPSFormManager");
	}

}
