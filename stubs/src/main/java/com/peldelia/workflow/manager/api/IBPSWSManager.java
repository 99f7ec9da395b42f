/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.peldelia.workflow.manager.api;

import com.eos.workflow.data.WFMessage;
import com.peldelia.workflow.api.WFServiceException;

import java.util.List;

public interface IBPSWSManager {

    List<WFMessage> getDelegateProcessLog(long processInstID, String activityInstID, String workItemID,
            String activityDefID) throws WFServiceException;
}
