<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="Tasks I delegated"/>
<c:set var="queryAction" value="finishedforOthers"/>
<c:set var="pending" value="false"/>
<c:set var="delegated" value="true"/>
<%@ include file="/wfclient/task/worklist.jspf" %>
