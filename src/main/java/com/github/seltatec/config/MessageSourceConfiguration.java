/*
 * Provides Spring's MessageSource, backed by the project's own message source bean and registered
 * only when such a bean exists. The inner service answers each lookup from that bean's per-locale
 * map, then from the parent source. When neither knows the code, it falls back to the code itself.
 * Plain lookups and lookups that format arguments both go through getSourceFromCache.
 */
package com.github.seltatec.config;

import com.github.seltatec.expand.MessageSource;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.support.AbstractMessageSource;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.ResourceLoader;

public class MessageSourceConfiguration {
    private static final Logger log= LoggerFactory.getLogger(MessageSourceConfiguration.class);

    @ConditionalOnBean(value = {com.github.seltatec.expand.MessageSource.class})
    @Bean
    public org.springframework.context.MessageSource messageSource(com.github.seltatec.expand.MessageSource properties){
        return new MyMessageSourceService(properties);
    }
    public class MyMessageSourceService extends AbstractMessageSource implements ResourceLoaderAware {


        private com.github.seltatec.expand.MessageSource messageSource;
        private ResourceLoader resourceLoader;

        public MyMessageSourceService(com.github.seltatec.expand.MessageSource messageSource) {
            this.messageSource = messageSource;
            // With this flag on, a code that nothing resolves comes back as the message text
            // instead of raising NoSuchMessageException.
            setUseCodeAsDefaultMessage(true);
        }

        /**
         * Lookup order is the project's source for this code and locale, then the parent source.
         * A null map or a missing key falls through. A parent failure is logged and yields null,
         * so the caller's default message or next code is used, else the code itself.
         */
        public String getSourceFromCache(String code, Locale locale) {
            // The map is keyed by message code, so the code is looked up again inside the map
            // returned for it.
            Map<String, String> props = messageSource.getMessageByLocale(code, locale);
            if (null != props) {
                if (props.containsKey(code)) {
                    return props.get(code);
                }
            }
            try {
                if (null == this.getParentMessageSource()) {
                    return null;
                } else {
                    return this.getParentMessageSource().getMessage(code, null, locale);
                }

            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
                return null;
            }

        }

        @Override
        public void setResourceLoader(ResourceLoader resourceLoader) {
            // A null loader is swapped for a default one so the field is never null.
            this.resourceLoader = resourceLoader != null ? resourceLoader : new DefaultResourceLoader();
        }

        /**
         * AbstractMessageSource uses this path when no arguments are passed, so the stored text is
         * returned without MessageFormat parsing.
         */
        @Override
        protected String resolveCodeWithoutArguments(String code, Locale locale) {
            return getSourceFromCache(code, locale);

        }

        @Override
        protected MessageFormat resolveCode(String code, Locale locale) {
            String msg = getSourceFromCache(code, locale);
            // Null tells AbstractMessageSource the code is unresolved. Otherwise the text is
            // parsed as a pattern for the locale, so {0} placeholders take the supplied arguments
            // and single quotes act as escapes.
            return msg == null ? null : new MessageFormat(msg, locale);
        }
    }
}
