<%@ include file="/wfclient/common/head.jspf" %>
<h2>Not done</h2>
<p>The task could not be handled.</p>
<p><a href="${ctx}/wfclient/task/list/forSelf.do">Back to my pending tasks</a></p>
</body></html>
