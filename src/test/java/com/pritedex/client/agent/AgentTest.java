/*
 * Drives AgentController end to end through WebTestSupport: login gives one mock session per user,
 * call runs a controller path with name/value parameter pairs and returns the request, and
 * viewName gives the resulting view. Tiger's agents are added, listed, shown, modified and
 * deleted, access by other users is checked, and AgentUtil's conversions are tested directly.
 */
package com.pritedex.client.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pritedex.client.agent.help.AgentUtil;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.test.WebTestSupport;
import com.eos.workflow.data.WFAgent;
import com.eos.workflow.data.WFAgentItem;
import com.peldelia.ext.data.sdo.helper.PathDataObject;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class AgentTest extends WebTestSupport {

    /**
     * Shared by hoursFromNow and by the expected strings in the data-object test.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final AgentController controller = new AgentController();

    /**
     * Formats now plus whole hours with PATTERN; the long literal keeps the product from
     * overflowing int, and -1 gives an agent already in force.
     */
    private static String hoursFromNow(int hours) {
        return Util.date2String(PATTERN, new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    /**
     * Collects IDs from the agentList attribute; a request without one gives an empty list.
     */
    private static List<Long> ids(MockHttpServletRequest request) {
        List<Long> ids = new ArrayList<Long>();
        WFAgent[] agents = (WFAgent[]) request.getAttribute("agentList");
        for (WFAgent agent : agents == null ? new WFAgent[0] : agents) {
            ids.add(agent.getAgentID());
        }
        return ids;
    }

    /**
     * Posts addAgent with one agent-to participant whose name and ID are both to, in the
     * selector's .names/.ids/.typeCodes form, plus any extra pairs. The last listed ID is taken as
     * the new agent; 0 means no IDs came back, as on the time error page.
     */
    private long add(MockHttpSession session, String type, String to, int startHours, int endHours, String... items)
            throws Exception {
        List<String> params = new ArrayList<String>(Arrays.asList("AgentType", type, "StartTime",
                hoursFromNow(startHours), "EndTime", hoursFromNow(endHours), "AgentReason", "away",
                "AgentToName.names", to, "AgentToName.ids", to, "AgentToName.typeCodes", "emp"));
        params.addAll(Arrays.asList(items));
        List<Long> ids = ids(call(controller, session, "/wfclient/agent/addAgent.do", params.toArray(new String[0])));
        return ids.isEmpty() ? 0 : ids.get(ids.size() - 1);
    }

    @Test
    public void agentsAreAddedListedShownModifiedAndDeleted() throws Exception {
        MockHttpSession tiger = login("tiger");
        // This agent's one process is given as the three text-field parameters.
        long full = add(tiger, "ALL", "alice", -1, 24, "processAndActivitys.names", "Leave",
                "processAndActivitys.ids", "1", "processAndActivitys.typeCodes", "PROCESS");
        assertEquals("/wfclient/agent/setAgentInfoList.jsp", viewName());
        String list = "/wfclient/agent/querySetAgentInfoList.do";
        // useful=Y lists agents in force; the receiver alice sees the same agent through
        // queryAgentInfoList.
        assertTrue(ids(call(controller, tiger, list, "useful", "Y")).contains(full));
        assertTrue(ids(call(controller, login("alice"), "/wfclient/agent/queryAgentInfoList.do")).contains(full));
        assertEquals("/wfclient/agent/queryAgentInfoList.jsp", viewName());

        // Here items arrive as repeated TYPE,value options with one operationAuth each, and the
        // start is tomorrow, so the agent is listed under useful=N only.
        long future = add(tiger, "PART", "bob", 24, 48, "processAndActivitys", "PROCESS,1",
                "processAndActivitys", "ACTIVITY,apply$1", "operationAuth", "ALL", "operationAuth", "EXECUTE");
        assertTrue(ids(call(controller, tiger, list, "useful", "N")).contains(future));
        assertTrue(!ids(call(controller, tiger, list, "useful", "Y")).contains(future));
        assertTrue(!ids(call(controller, tiger, list, "useful", "N")).contains(full));

        call(controller, tiger, "/wfclient/agent/queryAgentDetail.do", "agentID", "" + full);
        assertEquals("/wfclient/agent/fullAgentDetailInfo.jsp", viewName());
        AgentItemDetailInfo[] items = (AgentItemDetailInfo[]) call(controller, tiger,
                "/wfclient/agent/queryAgentDetail.do", "agentID", "" + future).getAttribute("agentDetailInfoList");
        assertEquals("/wfclient/agent/partAgentDetailInfo.jsp", viewName());
        // The second item took the second operationAuth value, EXECUTE.
        assertEquals("EXECUTE", items[1].getAccessType());

        call(controller, tiger, "/wfclient/agent/displayModifyAgent.do", "agentIDs", "" + future);
        assertEquals("/wfclient/agent/modifyPartAgent.jsp", viewName());
        // Modifying replaces the items, leaving only process 2, and updates the reason.
        call(controller, tiger, "/wfclient/agent/modifyAgent.do", "AgentID", "" + future, "AgentType", "PART",
                "StartTime", hoursFromNow(24), "EndTime", hoursFromNow(72), "AgentReason", "changed",
                "AgentToName.names", "Bob", "AgentToName.ids", "bob", "AgentToName.typeCodes", "emp",
                "processAndActivitys", "PROCESS,2", "operationAuth", "EXECUTE");
        MockHttpServletRequest detail = call(controller, tiger, "/wfclient/agent/queryAgentDetail.do", "agentID", "" + future);
        assertEquals("changed", ((WFAgent) detail.getAttribute("AgentDetail")).getAgentReason());
        items = (AgentItemDetailInfo[]) detail.getAttribute("agentDetailInfoList");
        assertEquals(1, items.length);
        assertEquals("2", items[0].getDefID());

        // A start after the end gives the errorTime page and no list, hence 0.
        assertEquals(0, add(tiger, "ALL", "bob", 5, 1));
        assertEquals("/wfclient/agent/errorTime.jsp", viewName());

        long third = add(tiger, "ALL", "bob", 0, 1);
        assertTrue(!ids(call(controller, tiger, "/wfclient/agent/deleteAgent.do", "agentIDs", "" + full)).contains(full));
        // Two agentIDs values delete both agents in one request.
        List<Long> left = ids(call(controller, tiger, "/wfclient/agent/deleteAgent.do", "agentIDs", "" + future,
                "agentIDs", "" + third));
        assertTrue(!left.contains(future) && !left.contains(third));
    }

    @Test
    public void anAgentIsShownToBothSidesAndChangedOnlyByItsSetter() throws Exception {
        MockHttpSession tiger = login("tiger");
        // The agent goes to bob, so as receiver he may open its detail.
        final String agent = "" + add(tiger, "ALL", "bob", 0, 1);
        call(controller, login("bob"), "/wfclient/agent/queryAgentDetail.do", "agentID", agent);
        assertEquals("/wfclient/agent/fullAgentDetailInfo.jsp", viewName());
        final MockHttpSession alice = login("alice");
        // Each action is paired with the parameter name it reads the ID from; alice is neither
        // setter nor receiver, so each one throws.
        for (final String[] action : new String[][] { { "queryAgentDetail", "agentID" },
                { "displayModifyAgent", "agentIDs" }, { "modifyAgent", "AgentID" }, { "deleteAgent", "agentIDs" } }) {
            assertThrows(action[0], BPSClientRuntimeException.class,
                    () -> call(controller, alice, "/wfclient/agent/" + action[0] + ".do", action[1], agent));
        }
        // Without agentIDs nothing is deleted.
        assertTrue(ids(call(controller, tiger, "/wfclient/agent/deleteAgent.do")).contains(Long.valueOf(agent)));
    }

    /**
     * Every built item has access type ALL.
     */
    private static WFAgentItem item(String type, String id) {
        WFAgentItem item = new WFAgentItem();
        item.setItemType(type);
        item.setItemID(id);
        item.setAccessType("ALL");
        return item;
    }

    @Test
    public void missingProcessesAndActivitiesAreNamedNotExisted() throws Exception {
        // The part after $ in an activity ID picks the process: apply$999 has no process, gone$1
        // is a missing activity in process 1, and apply$1 exists.
        AgentItemDetailInfo[] infos = AgentUtil.getAgentItemDetailInfo(Arrays.asList(item("PROCESS", "999"),
                item("ACTIVITY", "apply$999"), item("ACTIVITY", "gone$1"), item("ACTIVITY", "apply$1")));
        assertEquals("Not Existed Process", infos[0].getProDefName());
        assertEquals("999", infos[0].getDefID());
        assertEquals("Not Existed Process", infos[1].getProDefName());
        assertTrue(infos[1].getDefCHName().endsWith("$Not Existed Activity"));
        assertEquals("Leave request$Not Existed Activity", infos[2].getDefCHName());
        assertEquals("Leave request$Fill in", infos[3].getDefCHName());
        // null gives an empty array.
        assertEquals(0, AgentUtil.getAgentItemDetailInfo(null).length);
    }

    @Test
    public void dataObjectsBecomeAgentsWithPageTimes() throws Exception {
        assertEquals(0, AgentUtil.dataObject2WFAgent(null).length);
        DataObject o = PathDataObject.create(null);
        o.set("agentID", 7L);
        o.set("agentTo", "alice");
        // Dates go in as Date values and come back as strings formatted with PATTERN.
        o.set("startTime", Util.string2Date(PATTERN, "2026-01-02 03:04:05"));
        o.set("endTime", Util.string2Date(PATTERN, "2026-02-03 04:05:06"));
        // A null element still yields an agent, with ID 0, so the result keeps the input length.
        WFAgent[] agents = AgentUtil.dataObject2WFAgent(new DataObject[] { o, null });
        assertEquals(7L, agents[0].getAgentID());
        assertEquals("alice", agents[0].getAgentTo());
        assertEquals("2026-01-02 03:04:05", agents[0].getStartTime());
        assertEquals("2026-02-03 04:05:06", agents[0].getEndTime());
        assertEquals(0L, agents[1].getAgentID());
    }
}
