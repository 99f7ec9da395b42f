<%@ include file="/wfclient/common/head.jspf" %>
<h2>Process started</h2>
<p>The new process instance is <span id="processInstID">${processInstID}</span>.</p>
<p><a href="${ctx}/wfclient/task/list/forSelf.do">My pending tasks</a> |
<a href="${ctx}/wfclient/process/queryProcessInfoList.do">Startable processes</a></p>
</body></html>
