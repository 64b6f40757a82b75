package com.github.seltatec.config;

import com.github.seltatec.annotation.JsonParam;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Resolves @JsonParam parameters from one field of the request's JSON body. The body is read once
 * a request and kept as a request attribute, so the parameters of one call share it.
 */
public abstract class JsonPathArgumentResolver implements HandlerMethodArgumentResolver {
    /**
     * Prefixed with the class name so it cannot clash with other request attributes.
     */
    private static final String JSON_BODY_ATTRIBUTE = JsonPathArgumentResolver.class.getName() + ".body";

    public abstract Object JsonStringToObject(Class<?> type, String val);

    public abstract String objectToString(Object object) throws IOException;

    public abstract <T> T inputStreamToObject(InputStream inputStream, Class<T> type) throws IOException;

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return parameter.hasParameterAnnotation(JsonParam.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        // The input stream can be read only once, so the parsed body is cached per request;
        // without this the second @JsonParam of a call would find the stream used up.
        Map<?, ?> body = (Map<?, ?>) webRequest.getAttribute(JSON_BODY_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
        if (body == null) {
            // The whole body must be a JSON object, since it is read as a Map.
            body = inputStreamToObject(webRequest.getNativeRequest(HttpServletRequest.class).getInputStream(), Map.class);
            webRequest.setAttribute(JSON_BODY_ATTRIBUTE, body, RequestAttributes.SCOPE_REQUEST);
        }
        String name = parameter.getParameterAnnotation(JsonParam.class).value();
        // An empty annotation value falls back to the parameter's name, e.g. @JsonParam String
        // name reads the body field "name".
        Object value = body.get(name.isEmpty() ? parameter.getParameterName() : name);
        // A missing field and a JSON null both resolve to null, as the test's "absent" parameter
        // shows.
        if (value == null) {
            return null;
        }
        // A string goes on as it is; any other value as its JSON text.
        String json = value instanceof String ? (String) value : objectToString(value);
        // The field's JSON is turned into the declared type, e.g. {"name":"x"} into Item and [1,2]
        // into List<Integer>.
        return JsonStringToObject(parameter.getParameterType(), json);
    }
}
