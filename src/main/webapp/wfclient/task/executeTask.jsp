<%@ include file="/wfclient/common/head.jspf" %>
<%@ include file="/wfclient/task/executeForm.jspf" %>
</body></html>
