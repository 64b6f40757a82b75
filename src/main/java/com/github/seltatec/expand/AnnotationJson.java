/*
 * Defines a per-annotation hook into Jackson. An implementation names one annotation type and can
 * then do three things: rewrite a property's value during serialization, adjust the deserializer
 * builder for an annotated property, or alter the writer of an annotated property. All three hooks
 * have do-nothing defaults, so an implementation overrides only the ones it needs.
 */
package com.github.seltatec.expand;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * ClassName: AnnotationJson
 * Description: 注解jackson 扩展
 *
 */

public interface AnnotationJson<T extends Annotation> {


    /**
     * 注解名称
     */
    Class<T> getAnnotationClass();



    /**
     * 扩展 jackson 序列化
     * @param object  当前对象
     * @param name  字段名称
     * @param value 旧值
     * @return
     */
    default Object serialization(Object object,String name,Object value,T annotation){
        // The default passes the value through unchanged, so output is unaffected unless this is
        // overridden.
        return value;
    };



    /**
     * Called for each matching annotation on a property while Jackson builds a bean deserializer;
     * the default leaves the builder as it is.
     */
    default void updateBuilder(final DeserializationConfig config,
                               final BeanDescription beanDesc,
                               final BeanDeserializerBuilder builder,
                               final SettableBeanProperty settableBeanProperty,
                               T  annotation){

    }

    /**
     * Called for each matching annotation on a property writer while Jackson builds a bean
     * serializer; writer is one element of beanProperties, and the default changes nothing.
     */
    default void changeProperties(final SerializationConfig config , final BeanDescription beanDesc,
                                  final List<BeanPropertyWriter> beanProperties, final BeanPropertyWriter
                                          writer,
                                  T  annotation){

    }




}
