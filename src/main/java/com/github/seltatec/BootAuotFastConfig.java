/*
 * Gathers the starter's configuration in one place. Importing this class pulls in the listed
 * Jackson, message-source, MyBatis-Plus, MVC, Druid, CORS, transaction, async executor,
 * exception-handling and XSS configurations. It also enables configuration-property binding on
 * itself. Two property holders are exposed as beans, bound from the fastconfig.async and
 * fastconfig.xss prefixes, for other beans to inject.
 */
package com.github.seltatec;

import com.github.seltatec.config.CorsFilterConfig;
import com.github.seltatec.config.DruidConfiguration;
import com.github.seltatec.config.GlobalExceptionHandler;
import com.github.seltatec.config.MessageSourceConfiguration;
import com.github.seltatec.config.MybatisPlusConfig;
import com.github.seltatec.config.NativeAsyncTaskExecutePool;
import com.github.seltatec.config.PropertiesNativeAsyncTaskExecutePoolCfig;
import com.github.seltatec.config.TransactionAdviceConfig;
import com.github.seltatec.config.WebMvcConfig;
import com.github.seltatec.config.WebMvcHandlerMethodConf;
import com.github.seltatec.jackson.AnnotationJackson;
import com.github.seltatec.jackson.JacksonConfig;
import com.github.seltatec.jackson.JsonHttpMessageConverter;
import com.github.seltatec.xss.BootAuotXssConfig;
import com.github.seltatec.xss.XssProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@EnableConfigurationProperties(BootAuotFastConfig.class)
@Import(
        {
                JacksonConfig.class,
                MessageSourceConfiguration.class,
                MybatisPlusConfig.class,
                AnnotationJackson.class,
                WebMvcConfig.class,
                DruidConfiguration.class,
                CorsFilterConfig.class,
                JsonHttpMessageConverter.class,
                TransactionAdviceConfig.class,
                WebMvcHandlerMethodConf.class
                , NativeAsyncTaskExecutePool.class,
                GlobalExceptionHandler.class
                , BootAuotXssConfig.class
        })
public class BootAuotFastConfig {

    // Spring binds fastconfig.async.* onto the returned object after it is built, so the field
    // initialisers act only as defaults for unset keys; e.g. setting
    // fastconfig.async.core-pool-size=10 changes corePoolSize to 10 and leaves maxPoolSize at 8.
    @Bean
    @ConfigurationProperties(prefix = "fastconfig.async")
    public PropertiesNativeAsyncTaskExecutePoolCfig getPropertiesNativeAsyncTaskExecuteCfig() {
        return new PropertiesNativeAsyncTaskExecutePoolCfig();
    }

    // Bound the same way from fastconfig.xss.* onto a freshly constructed object.
    @Bean
    @ConfigurationProperties(prefix = "fastconfig.xss")
    public XssProperties getXssProperties() {
        return new XssProperties();
    }
}
