<%@ include file="/wfclient/common/head.jspf" %>
<h2>Done</h2>
<p>The task was handled.</p>
<p><a href="${ctx}/wfclient/task/list/forSelf.do">Back to my pending tasks</a></p>
</body></html>
