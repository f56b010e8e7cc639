/*
 * Stand-in for YunBa push's YunBaManager (io.yunba.android.manager, not served): no connection; it keeps the
 * alias and the subscribed topics (getAlias, getSubscribedTopics, for a test to read) and reports success to the
 * listeners. A push arrives, as YunBa delivers it, as the broadcast io.yunba.android.MESSAGE_RECEIVED_ACTION with
 * the extras topic and message.
 */
package io.yunba.android.manager;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 云巴推送
 */
public class YunBaManager {

    private static boolean stopped = true;
    private static String alias;
    private static final Set<String> topics = new LinkedHashSet<>();

    public static synchronized void start(Context context) {
        stopped = false;
    }

    public static synchronized void resume(Context context) {
        stopped = false;
    }

    public static synchronized void stop(Context context) {
        stopped = true;
    }

    public static synchronized boolean isStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, String alias, IMqttActionListener listener) {
        synchronized (YunBaManager.class) {
            YunBaManager.alias = alias;
        }
        if (listener != null) {
            listener.onSuccess(new MqttToken());
        }
    }

    public static void subscribe(Context context, String topic, IMqttActionListener listener) {
        synchronized (YunBaManager.class) {
            topics.add(topic);
        }
        if (listener != null) {
            listener.onSuccess(new MqttToken());
        }
    }

    /** 当前别名（供测试读取） */
    public static synchronized String getAlias() {
        return alias;
    }

    /** 已订阅的频道（供测试读取） */
    public static synchronized List<String> getSubscribedTopics() {
        return new ArrayList<>(topics);
    }
}
