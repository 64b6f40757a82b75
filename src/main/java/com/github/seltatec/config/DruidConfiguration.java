/*
 * Supplies a Druid connection pool as the application DataSource only under four conditions: the
 * Druid class is present, neither listed Druid auto-configuration class is on the classpath, no
 * other DataSource bean exists, and spring.datasource.druid.url is set.
 */
package com.github.seltatec.config;

import com.alibaba.druid.pool.DruidDataSource;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;

@Configuration
@ConditionalOnClass(DruidDataSource.class)
@ConditionalOnMissingClass(value = {"com.alibaba.druid.spring.boot.autoconfigure.DruidDataSourceAutoConfigure", "com.baomidou.dynamic.datasource.spring.boot.autoconfigure.druid.DruidDynamicDataSourceConfiguration"})
@ConditionalOnMissingBean(DataSource.class)
@ConditionalOnProperty(name = "spring.datasource.druid.url")
@Order(0)
public class DruidConfiguration {

    // The pool is created empty and Spring then sets its properties from
    // spring.datasource.druid.*, so every pool setting, including the url, comes from
    // configuration; the bean name is dataSource, taken from the method name.
    @Bean
    @ConfigurationProperties(prefix = "spring.datasource.druid")
    public DataSource dataSource() {
        return new DruidDataSource();
    }

}
