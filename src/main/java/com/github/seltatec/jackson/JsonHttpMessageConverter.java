/*
 * Wraps controller return values in a success Result before the response body is written, for
 * controllers or handler methods marked with ResponseResult. It takes part only when the body is
 * written by Spring's String or Jackson converter. For the String converter, it serializes the
 * wrapper itself with the injected ObjectMapper. Its bare @Order gives it the lowest precedence
 * among ordered advice.
 */
package com.github.seltatec.jackson;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.seltatec.annotation.ResponseResult;
import com.github.seltatec.result.Result;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.annotation.Order;
import org.springframework.http.MediaType;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * ClassName: JsonHttpMessageConverter
 * Description:  封装 自定义 HttpMesageConverter
 *
 */
@Order
@ControllerAdvice
@ConditionalOnClass({ObjectMapper.class})
public class JsonHttpMessageConverter implements ResponseBodyAdvice<Object> {

    private static final Logger log = LogManager.getLogger(JsonHttpMessageConverter.class);

    @Autowired
    private ObjectMapper mapper;


    // Exact class comparison means subclasses of these two converters are not advised; any other
    // converter gets the body unchanged.
    @Override
    public boolean supports(MethodParameter returnType, Class converterType) {
        // 仅处理 String 与 Jackson 转换器
        if (converterType == org.springframework.http.converter.StringHttpMessageConverter.class) {
            return true;
        }
        if (converterType == org.springframework.http.converter.json.MappingJackson2HttpMessageConverter.class) {
            return true;
        }
        return false;
    }



    // The annotation is searched on the declaring controller class (including its superclasses and
    // interfaces) and on the handler method; either one enables wrapping.
    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, Class selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {
        // 获取控制器的类，判断类上是否存在 ResponseResult
        if (AnnotationUtils.findAnnotation(returnType.getDeclaringClass(), ResponseResult.class) != null
                | returnType.getMethodAnnotation(ResponseResult.class) != null) {
            // The body is handed to Result.ofSuccess whatever its value, including null.
            Result result = Result.ofSuccess(body);
            // The String converter is chosen for handlers returning String and can only write a
            // String, so the Result must be turned into JSON text here; the Jackson converter can
            // write the Result object directly.
            if (selectedConverterType == org.springframework.http.converter.StringHttpMessageConverter.class) {
                try {
                    return mapper.writeValueAsString(result);
                } catch (JsonProcessingException e) {
                    log.error("参数转换异常：StringHttpMessageConverter 。。。。 beforeBodyWrite ", e);
                    e.printStackTrace();
                    // If serialization fails, the Result object itself is returned instead of its
                    // JSON text.
                    return result;
                }
            }
            return result;
        }
        // Bodies from unmarked controllers and methods pass through untouched.
        return body;
    }


}
