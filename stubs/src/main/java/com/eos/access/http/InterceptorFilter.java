/*
 * Stand-in for the host platform (see README): the host's request filter, which only passes the request on.
 */
package com.eos.access.http;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class InterceptorFilter implements Filter {

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    /** The host's own request handling is not rebuilt: the request goes on down the chain. */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        chain.doFilter(request, response);
    }

    public void destroy() {
    }
}
