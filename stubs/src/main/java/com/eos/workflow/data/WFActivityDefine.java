/*
 * Stand-in for the host platform (see README): an activity of a process definition.
 */
package com.eos.workflow.data;

import com.eos.workflow.omservice.WFParticipant;

import java.io.Serializable;
import java.util.List;

public class WFActivityDefine implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private long processDefId;

    private String type;

    private boolean specifyURL;

    private String urlType;

    private String urlID;

    private String allowAgent;

    private boolean freeFlow;

    private boolean needAppoint;

    private long limitNum;

    private int timeOutNum;

    private WFForm form;

    private List<WFParticipant> participants;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getProcessDefId() {
        return processDefId;
    }

    public void setProcessDefId(long processDefId) {
        this.processDefId = processDefId;
    }

    /** "start" or "manual". */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSpecifyURL() {
        return specifyURL;
    }

    public void setSpecifyURL(boolean specifyURL) {
        this.specifyURL = specifyURL;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlID() {
        return urlID;
    }

    public void setUrlID(String urlID) {
        this.urlID = urlID;
    }

    public String getAllowAgent() {
        return allowAgent;
    }

    public void setAllowAgent(String allowAgent) {
        this.allowAgent = allowAgent;
    }

    public boolean isFreeFlow() {
        return freeFlow;
    }

    public void setFreeFlow(boolean freeFlow) {
        this.freeFlow = freeFlow;
    }

    public boolean isNeedAppoint() {
        return needAppoint;
    }

    public void setNeedAppoint(boolean needAppoint) {
        this.needAppoint = needAppoint;
    }

    public long getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(long limitNum) {
        this.limitNum = limitNum;
    }

    public int getTimeOutNum() {
        return timeOutNum;
    }

    public void setTimeOutNum(int timeOutNum) {
        this.timeOutNum = timeOutNum;
    }

    public WFForm getForm() {
        return form;
    }

    public void setForm(WFForm form) {
        this.form = form;
    }

    public List<WFParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<WFParticipant> participants) {
        this.participants = participants;
    }
}
