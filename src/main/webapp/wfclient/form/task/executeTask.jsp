<%@ include file="/wfclient/common/head.jspf" %>
<p>Form: <c:out value="${formName}"/></p>
<%@ include file="/wfclient/task/executeForm.jspf" %>
</body></html>
