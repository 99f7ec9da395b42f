/*
 * Stand-in for the host platform (see README): the workflow server, in memory. It reads its seed
 * data once from workflow-seed.json and holds the state that the client changes: process
 * instances and their relative data, work items, the process log, notifications and agents.
 * Every client getter hands out this one engine. It is also the login manager, which records the
 * current user per thread.
 */
package com.eos.workflow.api.impl;

import com.eos.das.entity.ExpressionHelper;
import com.eos.das.entity.IDASCriteria;
import com.eos.workflow.api.IBPSServiceClient;
import com.eos.workflow.api.IWFActivityInstManager;
import com.eos.workflow.api.IWFAgentManager;
import com.eos.workflow.api.IWFAppointActivityManager;
import com.eos.workflow.api.IWFCommonManager;
import com.eos.workflow.api.IWFDefinitionQueryManager;
import com.eos.workflow.api.IWFDelegateManager;
import com.eos.workflow.api.IWFFreeFlowManager;
import com.eos.workflow.api.IWFNotificationManager;
import com.eos.workflow.api.IWFProcessInstManager;
import com.eos.workflow.api.IWFProcessLogManager;
import com.eos.workflow.api.IWFQueryManager;
import com.eos.workflow.api.IWFRelativeDataManager;
import com.eos.workflow.api.IWFSecurityManager;
import com.eos.workflow.api.IWFWorkItemManager;
import com.eos.workflow.api.IWFWorklistQueryManager;
import com.eos.workflow.data.WFActivityDefine;
import com.eos.workflow.data.WFAgent;
import com.eos.workflow.data.WFAgentItem;
import com.eos.workflow.data.WFForm;
import com.eos.workflow.data.WFMessage;
import com.eos.workflow.data.WFNotificationInst;
import com.eos.workflow.data.WFProcessDefine;
import com.eos.workflow.data.WFWorkItem;
import com.eos.workflow.helper.ResultList;
import com.eos.workflow.omservice.IWFOMService;
import com.eos.workflow.omservice.IWFPermissionService;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.bps.component.manager.api.IBPSMgrServiceClient;
import com.peldelia.bps.data.WFBizCatalog;
import com.peldelia.bps.form.api.IBPSFormManager;
import com.peldelia.bps.urlextension.ExtendUrl;
import com.peldelia.ext.data.sdo.helper.PathDataObject;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.ParticipantType;
import com.peldelia.workflow.api.WFServiceException;
import com.peldelia.workflow.bizresource.manager.api.IWFBizCatalog4PermManager;
import com.peldelia.workflow.manager.api.IBPSWSManager;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes each process instance through its seeded activities in list order and keeps all state in
 * memory, whereas the platform's engine follows the transitions of the deployed definition and
 * keeps its state on the server; nothing here survives a restart.
 */
public final class WorkflowEngine implements IBPSServiceClient, IBPSMgrServiceClient, IWFActivityInstManager,
        IWFAgentManager, IWFAppointActivityManager, IWFCommonManager, IWFDefinitionQueryManager, IWFDelegateManager,
        IWFFreeFlowManager, IWFNotificationManager, IWFProcessInstManager, IWFProcessLogManager, IWFQueryManager,
        IWFRelativeDataManager, IWFSecurityManager, IWFWorkItemManager, IWFWorklistQueryManager, IWFOMService,
        IWFPermissionService, IBPSFormManager, IBPSWSManager, IWFBizCatalog4PermManager {

    private static final WorkflowEngine INSTANCE = new WorkflowEngine();

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String AGENT_TIME_PATTERN = "yyyyMMddHHmmss";

    /** Work item states, as the state tag reads them with flag "task". */
    private static final int ITEM_RUNNING = 10, ITEM_FINISHED = 12;

    /** Process instance states, as the state tag reads them with flag "process". */
    private static final int PROCESS_RUNNING = 2, PROCESS_FINISHED = 7;

    private final ThreadLocal<String> currentUser = new ThreadLocal<String>();

    private final List<ParticipantType> participantTypes = new ArrayList<ParticipantType>();

    /** Participants by "type:id"; each person's scope lists the person, their org and their roles. */
    private final Map<String, WFParticipant> participants = new LinkedHashMap<String, WFParticipant>();

    private final Map<String, List<WFParticipant>> children = new HashMap<String, List<WFParticipant>>();

    private final Map<String, List<WFParticipant>> scopes = new HashMap<String, List<WFParticipant>>();

    private final List<WFBizCatalog> catalogs = new ArrayList<WFBizCatalog>();

    private final Map<String, ExtendUrl> extendUrls = new HashMap<String, ExtendUrl>();

    private final Map<Long, WFProcessDefine> processes = new LinkedHashMap<Long, WFProcessDefine>();

    private final Map<Long, List<WFActivityDefine>> activities = new HashMap<Long, List<WFActivityDefine>>();

    private final Map<Long, ProcessInst> instances = new HashMap<Long, ProcessInst>();

    private final Map<Long, Item> items = new LinkedHashMap<Long, Item>();

    private final List<WFMessage> processLog = new ArrayList<WFMessage>();

    private final List<WFNotificationInst> notifications = new ArrayList<WFNotificationInst>();

    private final Map<Long, WFAgent> agents = new LinkedHashMap<Long, WFAgent>();

    private final Map<Long, List<WFAgentItem>> agentItems = new HashMap<Long, List<WFAgentItem>>();

    private long nextID = 1;

    private static final class ProcessInst {
        WFProcessDefine define;
        String name;
        int state = PROCESS_RUNNING;
        final HashMap<String, Object> relativeData = new HashMap<String, Object>();
    }

    /** A work item, with who it was given to, who holds it now, and who delegated it. */
    private static final class Item {
        WFWorkItem data;
        WFActivityDefine activity;
        List<WFParticipant> assigned;
        List<WFParticipant> holders;
        List<WFParticipant> delegatedTo;
        String delegatedBy;
        /** DELEG or HELP, and whether the delegates hold the item now. */
        String delegateType;
        boolean delegationOpen;
        String executor;
        final Set<String> appointedActivities = new LinkedHashSet<String>();
        final Map<String, List<WFParticipant>> appointedParticipants = new HashMap<String, List<WFParticipant>>();
    }

    public static WorkflowEngine getInstance() {
        return INSTANCE;
    }

    private WorkflowEngine() {
        try (InputStream in = WorkflowEngine.class.getClassLoader().getResourceAsStream("workflow-seed.json")) {
            load(new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()));
        } catch (Exception e) {
            throw new IllegalStateException("Can not read workflow-seed.json", e);
        }
    }

    private void load(JSONObject seed) {
        for (Object o : seed.getJSONArray("participantTypes")) {
            JSONObject t = (JSONObject) o;
            participantTypes.add(new ParticipantType(t.getString("code"), t.getString("name"),
                    t.getString("prefix").charAt(0), t.getBoolean("leaf")));
        }
        for (Object o : seed.getJSONArray("orgs")) {
            addParticipant("org", (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("roles")) {
            addParticipant("role", (JSONObject) o);
        }
        for (Object o : seed.getJSONArray("people")) {
            JSONObject p = (JSONObject) o;
            WFParticipant person = addParticipant("emp", p);
            List<WFParticipant> scope = new ArrayList<WFParticipant>();
            scope.add(person);
            scope.add(participants.get("org:" + p.getString("org")));
            children.get("org:" + p.getString("org")).add(person);
            for (Object role : p.getJSONArray("roles")) {
                scope.add(participants.get("role:" + role));
                children.get("role:" + role).add(person);
            }
            scopes.put(person.getId(), scope);
        }
        for (Object o : seed.getJSONArray("catalogs")) {
            JSONObject c = (JSONObject) o;
            WFBizCatalog catalog = new WFBizCatalog();
            catalog.setCatalogUUID(c.getString("uuid"));
            catalog.setCatalogName(c.getString("name"));
            catalog.setParentCatalogUUID(c.optString("parent", null));
            catalogs.add(catalog);
        }
        for (Object o : seed.getJSONArray("urlExtensions")) {
            JSONObject u = (JSONObject) o;
            ExtendUrl url = new ExtendUrl();
            url.setUrlType(u.getString("type"));
            url.setStartShowFormUrl(u.getString("startShowFormUrl"));
            url.setShowFormUrl(u.getString("showFormUrl"));
            extendUrls.put(url.getUrlType(), url);
        }
        for (Object o : seed.getJSONArray("processes")) {
            JSONObject p = (JSONObject) o;
            WFProcessDefine process = new WFProcessDefine();
            process.setProcessDefID(p.getLong("id"));
            process.setProcessDefName(p.getString("name"));
            process.setProcessChName(p.getString("chName"));
            process.setDescription(p.getString("chName"));
            process.setCatalogUUID(p.optString("catalog", null));
            process.setCurrentFlag(p.getString("currentFlag"));
            process.setPriority(p.getInt("priority"));
            process.setLimitNum(p.getLong("limitNum"));
            process.setTimeOutNum(p.getInt("timeOutNum"));
            processes.put(process.getProcessDefID(), process);
            List<WFActivityDefine> acts = new ArrayList<WFActivityDefine>();
            for (Object a : p.getJSONArray("activities")) {
                acts.add(activity(process.getProcessDefID(), (JSONObject) a));
            }
            activities.put(process.getProcessDefID(), acts);
        }
    }

    private WFParticipant addParticipant(String type, JSONObject p) {
        WFParticipant participant = participant(type, p.getString("id"), p.getString("name"));
        participants.put(type + ":" + participant.getId(), participant);
        children.put(type + ":" + participant.getId(), new ArrayList<WFParticipant>());
        return participant;
    }

    private static WFParticipant participant(String type, String id, String name) {
        WFParticipant participant = new WFParticipant();
        participant.setTypeCode(type);
        participant.setId(id);
        participant.setName(name);
        return participant;
    }

    private static WFActivityDefine activity(long processDefID, JSONObject a) {
        WFActivityDefine act = new WFActivityDefine();
        act.setProcessDefId(processDefID);
        act.setId(a.getString("id"));
        act.setName(a.getString("name"));
        act.setType(a.getString("type"));
        act.setUrlType(a.optString("urlType", null));
        act.setSpecifyURL("start".equals(act.getType()) && a.has("urlType"));
        act.setUrlID(a.optString("start".equals(act.getType()) ? "urlID" : "actionURL", null));
        act.setAllowAgent(String.valueOf(a.optBoolean("allowAgent")));
        act.setFreeFlow(a.optBoolean("freeFlow"));
        act.setNeedAppoint(a.optBoolean("needAppoint"));
        act.setLimitNum(a.optLong("limitNum"));
        act.setTimeOutNum(a.optInt("timeOutNum"));
        if (a.has("form")) {
            WFForm form = new WFForm();
            form.setFormType(a.getJSONObject("form").getString("formType"));
            form.setReferenceForm(a.getJSONObject("form").optString("referenceForm", null));
            act.setForm(form);
        }
        List<WFParticipant> parts = new ArrayList<WFParticipant>();
        JSONArray array = a.optJSONArray("participants");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject p = array.getJSONObject(i);
            parts.add(participant(p.getString("typeCode"), p.getString("id"), p.getString("name")));
        }
        act.setParticipants(parts);
        return act;
    }

    // ---- login manager ----

    public void setCurrentUser(String userID, String userName) {
        currentUser.set(userID);
    }

    public void setCurrentUser(String userID, String userName, String tenantID, String extend) {
        currentUser.set(userID);
    }

    private String user() {
        return currentUser.get();
    }

    // ---- clients: every getter hands out this engine ----

    public IBPSFormManager getBPSFormManager(String logicName) {
        return this;
    }

    public IWFActivityInstManager getActivityInstManager(String logicName) {
        return this;
    }

    public IWFAgentManager getAgentManager(String logicName) {
        return this;
    }

    public IWFAppointActivityManager getAppointActivityManager(String logicName) {
        return this;
    }

    public IWFQueryManager getCommonQueryManage(String logicName) {
        return this;
    }

    public IWFDefinitionQueryManager getDefinitionQueryManager(String logicName) {
        return this;
    }

    public IWFDelegateManager getDelegateManager(String logicName) {
        return this;
    }

    public IWFFreeFlowManager getFreeFlowManager(String logicName) {
        return this;
    }

    public IWFProcessInstManager getProcessInstManager(String logicName) {
        return this;
    }

    public IWFProcessLogManager getProcessLogManager(String logicName) {
        return this;
    }

    public IWFRelativeDataManager getRelativeDataManager(String logicName) {
        return this;
    }

    public IWFSecurityManager getSecurityManager(String logicName) {
        return this;
    }

    public IWFWorkItemManager getWorkItemMananger(String logicName) {
        return this;
    }

    public IWFWorklistQueryManager getWorklistQueryManager(String logicName) {
        return this;
    }

    public IWFOMService getOMService(String logicName) {
        return this;
    }

    public IWFPermissionService getWFPermissionService(String logicName) {
        return this;
    }

    public IWFNotificationManager getNotificationManager() {
        return this;
    }

    public IWFCommonManager getCommonManager() {
        return this;
    }

    public IBPSWSManager getBPSWSManager() {
        return this;
    }

    public IWFBizCatalog4PermManager getWFBizCatalog4PermManager() {
        return this;
    }

    public ExtendUrl getExtendUrl(String urlType) {
        return extendUrls.get(urlType);
    }

    // ---- paging ----

    /** Counts into a copy, as a remote server does: the caller reads the count from the ResultList. */
    private static <T> ResultList<T> page(List<T> all, PageCond asked) {
        PageCond cond = new PageCond(asked.getBegin(), asked.getLength(), asked.getIsCount());
        cond.setCount(asked.getCount());
        if (cond.getIsCount()) {
            cond.setCount(all.size());
        }
        int from = Math.min(Math.max(cond.getBegin(), 0), all.size());
        int to = (int) Math.min((long) from + cond.getLength(), all.size());
        return new ResultList<T>(all.subList(from, to), cond);
    }

    // ---- definitions ----

    public synchronized List<WFProcessDefine> queryPublishedProcesses(PageCond pageCond) {
        return page(new ArrayList<WFProcessDefine>(processes.values()), pageCond);
    }

    public synchronized List<WFProcessDefine> queryProcessesByBizCatalogUUID(String catalogUUID, PageCond pageCond) {
        List<WFProcessDefine> found = new ArrayList<WFProcessDefine>();
        for (WFProcessDefine p : processes.values()) {
            if (catalogUUID == null ? p.getCatalogUUID() == null : catalogUUID.equals(p.getCatalogUUID())) {
                found.add(p);
            }
        }
        return page(found, pageCond);
    }

    public synchronized WFProcessDefine queryProcessByID(long processDefID) {
        return processes.get(processDefID);
    }

    public synchronized WFActivityDefine getActivity(long processDefID, String activityDefID) {
        for (WFActivityDefine act : activities.getOrDefault(processDefID, Collections.<WFActivityDefine>emptyList())) {
            if (act.getId().equals(activityDefID)) {
                return act;
            }
        }
        return null;
    }

    public synchronized WFForm getActivityForm(long processDefID, String activityDefID) throws WFServiceException {
        WFActivityDefine act = getActivity(processDefID, activityDefID);
        if (act == null) {
            throw new WFServiceException("No activity " + activityDefID + " in process " + processDefID);
        }
        WFForm form = new WFForm();
        if (act.getForm() != null) {
            form.setFormType(act.getForm().getFormType());
            form.setReferenceForm(act.getForm().getReferenceForm());
        }
        return form;
    }

    public synchronized List<WFActivityDefine> queryActivitiesOfProcess(long processDefID) {
        return new ArrayList<WFActivityDefine>(activities.getOrDefault(processDefID,
                Collections.<WFActivityDefine>emptyList()));
    }

    public synchronized List<WFParticipant> getActivityParticipants(long processDefID, String activityDefID,
            boolean withAppointed) throws WFServiceException {
        WFActivityDefine act = getActivity(processDefID, activityDefID);
        if (act == null) {
            throw new WFServiceException("No activity " + activityDefID + " in process " + processDefID);
        }
        return new ArrayList<WFParticipant>(act.getParticipants());
    }

    // ---- process instances and relative data ----

    public long createAndStartProcessInstance(String processDefName, String processInstName, String processInstDesc,
            boolean transactionSpan) throws WFServiceException {
        return createAndStartProcInstAndSetRelativeData(processDefName, processInstName, processInstDesc,
                transactionSpan, null);
    }

    public synchronized long createAndStartProcInstAndSetRelativeData(String processDefName, String processInstName,
            String processInstDesc, boolean transactionSpan, Map<String, Object> relativeData)
            throws WFServiceException {
        WFProcessDefine define = null;
        for (WFProcessDefine p : processes.values()) {
            if (p.getProcessDefName().equals(processDefName)) {
                define = p;
            }
        }
        if (define == null) {
            throw new WFServiceException("No process named " + processDefName);
        }
        ProcessInst inst = new ProcessInst();
        long id = nextID++;
        inst.define = define;
        inst.name = processInstName == null || processInstName.trim().length() == 0 ? define.getProcessChName()
                : processInstName;
        if (relativeData != null) {
            inst.relativeData.putAll(relativeData);
        }
        instances.put(id, inst);
        List<WFActivityDefine> acts = activities.get(define.getProcessDefID());
        // Always starts at the second seeded activity, taking the first as the start node, and
        // ignores processInstDesc and transactionSpan; the platform's engine leaves the start
        // activity along its transitions, not by list position.
        startActivity(id, acts.get(1), acts.get(1).getParticipants());
        return id;
    }

    public synchronized Object getRelativeData(long processInstID, String xpath) throws WFServiceException {
        // The xpath is ignored and a copy of all relative data comes back as a map, whereas the
        // platform's manager returns only the value at that path.
        return new HashMap<String, Object>(instance(processInstID).relativeData);
    }

    public synchronized void setRelativeDataBatch(long processInstID, Map<String, Object> relativeData)
            throws WFServiceException {
        instance(processInstID).relativeData.putAll(relativeData);
    }

    private ProcessInst instance(long processInstID) throws WFServiceException {
        ProcessInst inst = instances.get(processInstID);
        if (inst == null) {
            throw new WFServiceException("No process instance " + processInstID);
        }
        return inst;
    }

    /** Creates the work item of a manual activity, and tells each participant by a TASK notification. */
    private void startActivity(long processInstID, WFActivityDefine act, List<WFParticipant> parts) {
        ProcessInst inst = instances.get(processInstID);
        Item item = new Item();
        WFWorkItem w = new WFWorkItem();
        w.setWorkItemID(nextID++);
        w.setActivityInstID(nextID++);
        w.setWorkItemName(act.getName());
        w.setProcessInstID(processInstID);
        w.setProcessInstName(inst.name);
        w.setProcessInstState(inst.state);
        w.setProcessDefID(inst.define.getProcessDefID());
        w.setProcessDefName(inst.define.getProcessDefName());
        w.setProcessChName(inst.define.getProcessChName());
        w.setActivityDefID(act.getId());
        w.setUrlType(act.getUrlType());
        w.setActionURL(act.getUrlID());
        w.setLimitNum(act.getLimitNum());
        w.setTimeOutNum(act.getTimeOutNum());
        w.setPriority(inst.define.getPriority());
        w.setCurrentState(ITEM_RUNNING);
        w.setCreateTime(now());
        item.data = w;
        item.activity = act;
        item.assigned = new ArrayList<WFParticipant>(parts);
        item.holders = item.assigned;
        describeHolders(item);
        items.put(w.getWorkItemID(), item);
        for (WFParticipant p : parts) {
            WFNotificationInst n = new WFNotificationInst();
            n.setNotificationID(nextID++);
            n.setType("TASK");
            n.setState(WFNotificationInst.State.UNVIEWED.name());
            n.setTimeOutFlag("N");
            n.setRecipient(globalID(p));
            n.setTitle("New task: " + act.getName() + " (" + inst.name + ")");
            n.setMessage("Work item " + w.getWorkItemID() + " of " + inst.define.getProcessChName() + " waits for "
                    + p.getName() + ".");
            n.setSendTime(now());
            n.setWorkItemID(w.getWorkItemID());
            notifications.add(n);
        }
    }

    private static void describeHolders(Item item) {
        StringBuilder ids = new StringBuilder(), names = new StringBuilder();
        for (WFParticipant p : item.holders) {
            ids.append(ids.length() > 0 ? "," : "").append(p.getId());
            names.append(names.length() > 0 ? "," : "").append(p.getName());
        }
        item.data.setParticipant(ids.toString());
        item.data.setPartiName(names.toString());
    }

    private static String now() {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date());
    }

    private String globalID(WFParticipant p) {
        return getParticipantType(p.getTypeCode()).getPrefix() + "{" + p.getId() + "}";
    }

    // ---- work items ----

    private Item item(long workItemID) throws WFServiceException {
        Item item = items.get(workItemID);
        if (item == null) {
            throw new WFServiceException("No work item " + workItemID);
        }
        return item;
    }

    public synchronized WFWorkItem queryWorkItemDetail(long workItemID) {
        Item item = items.get(workItemID);
        return item == null ? null : item.data;
    }

    public void finishWorkItem(long workItemID, boolean transactionSpan) throws WFServiceException {
        finishWorkItemWithRelativeData(workItemID, null, transactionSpan);
    }

    /**
     * Finishes the work item and moves its instance on: to the first appointed activity of a free
     * flow, else to the next manual activity, or ends the instance when there is none.
     */
    public synchronized void finishWorkItemWithRelativeData(long workItemID, Map<String, Object> relativeData,
            boolean transactionSpan) throws WFServiceException {
        Item item = item(workItemID);
        if (item.data.getCurrentState() == ITEM_FINISHED) {
            throw new WFServiceException("Work item " + workItemID + " is finished already");
        }
        ProcessInst inst = instance(item.data.getProcessInstID());
        if (relativeData != null) {
            inst.relativeData.putAll(relativeData);
        }
        boolean helped = item.delegationOpen && "HELP".equals(item.delegateType) && inScope(user(), item.delegatedTo);
        item.delegationOpen = false;
        if (helped) {
            // A helper's execution hands the item back, unfinished, to the one who asked.
            holdByDelegator(item);
            return;
        }
        item.data.setCurrentState(ITEM_FINISHED);
        item.data.setEndTime(now());
        item.executor = user();
        List<WFActivityDefine> acts = activities.get(inst.define.getProcessDefID());
        WFActivityDefine next = null;
        if (!item.appointedActivities.isEmpty()) {
            next = getActivity(inst.define.getProcessDefID(), item.appointedActivities.iterator().next());
        } else if (acts.indexOf(item.activity) + 1 < acts.size()) {
            next = acts.get(acts.indexOf(item.activity) + 1);
        }
        if (next == null) {
            inst.state = PROCESS_FINISHED;
            for (Item other : items.values()) {
                if (other.data.getProcessInstID() == item.data.getProcessInstID()) {
                    other.data.setProcessInstState(PROCESS_FINISHED);
                }
            }
        } else {
            List<WFParticipant> appointed = item.appointedParticipants.get(next.getId());
            startActivity(item.data.getProcessInstID(), next, appointed != null ? appointed : next.getParticipants());
        }
    }

    public synchronized void assignWorkItemToSelf(long workItemID) throws WFServiceException {
        Item item = item(workItemID);
        WFParticipant self = findParticipantByID("emp", user());
        if (self == null) {
            throw new WFServiceException("No current user");
        }
        item.holders = Collections.singletonList(self);
        describeHolders(item);
    }

    public synchronized void withdrawWorkItem(long workItemID) throws WFServiceException {
        Item item = item(workItemID);
        item.holders = item.assigned;
        describeHolders(item);
    }

    public synchronized boolean hasAccessWorkItemPermission(long workItemID) {
        Item item = items.get(workItemID);
        return item != null && (inScope(user(), item.holders) || user() != null && user().equals(item.delegatedBy));
    }

    private boolean inScope(String personID, List<WFParticipant> parts) {
        for (WFParticipant p : parts) {
            for (WFParticipant s : getParticipantScope("emp", personID)) {
                if (s.getTypeCode().equals(p.getTypeCode()) && s.getId().equals(p.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- worklists ----

    private ResultList<WFWorkItem> query(String bizPara, PageCond pageCond, Predicate<Item> filter) {
        List<WFWorkItem> found = new ArrayList<WFWorkItem>();
        for (Item item : items.values()) {
            if (filter.test(item) && (bizPara == null || bizPara.trim().length() == 0 || "ALL".equals(bizPara)
                    || item.data.getProcessInstName().contains(bizPara)
                    || item.data.getWorkItemName().contains(bizPara))) {
                found.add(item.data);
            }
        }
        return page(found, pageCond);
    }

    private static boolean unfinished(Item item) {
        return item.data.getCurrentState() != ITEM_FINISHED;
    }

    /** competePara: "ALL"; "SELF", held by the person alone; or "COMPETE", held by a role or org. */
    public synchronized List<WFWorkItem> queryPersonWorkItems(final String personID, final String competePara,
            String bizPara, PageCond pageCond) {
        return query(bizPara, pageCond, item -> {
            boolean personal = item.holders.size() == 1 && "emp".equals(item.holders.get(0).getTypeCode());
            return unfinished(item) && inScope(personID, item.holders)
                    && ("SELF".equals(competePara) ? personal : "COMPETE".equals(competePara) ? !personal : true);
        });
    }

    public synchronized List<WFWorkItem> queryPersonFinishedWorkItems(final String personID, String bizPara,
            boolean onlyFinished, PageCond pageCond) {
        return query(bizPara, pageCond, item -> !unfinished(item) && personID.equals(item.executor));
    }

    public synchronized List<WFWorkItem> queryPersonEntrustWorkItems(final String personID, String bizPara,
            PageCond pageCond) {
        return query(bizPara, pageCond, item -> item.delegationOpen && personID.equals(item.delegatedBy));
    }

    public synchronized List<WFWorkItem> queryPersonEntrustFinishedWorkItems(final String personID, String bizPara,
            boolean onlyFinished, PageCond pageCond) {
        return query(bizPara, pageCond, item -> !item.delegationOpen && personID.equals(item.delegatedBy));
    }

    // ---- delegation and the process log ----

    public synchronized void delegateWorkItem(long workItemID, WFParticipant[] parts, String delegateType)
            throws WFServiceException {
        Item item = item(workItemID);
        if (!"DELEG".equals(delegateType) && !"HELP".equals(delegateType)) {
            throw new WFServiceException("Unknown delegate type " + delegateType);
        }
        for (WFParticipant p : parts) {
            if (findParticipantByID(p.getTypeCode(), p.getId()) == null) {
                throw new WFServiceException("Unknown participant [" + p.getId() + "]");
            }
        }
        item.delegatedBy = user();
        item.delegateType = delegateType;
        item.delegationOpen = true;
        item.delegatedTo = Arrays.asList(parts);
        item.holders = item.delegatedTo;
        describeHolders(item);
    }

    public synchronized void withdrawDelegatedWorkItem(long workItemID) throws WFServiceException {
        Item item = item(workItemID);
        returnToDelegator(item, item.delegationOpen && item.delegatedBy.equals(user()), "the delegator withdraws");
    }

    public synchronized void rejectDelegatedWorkItem(long workItemID) throws WFServiceException {
        Item item = item(workItemID);
        returnToDelegator(item, item.delegationOpen && inScope(user(), item.delegatedTo), "a delegate rejects");
    }

    /** Ends an open delegation, where the rule allows it: the delegator holds the item again. */
    private void returnToDelegator(Item item, boolean allowed, String rule) throws WFServiceException {
        if (!allowed) {
            throw new WFServiceException("Only while the delegation of work item " + item.data.getWorkItemID()
                    + " is open, " + rule + " it");
        }
        holdByDelegator(item);
        item.delegatedBy = null;
    }

    /** The delegator holds the item again, and the delegation ends. */
    private void holdByDelegator(Item item) {
        item.holders = Collections.singletonList(findParticipantByID("emp", item.delegatedBy));
        item.delegationOpen = false;
        describeHolders(item);
    }

    /** Gives an unfinished work item whose delegation has ended to the same delegates again. */
    public synchronized void redoDelegatedWorkItem(long workItemID) throws WFServiceException {
        Item item = item(workItemID);
        if (item.delegationOpen || item.delegatedBy == null || !item.delegatedBy.equals(user()) || !unfinished(item)) {
            throw new WFServiceException("Only the delegator redoes work item " + workItemID
                    + ", once its delegates have handed it back");
        }
        item.delegationOpen = true;
        item.holders = item.delegatedTo;
        describeHolders(item);
    }

    public synchronized void addProcessLog(long workItemID, String operateType, String operator, String reason,
            String extend) throws WFServiceException {
        item(workItemID);
        WFMessage message = new WFMessage();
        message.setWorkItemID(workItemID);
        message.setOperateType(operateType);
        message.setOperator(operator);
        message.setReason(reason);
        message.setTime(now());
        processLog.add(message);
    }

    public synchronized List<WFMessage> getDelegateProcessLog(long processInstID, String activityInstID,
            String workItemID, String activityDefID) {
        List<WFMessage> found = new ArrayList<WFMessage>();
        for (WFMessage m : processLog) {
            if (String.valueOf(m.getWorkItemID()).equals(workItemID)) {
                WFMessage copy = new WFMessage();
                copy.setWorkItemID(m.getWorkItemID());
                copy.setOperateType(m.getOperateType());
                copy.setOperator(m.getOperator());
                copy.setReason(m.getReason());
                copy.setTime(m.getTime());
                found.add(copy);
            }
        }
        return found;
    }

    // ---- free flow and appointed participants ----

    public synchronized boolean isFreeActivity(long workItemID) throws WFServiceException {
        return item(workItemID).activity.isFreeFlow();
    }

    public synchronized void appointNextActivities(long workItemID, String appointType, String[] activityDefIDs)
            throws WFServiceException {
        Item item = item(workItemID);
        for (String id : activityDefIDs) {
            if (getActivity(item.data.getProcessDefID(), id) == null) {
                throw new WFServiceException("No activity " + id + " in process " + item.data.getProcessDefID());
            }
        }
        if (!"append".equals(appointType)) {
            item.appointedActivities.clear();
        }
        item.appointedActivities.addAll(Arrays.asList(activityDefIDs));
    }

    public synchronized void removeAppointedNextActivities(long workItemID, String[] activityDefIDs)
            throws WFServiceException {
        item(workItemID).appointedActivities.removeAll(Arrays.asList(activityDefIDs));
    }

    public synchronized boolean isNeedAppointNextActivityParticipant(long workItemID) throws WFServiceException {
        return item(workItemID).activity.isNeedAppoint();
    }

    public synchronized void appointActivityParticipant(long workItemID, String activityDefID,
            WFParticipant[] parts) throws WFServiceException {
        Item item = item(workItemID);
        if (getActivity(item.data.getProcessDefID(), activityDefID) == null) {
            throw new WFServiceException("No activity " + activityDefID);
        }
        item.appointedParticipants.put(activityDefID, Arrays.asList(parts));
    }

    // ---- notifications ----

    private ResultList<WFNotificationInst> notifications(String personID, String state, PageCond pageCond) {
        List<Object> scope = new ArrayList<Object>();
        for (WFParticipant p : getParticipantScope("emp", personID)) {
            scope.add(globalID(p));
        }
        List<WFNotificationInst> found = new ArrayList<WFNotificationInst>();
        for (WFNotificationInst n : notifications) {
            if ("TASK".equals(n.getType()) && state.equals(n.getState()) && scope.contains(n.getRecipient())) {
                found.add(copy(n));
            }
        }
        return page(found, pageCond);
    }

    public synchronized List<WFNotificationInst> queryUnViewedTaskNotifications(String personID, String tenantID,
            PageCond pageCond) {
        // tenantID is ignored here, as the engine keeps no tenants, while the platform's manager
        // queries within the given tenant.
        return notifications(personID, WFNotificationInst.State.UNVIEWED.name(), pageCond);
    }

    public synchronized List<WFNotificationInst> queryViewedTaskNotifications(String personID, String tenantID,
            PageCond pageCond) {
        return notifications(personID, WFNotificationInst.State.VIEWED.name(), pageCond);
    }

    public synchronized List<WFNotificationInst> queryNotificationsCriteria(IDASCriteria criteria,
            PageCond pageCond) {
        List<WFNotificationInst> found = new ArrayList<WFNotificationInst>();
        for (WFNotificationInst n : notifications) {
            boolean match = true;
            for (ExpressionHelper.Expression e : criteria.getExpressions()) {
                match &= e.matches(n);
            }
            if (match) {
                found.add(copy(n));
            }
        }
        return page(found, pageCond);
    }

    private static WFNotificationInst copy(WFNotificationInst n) {
        WFNotificationInst c = new WFNotificationInst();
        c.setNotificationID(n.getNotificationID());
        c.setTitle(n.getTitle());
        c.setMessage(n.getMessage());
        c.setTimeOutFlag(n.getTimeOutFlag());
        c.setType(n.getType());
        c.setState(n.getState());
        c.setRecipient(n.getRecipient());
        c.setSendTime(n.getSendTime());
        c.setWorkItemID(n.getWorkItemID());
        return c;
    }

    public synchronized void confirmNotification(long notificationID) throws WFServiceException {
        for (WFNotificationInst n : notifications) {
            if (n.getNotificationID() == notificationID) {
                n.setState(WFNotificationInst.State.VIEWED.name());
                return;
            }
        }
        throw new WFServiceException("No notification " + notificationID);
    }

    // ---- agents ----

    public synchronized void createAgent(String agentFrom, WFParticipant[] agentTo, String agentType, Date startTime,
            Date endTime, WFAgentItem[] items, String agentReason) throws WFServiceException {
        checkTimes(startTime, endTime);
        for (WFParticipant to : agentTo) {
            WFAgent agent = new WFAgent();
            agent.setAgentID(nextID++);
            agent.setAgentFrom(agentFrom);
            agent.setAgentType(agentType);
            agents.put(agent.getAgentID(), agent);
            setAgent(agent, to, startTime, endTime, agentReason);
            agentItems.put(agent.getAgentID(), new ArrayList<WFAgentItem>(Arrays.asList(items)));
        }
    }

    private static void checkTimes(Date startTime, Date endTime) throws WFServiceException {
        if (startTime == null || endTime == null || !endTime.after(startTime)) {
            throw new WFServiceException("The end time of an agent must be after its start time");
        }
    }

    private static void setAgent(WFAgent agent, WFParticipant to, Date startTime, Date endTime, String reason) {
        SimpleDateFormat format = new SimpleDateFormat(AGENT_TIME_PATTERN);
        agent.setAgentTo(to.getId());
        agent.setAgentToType(to.getTypeCode());
        agent.setStartTime(format.format(startTime));
        agent.setEndTime(format.format(endTime));
        agent.setAgentReason(reason);
    }

    private WFAgent agent(long agentID) throws WFServiceException {
        WFAgent agent = agents.get(agentID);
        if (agent == null) {
            throw new WFServiceException("No agent " + agentID);
        }
        return agent;
    }

    public synchronized void modifyAgent(long agentID, String agentFrom, WFParticipant agentTo, Date startTime,
            Date endTime, String agentReason) throws WFServiceException {
        WFAgent agent = agent(agentID);
        checkTimes(startTime, endTime);
        if (agentTo == null) {
            agentTo = participant(agent.getAgentToType(), agent.getAgentTo(), null);
        }
        setAgent(agent, agentTo, startTime, endTime, agentReason);
    }

    public synchronized void modifyAgentItem(long agentID, String modifyType, WFAgentItem[] items)
            throws WFServiceException {
        agent(agentID);
        if ("SET".equals(modifyType)) {
            agentItems.get(agentID).clear();
        }
        agentItems.get(agentID).addAll(Arrays.asList(items));
    }

    public synchronized void clearAgentItem(long agentID) throws WFServiceException {
        agent(agentID);
        agentItems.get(agentID).clear();
    }

    public synchronized void deleteAgentBatch(long[] agentIDs) {
        for (long id : agentIDs) {
            agents.remove(id);
            agentItems.remove(id);
        }
    }

    public synchronized WFAgent queryAgentDetail(long agentID) throws WFServiceException {
        WFAgent stored = agent(agentID);
        WFAgent copy = new WFAgent();
        copy.setAgentID(stored.getAgentID());
        copy.setAgentFrom(stored.getAgentFrom());
        copy.setAgentTo(stored.getAgentTo());
        copy.setAgentToType(stored.getAgentToType());
        copy.setAgentType(stored.getAgentType());
        copy.setStartTime(stored.getStartTime());
        copy.setEndTime(stored.getEndTime());
        copy.setAgentReason(stored.getAgentReason());
        return copy;
    }

    public synchronized List<WFAgentItem> queryAgentItemsByAgentID(long agentID) throws WFServiceException {
        agent(agentID);
        return new ArrayList<WFAgentItem>(agentItems.get(agentID));
    }

    public synchronized DataObject[] queryAgentByAgentTo4SDO(String agentTo, boolean withItems) {
        List<DataObject> found = new ArrayList<DataObject>();
        for (WFAgent agent : agents.values()) {
            if (agent.getAgentTo().equals(agentTo)) {
                found.add(toDataObject(agent));
            }
        }
        return found.toArray(new DataObject[0]);
    }

    public synchronized List<WFParticipant> queryAgentCandidate(String agentFrom, boolean withAgented) {
        List<WFParticipant> found = new ArrayList<WFParticipant>();
        for (WFParticipant p : findParticipants("emp")) {
            if (!p.getId().equals(agentFrom)) {
                found.add(p);
            }
        }
        return found;
    }

    private static DataObject toDataObject(WFAgent agent) {
        DataObject o = DataFactory.INSTANCE.create("com.eos.workflow.data", "WFAgent");
        SimpleDateFormat format = new SimpleDateFormat(AGENT_TIME_PATTERN);
        o.set("agentID", agent.getAgentID());
        o.set("agentFrom", agent.getAgentFrom());
        o.set("agentTo", agent.getAgentTo());
        o.set("agentToType", agent.getAgentToType());
        o.set("agentType", agent.getAgentType());
        o.set("startTime", format.parse(agent.getStartTime(), new java.text.ParsePosition(0)));
        o.set("endTime", format.parse(agent.getEndTime(), new java.text.ParsePosition(0)));
        o.set("agentReason", agent.getAgentReason());
        return o;
    }

    /**
     * Evaluates a criteria data object on the agents: "_expr[n]" items hold a field, "_op" (default
     * "=") and "_pattern" for dates; "_and[n]" items are groups whose parts all hold, and "_or[n]"
     * items groups of which one part holds.
     */
    public synchronized List<DataObject> queryAgents(DataObject criteria) {
        Map<String, Object> where = PathDataObject.valuesOf(criteria);
        List<DataObject> found = new ArrayList<DataObject>();
        for (WFAgent agent : agents.values()) {
            DataObject o = toDataObject(agent);
            if (holds(PathDataObject.valuesOf(o), where, false)) {
                found.add(o);
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static boolean holds(Map<String, Object> row, Map<String, Object> group, boolean any) {
        List<Boolean> parts = new ArrayList<Boolean>();
        for (Map.Entry<String, Object> e : group.entrySet()) {
            if (!(e.getValue() instanceof List)) {
                continue;
            }
            for (Map<String, Object> part : (List<Map<String, Object>>) e.getValue()) {
                if ("_expr".equals(e.getKey())) {
                    parts.add(compare(row, part));
                } else if ("_and".equals(e.getKey()) || "_or".equals(e.getKey())) {
                    parts.add(holds(row, part, "_or".equals(e.getKey())));
                }
            }
        }
        return parts.isEmpty() || (any ? parts.contains(true) : !parts.contains(false));
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static boolean compare(Map<String, Object> row, Map<String, Object> expr) {
        String op = expr.containsKey("_op") ? (String) expr.get("_op") : "=";
        for (Map.Entry<String, Object> e : expr.entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue;
            }
            Object actual = row.get(e.getKey());
            Object wanted = e.getValue();
            if (expr.get("_pattern") != null && wanted instanceof String) {
                wanted = new SimpleDateFormat((String) expr.get("_pattern")).parse((String) wanted,
                        new java.text.ParsePosition(0));
            }
            if (actual == null || wanted == null) {
                return false;
            }
            int c = actual instanceof Comparable && actual.getClass() == wanted.getClass()
                    ? ((Comparable) actual).compareTo(wanted) : String.valueOf(actual).compareTo(String.valueOf(wanted));
            boolean ok = "<".equals(op) ? c < 0 : "<=".equals(op) ? c <= 0 : ">".equals(op) ? c > 0
                    : ">=".equals(op) ? c >= 0 : "<>".equals(op) || "!=".equals(op) ? c != 0 : c == 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    // ---- organisation model ----

    public List<ParticipantType> getParticipantTypes() {
        return new ArrayList<ParticipantType>(participantTypes);
    }

    public ParticipantType getParticipantType(String typeCode) {
        for (ParticipantType t : participantTypes) {
            if (t.getCode().equals(typeCode)) {
                return t;
            }
        }
        return null;
    }

    public WFParticipant findParticipantByID(String typeCode, String participantID) {
        return participants.get(typeCode + ":" + participantID);
    }

    private List<WFParticipant> findParticipants(String typeCode) {
        List<WFParticipant> found = new ArrayList<WFParticipant>();
        for (WFParticipant p : participants.values()) {
            if (p.getTypeCode().equals(typeCode)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Orgs and roles are roots; people sit under their org and roles. */
    public List<WFParticipant> findRootParticipants(String typeCode) {
        return "emp".equals(typeCode) ? new ArrayList<WFParticipant>() : findParticipants(typeCode);
    }

    public List<WFParticipant> getAllChildParticipants(String typeCode, String participantID) {
        return new ArrayList<WFParticipant>(children.getOrDefault(typeCode + ":" + participantID,
                Collections.<WFParticipant>emptyList()));
    }

    public List<WFParticipant> getParticipantScope(String typeCode, String participantID) {
        if (!"emp".equals(typeCode)) {
            WFParticipant p = findParticipantByID(typeCode, participantID);
            return p == null ? new ArrayList<WFParticipant>() : Collections.singletonList(p);
        }
        return new ArrayList<WFParticipant>(scopes.getOrDefault(participantID, Collections.<WFParticipant>emptyList()));
    }

    // ---- business catalogs ----

    public List<WFBizCatalog> getCatalogRootByUserid(String userID, String permission) {
        return getCatalogSubByUserid(userID, permission, null);
    }

    public List<WFBizCatalog> getCatalogSubByUserid(String userID, String permission, String parentCatalogUUID) {
        // userID and permission are ignored, so every catalog under the parent comes back, whereas
        // the platform's manager returns only the catalogs on which the user holds that
        // permission.
        List<WFBizCatalog> found = new ArrayList<WFBizCatalog>();
        for (WFBizCatalog c : catalogs) {
            if (parentCatalogUUID == null ? c.getParentCatalogUUID() == null
                    : parentCatalogUUID.equals(c.getParentCatalogUUID())) {
                found.add(c);
            }
        }
        return found;
    }
}
