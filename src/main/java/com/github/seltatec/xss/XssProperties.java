package com.github.seltatec.xss;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * fastconfig.xss.*: the Ant-style paths that the XSS filter leaves untouched.
 */
@Data
public class XssProperties {
    /**
     * Empty by default, so no path is left out of cleaning.
     */
    private List<String> excludes = new ArrayList<>();

    /**
     * The excluded paths comma-joined, the form XssFilter reads back from its init parameter.
     */
    public String getExcludesString() {
        return String.join(",", excludes);
    }
}
