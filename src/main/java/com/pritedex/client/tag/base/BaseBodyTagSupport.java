/*
 * Base for the custom tags here: each subclass builds its markup in toHtml, and doEndTag writes
 * that text to the page output before the standard end-tag handling.
 */
package com.pritedex.client.tag.base;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 自定义标签
 * @see BodyTagSupport
 */
public abstract class BaseBodyTagSupport extends BodyTagSupport {

    /**
     * Line break appended after the fragments the subclasses emit.
     */
    public static final String CTRL_ENTER = "\n\r";
    
    private String scope = null;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
    
    /**
     * 将标签相关的属性转换为文本html文本
     * 此抽象方法由子类实现
     */
    abstract protected String toHtml();

    @Override
    public int doEndTag() throws JspException {
        String html = toHtml();
        // Null or whitespace-only output is skipped, leaving the page untouched.
        if (html != null && html.trim().length() > 0) {
            try {
                pageContext.getOut().print(html);
            } catch (IOException e) {
                // Only the exception's text is carried into the JspException; the exception itself
                // is not attached as the cause.
                throw new JspException(e.toString());
            }
        }
        return super.doEndTag();
    }

    /**
     * 获取context path
     */
    protected String getContextPath() {
        // Requires the page's request to be an HttpServletRequest.
        return ((HttpServletRequest) this.pageContext.getRequest()).getContextPath();
    }

}
