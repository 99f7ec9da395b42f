/*
 * Serves the web pages for working with published process definitions: listing them, showing one
 * definition, showing the start page of a process, and starting a process instance. Each handler
 * reads request parameters through Util.getValue and calls the definition query manager or the
 * process instance manager from the shared facade singleton. It stores the results as request
 * attributes and returns a view found by IPageNavigation under the "process" group. Workflow
 * service failures are wrapped in BPSClientRuntimeException. The start-page handler may instead
 * forward or redirect on its own and return null, so that no view is rendered.
 */
package com.pritedex.client.process;

import com.pritedex.client.common.BPSRemoteCaller;
import com.pritedex.client.common.BPSServiceFacade;
import com.pritedex.client.common.IPageNavigation;
import com.pritedex.client.common.Util;
import com.pritedex.client.common.exception.BPSClientRuntimeException;
import com.eos.workflow.data.WFActivityDefine;
import com.eos.workflow.data.WFForm;
import com.eos.workflow.data.WFProcessDefine;
import com.eos.workflow.web.taglib.TagUtil;
import com.peldelia.bps.urlextension.ExtendUrl;
import com.peldelia.workflow.api.PageCond;
import com.peldelia.workflow.api.WFServiceException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * Spring's MultiActionController sends each request to one of these public handler methods. Each
 * handler takes the request and response and returns a ModelAndView; a null return means the
 * response has already been written.
 */
public class ProcessController  extends MultiActionController{
	/**
	 * Display the startable process list
	 */
	public ModelAndView queryProcessInfoList(
			HttpServletRequest request, HttpServletResponse response){
		try{
			// These are the paging defaults, used when the request carries no pageCond.begin
			// parameter.
			PageCond pageCond = new PageCond(0,10,true);
			//根据参数构造查询条件
			if(Util.getValue(request, "pageCond.begin")!=null){
				// Once pageCond.begin is present, all four paging parameters are parsed. A missing
				// or non-numeric length or count makes parseInt throw NumberFormatException, which
				// is not caught here because only WFServiceException is caught.
				Integer begin =  Integer.parseInt((String)(Util.getValue(request, "pageCond.begin")));
				Integer length = Integer.parseInt((String)(Util.getValue(request, "pageCond.length")));
				// Boolean.parseBoolean gives false for null and for anything other than "true" in
				// any letter case.
				boolean isCount = Boolean.parseBoolean((String)(Util.getValue(request, "pageCond.isCount")));
				Integer countInt = Integer.parseInt((String)(Util.getValue(request, "pageCond.count")));
				pageCond.setBegin(begin);
				pageCond.setLength(length);
				pageCond.setIsCount(isCount);
				pageCond.setCount(countInt);
			}
				
			List<WFProcessDefine> processDefinesList = BPSServiceFacade.getInstance().getDefinitionQueryManager().queryPublishedProcesses(pageCond);
			// The page receives the condition returned by Util.fetchPageCond for this result list,
			// not the one built above.
			pageCond = Util.fetchPageCond(processDefinesList, pageCond);
			request.setAttribute("pageCond", pageCond);
			request.setAttribute("processDefinesList", processDefinesList);
		}catch(WFServiceException e){
			throw new BPSClientRuntimeException("Process list shows", e);
		}
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("process", "startableProcessList"));
	}
	/**
	 * Display the process details 
	 */
	public ModelAndView queryProcessInfoDetail(
			HttpServletRequest request, HttpServletResponse response){		
		// processDefID must be a decimal long. Long.parseLong throws NumberFormatException on null
		// or non-numeric text, and that exception passes out of this method uncaught.
		String processDefID = (String)Util.getValue(request, "processDefID");
		WFProcessDefine process = null;
		try {
			process = BPSServiceFacade.getInstance().getDefinitionQueryManager().queryProcessByID(Long.parseLong(processDefID));
		} catch (WFServiceException e) {
			throw  new BPSClientRuntimeException("Acquire process definition object ",e);
		}	
		request.setAttribute("process", process);
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("process", "processDetail"));	
	}
	
	/**
	 *  Display the start process page
	 */
	public ModelAndView displayStartProcessPage(
			HttpServletRequest request, HttpServletResponse response){		
		String processDefID = (String)Util.getValue(request, "processDefID");
		WFProcessDefine process = null;
		WFActivityDefine activity = null;
		try {
			process = BPSServiceFacade.getInstance().getDefinitionQueryManager().queryProcessByID(Long.parseLong(processDefID));
			// The start activity is looked up by the fixed activity id _START of the definition
			// loaded just above.
			activity = BPSServiceFacade.getInstance().getDefinitionQueryManager().getActivity(process.getProcessDefID(), "_START");
		} catch (WFServiceException e) {
			throw  new BPSClientRuntimeException("Acquire process definition object ",e);
		}	
		// Both attributes are set before branching, so the forwarded pages and the default view
		// can all read them.
		request.setAttribute("activity", activity);
		request.setAttribute("process", process);
		
		// A null activity skips every branch and falls through to the default start page view.
		if(activity != null){			
			String urlType = activity.getUrlType();
			String urlID = activity.getUrlID();	
			boolean urlSet = activity.isSpecifyURL();
			
			// When the activity specifies no URL, the activity's start form decides which page is
			// shown.
			if(!urlSet){
				WFForm form = null;
				try {
					form = BPSServiceFacade.getInstance().getDefinitionQueryManager().getActivityForm(process.getProcessDefID(), "_START");
				} catch (WFServiceException e) {
					throw  new BPSClientRuntimeException("Show business process start page ：",e);
				}	
				// A form of type "bpsform" uses the configured startProcess view. Any other form
				// type is forwarded to a fixed JSP, with formName set to the referenced form.
				// Returning null tells Spring that the response is already handled.
				if("bpsform".equals(form.getFormType())){//default form
					return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("process", "startProcess"));
				}else{//form imports the welcome page
					try {
						request.setAttribute("formName",form.getReferenceForm());
						request.getRequestDispatcher("/wfclient/form/process/startProcess.jsp").forward(request, response);
						return null;
					} catch (Exception e) {
						e.printStackTrace();
						throw  new BPSClientRuntimeException("Show business process start page ：",e);
					} 			
				}
			}else{
				// The URL type is checked in this order: pageflow is rejected, other is
				// redirected, webpage is forwarded, and any remaining type is resolved as a URL
				// extension.
				if(urlType.equals("pageflow")){
					throw  new BPSClientRuntimeException("Not support pageflow url["+urlID+"]!");
				}
				
				if(urlType.equals("other")){
					try {
						// The browser is redirected to urlID exactly as stored on the activity.
						response.sendRedirect(urlID);
						return null;
					} catch (IOException e) {
						throw  new BPSClientRuntimeException("Show business process start page ：",e);
					}
				}
				
				if(urlType.equals("webpage")){
					try {
						// This is a server-side forward, so urlID is resolved as a path within
						// this web application.
						request.getRequestDispatcher(urlID).forward(request, response);
						return null;
					} catch (Exception e) {
						throw  new BPSClientRuntimeException("Show business process start page ：",e);
					} 
				}
				
				// The extension registered for this URL type supplies the page to forward to, and
				// that page receives urlID as formName.
				ExtendUrl extendUrl = BPSRemoteCaller.getInstance().getUrlExtensionManager().getExtendUrl(urlType);
				try {
					request.setAttribute("formName",urlID);
					request.getRequestDispatcher(extendUrl.getStartShowFormUrl()).forward(request, response);
					return null;
				} catch (Exception e) {
					throw  new BPSClientRuntimeException("Show business process start page ：",e);
				} 	
			}	
		}
		
		// This line is reached only when activity is null, because every branch inside the if
		// block either returns or throws.
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("process", "startProcess"));	
	}	
	
	/**
	 *  Start the process, setting the relevant data when start form data was submitted
	 */
	public ModelAndView startProcess(
			HttpServletRequest request, HttpServletResponse response){	
		String processDefName = (String)Util.getValue(request, "processDefName");
		String processInstName = (String)Util.getValue(request, "processInstName");
		String processInstDesc = (String)Util.getValue(request, "processInstDesc");
		Map<String, Object> startFormDataMap = TagUtil.getAutoFormSubmitData(request);//get user submitted data
		long processInstID = 0;
		//Invokes the start process interface
		if(startFormDataMap!=null && startFormDataMap.size()!=0){//There is start form data 
			try {
				processInstID = BPSServiceFacade.getInstance().getProcessInstManager().createAndStartProcInstAndSetRelativeData(processDefName, processInstName, processInstDesc, true, startFormDataMap);					
			} catch (WFServiceException e) {
				throw  new BPSClientRuntimeException("Start the process and set the relevant data ：",e);
			}
		}else{//There is no start form data 
			try {
				processInstID = BPSServiceFacade.getInstance().getProcessInstManager().createAndStartProcessInstance(processDefName, processInstName, processInstDesc, true);	
			} catch (WFServiceException e) {
				throw  new BPSClientRuntimeException("Start the process instance ：",e);
			}
		}
		
		// The new instance id is stored as a boxed Long for the result page.
		request.setAttribute("processInstID", processInstID);
		return new ModelAndView(IPageNavigation.INSTANCE.getPageURL("process", "startProcessResult"));
	}	
}
