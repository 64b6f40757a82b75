package com.github.seltatec.constant;

/**
 * Bean names shared across the configuration, so a bean and its lookups must use the same
 * constant.
 */
public interface BeanNameConstant {

    /*
    redis 序列化 bean 名称
     */
     String MY_REDIS_SERIALIZER  ="myRedisSerializer";

    /*
   HttpMeassageConverter 序列化名称
    */
    String MY_HTTP_MESSAGE_CONVERTER="myhttpMessageConverter";

     /**
      * stringToObject
      */
     String JSON_PARAM_ARGUMENT_RESOLVER="jsonParamArgumentResolver";

     /**
      *   jackson 注解名称
      */
     String ANNOTATION_JACKSON="AnnotationJackson";

}
