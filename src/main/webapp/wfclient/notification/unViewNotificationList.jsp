<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="Unviewed notifications"/>
<c:set var="queryAction" value="queryUnviewNotification"/>
<c:set var="unviewed" value="true"/>
<%@ include file="/wfclient/notification/notificationList.jspf" %>
