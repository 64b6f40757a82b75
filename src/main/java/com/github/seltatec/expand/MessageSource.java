package com.github.seltatec.expand;

import java.util.Locale;
import java.util.Map;

/**
 * Looks up the messages for a name in the given locale, as a map of key to text.
 */
public interface MessageSource {

    /**
     *  获取 本地 消息 集合
     * @param name
     * @param locale
     * @return
     */
    Map<String,String> getMessageByLocale(String name, Locale locale);


}
