/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.eos.workflow.data.WFWorkItem;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

public interface IWFWorklistQueryManager {

    List<WFWorkItem> queryPersonWorkItems(String personID, String competePara, String bizPara, PageCond pageCond)
            throws WFServiceException;

    List<WFWorkItem> queryPersonFinishedWorkItems(String personID, String bizPara, boolean onlyFinished,
            PageCond pageCond) throws WFServiceException;

    List<WFWorkItem> queryPersonEntrustWorkItems(String personID, String bizPara, PageCond pageCond)
            throws WFServiceException;

    List<WFWorkItem> queryPersonEntrustFinishedWorkItems(String personID, String bizPara, boolean onlyFinished,
            PageCond pageCond) throws WFServiceException;
}
