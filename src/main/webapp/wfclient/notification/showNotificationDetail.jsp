<%@ include file="/wfclient/common/head.jspf" %>
<h2>Notification</h2>
<table border="1">
<tr><th>ID</th><td>${notification.notificationID}</td></tr>
<tr><th>Title</th><td><c:out value="${notification.title}"/></td></tr>
<tr><th>Message</th><td><c:out value="${notification.message}"/></td></tr>
<tr><th>Type</th><td><c:out value="${notification.type}"/></td></tr>
<tr><th>State</th><td><c:out value="${notification.state}"/></td></tr>
<tr><th>Sent</th><td><c:out value="${notification.sendTime}"/></td></tr>
<tr><th>Time-out</th><td><c:out value="${notification.timeOutFlag}"/></td></tr>
</table>
<c:if test="${notification.state == 'UNVIEWED'}">
<p><a href="${ctx}/wfclient/notification/confirm.do?notificationID=${notification.notificationID}">Confirm</a></p>
</c:if>
</body></html>
