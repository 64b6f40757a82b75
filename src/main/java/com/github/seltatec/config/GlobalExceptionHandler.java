/*
 * Turns exceptions thrown from controllers into a failed Result body, logging each one with its
 * stack trace.
 */
package com.github.seltatec.config;

import com.github.seltatec.abnormal.ServiceRuntimeException;
import com.github.seltatec.result.L18nResultCode;
import com.github.seltatec.result.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@Order
@RestControllerAdvice
public class GlobalExceptionHandler {
    private final static Logger LOGGER = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * Spring picks the closest matching handler, so ServiceRuntimeException and its subclasses
     * come here and carry their result code into the response inside an L18nResultCode. Every
     * other Exception falls to the handler below.
     */
    @ExceptionHandler(ServiceRuntimeException.class)
    @ResponseBody
    public Result handleWJException(ServiceRuntimeException e) {
        LOGGER.error("捕捉到异常*****", e);
        return Result.ofFail(new L18nResultCode(e.getResultCode()));
    }

    /**
     * Catch-all: returns Result.ofFail() with nothing taken from the exception, so the details
     * reach only the log.
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    public Result handleException(Exception e) {
        LOGGER.error("捕捉到异常*****", e);
        return Result.ofFail();
    }

}
