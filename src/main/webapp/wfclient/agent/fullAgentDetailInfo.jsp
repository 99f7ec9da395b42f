<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="partial" value="false"/>
<%@ include file="/wfclient/agent/agentDetail.jspf" %>
