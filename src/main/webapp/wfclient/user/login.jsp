<%@ include file="/wfclient/common/head.jspf" %>
<h2>Log in</h2>
<c:if test="${not empty message}"><p class="message"><c:out value="${message}"/></p></c:if>
<form action="${ctx}/wfclient/user/login.do" method="post">
User ID: <input type="text" name="userID" value="${fn:escapeXml(param.userID)}"/>
<input type="submit" value="Log in"/>
</form>
</body></html>
