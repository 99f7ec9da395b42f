<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="My agents"/>
<c:set var="mine" value="true"/>
<%@ include file="/wfclient/agent/agentList.jspf" %>
