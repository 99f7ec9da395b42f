/*
 * Serves page ajax calls by reflection. The request body is an XML document naming a class, a
 * method and a JSON parameter string. The JSON becomes an argument array, and Util resolves a
 * matching method, which is checked against the allowed declaring classes and then invoked. The
 * outcome is written back as a JSON map with success, returnValue or exception keys. Nothing is
 * written for an empty body, and the controller returns null instead of a view, so Spring renders
 * nothing further.
 */
package com.pritedex.client.common;

import com.pritedex.client.common.help.json.JsonUtil;
import com.pritedex.client.common.help.json.parse.JSONArray;
import com.pritedex.client.common.help.json.parse.JSONObject;
import com.pritedex.client.common.help.json.parse.JSONRuntimeException;
import com.pritedex.client.tag.IResourceTreeLoader;
import com.eos.system.utility.XmlUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.w3c.dom.Document;

public class AjaxCallController extends AbstractController {
	private static Log logger = LogFactory.getLog(AjaxCallController.class);
	/**
	 * Classes named in requests are loaded through this class's own loader.
	 */
	private static ClassLoader classLoader = AjaxCallController.class.getClassLoader();

	@SuppressWarnings("unchecked")
	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		StringBuffer buffer = new StringBuffer();
		try {
			BufferedReader in = request.getReader();
			String line = null;
			// Lines are appended without separators, so any line breaks in the body are dropped
			// before parsing.
			while((line = in.readLine())!=null){
				buffer.append(line);
			}
		} catch (IOException e) {
			// A read failure is only logged at debug level; whatever is in the buffer then decides
			// whether anything is processed.
			logger.debug(null, e);
		}
		String requestString = buffer.toString().trim();
		if(requestString.length() > 0){
			Map<String, Object> returnMap = new HashMap<String, Object>();
			String encoding = request.getCharacterEncoding();
			try{			
				// UTF-8 is used when the request declares no character encoding.
				Document xmlReq = XmlUtil.parseStrings(requestString,encoding!=null?encoding:"UTF-8");
				String className = XmlUtil.getNodeValue(XmlUtil.findNode(xmlReq,"root/class"));
				String methodName = XmlUtil.getNodeValue(XmlUtil.findNode(xmlReq,"root/method"));
				String argsString = XmlUtil.getNodeValue(XmlUtil.findNode(xmlReq,"root/params"));
				Class clazz = classLoader.loadClass(className);
				
				Object[] args = parseArgsJsonString(argsString);
				Class[] parameterTypes = Util.getParameterTypes(classLoader, null, args);
				Method method = Util.getMethod(clazz, methodName, parameterTypes, true, true);
				// Only the free-flow facade and the resource tree loaders serve the pages' ajax calls.
				if (method.getDeclaringClass() != FreeFlowAndAppiontFacade.class
						&& !IResourceTreeLoader.class.isAssignableFrom(method.getDeclaringClass())) {
					throw new IllegalAccessException("Not an ajax method: " + className + "." + methodName);
				}
				Object retValue = null;
				// Static methods are invoked without a target. Instance methods need an accessible
				// no-argument constructor, because a fresh instance is created for each call.
				if(Modifier.isStatic(method.getModifiers())){
					retValue = method.invoke(null, args);
				}else{
					retValue = method.invoke(clazz.newInstance(), args);
				}
				returnMap.put("returnValue", retValue);
				returnMap.put("success",true);
			}catch(Throwable t){
				// Exceptions thrown by the invoked method itself are unwrapped, logged at warn
				// level and reported to the page with success false. Any other failure, such as
				// bad XML, an unknown class or a rejected method, is recorded in the map and then
				// rethrown as IllegalArgumentException.
				if(t instanceof InvocationTargetException){
					t = ((InvocationTargetException)t).getTargetException();
					if (logger.isWarnEnabled()) {
						logger.warn(requestString, t);
					}
					returnMap.put("exception", exceptionToString(t));
					returnMap.put("success",false);
				}else{
					returnMap.put("exception", exceptionToString(t));
					returnMap.put("success",false);
					throw new IllegalArgumentException("Illeage ajax request string:"+requestString,t);
				}
			}finally{
				// This block runs on both paths, so the JSON map is written even when an exception
				// is rethrown afterwards; the body is JSON although the content type says
				// text/xml.
				response.setContentType("text/xml;charset=UTF-8");
				PrintWriter out = response.getWriter();
				out.print(new String(JsonUtil.toString(returnMap).getBytes("UTF-8"),"UTF-8"));
				out.flush();
			}
		}
		return null;
	}
	
	/**
	 * The top-level JSON decides the argument count. An object is rejected, and an array spreads
	 * into one argument per element. JSON null becomes a single null argument, and any other value
	 * becomes a single argument.
	 */
	private Object[] parseArgsJsonString(String argsJsonString){
		Object json = JsonUtil.toJson(argsJsonString);
		if(json instanceof JSONObject){
			throw new JSONRuntimeException("Not support object, just support simple data type!");
		}
		if(json instanceof JSONArray){
			return parseArgs((JSONArray)json);
		}
		if(json==JSONObject.NULL){
			return new Object[]{null};
		}
		return new Object[]{json};
	}

	/**
	 * Nested arrays become nested Object arrays and JSON null elements become Java null; for
	 * example, [1, ["a", null]] becomes {1, {"a", null}}. Objects at any depth are rejected.
	 */
	private Object[] parseArgs(JSONArray argsJson) {
		Object[] args = new Object[argsJson.length()];
		for (int i = 0; i < args.length; i++) {
			Object param = argsJson.get(i);
			if(param instanceof JSONObject){
				throw new JSONRuntimeException("Not support object, just support simple data type!");
			}
			if(param instanceof JSONArray){
				args[i] = parseArgs((JSONArray)param);
			}else if(param==JSONObject.NULL){
				args[i] = null;
			}else{
				args[i] = param;
			}
		}
		return args;
	}
	
	/**
	 * Renders the full stack trace into a string so the page receives it as text.
	 */
	private static String exceptionToString(Throwable t){
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
	
}
