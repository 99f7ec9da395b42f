/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import com.peldelia.workflow.api.WFServiceException;

import java.util.Map;

public interface IWFRelativeDataManager {

    Object getRelativeData(long processInstID, String xpath) throws WFServiceException;

    void setRelativeDataBatch(long processInstID, Map<String, Object> relativeData) throws WFServiceException;
}
