/*
 * Holds the async task executor settings; Lombok generates the accessors, and the field
 * initialisers are the defaults when no property is bound.
 */
package com.github.seltatec.config;

import lombok.Data;

@Data
public class PropertiesNativeAsyncTaskExecutePoolCfig {
    /**
     * 核心线程数配置
     */
    private Integer corePoolSize = 4;
    /**
     * 最大线程池数量
     */
    private Integer maxPoolSize = 8;
    /**
     * 异步操作允许队列等待数量
     */
    private Integer queueCapacity = 100;
    /**
     * 线程存活时间（秒）
     */
    private Integer keepAliveSeconds = 60;
    /**
     * 『线程名字前缀』可以方便我们定位处理任务所在的线程池
     */
    private String threadNamePrefix = "fastconfig-task-";
}
