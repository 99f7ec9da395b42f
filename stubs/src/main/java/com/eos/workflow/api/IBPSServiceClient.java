/*
 * Stand-in for the host platform (see README): the client of the workflow server.
 */
package com.eos.workflow.api;

import com.eos.workflow.omservice.IWFOMService;
import com.eos.workflow.omservice.IWFPermissionService;
import com.peldelia.bps.form.api.IBPSFormManager;

public interface IBPSServiceClient {

    IBPSFormManager getBPSFormManager(String logicName);

    IWFActivityInstManager getActivityInstManager(String logicName);

    IWFAgentManager getAgentManager(String logicName);

    IWFAppointActivityManager getAppointActivityManager(String logicName);

    IWFQueryManager getCommonQueryManage(String logicName);

    IWFDefinitionQueryManager getDefinitionQueryManager(String logicName);

    IWFDelegateManager getDelegateManager(String logicName);

    IWFFreeFlowManager getFreeFlowManager(String logicName);

    IWFProcessInstManager getProcessInstManager(String logicName);

    IWFProcessLogManager getProcessLogManager(String logicName);

    IWFRelativeDataManager getRelativeDataManager(String logicName);

    IWFSecurityManager getSecurityManager(String logicName);

    IWFWorkItemManager getWorkItemMananger(String logicName);

    IWFWorklistQueryManager getWorklistQueryManager(String logicName);

    IWFOMService getOMService(String logicName);

    IWFPermissionService getWFPermissionService(String logicName);

    IWFNotificationManager getNotificationManager();

    IWFCommonManager getCommonManager();
}
