<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="Tasks I delegated, finished"/>
<c:set var="queryAction" value="finishedforSelf"/>
<c:set var="pending" value="false"/>
<c:set var="delegated" value="true"/>
<%@ include file="/wfclient/task/worklist.jspf" %>
