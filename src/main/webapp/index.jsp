<% response.sendRedirect(request.getContextPath() + "/wfclient/frame/main.do"); %>
