/*
 * Runs the test application on a random port and checks each library feature end to end: result
 * wrapping, locale-resolved failures, @JsonParam binding, annotation-driven JSON, XSS cleaning,
 * CORS preflight, the async pool, the Druid data source, name-matched transactions and pagination.
 * Most checks go over HTTP through TestRestTemplate; the transaction, async and paging checks call
 * the service bean directly.
 */
package com.example;

import com.alibaba.druid.pool.DruidDataSource;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.example.mapper.ItemMapper;
import com.example.service.ItemService;
import com.github.seltatec.abnormal.ServiceRuntimeException;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FastConfigTest {
    @Autowired
    private TestRestTemplate rest;
    @LocalServerPort
    private int port;
    @Autowired
    private ItemService itemService;
    @Autowired
    private ItemMapper itemMapper;
    @Autowired
    private DataSource dataSource;
    @Autowired
    private MessageSource messageSource;

    @Test
    void responseResultWrapsStringAndObjectResults() {
        // A String result is wrapped too, so the body is the JSON Result with data hello rather
        // than the bare text.
        assertThat(rest.getForObject("/string", String.class)).isEqualTo("{\"code\":200,\"message\":\"success\",\"data\":\"hello\"}");
        assertThat(rest.getForObject("/object", String.class)).isEqualTo("{\"code\":200,\"message\":\"success\",\"data\":[\"a\",\"b\"]}");
        // /plain comes from a controller without @ResponseResult, so its text arrives unwrapped.
        assertThat(rest.getForObject("/plain", String.class)).isEqualTo("plain");
    }

    @Test
    void exceptionsGiveLocaleResolvedResults() {
        // The key item.bad of BAD_ITEM is resolved through TestMessages for the Accept-Language
        // locale: en gives Bad item, zh-CN gives the Chinese text.
        assertThat(failure("/fail/BAD_ITEM", "en")).containsEntry("code", 4001).containsEntry("message", "Bad item");
        assertThat(failure("/fail/BAD_ITEM", "zh-CN")).containsEntry("message", "条目无效");
        // No source provides the key untranslated, so the key itself stays as the message.
        assertThat(failure("/fail/UNTRANSLATED", "en")).containsEntry("code", 4002).containsEntry("message", "untranslated");
        // An exception other than ServiceRuntimeException gives the generic FAIL result, with code
        // 500 and message fail.
        assertThat(failure("/error", "en")).containsEntry("code", 500).containsEntry("message", "fail");
        // The message source returns the given default for a missing key, which is how the
        // UNTRANSLATED case falls back to its own key.
        assertThat(messageSource.getMessage("untranslated", null, "Not translated", Locale.ENGLISH)).isEqualTo("Not translated");
    }

    private Map<String, Object> failure(String path, String language) {
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.ACCEPT_LANGUAGE, language);
        // Map.class reads the JSON body into a map, so code arrives as an Integer and compares
        // equal to 4001.
        return rest.exchange(path, HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
    }

    @Test
    void jsonParamsComeFromOneBody() {
        // One body feeds all five parameters; absent has no field, so it must resolve to null.
        String body = "{\"name\":\"n\",\"count\":3,\"ids\":[1,2],\"item\":{\"name\":\"x\"}}";
        Map<?, ?> result = rest.postForObject("/params", json(body), Map.class);
        // ids comes back as a list of its array values, and item is bound through its explicit
        // name item.
        assertThat(result.get("data")).isEqualTo(Arrays.asList("n", 3, Arrays.asList(1, 2), "x", null));
    }

    @Test
    void annotationJsonChangesOnlyAnnotatedFields() {
        Map<?, ?> result = rest.postForObject("/note", json("{\"tagged\":\"t\",\"plain\":\"p\"}"), Map.class);
        // Only tagged carries @Mark: it gains -read when read and -written when written back,
        // while plain passes through unchanged.
        assertThat((Map<String, Object>) result.get("data")).containsEntry("tagged", "t-read-written").containsEntry("plain", "p");
    }

    @Test
    void xssCleansParametersAndBodyExceptOnExcludedPaths() {
        HttpEntity<String> body = json("{\"text\":\"<script>alert(1)</script><b>t</b>\"}");
        String query = "<script>alert(2)</script><b style=\"color:red\">q</b>";
        // On /xss the script element is removed and <b> is kept, without its style attribute, in
        // both the query and the body.
        assertThat(rest.postForObject("/xss?q={q}", body, Map.class, query).get("data")).isEqualTo(Arrays.asList("<b>q</b>", "<b>t</b>"));
        // /raw/xss is excluded, so the query and the body come back exactly as sent.
        assertThat(rest.postForObject("/raw/xss?q={q}", body, Map.class, query).get("data"))
                .isEqualTo(Arrays.asList(query, "<script>alert(1)</script><b>t</b>"));
    }

    private HttpEntity<String> json(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.set(HttpHeaders.CONTENT_TYPE, "application/json");
        return new HttpEntity<>(body, headers);
    }

    @Test
    void corsPreflightIsAllowed() throws Exception {
        // HttpURLConnection, under TestRestTemplate, refuses to send an Origin header.
        HttpRequest preflight = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/string"))
                .method("OPTIONS", HttpRequest.BodyPublishers.noBody())
                .header("Origin", "http://other.example")
                .header("Access-Control-Request-Method", "GET").build();
        // The JDK client sends the OPTIONS request straight to the server port, outside
        // TestRestTemplate.
        HttpResponse<String> response = HttpClient.newHttpClient().send(preflight, HttpResponse.BodyHandlers.ofString());
        assertThat(response.headers().firstValue("Access-Control-Allow-Origin")).hasValue("*");
    }

    @Test
    void asyncRunsOnConfiguredPool() throws Exception {
        // get() waits for the future; the name carries the test-async- prefix only if @Async ran
        // on the configured pool.
        assertThat(itemService.asyncThreadName().get()).startsWith("test-async-");
    }

    @Test
    void dataSourceIsDruidBoundFromProperties() {
        assertThat(dataSource).isInstanceOf(DruidDataSource.class);
        // The pool setting must be bound from configuration for max active to read 5.
        assertThat(((DruidDataSource) dataSource).getMaxActive()).isEqualTo(5);
    }

    @Test
    void serviceMethodsGetTransactionsByName() {
        // The count is taken first, so rows left over from other tests do not affect the
        // comparison.
        long before = itemMapper.selectCount(null);
        // kept? is inserted before the empty name throws; an unchanged count shows that the insert
        // was rolled back.
        assertThatThrownBy(() -> itemService.saveItems(Arrays.asList("kept?", ""))).isInstanceOf(ServiceRuntimeException.class);
        assertThat(itemMapper.selectCount(null)).isEqualTo(before);
        // A get method called from the test, outside any transaction, runs in the read-only
        // transaction that the name-matched advice opens.
        assertThat(itemService.getReadOnly()).isTrue();
    }

    @Test
    void selectPageReturnsOnePageAndTotal() {
        // Three inserts guarantee at least three rows, so page 1 with size 2 is full while its
        // total counts every row.
        itemService.saveItems(Arrays.asList("p1", "p2", "p3"));
        Page<Item> page = itemService.listItems(1, 2);
        assertThat(page.getRecords()).hasSize(2);
        assertThat(page.getTotal()).isEqualTo(itemMapper.selectCount(null)).isGreaterThanOrEqualTo(3);
    }
}
