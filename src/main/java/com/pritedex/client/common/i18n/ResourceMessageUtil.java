package com.pritedex.client.common.i18n;

import com.pritedex.client.common.Constants;
import com.pritedex.client.common.util.I18nUtil;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * <p>
 * Description:按照资源文件中的key获取具体的信息内容工具
 * </p>
 *
 */
public class ResourceMessageUtil {

    /**
     * 通过资源的basename和指定的相应id获得指定的语种的信息。
     * 
     * @param bundle
     *            资源文件组名
     * @param messageId
     *            在属性文件中指定的相应id
     * @param locale
     *            希望获得的语种
     * @return 指定语种的信息
     */
    public static String getResourceMessage(String bundle, String messageId, Locale locale) {
        ResourceBundle localResource;
        // A null bundle name means the default resource bundle.
        if (bundle == null) {
            bundle = Constants.I18N_RESOURCENAME;
        }
        // ResourceBundle throws MissingResourceException when neither the bundle nor a fallback
        // exists.
        localResource = ResourceBundle.getBundle(bundle, locale);
        // An unknown key also throws MissingResourceException rather than returning null.
        return localResource.getString(messageId);
    }

    /**
     * 通过资源的basename和指定的相应id获得指定的语种的信息 默认文件名com.pritedex.client.common.i18n.i18nresources
     * 
     * @param messageId
     *            在属性文件中指定的相应id
     * @param locale
     *            希望获得的语种
     * @return 指定语种的信息
     */
    public static String getResourceMessage(String messageId, Locale locale) {
        return getResourceMessage(null, messageId, locale);
    }

    /**
     * 通过session获得用户语种，然后获得对应的语种信息 默认文件名com.pritedex.client.common.i18n.i18nresources
     * 
     * @param messageId
     *            在属性文件中指定的相应id
     * @param session
     *            当前的用户session
     * @return 对应语种的信息
     */
    public static String getResourceMessage(String messageId, HttpSession session) {
        // 到session中获取当前用户的语种
        String language = (String)session.getAttribute("locale");
        // The "locale" session attribute must be a String; how it maps to a Locale is left to
        // I18nUtil.
        Locale locale = I18nUtil.getLocale(language);
        return getResourceMessage(null, messageId, locale);
    }

    /**
     * 通过key到配置文件中获取可读的消息。注： 本方法仅限于jsp页面的调用
     * 
     * @param key
     *            资源配置文件中含有相应语市的key
     * @param pageContext
     *            指定的pageContext
     * @return 对应语种的信息
     */
    public static String getResourceMessage(String key, PageContext pageContext) {
        return getResourceMessage(key, pageContext.getSession());
    }

    /**
     * 从request中获取resources信息
     * 
     * @param key
     * @param request
     * @return
     */
    public static String getResourceMessage(String key, HttpServletRequest request) {
        // getSession() creates a session when none exists, so this lookup always has a session to
        // read.
        HttpSession session = request.getSession();
        return getResourceMessage(key, session);
    }
}
