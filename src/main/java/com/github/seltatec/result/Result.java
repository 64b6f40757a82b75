/*
 * Builds response bodies from a result code and data. Success uses code 200 and message success; a
 * failure carries the given code and message with null data.
 */
package com.github.seltatec.result;

import lombok.Data;

/**
 * The response body: a code, a message and the data.
 */
@Data
public class Result {
    private int code;
    private String message;
    private Object data;

    private static Result of(ResultCode resultCode, Object data) {
        Result result = new Result();
        result.setCode(resultCode.getCode());
        // The message is read once, here, so a locale-resolving code resolves it at the moment the
        // Result is built.
        result.setMessage(resultCode.getMessage());
        result.setData(data);
        return result;
    }

    public static Result ofSuccess(Object data) {
        return of(CommonResultCode.SUCCESS, data);
    }

    public static Result ofFail() {
        return ofFail(CommonResultCode.FAIL);
    }

    public static Result ofFail(ResultCode resultCode) {
        return of(resultCode, null);
    }
}
