/*
 * Page script of the workflow web client: the functions that the HTML of the JSP tags calls.
 */

/* Calendar tag: asks for a date in the tag's pattern, starting from the field's value or now. */
function SelectDate(input, pattern) {
	var d = new Date(), two = function (n) { return (n < 10 ? "0" : "") + n; };
	var now = pattern.replace("yyyy", d.getFullYear()).replace("MM", two(d.getMonth() + 1))
		.replace("dd", two(d.getDate())).replace("hh", two(d.getHours()))
		.replace("mm", two(d.getMinutes())).replace("ss", two(d.getSeconds()));
	var value = window.prompt("Date and time (" + pattern + ")", input.value || now);
	if (value != null) {
		input.value = value;
	}
}

function SelectDateById(id) {
	document.getElementById(id).onclick();
}

/* Resource selector tag: opens the selector window with the tree of the given loader. */
function openResourceSelectorWindow(contextPath, name, loader, loaderParam, title, maxCount, needReturn,
		callback, callbackOtherParam) {
	var args = {name: name, loader: loader, loaderParam: loaderParam, resourceTitle: title, maxCount: maxCount,
		needReturn: needReturn, callback: callback, callbackOtherParam: callbackOtherParam};
	var query = [];
	for (var key in args) {
		query.push(key + "=" + encodeURIComponent(args[key]));
	}
	window.open(contextPath + "/wfclient/common/resourceSelector.jsp?" + query.join("&"), "resourceSelector",
		"width=420,height=520,scrollbars=yes");
}

/* Tree node double click: adds the node to the selector window's selection. */
function addOptionItem(nodeType, nodeLabel, nodeValue) {
	var list = document.getElementById("selectedResources");
	var value = nodeType + "," + nodeValue;
	for (var i = 0; i < list.options.length; i++) {
		if (list.options[i].value == value) {
			return;
		}
	}
	var max = parseInt(list.getAttribute("data-max-count"), 10);
	if (max > 0 && list.options.length >= max) {
		list.remove(0);
	}
	var option = new Option(nodeLabel, value);
	option.setAttribute("data-type", nodeType);
	option.setAttribute("data-value", nodeValue);
	list.add(option);
}

/* Resource tree: loads a node's children once through the Ajax controller, then folds and unfolds them. */
function doExpandOrShink(contextPath, img, divID, isRoot, nodeType, nodeValue, childLoader, loaderParam) {
	var div = document.getElementById(divID);
	/* The icon shows what a click does: the plus (subtree_fold_icon) unfolds, the minus (root_tree_icon) folds. */
	var show = function (shown) {
		div.style.display = shown ? "" : "none";
		img.src = img.src.replace(/[^\/]*$/, shown ? "root_tree_icon.gif" : "subtree_fold_icon.gif");
	};
	if (div.getAttribute("data-loaded") == "true" || isRoot) {
		show(div.style.display == "none");
		return;
	}
	var esc = function (s) {
		return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;");
	};
	var request = new XMLHttpRequest();
	request.open("POST", contextPath + "/wfclient/ajax.do", false);
	request.setRequestHeader("Content-Type", "text/xml;charset=UTF-8");
	request.send("<root><class>" + esc(childLoader) + "</class><method>loadChild</method><params>"
		+ esc(JSON.stringify([contextPath, false, nodeType, nodeValue, loaderParam])) + "</params></root>");
	var answer = JSON.parse(request.responseText);
	if (!answer.success) {
		alert(answer.exception);
		return;
	}
	var ul = document.createElement("ul");
	ul.style.cssText = "margin:0;padding-left:20px;list-style:none;";
	answer.returnValue.forEach(function (node) {
		var li = document.createElement("li"), span = document.createElement("span"), childDiv;
		if (!node.leafNode) {
			var expand = document.createElement("img");
			childDiv = document.createElement("div");
			childDiv.id = divID + "_" + ul.children.length;
			childDiv.style.display = "none";
			expand.src = node.requestContextPath + "/wfclient/images/tree/subtree_fold_icon.gif";
			expand.onclick = function () {
				doExpandOrShink(node.requestContextPath, expand, childDiv.id, false, node.nodeType, node.nodeValue,
					node.childLoader, node.loaderParam);
			};
			li.appendChild(expand);
		}
		if (node.icon) {
			var icon = document.createElement("img");
			icon.src = node.icon;
			span.appendChild(icon);
		}
		span.appendChild(document.createTextNode(node.nodeLabel || node.nodeValue));
		if (node.onDblclickFunc) {
			span.ondblclick = function () {
				window[node.onDblclickFunc](node.nodeType, node.nodeLabel, node.nodeValue);
			};
		}
		li.appendChild(span);
		if (childDiv) {
			li.appendChild(childDiv);
		}
		ul.appendChild(li);
	});
	div.appendChild(ul);
	div.setAttribute("data-loaded", "true");
	show(true);
}
