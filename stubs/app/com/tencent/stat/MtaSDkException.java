/* Stand-in for Tencent MTA statistics' MtaSDkException (com.tencent.stat, not served). */
package com.tencent.stat;

/**
 * MTA初始化异常
 */
public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
