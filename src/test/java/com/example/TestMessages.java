/*
 * Provides the test key item.bad, in Chinese for a Chinese locale and in English otherwise, and
 * two result codes: BAD_ITEM, which uses that key, and UNTRANSLATED, whose key no source provides.
 */
package com.example;

import com.github.seltatec.expand.MessageSource;
import com.github.seltatec.result.ResultCode;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.springframework.stereotype.Component;

/**
 * The application's messages, in English and Chinese.
 */
@Component
public class TestMessages implements MessageSource {

    @Override
    public Map<String, String> getMessageByLocale(String name, Locale locale) {
        return Collections.singletonMap("item.bad", Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? "条目无效" : "Bad item");
    }

    @Getter
    @AllArgsConstructor
    public enum Code implements ResultCode {
        BAD_ITEM(4001, "item.bad"),
        /**
         * No source has text for this key, so its message stays the key untranslated, as the
         * failure test expects.
         */
        UNTRANSLATED(4002, "untranslated");

        private final int code;
        private final String message;
    }
}
