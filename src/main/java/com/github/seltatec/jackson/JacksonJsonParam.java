/*
 * Converts request values between JSON text and Java objects for the JsonPathArgumentResolver it
 * extends, using the ObjectMapper passed to its constructor. String-typed targets get text back
 * rather than a parsed object.
 */
package com.github.seltatec.jackson;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.seltatec.config.JsonPathArgumentResolver;

import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ClassName: JacksonJsonParam
 * Description: 入参转换 扩展
 *
 */

public class JacksonJsonParam extends JsonPathArgumentResolver {


    private final Logger LOGGER = LoggerFactory.getLogger(JacksonJsonParam.class);

    private final ObjectMapper objectMapper;

    public JacksonJsonParam(ObjectMapper objectMapper){
        this.objectMapper = objectMapper;
    }

    @Override
    public Object JsonStringToObject(Class<?> type, String val) {
        if (type == String.class) {
            // A String target returns the raw text unparsed, so a value like abc needs no JSON
            // quotes.
            return val;
        }
        try {
            return objectMapper.readValue(val, type);
        } catch (IOException e) {
            LOGGER.error("JacksonJsonParamimpl ..... 入参转换错误", e);
            // Parse failures are logged and rethrown as IllegalArgumentException, with the
            // original exception as the cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public String objectToString(Object object) throws JsonProcessingException {
        return objectMapper.writeValueAsString(object);
    }


    @Override
    public <T> T inputStreamToObject(InputStream inputStream, Class<T> type) throws IOException {
        if (type == String.class) {
            // For a String target, the body is parsed as generic JSON and written back out. So {
            // "a" : 1 } becomes {"a":1}, and a JSON string body "x" keeps its quotes.
            return (T) objectToString(objectMapper.readValue(inputStream, Object.class));
        }
        return objectMapper.readValue(inputStream, type);
    }

}
