/*
 * A servlet filter that reads its excluded Ant patterns once in init. For each request it matches
 * the path within the application against those patterns. A matching request is passed on
 * unchanged; any other request is wrapped. The wrapper runs each parameter value through the
 * XssFormat's parameter cleaning and the whole body, read as UTF-8, through its body cleaning.
 */
package com.github.seltatec.xss;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.AntPathMatcher;
import org.springframework.util.StreamUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.util.UrlPathHelper;

/**
 * Cleans request parameters and the request body through an XssFormat, except on the paths given
 * by the "excludes" init parameter.
 */
public class XssFilter implements Filter {
    private final XssFormat format;
    private final AntPathMatcher pathMatcher = new AntPathMatcher();
    /**
     * Set in init and read by doFilter, so init has to run first. A missing init parameter gives
     * an empty list, which means every path is cleaned.
     */
    private List<String> excludes;

    public XssFilter(XssFormat format) {
        this.format = format;
    }

    @Override
    public void init(FilterConfig filterConfig) {
        excludes = Arrays.asList(StringUtils.commaDelimitedListToStringArray(filterConfig.getInitParameter("excludes")));
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String path = UrlPathHelper.defaultInstance.getPathWithinApplication(httpRequest);
        if (excludes.stream().anyMatch(exclude -> pathMatcher.match(exclude, path))) {
            chain.doFilter(request, response);
        } else {
            // Each request gets its own wrapper, so the cached body is never shared between
            // requests.
            chain.doFilter(new XssHttpServletRequestWrapper(httpRequest), response);
        }
    }

    private class XssHttpServletRequestWrapper extends HttpServletRequestWrapper {
        /**
         * Holds the cleaned body bytes; stays null until getInputStream is first called.
         */
        private byte[] body;

        XssHttpServletRequestWrapper(HttpServletRequest request) {
            super(request);
        }

        @Override
        public String getParameter(String name) {
            String value = super.getParameter(name);
            // A missing parameter stays null instead of becoming a cleaned value.
            return value == null ? null : format.parameterFormat(value);
        }

        @Override
        public String[] getParameterValues(String name) {
            String[] values = super.getParameterValues(name);
            // Each value of a repeated parameter is cleaned separately, keeping their count and
            // order.
            return values == null ? null : Arrays.stream(values).map(format::parameterFormat).toArray(String[]::new);
        }

        /**
         * The real body is read on the first call only, so the container can still parse form
         * parameters from it until then; every call serves the cleaned copy.
         */
        @Override
        public ServletInputStream getInputStream() throws IOException {
            if (body == null) {
                String data = StreamUtils.copyToString(super.getInputStream(), StandardCharsets.UTF_8);
                // UTF-8 is used both to decode the body and to encode the cleaned copy, so
                // non-ASCII text keeps its bytes through cleaning.
                body = format.inputStreamFormat(data).getBytes(StandardCharsets.UTF_8);
            }
            // A new stream object is built over the cached bytes on every call.
            return new RepeatServletInputStream(body);
        }
    }
}
