/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.eos.workflow.data.WFActivityDefine;
import com.eos.workflow.data.WFForm;
import com.eos.workflow.data.WFProcessDefine;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

public interface IWFDefinitionQueryManager {

    List<WFProcessDefine> queryPublishedProcesses(PageCond pageCond) throws WFServiceException;

    List<WFProcessDefine> queryProcessesByBizCatalogUUID(String catalogUUID, PageCond pageCond) throws WFServiceException;

    WFProcessDefine queryProcessByID(long processDefID) throws WFServiceException;

    WFActivityDefine getActivity(long processDefID, String activityDefID) throws WFServiceException;

    WFForm getActivityForm(long processDefID, String activityDefID) throws WFServiceException;

    List<WFActivityDefine> queryActivitiesOfProcess(long processDefID) throws WFServiceException;

    List<WFParticipant> getActivityParticipants(long processDefID, String activityDefID, boolean withAppointed) throws WFServiceException;
}
