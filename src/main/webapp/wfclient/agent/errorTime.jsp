<%@ include file="/wfclient/common/head.jspf" %>
<h2>The agent was not saved</h2>
<p><c:out value="${AgentError}"/></p>
<table border="1">
<tr><th>From</th><td><c:out value="${AgentFromName}"/></td></tr>
<tr><th>To</th><td><c:out value="${AgentToName}"/></td></tr>
<tr><th>Start</th><td><c:out value="${StartTime}"/></td></tr>
<tr><th>End</th><td><c:out value="${EndTime}"/></td></tr>
<tr><th>Reason</th><td><c:out value="${AgentReason}"/></td></tr>
</table>
<p><a href="javascript:history.back()">Back</a> | <a href="${ctx}/wfclient/agent/querySetAgentInfoList.do">My agents</a></p>
</body></html>
