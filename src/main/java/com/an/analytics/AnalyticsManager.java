/*
 * Relays app lifecycle, level, purchase, account and event calls to every plugin listener loaded
 * at startup, and passes some of them to GameManager through trackEvent. The listener class names
 * come from XML snippets returned by ResourceLookup. applicationAttachBaseContext parses those
 * snippets, loads each class and keeps the instances that match the listener type, so calls made
 * before it reach no listener. trackEvent checks once whether GameManager can be obtained and
 * caches the answer in sdkState. The event overloads feed into one another: a prefixed event gains
 * level entries, a single param becomes a one-entry map, and maps are copied before they are
 * handed out.
 */
package com.an.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.analytics.core.GameManager;
import app.analytics.sdk.common.base.SingletonBase;
import app.analytics.sdk.common.util.AppInfo;
import ad.stats.sdk.common.utils.Prefs;
import app.analytics.sdk.common.util.ResourceLookup;
import app.analytics.sdk.config.keys.KeyProvider;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

import com.device.info.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AnalyticsManager extends SingletonBase {

    /**
     * Filled only by instantiateListener, in the order the class names were found; every
     * forwarding method walks it in that order.
     */
    private final List<app.net.client.StringDecoder2> listeners = new ArrayList<>();
    // -1: not checked yet, 0: GameManager unavailable, 1: GameManager available
    private int sdkState = -1;
    /**
     * Set by the first init call so that later calls return at once; nothing resets it.
     */
    private boolean initialized = false;

    // a hidden tag name reads as "": then the snippet's first element is taken
    private static String elementName(String name) {
        // "*" is the DOM wildcard for getElementsByTagName and matches every element in document
        // order.
        return name.isEmpty() ? "*" : name;
    }

    // Reads plugin class names from the configured XML entries and instantiates them.
    private void loadListenerClasses(Context context) {
        // The contains check below keeps each class name once, even when several snippets name the
        // same class.
        List<String> classList = new ArrayList<>();
        try {
            // Each returned string is parsed as a whole XML document; a null or empty list leaves
            // classList empty, so no listener is created.
            List<String> jsonList = ResourceLookup.lookupValues(context, KeyProvider.getDefault().withTag(StringDecoder2.decode(new byte[]{}, 36)));
            if (jsonList != null && jsonList.size() != 0) {
                for (String json : jsonList) {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    // getBytes encodes the snippet with the platform default charset before
                    // parsing.
                    Document document = documentBuilder.parse(new ByteArrayInputStream(json.getBytes()));
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        // getElementsByTagName searches only the descendants of root, not root
                        // itself, so with the wildcard the first child element is taken.
                        NodeList nodes = root.getElementsByTagName(elementName(StringDecoder.decode(new byte[]{}, 214)));
                        // item(0) returns null when nothing matched, and the null check below
                        // skips that snippet.
                        Element classElement = (Element) nodes.item(0);
                        if (classElement != null && !classList.contains(classElement.getTextContent())) {
                            classList.add(classElement.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A parse failure on one snippet ends the loop, so later snippets are skipped, but the
            // names already collected are still instantiated below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Instantiation runs after parsing ends, including when parsing stopped with an exception.
        for (String className : classList) {
            instantiateListener(className, context);
        }
    }

    private void instantiateListener(String classPath, Context context) {
        if (classPath == null) {
            return;
        }
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<app.net.client.StringDecoder2> mainClass = app.net.client.StringDecoder2.class;
            // loadClass throws for unknown names; the empty catch swallows that and any
            // constructor failure, so a bad entry is dropped without any output.
            Class pluginClass = classLoader.loadClass(classPath);
            // Classes that do not implement or extend the listener type are skipped rather than
            // cast.
            if (mainClass.isAssignableFrom(pluginClass)) {
                // newInstance needs an accessible no-argument constructor.
                app.net.client.StringDecoder2 AdSplashListener = (app.net.client.StringDecoder2) pluginClass.newInstance();
                listeners.add(AdSplashListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to SingletonBase keyed by this class and casts the returned object.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    public void trackEvent(String name, HashMap<String, String> data) {
        // sdkState is set to 0 before the probe, so a GameManager.getInstance that throws, even an
        // Error such as a missing class, leaves it at 0; success sets it to 1, and the probe never
        // runs again.
        if (sdkState == -1) {
            sdkState = 0;
            try {
                GameManager.getInstance();
                sdkState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        // With state 0 the event is dropped here; data is null for the level and plain-event
        // callers.
        if (sdkState == 1) {
            GameManager gameManager = GameManager.getInstance();
            gameManager.keyBehaviorEvent(name, data);
        }
    }

    /**
     * The lifecycle hooks only forward to listeners; an exception from one listener stops the loop
     * and propagates, so later listeners miss the call.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Listeners are loaded here, so this must run before the other methods for them to reach
        // any plugin; the lookup uses application, not the context argument.
        loadListenerClasses(application);
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.applicationOnCreate(application);
        }
    }

    /**
     * Reward, purchase and use calls are forwarded unchanged and never reach trackEvent.
     */
    public void bonus(double amount, int count) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.bonus(amount, count);
        }
    }

    public void bonus(String itemId, int count, double amount, int count1) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.bonus(itemId, count, amount, count1);
        }
    }

    public void buy(String itemId, int count, double amount) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.buy(itemId, count, amount);
        }
    }

    public void event(Context context, String event) {
        // Events starting with the decoded prefix gain level entries and go through the map
        // overload; other events go to each listener's one-argument event and then to trackEvent
        // with no data.
        if (!TextUtils.isEmpty(event) && event.startsWith(StringDecoder2.decode(new byte[]{}, 19))) {
            HashMap<String, String> eventparam = new HashMap<>();
            int level = AppInfo.getDefault().getLevel();
            // Levels above 40 are capped: level 55 stores "40" plus a fixed flag entry, while
            // level 12 stores "12" under a different key.
            if (level > 40) {
                String levelStr = (40 + "");
                eventparam.put(StringDecoder2.decode(new byte[]{}, 107), (levelStr));
                eventparam.put(StringDecoder.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 139));
            } else {
                String levelStr = (level + "");
                eventparam.put(StringDecoder2.decode(new byte[]{}, 154), (levelStr));
            }
            String levelStr = (level + "");
            // The uncapped level is added under a further key, so level 55 ends with both "40" and
            // "55" in the map.
            eventparam.put(StringDecoder2.decode(new byte[]{}, 173), (levelStr));
            event(context, event, eventparam);
        } else {
            for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
                AdSplashListener.event(context, event);
            }
            trackEvent(event, null);
        }
    }

    public void event(Context context, String event, String param) {
        // A null param falls back to the one-argument overload, which may add the level entries.
        if (param == null) {
            event(context, event);
        } else {
            for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
                AdSplashListener.event(context, event, param);
            }
            HashMap<String, String> eventparam = new HashMap<>(1);
            // The event name is the map key: event(ctx, "shop", "open") tracks {shop=open}.
            eventparam.put(event, param);
            trackEvent(event, eventparam);
        }
    }

    public void event(Context context, String event, HashMap<String, String> param) {
        try {

            // Copying a null param throws NullPointerException; the catch below takes it and any
            // listener failure, and then nothing more is sent.
            HashMap<String, String> paramsMap = new HashMap<>(param);
            for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
                // Each listener gets its own copy, so a listener that changes its map cannot
                // affect the others or the GameManager data.
                AdSplashListener.event(context, event, new HashMap<>(paramsMap));
            }
            HashMap<String, String> stringStringHashMap = new HashMap<>(paramsMap);
            trackEvent(event, stringStringHashMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void eventValue(Context context, String event, HashMap<String, String> param, int value) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            // param is passed as given, without a copy, and nothing goes to trackEvent.
            AdSplashListener.eventValue(context, event, param, value);
        }
    }

    public void failLevel(String name, String actionType) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.failLevel(name, actionType);
        }
        // The tracked name is a decoded prefix followed by the level name, with no data map.
        trackEvent(StringDecoder.decode(new byte[]{}, 23) + name, null);
    }

    public void finishLevel(String name, String score) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.finishLevel(name, score);
        }
        // Same pattern as failLevel with its own decoded prefix, e.g. prefix + "world1"; score
        // goes only to listeners.
        trackEvent(StringDecoder2.decode(new byte[]{}, 184) + name, null);
    }

    public void init(Context context) {
        // The guard makes init run once; calling it before applicationAttachBaseContext sends init
        // to no listener, and it is not repeated later.
        if (initialized) {
            return;
        }
        initialized = true;
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.init(context);
        }
        // A stored flag that defaults to 0 marks the first run: when it is 0, 1 is written and one
        // extra event is sent before the event that every first init call sends.
        final int isAddInstalled = Prefs.getInt(StringDecoder2.decode(new byte[]{}, 183), 0);
        if (isAddInstalled == 0) {
            Prefs.putInt(StringDecoder2.decode(new byte[]{}, 51), 1);
            event(context, StringDecoder2.decode(new byte[]{}, 94));
        }
        event(context, StringDecoder2.decode(new byte[]{}, 32));
    }

    public void limitedEvent(Context context, String event, HashMap<String, String> param) {
        // A non-null param is changed in place, so the caller's map gains the device entries.
        HashMap<String, String> eventparam = param;
        if (param == null) {
            eventparam = new HashMap<>();
        }

        String wifiSSid = DeviceInfo.getWifiSsid();
        eventparam.put(StringDecoder2.decode(new byte[]{}, 156), (wifiSSid));

        // Numeric readings become text by string concatenation, e.g. a volume of 7 becomes "7".
        String volumestr = DeviceInfo.getMediaVolume() + "";
        eventparam.put(StringDecoder.decode(new byte[]{}, 32), (volumestr));

        String batterystr = DeviceInfo.getChargingType() + "";
        eventparam.put(StringDecoder.decode(new byte[]{}, 55), (batterystr));
        String batterylvstr = DeviceInfo.getBatteryLevel() + "";
        eventparam.put(StringDecoder.decode(new byte[]{}, 104), (batterylvstr));

        // Unlike event, this reaches only the listeners and never calls trackEvent.
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.event(context, event, eventparam);
        }
    }

    /**
     * The page, account, parameter and GL calls below are pure fan-out to the listeners with no
     * GameManager tracking.
     */
    public void onPageEnd(String tagName) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.onPageEnd(tagName);
        }
    }

    public void onPageStart(String tagName) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.onPageStart(tagName);
        }
    }

    public void pay(double inAppReward, double value, int type) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.pay(inAppReward, value, type);
        }
    }

    public void pay(double value, String itemId, int count, double reward, int type) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.pay(value, itemId, count, reward, type);
        }
    }

    public void profileSignIn(String uid) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.profileSignIn(uid);
        }
    }

    public void profileSignIn(String provider, String uid) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.profileSignIn(provider, uid);
        }
    }

    public void profileSignOff() {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.profileSignOff();
        }
    }

    public void setAccountId(String userId) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.setAccountId(userId);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.setFirstLaunchEvent(context, events);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.setOpenGLContext(gl);
        }
    }

    public void setPlayerLevel(int playerLevel) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.setPlayerLevel(playerLevel);
        }
        // The tracked name joins a decoded prefix with the level number, e.g. prefix + "7" for
        // level 7.
        trackEvent(StringDecoder2.decode(new byte[]{}, 0) + playerLevel, null);
    }

    public void startLevel(String name) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.startLevel(name);
        }
        // Tracks a decoded prefix followed by the level name, after every listener has been told.
        trackEvent(StringDecoder.decode(new byte[]{}, 32) + name, null);
    }

    public void trackCommonParameter(Map<String, Object> prop) {
        // The property map is handed to each listener as is, so they all share one map.
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.trackCommonParameter(prop);
        }
    }

    public void trackCustomParameter(String customParameter) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.trackCustomParameter(customParameter);
        }
    }

    public void use(String itemId, int count, double amount) {
        for (app.net.client.StringDecoder2 AdSplashListener : listeners) {
            AdSplashListener.use(itemId, count, amount);
        }
    }
}
