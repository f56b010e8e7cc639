/*
 * Process-wide event bus keyed by any tag object. Each register call creates its own serialized
 * PublishSubject and appends it to the list for that tag; post pushes the event to every subject
 * under that tag. Subscribers receive only events posted after they subscribe. unregister must be
 * given the same Observable that register returned.
 */
package com.zalrolin.alibrary.core.bus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 按标签分发的事件总线：post到某个标签的事件只送给register了该标签的订阅者
 */
public class EventBus {

    private static EventBus sInstance = null;
    private final ConcurrentHashMap<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static synchronized EventBus getInstance() {
        if (sInstance == null) {
            sInstance = new EventBus();
        }
        return sInstance;
    }

    /**
     * 订阅一个标签；不再需要时用返回的Observable调用unregister
     */
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            // putIfAbsent followed by a second read means two threads registering the same tag end
            // up sharing one list.
            subjects.putIfAbsent(tag, new CopyOnWriteArrayList<Subject>());
            list = subjects.get(tag);
        }
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        list.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object event) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject subject : list) {
                subject.onNext(event);
            }
        }
    }
}
