/*
 * Applies transactions by method-name prefix, with no annotations needed, active only when
 * fastconfig.transactionAdvice is true and the AspectJ and Spring JDBC classes are present. A
 * DataSourceTransactionManager over the bean named dataSource is registered as txManager and also
 * made the annotation-driven default. txAdvice maps write prefixes to read-write transactions and
 * read prefixes to read-only ones. The advisor applies that interceptor to methods matched by the
 * pointcut expression.
 */
package com.github.seltatec.config;

import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.aspectj.lang.annotation.Aspect;
import org.springframework.aop.Advisor;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.core.annotation.Order;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.annotation.TransactionManagementConfigurer;
import org.springframework.transaction.interceptor.DefaultTransactionAttribute;
import org.springframework.transaction.interceptor.NameMatchTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionInterceptor;

@ConditionalOnClass(value = {Aspect.class, AspectJExpressionPointcut.class, DataSourceTransactionManager.class})
@Order
@Aspect
@ConditionalOnProperty(prefix = "fastconfig", name = "transactionAdvice", havingValue = "true")
public class TransactionAdviceConfig {
    private static final String AOP_POINTCUT_EXPRESSION = "execution (* com.***.service.*.*(..))";
    // A method whose name matches none of these or the read prefixes gets no attribute from the
    // name source, so the interceptor runs it without a transaction.
    private static final String[] write = {"add*", "save*", "delete*", "update*", "exec*", "set*", "import*", "del*"};
    private static final  String[]   read = {"get*", "query*", "find*", "list*", "count*", "is*", "export*"};


    @Resource(name = "txManager")
    private PlatformTransactionManager txManager;

    @Bean(name = "txManager")
    public PlatformTransactionManager annotationDrivenTransactionManager(@Qualifier("dataSource") DataSource dataSource) {
        // Needs a bean named dataSource, such as the Druid one; start-up fails if there is none.
        return new DataSourceTransactionManager(dataSource);
    }


    @Bean(name = "transactionAdviceConfig")
    public TransactionManagementConfigurer getTransactionManagementConfigurer(@Qualifier("txManager") PlatformTransactionManager transactionManager) {
        // Returning txManager here makes @Transactional methods use the same manager as the
        // name-based advice, even if several managers exist.
        return new TransactionManagementConfigurer() {
            public PlatformTransactionManager annotationDrivenTransactionManager() {
                return transactionManager;
            }
        };
    }


    @Bean(name = "txAdvice")
    public TransactionInterceptor txAdvice(@Qualifier("txManager") PlatformTransactionManager transactionManager) {
        // 事务属性
        DefaultTransactionAttribute txAttr_REQUIRED = new DefaultTransactionAttribute();
        // Joins the caller's transaction, or starts one if none is active.
        txAttr_REQUIRED.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        DefaultTransactionAttribute txAttr_REQUIRED_READONLY = new DefaultTransactionAttribute();
        // Same propagation as above, but the transaction is marked read-only.
        txAttr_REQUIRED_READONLY.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        txAttr_REQUIRED_READONLY.setReadOnly(true);
        NameMatchTransactionAttributeSource source = new NameMatchTransactionAttributeSource();
        // 按方法名前缀匹配事务属性
        Stream.of(write).forEach(o -> {
            // Patterns are simple * wildcards on the method name, and the longest matching pattern
            // wins. For example, deleteAll matches both delete* and del* and takes delete*;
            // saveOrder matches save* and runs read-write.
            source.addTransactionalMethod(o, txAttr_REQUIRED);
        });
        Stream.of(read).forEach(o -> {
            source.addTransactionalMethod(o, txAttr_REQUIRED_READONLY);
        });
        // For each invoked method, the interceptor looks up its attribute in this source and runs
        // the call in a transaction from the given manager.
        return new TransactionInterceptor(transactionManager, source);
    }

    @Bean
    public Advisor txAdviceAdvisor(@Qualifier("txAdvice") TransactionInterceptor txAdvice) {
        // The pointcut decides which beans get proxied; within them, the name source decides which
        // methods get a transaction.
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression(AOP_POINTCUT_EXPRESSION);
        return new DefaultPointcutAdvisor(pointcut, txAdvice);
    }
}
