<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="Agents for me"/>
<c:set var="mine" value="false"/>
<%@ include file="/wfclient/agent/agentList.jspf" %>
