/*
 * Drives ProcessController through WebTestSupport over a fixed set of process definitions: listing
 * and paging startable processes, choosing the start page by the start activity, starting
 * instances with related data, and finding URL extensions through a remote server address.
 */
package com.pritedex.client.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pritedex.client.common.BPSRemoteCaller;
import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.test.WebTestSupport;
import com.eos.workflow.data.WFProcessDefine;
import com.eos.workflow.data.WFWorkItem;
import com.peldelia.bps.common.rcall.client.impl.CommonRemoteServiceLookup;
import com.peldelia.workflow.api.PageCond;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class ProcessTest extends WebTestSupport {

    private final ProcessController controller = new ProcessController();

    @SuppressWarnings("unchecked")
    @Test
    public void startableProcessesPageAndShowTheirDetail() throws Exception {
        MockHttpSession tiger = login("tiger");
        // begin is a zero-based offset, so begin 2 with length 2 gives the third and fourth
        // startable definitions, the first being ID 3, and with isCount true the returned pageCond
        // counts all five.
        MockHttpServletRequest request = call(controller, tiger, "/wfclient/process/queryProcessInfoList.do",
                "pageCond.begin", "2", "pageCond.length", "2", "pageCond.isCount", "true", "pageCond.count", "0");
        assertEquals("/wfclient/process/startableProcessList.jsp", viewName());
        List<WFProcessDefine> page = (List<WFProcessDefine>) request.getAttribute("processDefinesList");
        assertEquals(2, page.size());
        assertEquals(3L, page.get(0).getProcessDefID());
        assertEquals(5, ((PageCond) request.getAttribute("pageCond")).getCount());

        request = call(controller, tiger, "/wfclient/process/queryProcessInfoDetail.do", "processDefID", "2");
        assertEquals("/wfclient/process/processDetail.jsp", viewName());
        assertEquals("expense", ((WFProcessDefine) request.getAttribute("process")).getProcessDefName());
    }

    @Test
    public void startPageFollowsTheStartActivity() throws Exception {
        MockHttpSession tiger = login("tiger");
        // The start activity decides the page: definition 1 gets a view, 2 is forwarded to the
        // same page with no view, 5 and 3 name their form in formName and forward to the form
        // start page, and 4, a pageflow, is refused.
        String uri = "/wfclient/process/displayStartProcessPage.do";
        call(controller, tiger, uri, "processDefID", "1");
        assertEquals("/wfclient/process/startProcess.jsp", viewName());
        call(controller, tiger, uri, "processDefID", "2");
        assertEquals("/wfclient/process/startProcess.jsp", response.getForwardedUrl());
        assertEquals(null, view);
        assertEquals("travelForm", call(controller, tiger, uri, "processDefID", "5").getAttribute("formName"));
        assertEquals("/wfclient/form/process/startProcess.jsp", response.getForwardedUrl());
        assertEquals("purchaseForm", call(controller, tiger, uri, "processDefID", "3").getAttribute("formName"));
        assertEquals("/wfclient/form/process/startProcess.jsp", response.getForwardedUrl());
        try {
            call(controller, tiger, uri, "processDefID", "4");
            fail("pageflow is refused");
        } catch (BPSClientRuntimeException expected) {
            assertTrue(expected.getMessage().contains("archiveFlow"));
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void startingAProcessKeepsTheStartFormDataAndGivesTheAssigneeATask() throws Exception {
        MockHttpSession tiger = login("tiger");
        // Parameters prefixed relaData/ become the instance's related data at the root path, as
        // strings: days 3 and reason rest.
        long withData = (Long) call(controller, tiger, "/wfclient/process/startProcess.do", "processDefName", "leave",
                "processInstName", "Trip", "relaData/days", "3", "relaData/reason", "rest").getAttribute("processInstID");
        assertEquals("/wfclient/process/startProcessResult.jsp", viewName());
        Map<String, Object> data = (Map<String, Object>) BPSServiceFacade.getInstance().getRelativeDataManager()
                .getRelativeData(withData, "/");
        assertEquals("3", data.get("days"));
        assertEquals("rest", data.get("reason"));

        // With an empty name and no relaData parameters the instance still starts, with empty
        // related data.
        long without = (Long) call(controller, tiger, "/wfclient/process/startProcess.do", "processDefName", "leave",
                "processInstName", "").getAttribute("processInstID");
        assertTrue(((Map<String, Object>) BPSServiceFacade.getInstance().getRelativeDataManager()
                .getRelativeData(without, "/")).isEmpty());
        boolean found = false;
        // Scans up to 100 of tiger's work items; |= keeps found true once any of them belongs to
        // the new instance at activity apply.
        for (WFWorkItem item : BPSServiceFacade.getInstance().getWorklistQueryManager()
                .queryPersonWorkItems("tiger", "ALL", "ALL", new PageCond(100))) {
            found |= item.getProcessInstID() == without && "apply".equals(item.getActivityDefID());
        }
        assertTrue("the first activity's work item is tiger's", found);
    }

    @Test
    public void urlExtensionsAreFoundThroughARemoteServerAddress() throws Exception {
        // Pointing bps.uddi.config at the remote file sends the lookup down its remote branch.
        System.setProperty("bps.uddi.config", "remote-uddi.properties");
        try {
            assertTrue(new CommonRemoteServiceLookup().lookup() != null);
            // Only the non-local branch builds a service context for the server, and keeps it.
            Field contexts = CommonRemoteServiceLookup.class.getDeclaredField("contextMap");
            contexts.setAccessible(true);
            assertTrue(((Map<?, ?>) contexts.get(null)).get("default") != null);
            // The ext extension is resolved through the remote caller and gives the task execution
            // form URL.
            assertEquals("/wfclient/form/task/executeTask.jsp",
                    BPSRemoteCaller.getInstance().getUrlExtensionManager().getExtendUrl("ext").getShowFormUrl());
        } finally {
            // Clearing the property keeps the remote setting from reaching later tests.
            System.clearProperty("bps.uddi.config");
        }
    }
}
