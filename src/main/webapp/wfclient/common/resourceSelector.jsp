<%@ include file="/wfclient/common/head.jspf" %>
<h3><c:out value="${param.resourceTitle}"/></h3>
<p>Double click a node to select it.</p>
<wf:resourceTree loader="${param.loader}" loaderParam="${param.loaderParam}"/>
<p>Selected:<br>
<select id="selectedResources" multiple size="6" style="width:300px" data-max-count="${fn:escapeXml(param.maxCount)}"></select><br>
<input type="button" value="Remove" onclick="var l = document.getElementById('selectedResources'); while (l.selectedIndex >= 0) l.remove(l.selectedIndex);"/>
<input type="button" value="OK" onclick="returnSelection()"/>
<input type="button" value="Cancel" onclick="window.close()"/></p>
<script>
var selectorName = "${fn:escapeXml(param.name)}", callback = "${fn:escapeXml(param.callback)}";
var callbackOtherParam = "${fn:escapeXml(param.callbackOtherParam)}", needReturn = "${fn:escapeXml(param.needReturn)}" != "false";
function returnSelection() {
	var options = document.getElementById("selectedResources").options, form = window.opener.document;
	if (needReturn) {
		var names = [], ids = [], types = [];
		for (var i = 0; i < options.length; i++) {
			names.push(options[i].text);
			ids.push(options[i].getAttribute("data-value"));
			types.push(options[i].getAttribute("data-type"));
		}
		var text = form.getElementsByName(selectorName + ".names");
		if (text.length > 0) {
			text[0].value = names.join(",");
			form.getElementsByName(selectorName + ".ids")[0].value = ids.join(",");
			form.getElementsByName(selectorName + ".typeCodes")[0].value = types.join(",");
		} else {
			var select = form.getElementsByName(selectorName)[0];
			select.options.length = 0;
			for (var j = 0; j < options.length; j++) {
				var option = new Option(options[j].text, options[j].value, true, true);
				select.add(option);
			}
		}
	}
	if (callback) {
		window.opener[callback](callbackOtherParam);
	}
	window.close();
}
</script>
</body></html>
