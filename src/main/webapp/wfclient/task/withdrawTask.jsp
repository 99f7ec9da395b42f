<%@ include file="/wfclient/common/head.jspf" %>
<h2>Delegated task</h2>
<%@ include file="/wfclient/task/taskData.jspf" %>
<form action="${ctx}/wfclient/task/delegateWorkItem.do" method="post">
<input type="hidden" name="workitemID" value="${task.workItemID}"/>
Reason: <input type="text" name="reason"/>
<button type="submit" name="delegType" value="withdraw">Withdraw</button>
<button type="submit" name="delegType" value="redo">Redo</button>
</form>
</body></html>
