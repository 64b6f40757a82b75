/*
 * Registers XssFilter with Spring Boot, wrapping whichever XssFormat bean is present. The filter
 * covers every URL and takes the excluded paths from XssProperties as an init parameter.
 */
package com.github.seltatec.xss;

import com.google.common.collect.Maps;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;

public class XssConfig {
    @Autowired
    private XssProperties properties;

    @Bean
    @ConditionalOnMissingBean(XssFormat.class)
    public XssFormat getXssFormat() {
        // Used only when the application defines no XssFormat bean of its own.
        return new JsoupXssFormat();
    }

    @Bean
    public FilterRegistrationBean xssFilterRegistrationBean(XssFormat format) {
        FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();
        filterRegistrationBean.setFilter(new XssFilter(format));
        // Integer.MAX_VALUE puts this filter after every filter with a lower order value.
        filterRegistrationBean.setOrder(Integer.MAX_VALUE);
        filterRegistrationBean.setEnabled(true);
        filterRegistrationBean.addUrlPatterns("/*");
        Map<String, String> initParameters = Maps.newHashMap();
        // Passed to the filter as the init parameter named excludes, as the single string built by
        // XssProperties.
        initParameters.put("excludes", properties.getExcludesString());
        filterRegistrationBean.setInitParameters(initParameters);
        return filterRegistrationBean;
    }
}
