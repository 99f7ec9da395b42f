<%@ include file="/wfclient/common/head.jspf" %>
<h2>Process <c:out value="${process.processChName}"/></h2>
<table border="1">
<tr><th>ID</th><td>${process.processDefID}</td></tr>
<tr><th>Name</th><td><c:out value="${process.processDefName}"/></td></tr>
<tr><th>Description</th><td><c:out value="${process.description}"/></td></tr>
<tr><th>Catalog</th><td><c:out value="${process.catalogUUID}"/></td></tr>
<tr><th>Priority</th><td><wf:displayPriority priority="${process.priority}"/></td></tr>
</table>
<p><a href="${ctx}/wfclient/process/displayStartProcessPage.do?processDefID=${process.processDefID}">Start this process</a></p>
</body></html>
