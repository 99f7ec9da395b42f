<%@ include file="/wfclient/common/head.jspf" %>
<p>Form: <c:out value="${formName}"/></p>
<%@ include file="/wfclient/process/startForm.jspf" %>
</body></html>
