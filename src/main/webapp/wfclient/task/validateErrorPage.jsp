<%@ include file="/wfclient/common/head.jspf" %>
<h2>No permission</h2>
<p>You may not open this task.</p>
<p><a href="${ctx}/wfclient/task/list/forSelf.do">Back to my pending tasks</a></p>
</body></html>
