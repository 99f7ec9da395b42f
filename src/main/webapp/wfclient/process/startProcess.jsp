<%@ include file="/wfclient/common/head.jspf" %>
<%@ include file="/wfclient/process/startForm.jspf" %>
</body></html>
