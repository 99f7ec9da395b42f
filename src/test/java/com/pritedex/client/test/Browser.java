package com.pritedex.client.test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * A user's browser on the whole web app, as src/main/webapp serves it in Jetty with its JSPs: it keeps the
 * session cookie, and answers each page as text.
 */
public class Browser {

    /**
     * Shared by every Browser, so one server serves the whole test run.
     */
    private static String root;

    private String cookie;

    /** The page that a GET, or with parameter pairs a POST, of the path answers. */
    public String open(String path, String... params) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(root() + path).openConnection();
        // Not following redirects keeps the Set-Cookie of the login answer, and returns the
        // redirect answer itself.
        connection.setInstanceFollowRedirects(false);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (params.length > 0) {
            StringBuilder body = new StringBuilder();
            // Parameters come as name, value pairs; an odd count fails on the missing value.
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }
        String setCookie = connection.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            // Only the name=value part of the first cookie is kept; its attributes are dropped.
            cookie = setCookie.split(";")[0];
        }
        // Pages with status 400 or higher come from the error stream. That stream may be null,
        // which gives an empty page.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        for (int b; in != null && (b = in.read()) >= 0;) {
            page.write(b);
        }
        return page.toString("UTF-8");
    }

    /** A browser whose user has logged in through the login page. */
    public static Browser loggedIn(String userID) throws Exception {
        Browser browser = new Browser();
        browser.open("/wfclient/user/login.do", "userID", userID);
        return browser;
    }

    /** The first group of the pattern's first match in the page, or null. */
    public static String find(String page, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(page);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Synchronized, so that concurrent first calls start only one server.
     */
    private static synchronized String root() throws Exception {
        if (root == null) {
            // Port 0 lets the system pick a free port on loopback.
            Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
            // Annotation scanning must run before the Jetty web XML configuration.
            Configuration.ClassList.setServerDefault(server).addBefore(JettyWebXmlConfiguration.class.getName(),
                    AnnotationConfiguration.class.getName());
            WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
            // The test classpath wins, so the web app uses the same classes as the tests.
            webApp.setParentLoaderPriority(true);
            // Of the container's jars, only JSTL jars are scanned, for their tag libraries.
            webApp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/jstl-[^/]*\\.jar$");
            server.setHandler(webApp);
            server.start();
            root = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        }
        return root;
    }
}
