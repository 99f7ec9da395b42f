/*
 * Converts a date-time string from one pattern to another and writes the result into the page
 * through the base tag's doEndTag.
 */
package com.pritedex.client.tag;

import com.pritedex.client.common.Util;
import com.pritedex.client.tag.base.BaseBodyTagSupport;

import java.text.ParseException;

/**
 * 该标签处理不同的日期格式之间的转换
*/
public class TimePatternConvertTag extends BaseBodyTagSupport {

    private static final long serialVersionUID = 315208950534028156L;

    private String fromPattern;
    
    private String toPattern;
    
    private String fromTimeString;

    /**
     * @param fromTimeString
     *            the fromTimeString to set
     */
    public void setFromTimeString(String fromTimeString) {
        this.fromTimeString = fromTimeString;
    }

    /**
     * @return the fromTimeString
     */
    public String getFromTimeString() {
        return fromTimeString;
    }
    
    /**
     * 获取源日期格式
     */
    public String getFromPattern() {
        return fromPattern;
    }

    /**
     * 设置源日期格式
     */
    public void setFromPattern(String formatPattern) {
        this.fromPattern = formatPattern;
    }

    /**
     * 获取目标日期格式
     */
    public String getToPattern() {
        return toPattern;
    }

    /**
     * 设置目标日期格式
     */
    public void setToPattern(String toPattern) {
        this.toPattern = toPattern;
    }

    @Override
    protected String toHtml() {
        try {
            // Null, blank, or the literal text null in any letter case yields an empty string, so
            // the tag writes nothing.
            if(fromTimeString == null || fromTimeString.trim().length()==0 || "null".equalsIgnoreCase(fromTimeString)){
                return "";
            }
            // The input is parsed with fromPattern by Util.string2Date, and the resulting date is
            // formatted with toPattern by Util.date2String.
            return Util.date2String(toPattern, Util.string2Date(fromPattern, fromTimeString));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

}
