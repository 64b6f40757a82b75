/*
 * Gives AnnotationJson handlers a ready-made way to transform annotated property values as plain
 * values. On deserialization, it swaps the property's deserializer for one that reads the value,
 * strips surrounding double quotes from strings, and passes the result to the subclass's
 * deserialize. On serialization, it assigns a serializer that calls the subclass's serialization
 * and writes the result as a JSON string. Subclasses supply only the two abstract conversion
 * methods and the annotation class.
 */
package com.github.seltatec.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.github.seltatec.expand.AnnotationJson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

public abstract class BaseSimpleAnnotationJson<T extends Annotation> implements AnnotationJson<T> {

    /**
     * A private, default-configured mapper separate from any application mapper, so modules and
     * settings registered elsewhere do not apply to the reads and writes done here.
     */
    private ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public void updateBuilder(DeserializationConfig config, BeanDescription beanDesc, BeanDeserializerBuilder builder, SettableBeanProperty settableBeanProperty,T annotation) {
        // The replacement deserializer closes over the original property and this annotation
        // instance, so each annotated property gets its own deserializer.
        SettableBeanProperty newSettableBeanProperty = settableBeanProperty.withValueDeserializer(new JsonDeserializer<Object>() {
            @Override
            public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
                return deserializeProperty(p,settableBeanProperty,annotation);
            }
        });
        // Passing true lets the wrapped property replace the existing one of the same name.
        builder.addOrReplaceProperty(newSettableBeanProperty, true);
    }

    public Object deserializeProperty(JsonParser p, SettableBeanProperty settableBeanProperty,T annotation) throws IOException {
        JavaType type = settableBeanProperty.getType();
        // Reads the current value into the property's declared Java type, so type conversion is
        // done before the subclass sees it.
        Object value = objectMapper.readValue(p, type);
        if(value instanceof String){
            String tmpStr = (String)value;
            // For a read string whose content is "abc" with its quote characters, the first loop
            // leaves abc" and the second leaves abc. Trimming runs only after a quote is cut, so a
            // string starting with a space keeps its opening quote.
            while (tmpStr.startsWith("\"")){
                tmpStr = tmpStr.substring(1,tmpStr.length()).trim();
            }
            while (tmpStr.endsWith("\"")){
                tmpStr = tmpStr.substring(0,tmpStr.length()-1).trim();
            }
            value = tmpStr;
        }
        // The parsing context supplies the object being populated and the current field name; both
        // become null when the parser has no context.
        JsonStreamContext parsingContext = p.getParsingContext();
        return deserialize(parsingContext!=null?parsingContext.getCurrentValue():null,parsingContext!=null?parsingContext.getCurrentName():null,value,annotation);
    }

    /**
     * Receives the quote-stripped value, already converted to the property type, and returns what
     * is assigned to the property.
     */
    public abstract Object deserialize(Object object, String fieldName, Object value,T annotation) throws JsonProcessingException;


    /**
     * Declared abstract here, overriding the pass-through default, so every subclass must define
     * the outgoing transformation.
     */
    public abstract Object serialization(Object object,String fieldName,Object oldValue,T annotation);

    public String serialization(JsonGenerator jsonGenerator,Object oldValue,T annotation) throws JsonProcessingException {
        JsonStreamContext outputContext = jsonGenerator.getOutputContext();
        Object object = serialization(outputContext!=null?outputContext.getCurrentValue():null,outputContext!=null?outputContext.getCurrentName():null,oldValue,annotation);
        // String results are written as they are and null stays null; anything else becomes its
        // JSON text, so a returned number 5 is written as the string 5 and a map {a=1} as the
        // string {"a":1}.
        if(object instanceof String){
            return (String)object;
        }
        return object==null?null:objectMapper.writeValueAsString(object);
    }

    @Override
    public void changeProperties(SerializationConfig config, BeanDescription beanDesc, List<BeanPropertyWriter> beanProperties, BeanPropertyWriter writer,T annotation) {
        // The assigned serializer always writes a JSON string, whatever the property's declared
        // type, using the text produced by serialization above.
        writer.assignSerializer(new JsonSerializer<Object>() {
            @Override
            public void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
                jsonGenerator.writeString(serialization(jsonGenerator,value,annotation));
            }
        });
    }
}
