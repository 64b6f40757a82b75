/*
 * Test hook for the annotation JSON base class. For each @Mark field, the value read gets -read
 * appended and the value written gets -written, so one round trip shows that both steps ran and
 * that unmarked fields were left alone.
 */
package com.example;

import com.github.seltatec.jackson.BaseSimpleAnnotationJson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Marks the value of a @Mark field as it is read and as it is written.
 */
@Component
public class MarkJson extends BaseSimpleAnnotationJson<MarkJson.Mark> {

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Mark {
    }

    @Override
    public Class<Mark> getAnnotationClass() {
        return Mark.class;
    }

    @Override
    public Object deserialize(Object object, String fieldName, Object value, Mark annotation) {
        // The value is joined as text, so a null comes out as null-read.
        return value + "-read";
    }

    @Override
    public Object serialization(Object object, String fieldName, Object oldValue, Mark annotation) {
        return oldValue + "-written";
    }
}
