/*
 * Stand-in for Baidu TTS's SpeechSynthesizer (com.baidu.tts.client, not served): no sound; it keeps every text it
 * was asked to speak, in order, for a test to read (getSpokenTexts, clearSpokenTexts).
 */
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音合成
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer instance;
    private static final List<String> spokenTexts = new ArrayList<>();

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode ttsMode) {
        return 0;
    }

    public int speak(String text) {
        synchronized (spokenTexts) {
            spokenTexts.add(text);
        }
        return 0;
    }

    public int stop() {
        return 0;
    }

    /** 至今要求合成的全部文本（供测试读取） */
    public static List<String> getSpokenTexts() {
        synchronized (spokenTexts) {
            return new ArrayList<>(spokenTexts);
        }
    }

    /** 清空已记下的文本（供测试用） */
    public static void clearSpokenTexts() {
        synchronized (spokenTexts) {
            spokenTexts.clear();
        }
    }
}
