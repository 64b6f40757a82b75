package com.github.seltatec.result;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * Wraps a result code for locale lookup: the message is the wrapped message used as a key in the
 * application's message source for the current locale, and stays as it was where none gives it.
 */
public class L18nResultCode implements ResultCode {
    private final ResultCode resultCode;

    public L18nResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public int getCode() {
        // Only the message is localized; the code is passed through.
        return resultCode.getCode();
    }

    @Override
    public String getMessage() {
        String message = resultCode.getMessage();
        // No request is bound on threads outside a request, e.g. an @Async pool thread; then the
        // raw message is returned.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        WebApplicationContext context = attributes == null ? null : RequestContextUtils.findWebApplicationContext(attributes.getRequest());
        // The message doubles as its own default, so a key with no text, like "untranslated",
        // comes back unchanged instead of throwing.
        return context == null ? message : context.getMessage(message, null, message, LocaleContextHolder.getLocale());
    }
}
