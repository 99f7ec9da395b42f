<%@ include file="/wfclient/common/head.jspf" %>
<h2>Delegate or ask for help</h2>
<form action="${requestScope['javax.servlet.forward.request_uri']}" method="post"
 onsubmit="this.names.value = this['delegateTo.names'].value; this.ids.value = this['delegateTo.ids'].value; this.typeCodes.value = this['delegateTo.typeCodes'].value;">
<input type="hidden" name="workitemID" value="${fn:escapeXml(param.workitemID)}"/>
<input type="hidden" name="names"/><input type="hidden" name="ids"/><input type="hidden" name="typeCodes"/>
<table>
<tr><td>To</td><td><wf:resourceSelector name="delegateTo" loader="com.pritedex.client.tag.help.ParticipantResourceTreeLoader" resourceTitle="People"/></td></tr>
<tr><td>Type</td><td><select name="delegType">
<option value="DELEG">Delegate</option><option value="HELP" ${param.delegType == 'HELP' ? 'selected' : ''}>Help</option></select></td></tr>
<tr><td>Reason</td><td><input type="text" name="reason"/></td></tr>
</table>
<input type="submit" value="OK"/>
</form>
</body></html>
