/*
 * Supplies the example's single message key, item.bad, with Chinese text for a Chinese locale and
 * English text for any other, plus the result code BAD_ITEM whose message is that key.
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
 * The texts of the example's error messages, in English and Chinese.
 */
@Component
public class ExampleMessages implements MessageSource {

    @Override
    public Map<String, String> getMessageByLocale(String name, Locale locale) {
        // Only the language is compared, so zh-CN and zh-TW both get the Chinese text; the name
        // argument is ignored.
        return Collections.singletonMap("item.bad", Locale.CHINESE.getLanguage().equals(locale.getLanguage()) ? "商品名称不能为空" : "An item needs a name");
    }

    @Getter
    @AllArgsConstructor
    public enum Code implements ResultCode {
        BAD_ITEM(4001, "item.bad");

        private final int code;
        private final String message;
    }
}
