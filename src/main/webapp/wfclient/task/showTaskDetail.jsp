<%@ include file="/wfclient/common/head.jspf" %>
<h2>Task detail</h2>
<%@ include file="/wfclient/task/taskData.jspf" %>
</body></html>
