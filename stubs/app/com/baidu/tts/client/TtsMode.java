/* Stand-in for Baidu TTS's TtsMode (com.baidu.tts.client, not served). */
package com.baidu.tts.client;

/**
 * 合成模式：离在线混合
 */
public enum TtsMode {
    MIX
}
