/*
 * Stand-in for the host platform (see README): the workflow server's manager interface, implemented by the in-memory engine.
 */
package com.eos.workflow.api;

import commonj.sdo.DataObject;

import java.util.List;

public interface IWFQueryManager {

    List<DataObject> queryAgents(DataObject criteria);
}
