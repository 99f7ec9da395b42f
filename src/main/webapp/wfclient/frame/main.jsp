<%@ include file="/wfclient/common/head.jspf" %>
<h2>Welcome, <c:out value="${sessionScope.user.userName}"/></h2>
<ul>
<li>Processes: <a href="${ctx}/wfclient/process/queryProcessInfoList.do">startable processes</a></li>
<li>Tasks:
 <a href="${ctx}/wfclient/task/list/forSelf.do">my pending tasks</a> |
 <a href="${ctx}/wfclient/task/list/forOthers.do">my finished tasks</a> |
 <a href="${ctx}/wfclient/task/list/finishedforOthers.do">tasks I delegated</a> |
 <a href="${ctx}/wfclient/task/list/finishedforSelf.do">tasks I delegated, finished</a></li>
<li>Notifications:
 <a href="${ctx}/wfclient/notification/unViewList.do">unviewed</a> |
 <a href="${ctx}/wfclient/notification/viewedList.do">viewed</a></li>
<li>Agents:
 <a href="${ctx}/wfclient/agent/querySetAgentInfoList.do">my agents</a> |
 <a href="${ctx}/wfclient/agent/queryAgentInfoList.do">agents for me</a> |
 <a href="${ctx}/wfclient/agent/displayAddAgent.do?AgentType=ALL">add a full agent</a> |
 <a href="${ctx}/wfclient/agent/displayAddAgent.do?AgentType=PART">add a partial agent</a></li>
</ul>
<p><a href="${ctx}/wfclient/user/logout.do">Log out</a></p>
</body></html>
