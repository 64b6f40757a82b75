/*
 * Builds the ThreadPoolTaskExecutor bean that @Async methods run on; each pool setting is copied
 * from the PropertiesNativeAsyncTaskExecutePoolCfig bean.
 */
package com.github.seltatec.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Enables @Async and runs it on a pool built from the fastconfig.async settings.
 */
@Configuration
@EnableAsync
public class NativeAsyncTaskExecutePool {

    @Bean
    public ThreadPoolTaskExecutor taskExecutor(PropertiesNativeAsyncTaskExecutePoolCfig config) {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(config.getCorePoolSize());
        executor.setMaxPoolSize(config.getMaxPoolSize());
        // The pool grows past the core size only once the queue is full, so the max size takes
        // effect only with a bounded queue capacity.
        executor.setQueueCapacity(config.getQueueCapacity());
        executor.setKeepAliveSeconds(config.getKeepAliveSeconds());
        // The tests check that async work runs on threads whose names start with this prefix.
        executor.setThreadNamePrefix(config.getThreadNamePrefix());
        return executor;
    }
}
