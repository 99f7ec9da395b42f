<%@ include file="/wfclient/common/head.jspf" %>
<c:set var="listTitle" value="Viewed notifications"/>
<c:set var="queryAction" value="queryViewedNotification"/>
<c:set var="unviewed" value="false"/>
<%@ include file="/wfclient/notification/notificationList.jspf" %>
