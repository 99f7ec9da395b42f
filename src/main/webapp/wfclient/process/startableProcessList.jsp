<%@ include file="/wfclient/common/head.jspf" %>
<h2>Startable processes</h2>
<table border="1">
<tr><th>ID</th><th>Process</th><th>Name</th><th>Priority</th><th></th></tr>
<c:forEach var="p" items="${processDefinesList}">
<tr><td>${p.processDefID}</td>
<td><a href="${ctx}/wfclient/process/queryProcessInfoDetail.do?processDefID=${p.processDefID}"><c:out value="${p.processChName}"/></a></td>
<td><c:out value="${p.processDefName}"/></td>
<td><wf:displayPriority priority="${p.priority}"/></td>
<td><a href="${ctx}/wfclient/process/displayStartProcessPage.do?processDefID=${p.processDefID}">Start</a></td></tr>
</c:forEach>
</table>
<%@ include file="/wfclient/common/paging.jspf" %>
</body></html>
