/*
 * Prints the HTML-escaped name of a participant, looked up through Util.getWFParticipant from the
 * typeCode and participantID attributes. When the lookup finds nothing or fails, it prints the
 * escaped participantID instead.
 */
package com.pritedex.client.tag;

import com.pritedex.client.common.Util;
import com.pritedex.client.tag.base.BaseBodyTagSupport;
import com.eos.workflow.omservice.WFParticipant;

import org.springframework.web.util.HtmlUtils;

/**
 * Through participant type and participant ID, to show the participant name 
 */
public class DisplayParticipantNameTag extends BaseBodyTagSupport{

	private static final long serialVersionUID = 315208950534028156L;
	
	private String typeCode;
	private String participantID;

	
	public String getParticipantID() {
		return participantID;
	}
	public void setParticipantID(String participantID) {
		this.participantID = participantID;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	
	protected String toHtml() {
		WFParticipant pt = null;
		try {
			pt = Util.getWFParticipant(this.typeCode, this.participantID);
		} catch (Throwable e) {}
		if(pt!=null){
			return HtmlUtils.htmlEscape(pt.getName());
		}else{
			return HtmlUtils.htmlEscape(this.participantID);
		}
	}
}
