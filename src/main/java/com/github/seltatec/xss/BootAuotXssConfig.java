/*
 * Picks the configuration classes to import for whatever class imports this selector, returning
 * only XssConfig no matter what the importing class's annotations say.
 */
package com.github.seltatec.xss;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.StringUtils;

/**
 * 动态导配置类
 */
public class BootAuotXssConfig implements ImportSelector {

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        List<String> result = new ArrayList<>(3);
        result.add(XssConfig.class.getName());
        // Converts the list into the String array that Spring expects.
        return StringUtils.toStringArray(result);
    }

}
