/*
 * Routes broadcast events to listeners registered per string key through one process-wide
 * instance. Callers add listeners with addListener, then call registerKey, which registers a
 * single EventReceiver with the SDK context and sets a foreground/background listener on
 * ActivityTracker. Each received Intent becomes an EventInfo. In the foreground it goes straight
 * to every listener of its key; otherwise it is kept in cache and replayed when the app returns to
 * the foreground. Removing the last key calls release, which unregisters the receiver, empties the
 * maps and drops the singleton.
 */
package com.vivo.mobilead.util.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.tracker.ActivityTracker;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 *
 * 事件订阅管理
 *
 * 需要接收消息的对象，需要做两步操作。
 * 1、注册监听器（类似于：开启监听）
 * 2、注册广播接收器（类似于：监听消息）
 *
 * 场景，多个键值对等待监听。即EventManager.getInstance().addListener(key, listener);addListener操作多个key来进行监听。
 */
public class EventManager {

    /**
     * Maps each key to its listeners; the lists are CopyOnWriteArrayList, so dispatch can iterate
     * while listeners are added or removed.
     */
    private Map<String, List<EventListener>> listeners;
    /**
     * Holds the newest pending event per key while the app is in the background; it is created
     * lazily on the first background event, so it may be null.
     */
    private Map<String, EventInfo> cache;

    private EventReceiver receiver;

    /**
     * Guards receiver registration: registerReceiver moves it from 0 to 1 and skips when it is
     * already 1, and release moves it back down and skips at 0.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private static volatile com.vivo.mobilead.util.event.EventManager instance;

    /**
     * Only listeners is created here; cache and receiver stay null until the first background
     * event and the first registration.
     */
    private EventManager() {
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking on the volatile field creates one instance; after release nulls the
     * field, the next call builds a new, empty manager.
     */
    public static com.vivo.mobilead.util.event.EventManager getInstance() {
        if (null == instance) {
            synchronized (com.vivo.mobilead.util.event.EventManager.class) {
                if (null == instance) {
                    instance = new com.vivo.mobilead.util.event.EventManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听器，如果key值存在，就直接加到key的listener集合中
     * @param key id
     * @param listener 通知接口
     */
    public void addListener(String key, EventListener listener) {
        // Empty keys and null listeners are ignored. The first listener for a key creates its
        // list, and adding the same listener twice stores it twice.
        if (!TextUtils.isEmpty(key) && null != listener && null != this.listeners) {
            if (!this.listeners.containsKey(key)) {
                List<EventListener> value = new CopyOnWriteArrayList<>();
                value.add(listener);
                this.listeners.put(key, value);
            } else {
                List<EventListener> value = this.listeners.get(key);
                if (null != value) {
                    value.add(listener);
                }
            }

        }
    }

    /**
     * 判断该键下是否已注册此监听器
     * @param key id
     * @param listener 监听器
     */
    public boolean hasListener(String key, EventListener listener) {
        // Matches by reference, not equals, so an equal but distinct listener gives false.
        if (!TextUtils.isEmpty(key) && null != listener) {
            if (null == this.listeners) {
                return false;
            }
            List<EventListener> value = this.listeners.get(key);
            if (null != value && value.size() > 0) {
                for (EventListener item : value) {
                    if (item == listener) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 移除键值对的监听器
     * @param listener 传入的监听器
     */
    public void removeListener(EventListener listener) {
        // Scans every key, so a listener registered under several keys is removed from all of
        // them; removing entries while iterating a ConcurrentHashMap does not throw.
        if (null != listener && null != this.listeners && this.listeners.size() > 0) {
            Iterator<Map.Entry<String, List<EventListener>>> iterator = this.listeners.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, List<EventListener>> entry = iterator.next();
                if (null != entry) {
                    List<EventListener> value = entry.getValue();
                    if (null != value && value.size() > 0) {
                        if (value.contains(listener)) {
                            value.remove(listener);
                            // A key with no listeners left is dropped, and when no key is left the
                            // receiver is torn down through release.
                            if (0 == value.size()) {
                                this.listeners.remove(entry.getKey());
                                if (0 == this.listeners.size()) {
                                    this.release();
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 移除监听器
     *
     * @param key 键
     */
    public void removeListeners(String key) {
        // Drops every listener of the key at once; unknown or empty keys do nothing.
        if (!TextUtils.isEmpty(key) && null != listeners && listeners.containsKey(key)) {
            listeners.remove(key);
            if (0 == listeners.size()) {
                this.release();
            }
        }
    }

    /**
     * 键已有监听器时，注册广播
     */
    public void registerKey(String key) {
        // Registration only happens for a key that already has listeners, so addListener must come
        // first; later keys share the same receiver because registerReceiver skips once refCount
        // is 1.
        if (!TextUtils.isEmpty(key) && listeners != null && this.listeners.containsKey(key)) {
            registerReceiver();
        }

    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        if (1 == this.refCount.get()) {
            return ;
        }
        // refCount is raised before the context check, so it counts as registered even when no
        // context is available.
        this.refCount.incrementAndGet();

        // 这里是接受特定事件的广播
            IntentFilter filter = new IntentFilter();
            // 订阅事件
            filter.addAction(StringDecoder.decode(new byte[]{}, 93));

            // The receiver and its dispatch callback are created once and reused when registration
            // happens again on this instance.
            if (null == this.receiver) {
                this.receiver = new EventReceiver(new EventListener() {
                    @Override
                    public void onEvent(EventInfo info) {
                        // Events without a key are dropped; listeners is read at delivery time, so
                        // listeners added after registration still receive events.
                        if (null != listeners && info != null && !TextUtils.isEmpty(info.getKey())) {
                            for (Map.Entry<String, List<EventListener>> entry : listeners.entrySet()) {
                                if (null == entry) {
                                    continue;
                                }

                                // 专门拿有相同键的事件来处理
                                if (info.getKey().equals(entry.getKey())) {
                                    // In the foreground, the event goes at once to every listener
                                    // of the key in insertion order. In the background only the
                                    // newest event per key is kept, so two background events for
                                    // one key leave just the second.
                                    if (!ActivityTracker.getInstance().isBackground()) {
                                        // 如果为前台就直接执行
                                        if (null != entry.getValue() && entry.getValue().size() > 0) {
                                            for (EventListener listener : entry.getValue()) {
                                                if (null != listener) {
                                                    listener.onEvent(info);
                                                }
                                            }
                                        }
                                    } else {
                                        // 如果是后台，先缓存事件，切回前台时再分发
                                        if (null == cache) {
                                            cache = new ConcurrentHashMap<>();
                                        }
                                        cache.put(info.getKey(), info);
                                    }
                                }
                            }
                        }
                    }
                });
            }

            // Without a context the receiver is not registered, even though the filter and
            // receiver were built.
            if (null != AdSdkManager.getInstance().getContext()) {
                AdSdkManager.getInstance().getContext().registerReceiver(this.receiver, filter);
            }

        // 前后台切换事件
        ActivityTracker.getInstance().setListener(new ActivityTracker.Listener() {
            @Override
            public void onForeground() {
                // 从后台切到前台，分发缓存的事件
                if (null != cache) {
                    // Replays each cached event once the app is back in the foreground; events
                    // whose key has no listeners now stay in the cache.
                    for (Map.Entry<String, EventInfo> entry : cache.entrySet()) {
                        if (null == entry || TextUtils.isEmpty(entry.getKey()) || null == listeners) {
                            continue;
                        }

                        if (null == listeners.get(entry.getKey()) || !(listeners.get(entry.getKey()).size() > 0)) {
                            continue;
                        }

                        // 这里拿相同键的监听集合
                        List<EventListener> listenerSet = listeners.get(entry.getKey());

                        for (EventListener listener : listenerSet) {
                            EventInfo info = entry.getValue();
                            String key = entry.getKey();

                            if (null == listener || null == info || TextUtils.isEmpty(key)) {
                                continue;
                            }

                            // The cached event is expanded by its type: type 1 is delivered as is,
                            // type 2 is preceded by a new type 1 event for the same key, and type
                            // 3 by new type 1 and type 2 events. Any other type delivers nothing
                            // but is still removed from the cache.
                            switch (info.getType()) {
                                case 1:
                                    listener.onEvent(info);
                                    break;
                                case 2:
                                    EventInfo deleteEnventInfo = new EventInfo(1, info.getKey());

                                    listener.onEvent(deleteEnventInfo);
                                    listener.onEvent(info);
                                    break;
                                case 3:
                                    deleteEnventInfo = new EventInfo(1, info.getKey());
                                    EventInfo add = new EventInfo(2, info.getKey());

                                    listener.onEvent(deleteEnventInfo);
                                    listener.onEvent(add);
                                    listener.onEvent(info);
                                    break;
                            }

                            // 执行的监听，就从缓存移除
                            if (null != cache) {
                                // Removal happens inside the listener loop, but the iterated entry
                                // already holds the info, so every listener of the key still gets
                                // the replay.
                                cache.remove(key);
                            }
                        }
                    }
                }
            }

            @Override
            public void onBackground() {
                // 从前台切到后台
                // 目前，无需处理
            }
        });
    }

    /**
     * 销毁广播
     */
    private void release() {
        // Skipped when nothing is registered, so repeated calls do not unregister twice.
        if (0 == this.refCount.get()) {
            return ;
        }

        this.refCount.decrementAndGet();
        // The receiver object is kept after unregistering, so a later registerReceiver on this
        // instance reuses it.
        if (null != this.receiver) {
            if (null != AdSdkManager.getInstance().getContext()) {
                AdSdkManager.getInstance().getContext().unregisterReceiver(this.receiver);
            }
        }

        if (null != this.cache) {
            this.cache.clear();
        }

        // Clearing the singleton makes getInstance build a new manager next time; this object's
        // listeners are cleared right after.
        instance = null;

        if (null != this.listeners) {
            this.listeners.clear();
        }
    }

    /**
     * Turns platform broadcasts into EventInfo objects for its listener, but only when the action
     * equals the decoded action string; other actions are ignored.
     */
    public static class EventReceiver extends BroadcastReceiver {

        private EventListener listener;

        public EventReceiver(EventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取传入的数据
            if (null != intent) {
                String action = intent.getAction();

                if (StringDecoder2.decode(new byte[]{}, 100).equals(action)) {
                    if (null != listener) {
                        // Type and key are read from the intent's extras.
                        EventInfo info = new EventInfo(intent);

                        listener.onEvent(info);
                    }
                }

            }

        }

    }

}
