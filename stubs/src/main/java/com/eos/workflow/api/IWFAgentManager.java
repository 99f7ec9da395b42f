/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.eos.workflow.data.WFAgent;
import com.eos.workflow.data.WFAgentItem;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.workflow.api.WFServiceException;

import commonj.sdo.DataObject;

import java.util.Date;
import java.util.List;

public interface IWFAgentManager {

    void createAgent(String agentFrom, WFParticipant[] agentTo, String agentType, Date startTime, Date endTime,
            WFAgentItem[] agentItems, String agentReason) throws WFServiceException;

    void modifyAgent(long agentID, String agentFrom, WFParticipant agentTo, Date startTime, Date endTime,
            String agentReason) throws WFServiceException;

    void modifyAgentItem(long agentID, String modifyType, WFAgentItem[] agentItems) throws WFServiceException;

    void clearAgentItem(long agentID) throws WFServiceException;

    void deleteAgentBatch(long[] agentIDs) throws WFServiceException;

    WFAgent queryAgentDetail(long agentID) throws WFServiceException;

    List<WFAgentItem> queryAgentItemsByAgentID(long agentID) throws WFServiceException;

    DataObject[] queryAgentByAgentTo4SDO(String agentTo, boolean withItems) throws WFServiceException;

    List<WFParticipant> queryAgentCandidate(String agentFrom, boolean withAgented) throws WFServiceException;
}
