/*
 * Puts the resolver bean named jsonParamArgumentResolver in front of all of Spring MVC's argument
 * resolvers once the application context is set. It is then asked first about every controller
 * parameter, ahead of the built-in and custom resolvers.
 */
package com.github.seltatec.config;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

@Component
public class WebMvcHandlerMethodConf implements ApplicationContextAware {
    @Qualifier("jsonParamArgumentResolver")
    @Autowired
    private HandlerMethodArgumentResolver jsonParamArgumentResolver;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        LinkedList<HandlerMethodArgumentResolver> handlerResolvers = new LinkedList<HandlerMethodArgumentResolver>();
        RequestMappingHandlerAdapter bean = applicationContext.getBean(RequestMappingHandlerAdapter.class);
        // The adapter's list is copied into a new one rather than changed in place, because it is
        // exposed as unmodifiable.
        List<HandlerMethodArgumentResolver> argumentResolvers = bean.getArgumentResolvers();
        argumentResolvers.stream().forEach(handlerResolvers::add);
        // The first resolver whose supportsParameter returns true handles the parameter, so
        // placing this one first lets it take parameters that built-in resolvers would otherwise
        // claim.
        handlerResolvers.addFirst(jsonParamArgumentResolver);
        // Replaces the adapter's whole resolver chain with the reordered list.
        bean.setArgumentResolvers(handlerResolvers);
    }
}
