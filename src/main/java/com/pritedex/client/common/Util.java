/*
 * Static helpers for a workflow web client: reading request values, converting dates, looking up
 * participants, pulling paging conditions out of results, dispatching a task page, resolving
 * methods by reflection, generating IDs and rendering localized durations. executeTask is the main
 * servlet path: it checks work-item permission, loads the work item, formats its durations with
 * formatDuration and localizes its history with localizeOperateType. It then stores these as
 * request attributes and redirects or forwards according to the item's URL type. getMethod
 * resolves a method from a name and argument types, which getParameterTypes can build; it tries an
 * exact public match first, then a compatible public one, then a compatible non-public declared
 * one, and throws when a step finds more than one match. Two pieces of static state are shared:
 * the cached leaf participant type and the counter inside UUID.
 */
package com.pritedex.client.common;

import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.pritedex.client.common.exception.MoreThanTwoSuchMethodMatchException;
import com.pritedex.client.common.i18n.ResourceMessageUtil;
import com.eos.workflow.data.WFForm;
import com.eos.workflow.data.WFMessage;
import com.eos.workflow.data.WFWorkItem;
import com.eos.workflow.helper.ResultList;
import com.eos.workflow.omservice.WFParticipant;
import com.peldelia.bps.urlextension.ExtendUrl;
import com.peldelia.workflow.api.ParticipantType;
import com.peldelia.workflow.api.WFServiceException;

import commonj.sdo.DataObject;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Holds only static members; it is never instantiated and it cannot be subclassed.
 */
public final class Util {

    /**
     * Looks in three places in turn: request parameters, then request attributes, then the
     * session. A single-valued parameter is unwrapped to its String, while a multi-valued one
     * comes back as the whole String[]. For example, ?a=1 gives "1" and ?a=1&a=2 gives {"1","2"}.
     */
    public static Object getValue(HttpServletRequest request, String name){
        if(request == null){
            return null;
        }
        Object value = request.getParameterValues(name);
        if(value == null){
            value = request.getAttribute(name);
            if(value == null){
                // getSession(false) does not create a session, so a request without one yields
                // null here rather than a new empty session.
                return getValue(request.getSession(false), name);
            }
            return value;
        }
        if(((String[])value).length > 1){
            return value;
        }
        return ((String[])value)[0];
    }
    
    public static Object getValue(HttpSession session, String name){
        if(session == null){
            return null;
        }else{
            return session.getAttribute(name);
            
        }
    }

    /**
     * Caches the leaf participant type code across all calls; while it stays null, each call
     * queries the OM service again.
     */
    private static String leafType = null;

    /**
     * Get leaf participant type code.
     * 
     * @return
     */
    public static String getLeafParticipantType() {
        // Every participant type is scanned without breaking, so if several are leaf types the
        // last one in list order wins. If none is a leaf type, null is returned.
        if (leafType == null) {
            List<ParticipantType> ptl = BPSServiceFacade.getInstance().getOMService().getParticipantTypes();
            Iterator<ParticipantType> iter = ptl.iterator();
            while (iter.hasNext()) {
                ParticipantType pt = iter.next();
                if (pt.isLeafParticipant()) {
                    leafType = pt.getCode();
                }
            }
        }
        return leafType;
    }

    /**
     * Unlike parse(String), this requires the pattern to consume the whole input, so trailing
     * characters after a valid date are rejected.
     */
    public static Date string2Date(String pattern, String timeString) throws ParseException {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        
        /*
         * public Date parse(String text, ParsePosition pos) Parses text from a string to produce a Date. 
         * Parameters: text - the string to parse pos - the parse position Returns: the parsed date
         */
        ParsePosition pos = new ParsePosition(0);
        Date date = dateFormatter.parse(timeString, pos);
        
        //If parsing a string fails partway through, parse() can return a non-null date, but the parse position will not be updated to the end of the string
        if(date != null && pos.getIndex() == timeString.length()){  
            return date;
        }else{
            // The error offset is -1 because the failing position is not reported to callers.
            throw new ParseException("Unable to parse the date: " + timeString, -1);
        }
    }
    
    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public static String date2String(String pattern, Date date){
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern);
        return dateFormatter.format(date);
    }
    
    
    public static WFParticipant getWFParticipant(String typeCode, String participantID) throws WFServiceException{
        // Both codes are trimmed before the lookup, but the exception message shows the untrimmed
        // values the caller passed.
        WFParticipant pt = BPSServiceFacade.getInstance().getOMService().findParticipantByID(Util.trim(typeCode), Util.trim(participantID));
        if (pt == null) {
            throw new WFServiceException(21000000, "The Participant[type={0}, id={1}] do not exist!", new Object[] {
                    typeCode,
                    participantID }, null);
        }
        return pt;
    }
    
    
    @SuppressWarnings("unchecked")
    public static <T> T fetchPageCond(Object resultSrc, T defaultValue){
        T returnValue = null;
        if(resultSrc == null){
            returnValue = defaultValue;
        }else if(resultSrc instanceof List){
            if(resultSrc instanceof ResultList){
                returnValue = (T)((ResultList)resultSrc).getPageCond();
            }else{
                List listSrc = (List) resultSrc;
                if(listSrc.size() == 0){
                    returnValue = defaultValue;
                }else{
                    Object o = listSrc.get(0);
                    if(o instanceof DataObject){
                        returnValue = (T)((DataObject)o).get("_pageCond");                                
                    }else{
                        returnValue = defaultValue;
                    }
                }
            }
        }else if(resultSrc.getClass().isArray()){
            if(Array.getLength(resultSrc) == 0){
                returnValue = defaultValue;
            }else{
                Object o = Array.get(resultSrc, 0);
                if(o instanceof DataObject){
                    returnValue = (T)((DataObject)o).get("_pageCond");                                
                }else{
                    returnValue = defaultValue;
                }
            }
        }else{
            returnValue = defaultValue;
        }

        if(returnValue == null){
            returnValue = defaultValue;
        }
        
        return returnValue;
    }
    
    /**
     * Callers without access permission to the work item are forwarded to the validate-error page.
     * Otherwise the work item, its formatted durations and its localized delegate history are
     * exposed as request attributes before the method dispatches on the item's URL type.
     */
    public static void executeTask(HttpServletRequest request,HttpServletResponse response, long workitemID)throws WFServiceException ,IOException, ServletException{
    	BPSServiceFacade serviceFacade=BPSServiceFacade.getInstance();
		boolean hasPermission=serviceFacade.getSecurityManager().hasAccessWorkItemPermission(workitemID);
        if(hasPermission){
        		WFWorkItem workitem = serviceFacade.getWorkItemManager().queryWorkItemDetail(workitemID);
        		if(workitem != null){
	        		// Both limits are turned into localized "days hours minutes" text so the page
	        		// can show them directly.
	        		workitem.setLimitNumDesc(formatDuration( workitem.getLimitNum(),request));
	        		workitem.setTimeOutNumDesc(formatDuration( new Long(workitem.getTimeOutNum()),request));
        		}
        		request.setAttribute("workitem", workitem);
        		request.setAttribute("workItemID", new Long(workitemID));
        		/*处理历史*/
        		List<WFMessage> messagelist=BPSServiceFacade.getInstance().getBPSWSManager().getDelegateProcessLog(workitem.getProcessInstID(), String.valueOf(workitem.getActivityInstID()), String.valueOf(workitem.getWorkItemID()), String.valueOf(workitem.getActivityDefID()));
                if (messagelist != null) {
                    Iterator<WFMessage> iterator =messagelist.iterator();
                    while(iterator.hasNext()){
                    	WFMessage wfmessage=iterator.next();
                        wfmessage.setOperateType(localizeOperateType(wfmessage.getOperateType(),request));
                    }
                }
        		request.setAttribute("messagelist", messagelist);
        		
                String urlType = workitem.getUrlType();
                // Pageflow ("F") work items are rejected with a runtime exception.
                if(urlType.equals("F")){
	            	throw new BPSClientRuntimeException("Not support pageflow url["+workitem.getActionURL()+"]!");
	            }else if(urlType.equals("O")){
	            	// Outside ("O") URLs are redirected to before the free-flow and appoint flags
	            	// are computed, so those attributes are not set for this type.
	            	response.sendRedirect(workitem.getActionURL());
	            	return;
	            }
               // These two flags let the task page show or hide free-flow and next-participant
               // appointment controls.
               boolean isFreeFlow = serviceFacade.getFreeFlowManager().isFreeActivity(workitemID);
               request.setAttribute("isFreeFlow", isFreeFlow);
               boolean isNeedAppoint =serviceFacade.getAppointActivityManager().isNeedAppointNextActivityParticipant(workitemID);  
               request.setAttribute("isNeedAppoint", isNeedAppoint);
                if(urlType.equals("W")){
                	// Relative data is fetched from the "/" root path of the process instance and
                	// handed to the forwarded page.
                	HashMap relaData=(HashMap)serviceFacade.getRelativeDataManager().getRelativeData(workitem.getProcessInstID(),"/");
                	request.setAttribute("relateData", relaData);
                	request.getRequestDispatcher(workitem.getActionURL()).forward(request, response);
                	return;
                }else if(urlType.equals("N") || urlType.equals("bfsform")){
                	 WFForm form = serviceFacade.getDefinitionQueryManager().getActivityForm(workitem.getProcessDefID(), workitem.getActivityDefID());
					 // A form without its own reference form falls back to the work item's action
					 // URL, so formName below is still set when the form does not name one.
					 if(form.getReferenceForm()==null){
            			form.setReferenceForm(workitem.getActionURL());
        			 }
                	// 如果是bps6模型的表单，也走bps的这个路径执行，页面有很多控制。
					// 如果是自定义表单，根据页面真实路径转发
					if ("bpsform".equals(form.getFormType()) && !urlType.equals("bfsform")) {
						// The "bpsform" form type goes to the shared task page unless the URL type
						// is "bfsform". That case, and every other form type, goes to the
						// custom-form JSP with formName set to the reference form.
						request.getRequestDispatcher(IPageNavigation.INSTANCE.getPageURL("task", "executeTask")).forward(request, response);
					}else{
	            	try{
						request.setAttribute("formName",  form.getReferenceForm());
	            		request.getRequestDispatcher("/wfclient/form/task/executeTask.jsp").forward(request, response);
	            	}catch(Exception e){
	                    throw new BPSClientRuntimeException("Show business process start page ：",e);
	                }
					}
		            return;
                }
                // Any other URL type is resolved through the URL extension manager, whose
                // show-form page receives the action URL as formName.
                ExtendUrl extendUrl = BPSRemoteCaller.getInstance().getUrlExtensionManager().getExtendUrl(urlType);
                request.setAttribute("formName",  workitem.getActionURL());
                request.getRequestDispatcher(extendUrl.getShowFormUrl()).forward(request, response);
                return;
        }else{
        	// This forward is the whole response for callers who lack permission; nothing about
        	// the work item is loaded.
        	request.getRequestDispatcher(IPageNavigation.INSTANCE.getPageURL("task", "validateErrorPage")).forward(request, response);
        }
    }

    /**
     * Maps wrapper <code>Class</code>es to their corresponding primitive types.
     */
    private static final Map<Class, Class> primitiveWrapperTypeMap = new HashMap<Class, Class>(8);
    static {
        primitiveWrapperTypeMap.put(Boolean.class, boolean.class);
        primitiveWrapperTypeMap.put(Byte.class, byte.class);
        primitiveWrapperTypeMap.put(Character.class, char.class);
        primitiveWrapperTypeMap.put(Double.class, double.class);
        primitiveWrapperTypeMap.put(Float.class, float.class);
        primitiveWrapperTypeMap.put(Integer.class, int.class);
        primitiveWrapperTypeMap.put(Long.class, long.class);
        primitiveWrapperTypeMap.put(Short.class, short.class);
    }
    
    /**
     * When signatures is null, or empty while args is non-empty, types are inferred from the
     * arguments and wrappers are unwrapped to primitives. For example, {5, "x"} gives {int.class,
     * String.class}. A null argument leaves a null entry, which only a super-type match in
     * getMethod can accept. Otherwise each signature name is loaded through classLoader, and an
     * unknown name throws ClassNotFoundException.
     */
    public static Class[] getParameterTypes(ClassLoader classLoader, String[] signatures, Object[] args) throws ClassNotFoundException{
        Class[] parameterTypes = null;
        if ((signatures == null) || (signatures.length == 0 && args != null && args.length != 0)) {
            // Reached only when signatures is null, so a null or empty args array means a
            // no-argument call.
            if (isEmpty(args)) {
                return new Class[0];
            }
            parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                Object object = args[i];
                if (null != object) {
                    parameterTypes[i] = object.getClass();
                    if (primitiveWrapperTypeMap.containsKey(parameterTypes[i])) {
                        parameterTypes[i] = primitiveWrapperTypeMap.get(parameterTypes[i]);
                    }
                }
            }
        }else{
            parameterTypes = new Class[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                parameterTypes[i] = classLoader.loadClass(signatures[i]);
            }            
        }
        return parameterTypes;
    }
    
    /**
     * According to parameterTypes find the return method, parameterTypes may be null if no arguments .
     * @param clazz
     * @param methodName
     * @param parameterTypes
     * @param allowParameterSuperType
     * @param publicOnly
     * @return
     * @throws NoSuchMethodException
     * @throws MoreThanTwoSuchMethodMatchException 
     */
    public static Method getMethod(Class clazz, String methodName, Class[] parameterTypes, boolean allowParameterSuperType, boolean publicOnly) throws NoSuchMethodException, MoreThanTwoSuchMethodMatchException{
        // Search order: exact public signature first, then any public method whose parameters
        // match by isParameterEqual, then, unless publicOnly, non-public methods declared on clazz
        // itself. Within each step more than one compatible match throws
        // MoreThanTwoSuchMethodMatchException rather than picking one.
        if (clazz == null) {
            throw new NullPointerException("Param[clazz] is null");
        }      
        if (methodName == null) {
            throw new NullPointerException("Param[methodName] is null");
        }
        if (parameterTypes == null){
            parameterTypes = new Class[0];
        }
        Method targetMethod = null;
        try{
            // Any failure of the exact lookup, including a null entry in parameterTypes, is
            // swallowed so that the looser searches below still run.
            targetMethod = clazz.getMethod(methodName, parameterTypes);
        }catch(Throwable t){
            //Ignore throwable
        }
        if(targetMethod != null){
            return targetMethod;
        }

        // getMethods includes inherited public methods, so overloads from superclasses and
        // interfaces are counted here.
        Method[] methods = clazz.getMethods();
        int matchCount = 0;
        Method method;
        for (int i = 0; i < methods.length; i++) {
            method = methods[i];
            if (method.getName().equals(methodName)) {
                if(isParameterEqual(method, parameterTypes, allowParameterSuperType)){
                    targetMethod = method;
                    matchCount ++;
                }
                // The loop stops as soon as a second match appears, because the exact count beyond
                // that is not needed to report ambiguity.
                if(matchCount > 1){
                    break;
                }
            }
        }
        if(matchCount > 1){
            throw new MoreThanTwoSuchMethodMatchException(clazz.getName()+"."+methodName+argumentTypesToString(parameterTypes));
        }
        if(targetMethod != null){
            return targetMethod;
        }
        
        if(publicOnly){
            throw new NoSuchMethodException(clazz.getName()+"."+methodName+argumentTypesToString(parameterTypes));
        }
        
        // getDeclaredMethods covers only clazz itself, so non-public methods of superclasses are
        // never found.
        methods = clazz.getDeclaredMethods();
        matchCount = 0;
        for (int i = 0; i < methods.length; i++) {
            method = methods[i];
            // Only non-public methods with the same name are checked here.
            if(!Modifier.isPublic(method.getModifiers()) && method.getName().equals(methodName)){
                if(isParameterEqual(method, parameterTypes, allowParameterSuperType)){
                    targetMethod = method;
                    matchCount ++;
                }
                if(matchCount > 1){
                    break;
                }
            }
        }
        if(matchCount > 1){
            throw new MoreThanTwoSuchMethodMatchException(clazz.getName()+"."+methodName+argumentTypesToString(parameterTypes));
        }
        if(targetMethod == null){
            throw new NoSuchMethodException(clazz.getName()+"."+methodName+argumentTypesToString(parameterTypes));
        }
        return targetMethod;
    }
    
    /**
     * Builds the "(type, type)" suffix used in lookup error messages, with "null" for any unknown
     * argument type.
     */
    private static String argumentTypesToString(Class[] argTypes) {
        StringBuffer buf = new StringBuffer();
        buf.append("(");
        if (argTypes != null) {
            for (int i = 0; i < argTypes.length; i++) {                 
                if (i > 0) {
                    buf.append(", ");
                } 
                Class c = argTypes[i];
                buf.append(( c == null) ? "null" : c.getName());
            }
        }
        buf.append(")");
        return buf.toString();
    }
    
    /**
     * When allowSuperType is false the types must be exactly equal, so an inferred int never
     * matches a long parameter and a null entry never matches anything. When it is true, each type
     * only needs to be assignable to the declared one.
     */
    private static boolean isParameterEqual(Method method, Class[] parameterTypes, boolean allowSuperType){
        if(null == method){
            return false;
        }
        Class[] methodParameterTypes = method.getParameterTypes();
        if (isEmpty(parameterTypes) && isEmpty(methodParameterTypes)) {
            return true;
        }
        if (getLength(parameterTypes) != getLength(methodParameterTypes)) {
            return false;
        }
        if(allowSuperType){
            return isAssignable(parameterTypes, methodParameterTypes);
        }else{
            return Arrays.equals(parameterTypes, methodParameterTypes);
        }
    }
    
    /**
     * Null arrays are treated as empty, so two null arrays match and a null against a non-empty
     * array does not.
     */
    private static boolean isAssignable(Class[] classArray, Class[] superClassArray) {
        if (!isSameLength(classArray, superClassArray)) {
            return false;
        }
        if (classArray == null) {
            classArray = EMPTY_CLASS_ARRAY;
        }
        if (superClassArray == null) {
            superClassArray = EMPTY_CLASS_ARRAY;
        }
        for (int i = 0; i < classArray.length; i++) {
            if (!isAssignable(classArray[i], superClassArray[i])) {
                return false;
            }
        }
        return true;
    }
    
    private static boolean isSameLength(Object[] array1, Object[] array2) {
        if ((array1 == null && array2 != null && array2.length > 0)
            || (array2 == null && array1 != null && array1.length > 0)
            || (array1 != null && array2 != null && array1.length != array2.length)) {
            return false;
        }
        return true;
    }
    
    /**
     * Mirrors Java assignment rules without boxing: a null argument type fits any reference
     * parameter, primitives accept only widening conversions and reference types use
     * isAssignableFrom. For example, short to long is true, byte to char is false and int to
     * Integer is false.
     */
    private static boolean isAssignable(Class cls, Class superClass) {
        if (superClass == null) {
            return false;
        }
        if (cls == null) {
            // A null argument can be passed to any object parameter but never to a primitive one.
            return !superClass.isPrimitive();
        }
        //directly assignable
        if (cls.equals(superClass)) {
            return true;
        }
        //widening primitive conversions
        if (cls.isPrimitive()) {
            if (!superClass.isPrimitive()) {
                return false;
            }
            if (Integer.TYPE.equals(cls)) {
                return Long.TYPE.equals(superClass) ||
                       Float.TYPE.equals(superClass) ||
                       Double.TYPE.equals(superClass);
            }
            if (Long.TYPE.equals(cls)) {
                return Float.TYPE.equals(superClass) ||
                       Double.TYPE.equals(superClass);
            }
            if (Boolean.TYPE.equals(cls)) {
                return false;
            }
            if (Double.TYPE.equals(cls)) {
                return false;
            }
            if (Float.TYPE.equals(cls)) {
                return Double.TYPE.equals(superClass);
            }
            if (Character.TYPE.equals(cls)) {
                return Integer.TYPE.equals(superClass) ||
                       Long.TYPE.equals(superClass) ||
                       Float.TYPE.equals(superClass) ||
                       Double.TYPE.equals(superClass);
            }
            if (Short.TYPE.equals(cls)) {
                return Integer.TYPE.equals(superClass) ||
                       Long.TYPE.equals(superClass) ||
                       Float.TYPE.equals(superClass) ||
                       Double.TYPE.equals(superClass);
            }
            if (Byte.TYPE.equals(cls)) {
                return Short.TYPE.equals(superClass) ||
                       Integer.TYPE.equals(superClass) ||
                       Long.TYPE.equals(superClass) ||
                       Float.TYPE.equals(superClass) ||
                       Double.TYPE.equals(superClass);
            }
            return false;
        }
        return superClass.isAssignableFrom(cls);
    }
    
    /**
     * Returns <code>true</code> if the specified array is <code>null</code> or has zero elements
     * 
     * @param array 
     * @return <code>true</code> if the specified array is <code>null</code> or has zero elements
     */
    private static boolean isEmpty(Object[] array) {
        if ((array == null) || (array.length == 0)) {
            return true;
        }
        return false;
    }
    
    /**
     * Uses reflection so that null and arrays of any component type are handled alike, with null
     * counting as length 0.
     */
    private static int getLength(Object array){
        if (array == null) {
            return 0;
        } else {
            return Array.getLength(array);
        }
    }
    private static final Class[] EMPTY_CLASS_ARRAY = new Class[0];

	/**
	 * Returns null unchanged instead of throwing, so optional IDs can be passed through.
	 */
	public static String trim(String str) {
		if(str == null){
			return str;
		}
		return str.trim();
	}

	/**
	 * 生成id
	 * @return
	 */
	public static final synchronized String createID() {
		return UUID.createID();
	}
	
	private static class UUID {
	
		private static final int IP; 
		static { 
			// Each of the four local address bytes is shifted in after adding 128, turning the
			// signed range -128..127 into 0..255. For example, a byte of 10 contributes 138. If
			// the host address cannot be read, the field becomes 0.
			int ipadd; 
			try { 
				int result = 0; 
				for (int i=0; i<4; i++) { 
					result =((result <<8)-Byte.MIN_VALUE + InetAddress.getLocalHost().getAddress()[i]); 
				} 
				ipadd= result; 
			} 
			catch (Exception e) { 
				ipadd= 0; 
			} 
			IP =ipadd; 
		} 
		
		/**
		 * Shared by every generated ID, and guarded by the UUID class lock in getCount.
		 */
		private static short counter = (short) 0; 
		
		/**
		 * Fixed when the class loads, this value separates IDs from different JVM starts that
		 * share a host address.
		 */
		private static final int JVM = (int) (System.currentTimeMillis()>>>8); 
		private static short getCount() { 
		   synchronized(UUID.class) { 
			   // After 32767 the post-increment wraps to -32768. This reset makes the next call
			   // return 0, so every returned count lies in 0..32767.
			   if (counter <0) counter=0; 
			   return counter++; 
		   } 
		}
		private static short getHiTime() { 
			return (short) (System.currentTimeMillis() >>>32); 
		}
		private static int getLoTime() { 
			return (int) System.currentTimeMillis(); 
		}
		/**
		 * Left-pads the hex text to eight digits, so 255 becomes "000000ff". A negative int
		 * already yields eight digits.
		 */
		private static String format(int intval) { 
			String formatted = Integer.toHexString(intval); 
			StringBuilder buf = new StringBuilder("00000000"); 
			buf.replace(8 - formatted.length(), 8, formatted); 
			return buf.toString(); 
		}
		/**
		 * Left-pads to four digits, so a count of 10 becomes "000a".
		 */
		private static String format(short shortval) { 
			String formatted = Integer.toHexString(shortval); 
			StringBuilder buf = new StringBuilder("0000"); 
			buf.replace(4 - formatted.length(), 4, formatted); 
			return buf.toString(); 
		}
		static final synchronized String createID() {
			return new StringBuilder(40) 
			.append(format(IP)) 
			.append(format(JVM)) 
			.append(format(getHiTime())) 
			.append(format(getLoTime())) 
			.append(format(getCount())) 
			.toString(); 
		}
	}
	
    // Renders operateType with resource bundle.
    public static String localizeOperateType(String operateType, HttpServletRequest request) {
    	// The same mapping is applied to each history entry's operate type in executeTask.
    	String trimmed=operateType.trim();
 		// English and Chinese operate type names map to the same resource key. Anything else comes
 		// back trimmed. A null operateType throws NullPointerException.
 		if (trimmed.equalsIgnoreCase("Delegate")||trimmed.equalsIgnoreCase("代办")) {
 			return ResourceMessageUtil.getResourceMessage("myTask.delegate", request);
 		} else if (trimmed.equalsIgnoreCase("Reject")||trimmed.equalsIgnoreCase("拒绝")) {
 			return ResourceMessageUtil.getResourceMessage("myTask.Refused", request);
 		} else if (trimmed.equalsIgnoreCase("Help")||trimmed.equalsIgnoreCase("协办")) {
 			return ResourceMessageUtil.getResourceMessage("myTask.help", request);
 		}  else if (trimmed.equalsIgnoreCase("Withdraw")||trimmed.equalsIgnoreCase("收回")) {
 			return ResourceMessageUtil.getResourceMessage("myTask.Reclaim", request);
 		}else if (trimmed.equalsIgnoreCase("Redo")||trimmed.equalsIgnoreCase("重做")) {
 			return ResourceMessageUtil.getResourceMessage("myTask.Repect", request);
 		}
 		return trimmed;
 	}
    /**
     * m is a duration in milliseconds, shown as whole days, remaining hours and minutes, with
     * seconds dropped. For example, 90,061,000 gives 1 day, (90,061,000 - 86,400,000) / 3,600,000
     * = 1 hour and 90,061,000 / 60,000 % 60 = 1 minute. Null or zero returns an empty string.
     */
    public static String formatDuration(Long m, HttpServletRequest request) {  
        StringBuffer strbuf =new StringBuffer();
        // Unit labels come from the request's locale bundle and are fetched even when the duration
        // turns out to be empty.
        String dayUnit = ResourceMessageUtil.getResourceMessage("Common.day", request);
        String hourUnit = ResourceMessageUtil.getResourceMessage("Common.hours", request);
        String minuteUnit= ResourceMessageUtil.getResourceMessage("Common.minutes", request);
        if(m!=null && m.longValue()!=0){
        strbuf.append(m/(24*3600*1000 ));      //转换天
        strbuf.append(dayUnit);
        strbuf.append((m-(24*3600*1000 )*(m/(24*3600*1000 )))/3600000); // 转换小时
        strbuf.append(hourUnit);
        strbuf.append(m/60000%60);         // 转换分钟
        strbuf.append(minuteUnit);
        }
        return strbuf.toString();  
    } 
	
		/**
		 * Updates each work item in place and returns the same list, so a null list comes back as
		 * null.
		 */
		public static List<WFWorkItem> limitTime(List<WFWorkItem> workItemsList, HttpServletRequest request){
			if(workItemsList!=null){
		        for(WFWorkItem workitem:workItemsList){
		              workitem.setLimitNumDesc(formatDuration(workitem.getLimitNum(), request));
		              // The timeout count is an int and is boxed to Long, so formatDuration reads it as
		              // milliseconds too.
		              workitem.setTimeOutNumDesc(formatDuration(new Long(workitem.getTimeOutNum()), request));
		        }
			}
			return workItemsList;
		}
	

}
