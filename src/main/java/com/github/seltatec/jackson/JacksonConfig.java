package com.github.seltatec.jackson;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.seltatec.constant.BeanNameConstant;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The @JsonParam resolver, on the application's ObjectMapper, which Spring Boot builds with every
 * Module bean, AnnotationJackson among them.
 */
@Configuration
public class JacksonConfig {

    @Bean(BeanNameConstant.JSON_PARAM_ARGUMENT_RESOLVER)
    public JacksonJsonParam jsonParamArgumentResolver(ObjectMapper objectMapper) {
        return new JacksonJsonParam(objectMapper);
    }
}
