package com.example;

import com.github.seltatec.BootAuotFastConfig;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The application the tests run: it imports the library as a user's application does. Itself a
 * controller without @ResponseResult.
 */
@SpringBootApplication
@Import(BootAuotFastConfig.class)
@RestController
public class TestApplication {

    @GetMapping("/plain")
    public String plain() {
        return "plain";
    }
}
