/*
 * Holds one shared string constant that its comment ties to key expiry time.
 */
package com.github.seltatec.constant;

public interface RedisKeysConstant {

    /**
     * key 过期时间
     */
    public final static  String R_E_T_K = "#key_expire_time";

}
