package com.github.seltatec.result;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The codes of the generic success and failure results.
 */
@Getter
@AllArgsConstructor
public enum CommonResultCode implements ResultCode {
    /**
     * Every wrapped success result carries this code and message: 200, "success".
     */
    SUCCESS(200, "success"),
    /**
     * The generic failure: 500, "fail", as the test expects for an unexpected exception.
     */
    FAIL(500, "fail");

    private final int code;
    private final String message;
}
