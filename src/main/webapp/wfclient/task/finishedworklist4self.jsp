<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="My finished tasks"/>
<c:set var="queryAction" value="forOthers"/>
<c:set var="pending" value="false"/>
<c:set var="delegated" value="false"/>
<%@ include file="/wfclient/task/worklist.jspf" %>
