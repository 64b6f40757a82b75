package com.github.seltatec.result;

/**
 * A result's code and message.
 */
public interface ResultCode {
    int getCode();

    /**
     * Either the text itself or a message key that L18nResultCode resolves per locale.
     */
    String getMessage();
}
