<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="partial" value="true"/>
<%@ include file="/wfclient/agent/agentDetail.jspf" %>
