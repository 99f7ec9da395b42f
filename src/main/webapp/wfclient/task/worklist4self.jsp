<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="My pending tasks"/>
<c:set var="queryAction" value="forSelf"/>
<c:set var="pending" value="true"/>
<c:set var="delegated" value="false"/>
<%@ include file="/wfclient/task/worklist.jspf" %>
