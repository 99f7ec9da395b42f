<%@ include file="/wfclient/common/head.jspf" %>
<h2>Done</h2>
<p>The delegated task was withdrawn.</p>
<p><a href="${ctx}/wfclient/task/list/finishedforOthers.do">Back to the tasks I delegated</a></p>
</body></html>
