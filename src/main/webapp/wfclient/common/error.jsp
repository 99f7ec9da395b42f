<%@ page isErrorPage="true" %>
<%@ include file="/wfclient/common/head.jspf" %>
<%-- The container and the dispatcher wrap what the code threw in ServletExceptions; show that one. --%>
<% Throwable error = exception;
   while (error instanceof ServletException && error.getCause() != null) error = error.getCause();
   pageContext.setAttribute("error", error); %>
<h2>Not done</h2>
<p><c:out value="${error.message}"/></p>
<c:if test="${not empty error.cause}"><p><c:out value="${error.cause.message}"/></p></c:if>
<p><a href="${ctx}/wfclient/frame/main.do">Back to the main frame</a></p>
</body></html>
