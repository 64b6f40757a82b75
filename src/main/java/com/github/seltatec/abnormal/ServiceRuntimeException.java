package com.github.seltatec.abnormal;

import com.github.seltatec.result.ResultCode;

/**
 * A business failure that carries the result code the client gets.
 */
public class ServiceRuntimeException extends RuntimeException {
    private final ResultCode resultCode;

    public ServiceRuntimeException(ResultCode resultCode) {
        // The exception's own message is the code's raw message, e.g. the key "item.bad", not its
        // translated text.
        super(resultCode.getMessage());
        this.resultCode = resultCode;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }
}
