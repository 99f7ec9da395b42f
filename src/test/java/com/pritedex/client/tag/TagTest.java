/*
 * Renders the client's JSP tags into a mock page and checks the HTML, then checks the
 * resource-tree loaders level by level and how TagUtil.getSelectorValues reads a selector's
 * submitted values. render drives each tag through doEndTag only, and the tests put their values
 * in one shared request that the tags and TagUtil read from.
 */
package com.pritedex.client.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pritedex.client.tag.base.BaseBodyTagSupport;
import com.pritedex.client.tag.help.AgentParticipantResourceTreeLoader;
import com.pritedex.client.tag.help.AppointParticipantResourceTreeLoader;
import com.pritedex.client.tag.help.ParticipantResourceTreeLoader;
import com.pritedex.client.tag.help.ProcessAndActivityStaticTreeNodeLoader;
import com.pritedex.client.tag.help.ProcessStaticTreeNodeLoader;
import com.pritedex.client.tag.help.TagUtil;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TagTest {

    private final MockHttpServletRequest request = new MockHttpServletRequest();

    /**
     * A new response and page context for each call keep the outputs apart; only doEndTag runs,
     * and the writer is flushed so that buffered output reaches the response before it is read.
     */
    private String render(BaseBodyTagSupport tag) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockPageContext page = new MockPageContext(new MockServletContext(), request, response);
        tag.setPageContext(page);
        tag.doEndTag();
        page.getOut().flush();
        return response.getContentAsString();
    }

    private static BaseNode node(String type, String value, String label) {
        BaseNode node = new BaseNode();
        node.setNodeType(type);
        node.setNodeValue(value);
        node.setNodeLabel(label);
        return node;
    }

    /**
     * Ends each label with ;, so an empty array gives an empty string.
     */
    private static String labels(ResourceTreeNode[] nodes) {
        StringBuilder labels = new StringBuilder();
        for (ResourceTreeNode node : nodes) {
            labels.append(node.getNodeLabel()).append(';');
        }
        return labels.toString();
    }

    @Test
    public void tagsRenderDatesNamesPrioritiesStatesTimesSelectorsAndTrees() throws Exception {
        CalendarTag calendar = new CalendarTag();
        calendar.setName("StartTime");
        calendar.setPattern("yyyy-MM-dd HH:mm");
        calendar.setValue("2026-01-02 13:04");
        String html = render(calendar);
        assertTrue(html, html.contains("name=\"StartTime\" value=\"2026-01-02 13:04\""));
        // The tag rewrites HH to hh in the pattern it hands to the date picker script.
        assertTrue(html, html.contains("SelectDate(this, 'yyyy-MM-dd hh:mm', 0, 0)"));

        DisplayParticipantNameTag name = new DisplayParticipantNameTag();
        name.setTypeCode("emp");
        name.setParticipantID("tiger");
        assertEquals("Tiger", render(name));
        // An unknown ID is printed back escaped.
        name.setParticipantID("<nobody>");
        assertEquals("&lt;nobody&gt;", render(name));

        DisplayPriorityTag priority = new DisplayPriorityTag();
        priority.setPriority("60");
        assertEquals("Normal", render(priority));
        // A number with no name and text that is no number get different messages, with the input
        // escaped.
        priority.setPriority("65");
        assertEquals("Unknown priority (65)", render(priority));
        priority.setPriority("<x>");
        assertEquals("Not a number (&lt;x&gt;)", render(priority));

        DisplayProcessInstancesCurrentStateTag state = new DisplayProcessInstancesCurrentStateTag();
        state.setFlag("task");
        state.setCurrentState(10);
        assertEquals("Running", render(state));
        state.setFlag("process");
        state.setCurrentState(1);
        assertEquals("Not started", render(state));
        // A flag other than task or process prints nothing.
        state.setFlag("other");
        assertEquals("", render(state));

        TimePatternConvertTag time = new TimePatternConvertTag();
        time.setFromPattern("yyyyMMddHHmmss");
        time.setToPattern("yyyy-MM-dd HH:mm:ss");
        time.setFromTimeString("20260102030405");
        assertEquals("2026-01-02 03:04:05", render(time));

        // The selector's value names this request attribute, whose nodes give the preset choices.
        request.setAttribute("chosen", new BaseNode[] { node("emp", "tiger", "Tiger"), node("emp", "bob", "Bob") });
        ResourceSelectorTag selector = new ResourceSelectorTag();
        selector.setName("to");
        selector.setValue("chosen");
        selector.setLoader(ParticipantResourceTreeLoader.class.getName());
        html = render(selector);
        // In text mode names and IDs are joined with commas into the to.names and to.ids fields.
        assertTrue(html, html.contains("name=\"to.names\" value=\"Tiger,Bob\""));
        assertTrue(html, html.contains("name=\"to.ids\" value=\"tiger,bob\""));
        assertTrue(html, html.contains("openResourceSelectorWindow('', 'to', '" + ParticipantResourceTreeLoader.class.getName()));
        // In select mode each choice becomes an option valued type,id.
        selector.setUseText(false);
        assertTrue(render(selector).contains("<option value=\"emp,bob\" selected>Bob"));

        ResourceTreeTag tree = new ResourceTreeTag();
        tree.setLoader(ParticipantResourceTreeLoader.class.getName());
        html = render(tree);
        assertTrue(html, html.contains("Organization"));
        assertTrue(html, html.contains("Head Office") && html.contains("Clerk"));
        // A tree node's script call carries its type, its value and the loader class name.
        assertTrue(html, html.contains("'org', '1', '" + ParticipantResourceTreeLoader.class.getName() + "'"));
    }

    @Test
    public void loadersBuildEachLevelOfTheirTrees() throws Exception {
        ProcessStaticTreeNodeLoader processes = new ProcessStaticTreeNodeLoader();
        assertEquals("Business processes", processes.loadRoot("", new MockPageContext()).getNodeLabel());
        assertEquals("默认业务目录;领域级业务目录;", labels(processes.loadChild("", true, "bizprocesses", "root", "")));
        // A catalog lists its sub-catalogs before its processes, as cat-finance shows, and a
        // process has no children in this loader.
        assertEquals("Purchase order;Archive;Travel request;", labels(processes.loadChild("", false, "BIZCATALOG", "-1", "")));
        assertEquals("Finance;", labels(processes.loadChild("", false, "BIZCATALOG", "1", "")));
        assertEquals("Expenses;Expense claim;", labels(processes.loadChild("", false, "BIZCATALOG", "cat-finance", "")));
        assertEquals("", labels(processes.loadChild("", false, "PROCESS", "1", "")));
        // The activity loader extends the tree below processes: the first child of cat-expense is
        // no leaf here, and process 1 lists its activities with values such as apply$1.
        ProcessAndActivityStaticTreeNodeLoader activities = new ProcessAndActivityStaticTreeNodeLoader();
        ResourceTreeNode[] leave = activities.loadChild("", false, "BIZCATALOG", "cat-expense", "");
        assertTrue(!leave[0].isLeafNode());
        assertEquals("Fill in;Approve;", labels(activities.loadChild("", false, "PROCESS", "1", "")));
        assertEquals("apply$1", activities.loadChild("", false, "PROCESS", "1", "")[0].getNodeValue());

        ParticipantResourceTreeLoader people = new ParticipantResourceTreeLoader();
        assertEquals("Head Office;Clerk;", labels(people.loadChild("", true, "org", "root", "")));
        assertEquals("Tiger;Alice;", labels(people.loadChild("", false, "role", "clerk", "")));
        // Given tiger as the last argument, the agent loader lists people straight under the root,
        // and tiger is not among them.
        assertEquals("Alice;Bob;", labels(new AgentParticipantResourceTreeLoader().loadChild("", true, "org", "root", "tiger")));
        AppointParticipantResourceTreeLoader appoint = new AppointParticipantResourceTreeLoader();
        // The appoint loader reads a last argument of the form 1|approve and shows only Clerk; a
        // value without that form yields no nodes.
        assertEquals("Clerk;", labels(appoint.loadChild("", true, "org", "root", "1|approve")));
        assertEquals(0, appoint.loadChild("", true, "org", "root", "bad").length);
    }

    @Test
    public void selectorValuesComeFromTextFieldsOrSelectOptions() throws Exception {
        // Text mode: three parallel comma-joined parameters under the name plus .ids, .names and
        // .typeCodes, read position by position.
        request.addParameter("to.ids", "tiger,bob");
        request.addParameter("to.names", "Tiger,Bob");
        request.addParameter("to.typeCodes", "emp,emp");
        BaseNode[] text = TagUtil.getSelectorValues(request, "to");
        assertEquals(2, text.length);
        assertEquals("Bob", text[1].getNodeLabel());
        assertEquals("bob", text[1].getNodeValue());
        // Option mode: the bare name holds one type,value entry per option; the empty entry is
        // skipped, and parts after the second are ignored.
        request.addParameter("items", new String[] { "PROCESS,1", "", "ACTIVITY,apply$1,ignored" });
        BaseNode[] options = TagUtil.getSelectorValues(request, "items");
        assertEquals(2, options.length);
        assertEquals("ACTIVITY", options[1].getNodeType());
        assertEquals("apply$1", options[1].getNodeValue());
        // A name with neither form gives an empty array.
        assertEquals(0, TagUtil.getSelectorValues(request, "none").length);
    }
}
