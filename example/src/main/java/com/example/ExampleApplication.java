/*
 * Starts the example Spring Boot application with the library's configuration imported through
 * BootAuotFastConfig, so its beans join the ones found by component scanning.
 */
package com.example;

import com.github.seltatec.BootAuotFastConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

@SpringBootApplication
@Import(BootAuotFastConfig.class)
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
