/*
 * Endpoints the tests call; @ResponseResult wraps their returns in a success Result unless they
 * throw. They cover plain returns, a failure per result code, a generic exception, @JsonParam
 * binding, an annotated JSON round trip and XSS-cleaned input.
 */
package com.example;

import com.github.seltatec.abnormal.ServiceRuntimeException;
import com.github.seltatec.annotation.JsonParam;
import com.github.seltatec.annotation.ResponseResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@ResponseResult
@RestController
public class TestController {

    @Data
    public static class Note {
        @MarkJson.Mark
        private String tagged;
        private String plain;
    }

    @GetMapping("/string")
    public String string() {
        return "hello";
    }

    @GetMapping("/object")
    public List<String> object() {
        return Arrays.asList("a", "b");
    }

    @GetMapping("/fail/{code}")
    public String fail(@PathVariable TestMessages.Code code) {
        throw new ServiceRuntimeException(code);
    }

    @GetMapping("/error")
    public String error() {
        // Throws an exception of a type outside the library's own, to produce the generic failure
        // result.
        throw new IllegalStateException("boom");
    }

    @PostMapping("/params")
    public List<Object> params(@JsonParam String name, @JsonParam Integer count, @JsonParam List<Integer> ids,
                               @JsonParam("item") Item item, @JsonParam String absent) {
        // item comes from the field named item and must be present, or getName throws; absent is
        // expected to be null.
        return Arrays.asList(name, count, ids, item.getName(), absent);
    }

    @PostMapping("/note")
    public Note note(@RequestBody Note note) {
        return note;
    }

    @PostMapping({"/xss", "/raw/xss"})
    public List<Object> xss(@RequestParam String q, @RequestBody Map<String, String> body) {
        // Returns the query value and the body text side by side, so the test can see what
        // cleaning did to each.
        return Arrays.asList(q, body.get("text"));
    }
}
