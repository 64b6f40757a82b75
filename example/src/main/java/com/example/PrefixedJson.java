package com.example;

import com.github.seltatec.jackson.BaseSimpleAnnotationJson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * A @Prefixed field is stored bare and shown with its prefix: the prefix is dropped when JSON is
 * read and put back when JSON is written.
 */
@Component
public class PrefixedJson extends BaseSimpleAnnotationJson<PrefixedJson.Prefixed> {

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Prefixed {
        String value();
    }

    @Override
    public Class<Prefixed> getAnnotationClass() {
        return Prefixed.class;
    }

    @Override
    public Object deserialize(Object object, String fieldName, Object value, Prefixed annotation) {
        String text = (String) value;
        // Only a leading prefix is cut: "SKU-42" becomes "42", and "42" stays "42".
        return text.startsWith(annotation.value()) ? text.substring(annotation.value().length()) : text;
    }

    @Override
    public Object serialization(Object object, String fieldName, Object oldValue, Prefixed annotation) {
        // The prefix is always added, so a stored "42" is written as "SKU-42".
        return annotation.value() + oldValue;
    }
}
