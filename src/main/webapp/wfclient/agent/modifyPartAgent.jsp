<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="formAction" value="modifyAgent"/>
<c:set var="partial" value="true"/>
<%@ include file="/wfclient/agent/agentForm.jspf" %>
