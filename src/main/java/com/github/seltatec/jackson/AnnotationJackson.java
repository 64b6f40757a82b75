/*
 * Registers a Jackson module that lets Spring beans implementing AnnotationJson react to
 * annotations on bean properties. When the application context is set, every AnnotationJson bean
 * is indexed by the annotation type it reports. When Jackson later builds a serializer or
 * deserializer for a bean type, the two inner modifiers walk each property's annotations and hand
 * each matching one to its handler. The index must be filled before Jackson builds serializers for
 * any type, since the modifiers read it without a null check.
 */
package com.github.seltatec.jackson;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.github.seltatec.constant.BeanNameConstant;
import com.github.seltatec.expand.AnnotationJson;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Configuration;

/**
 * The bean name comes from BeanNameConstant, so other code can refer to this module through that
 * constant.
 */
@Configuration(BeanNameConstant.ANNOTATION_JACKSON)
public class AnnotationJackson  extends Module  implements ApplicationContextAware{

    /**
     * 名字
     */
    public static final String ARTIFACT_ID = "jackson-" + BeanNameConstant.ANNOTATION_JACKSON;
    /**
     * Reported through version(); the three trailing nulls leave the snapshot info, group id and
     * artifact id unset.
     */
    public static final Version VERSION = new Version(1, 0, 0, null, null, null);



    /**
     * Maps an annotation type to the single handler registered for it; it is filled in
     * setApplicationContext and read by both inner modifiers. Raw types let handlers for different
     * annotations share one map.
     */
    private Map<Class,AnnotationJson> sysAnnotationJson;

    @Override
    public String getModuleName() {
        return ARTIFACT_ID;
    }

    @Override
    public Version version() {
        return VERSION;
    }

    @Override
    public void setupModule(SetupContext setupContext) {
        // Both modifiers are inner (non-static) classes, so they read this instance's
        // sysAnnotationJson at the moment Jackson asks them to adjust a bean type.
        setupContext.addBeanSerializerModifier(new BeanSerializerModifierAnnotation());
        setupContext.addBeanDeserializerModifier(new BeanDeserializerModifierAnnotation());
    }


    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Collects every AnnotationJson bean in the context, keyed by bean name; only the values
        // are used.
        Map<String, AnnotationJson> beansOfType = applicationContext.getBeansOfType(AnnotationJson.class);
        // The map is rebuilt on each call, replacing any earlier index.
        sysAnnotationJson =new HashMap<>(16);
        beansOfType.values().stream().forEach(o->{
            // If two handlers report the same annotation class, the one visited later replaces the
            // earlier one, so at most one handler per annotation type is called.
            sysAnnotationJson.put(o.getAnnotationClass(),o);
        });
    }

    /**
     * Runs when Jackson builds a deserializer for a bean type and lets handlers rework the builder
     * for annotated properties.
     */
    public class BeanDeserializerModifierAnnotation extends BeanDeserializerModifier {

        @Override
        public BeanDeserializerBuilder updateBuilder(final DeserializationConfig config,
                                                     final BeanDescription beanDesc,
                                                     final BeanDeserializerBuilder builder) {

            Iterator<SettableBeanProperty> beanPropertyIterator = builder.getProperties();
            beanPropertyIterator.forEachRemaining(settableBeanProperty -> {
                //1、判断是否有注解
                if (settableBeanProperty.getMember() == null) {
                    // A property with no underlying member carries no annotations to inspect, so
                    // it is left alone.
                    return;
                }
                if (settableBeanProperty.getMember().getAllAnnotations() == null) {
                    return;
                }
                Iterable<Annotation> allAnnotations = settableBeanProperty.getMember().getAllAnnotations().annotations();
                if (allAnnotations == null) {
                    return;
                }
                Iterator<Annotation> iterator = allAnnotations.iterator();
                while (iterator.hasNext()) {
                    Annotation annotation = iterator.next();
                    // Lookup is by the exact annotation type; annotations without a registered
                    // handler are ignored. A property with several registered annotations has each
                    // handler called in turn.
                    AnnotationJson annotationJson = sysAnnotationJson.get(annotation.annotationType());
                    if(annotationJson!=null){
                        annotationJson.updateBuilder(config,beanDesc,builder,settableBeanProperty,annotation);
                    }
                }
            });
            // The same builder is returned, so handlers take effect only by mutating it.
            return builder;
        }
    }


    /**
     * Runs when Jackson builds a serializer for a bean type and lets handlers adjust the writer of
     * each annotated property.
     */
    public class BeanSerializerModifierAnnotation extends BeanSerializerModifier {

        @Override
        public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription beanDesc,
                                                         List<BeanPropertyWriter> beanProperties) {
            // The mapping always returns the writer it received, so the result holds the original
            // writers in their original order; a handler's effect comes from changing the writer
            // it is given.
            return beanProperties.stream().map(writer->{
                // A missing link anywhere in the writer, member, annotations chain means there is
                // nothing to inspect, so the writer passes through untouched.
                if(writer==null||writer.getMember()==null||writer.getMember().getAllAnnotations()==null||writer.getMember().getAllAnnotations().annotations()==null){
                    return writer;
                }
                Iterator<Annotation> annotations = writer.getMember().getAllAnnotations().annotations().iterator();
                if(annotations==null){
                    return writer;
                }
                while (annotations.hasNext()) {
                    Annotation annotation = annotations.next();
                    AnnotationJson annotationJson = sysAnnotationJson.get(annotation.annotationType());
                    if(annotationJson!=null){
                        annotationJson.changeProperties(config,beanDesc,beanProperties,writer,annotation);
                    }
                }
                return writer;
            }).collect(Collectors.toList());
        }

    }
}
