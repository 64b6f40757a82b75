/*
 * Declares two string transforms that XssConfig hands to XssFilter.
 */
package com.github.seltatec.xss;

public interface XssFormat {
    String inputStreamFormat(String data);

    String parameterFormat(String data);
}
