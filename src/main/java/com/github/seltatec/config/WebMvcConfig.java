/*
 * An empty configuration class that adds no beans or settings of its own.
 */
package com.github.seltatec.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class WebMvcConfig {
}
