/*
 * Keeps the set of social agents named in configuration and routes social calls and activity
 * lifecycle events to them. init loads agent class names from XML snippets found through an app
 * config value, then creates each class by reflection. Each agent joins the list only when it runs
 * the callback handed to its init, and lookups then pick the first agent whose type number
 * matches. Most calls are posted to the main thread, and results of listener-less calls go to the
 * one ResultListener. Callbacks waiting for the wx app id are queued until setWxAppid supplies it.
 */
package com.teltatec.aun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ne.thy.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import sdk.core.base.base.common.AppConfig;
import sdk.core.base.base.util.AppContextHolder;
import ad.stats.core.common.util.Logger;
import ad.stats.sdk.common.utils.MainThread;
import sdk.core.base.util.tools.ResourceLookup;
import app.bridge.ConfigStore;
import app.bridge.StoreListener;

/**
 * Loads the social agents named in the configuration and forwards
 * activity lifecycle events and social calls to them.
 */
public class SocialAgentManager {
    /**
     * Filled only by the init callbacks set up in instantiateAgent. getAgent scans it in insertion
     * order, so if two agents report the same type, the earlier one wins.
     */
    private List<SocialAgent> agents;
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static SocialAgentManager instance = null;
    /**
     * Guards init so its body runs once per instance. It is set before any loading starts, so a
     * failed load is not retried.
     */
    private boolean initialized;
    /**
     * Volatile so a value stored by setWxAppid is visible to registerWxConfigCallback on another
     * thread.
     */
    private volatile String wxAppId;
    /**
     * Type number used by getDefaultAgent. It is 0 until init runs, then 1 unless the asset file
     * picks 2, 3 or 4.
     */
    private int defaultType = 0;
    /**
     * Created lazily by registerWxConfigCallback and stays null until the first registration,
     * which notifyWxConfigCallbacks checks for.
     */
    private CopyOnWriteArrayList<ad.stats.callback.StringCallback> wxConfigCallbacks;

    /**
     * Holds one listener only: setting a new one replaces the old one, and null stops delivery.
     */
    private volatile ResultListener resultListener;

    // a hidden tag name reads as "": then the snippet's first element is taken
    private static String elementName(String name) {
        // DOM treats "*" as a wildcard matching every element, so item(0) on the result is the
        // root's first descendant element in document order.
        return name.isEmpty() ? "*" : name;
    }

    /** Receives the results of the calls that take no listener (login, share, user info, permissions). */
    public interface ResultListener {
        /**
         * Each result arrives as a fresh map that the manager does not reuse.
         */
        void onResult(HashMap<String, String> result);
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * Copies the result values into a new map, then reads the listener field once into a local. A
     * concurrent switch to null between the check and the call therefore cannot fail. A null
     * resultInfo throws NullPointerException at loadValues, and only share filters nulls before
     * calling here.
     */
    private void deliverResult(ConfigStore resultInfo) {
        HashMap<String, String> result = new HashMap<>();
        resultInfo.loadValues(result);
        ResultListener listener = resultListener;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Starts with an empty agent list; init fills it.
     */
    public SocialAgentManager() {
        agents = new ArrayList<>();
        initialized = false;
    }

    /**
     * Returns the live list rather than a copy. The init callbacks use it to append agents to this
     * instance.
     */
    public static List getAgents(SocialAgentManager manager) {
        return manager.agents;
    }

    public static SocialAgentManager getInstance() {
        if (instance == null) {
            instance = new SocialAgentManager();
        }
        return instance;
    }

    /**
     * Runs once per instance under its own lock. It loads agent names, instantiates each one, then
     * sets the default type from an asset file. Any exception while reading that file is
     * swallowed, so defaultType stays 1.
     */
    public void init() {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            // Clears and refills the static agentNames list. A null context leaves the list as it
            // was.
            loadAgentConfig(AppContextHolder.getInstance().getContext());
            for (String agentName : agentNames) {
                // Agents whose init never calls back are not added, so the list can end up shorter
                // than agentNames.
                instantiateAgent(agentName);
            }
            // Set to 1 before the asset is read, so a missing file, missing element or unmatched
            // text all leave type 1.
            defaultType = 1;
            try {
                // the default agent type is taken from an asset configuration file
                InputStream configFile =
                        AppContextHolder.getInstance()
                                .getContext()
                                .getAssets()
                                .open(StringDecoder2.decode(new byte[]{}, 152));
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = db.parse(configFile);
                Element rootNode = doc.getDocumentElement();
                if (rootNode != null) {
                    // Takes the first element whose tag matches the decoded name. If that name
                    // decodes empty, it takes the root's first descendant instead.
                    Element typeNode =
                            (Element)
                                    rootNode.getElementsByTagName(
                                                    elementName(StringDecoder.decode(new byte[]{}, 8)))
                                            .item(0);
                    if (typeNode != null) {
                        // The text is compared case-insensitively against four decoded strings in
                        // order. A match on the second sets 2, and no match keeps 1.
                        String typeStr = typeNode.getTextContent();
                        if (typeStr.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 102))) {
                            defaultType = 1;
                        } else if (typeStr.equalsIgnoreCase(
                                StringDecoder.decode(new byte[]{}, 248))) {
                            defaultType = 2;
                        } else if (typeStr.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 118))) {
                            defaultType = 3;
                        } else if (typeStr.equalsIgnoreCase(
                                StringDecoder2.decode(new byte[]{}, 208))) {
                            defaultType = 4;
                        }
                    }
                }
            } catch (Exception error) {
            }
        }
    }

    /**
     * Returns null when no registered agent has the default type, including before init has run.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultType);
    }

    /**
     * Linear scan that returns the first agent whose getType equals actionType, or null if none
     * does.
     */
    public SocialAgent getAgent(int actionType) {
        for (SocialAgent cur : agents) {
            if (cur.getType() == actionType) {
                return cur;
            }
        }
        return null;
    }

    /**
     * Posted to the main thread and always uses the type 1 agent. If that agent is absent, the
     * callback gets null, so the callback must be non-null and must handle a null result.
     */
    public void openWxCustomer(
            final String appId, final String url, final StoreListener callback) {
        MainThread.post(
                new Runnable() {
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(1);
                        if (agent != null) {
                            agent.openWxCustomer(appId, url, callback);
                        } else {
                            callback.onStoreReady(null);
                        }
                    }
                });
    }

    /**
     * Stores the id first so that notifyWxConfigCallbacks hands the new value to every queued
     * callback.
     */
    public void setWxAppid(String appId) {
        wxAppId = appId;
        notifyWxConfigCallbacks();
    }

    /**
     * The result goes to the ResultListener. If no agent has this platform id, nothing happens and
     * no result is delivered.
     */
    public void login(final int platformId) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(platformId);
                        if (agent != null) {
                            agent.login(
                                    new StoreListener() {
                                        @Override
                                        public void onStoreReady(ConfigStore resultInfo) {
                                            deliverResult(resultInfo);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Same as the one-argument login, except wxAppIdMark is passed through to the agent unchanged.
     */
    public void login(int platformId, int wxAppIdMark) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(platformId);
                        if (agent != null) {
                            agent.login(
                                    wxAppIdMark,
                                    new StoreListener() {
                                        @Override
                                        public void onStoreReady(ConfigStore resultInfo) {
                                            deliverResult(resultInfo);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * The given listener gets the agent's result, or null when no agent matches, so it must be
     * non-null.
     */
    public void login(final int platformId, final StoreListener listener) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(platformId);
                        if (agent != null) {
                            agent.login(listener);
                        } else {
                            listener.onStoreReady(null);
                        }
                    }
                });
    }

    /**
     * Runs synchronously on the caller's thread. It returns null when no agent matches or the
     * agent has no result, and otherwise returns a new map copied from the result.
     */
    public HashMap<String, String> getLoginResult(int platformId) {
        SocialAgent agent = getInstance().getAgent(platformId);
        if (agent != null) {
            ConfigStore resultInfo = agent.getLoginResult();
            if (resultInfo != null) {
                HashMap<String, String> result = new HashMap<>();
                resultInfo.loadValues(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Posted to the main thread and does nothing when no agent matches.
     */
    public void logout(final int platformId) {
        MainThread.post(
                new Runnable() {
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(platformId);
                        if (agent != null) {
                            agent.logout();
                        }
                    }
                });
    }

    /**
     * Posted to the main thread; a missing agent is ignored.
     */
    public void openApplication(final int platformId) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(platformId);
                        if (agent != null) {
                            agent.openApplication();
                        }
                    }
                });
    }

    /**
     * Returns false both when no agent matches and when the agent reports it is not initialised.
     */
    public boolean isInited(int platformId) {
        SocialAgent agent = getInstance().getAgent(platformId);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * Returns false when no agent has this platform id; otherwise it returns the agent's own
     * answer.
     */
    public boolean isSupportSocialAgent(int platformId) {
        SocialAgent agent = getInstance().getAgent(platformId);
        if (agent != null) {
            return agent.isSupported();
        }
        return false;
    }

    /**
     * Returns false when no agent matches, so a missing agent looks the same as a logged-out one.
     */
    public boolean isLogined(int platformId) {
        SocialAgent agent = getInstance().getAgent(platformId);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Runs synchronously on the caller's thread, unlike the posted calls, and is ignored when no
     * agent matches.
     */
    public void launchMiniProgram(int platformId, String openId, String path) {
        SocialAgent agent = getInstance().getAgent(platformId);
        if (agent != null) {
            agent.launchMiniProgram(openId, path);
        }
    }

    //query user detail info
    public HashMap<String, String> getUserInfo(int platformId) {
        // Same pattern as getLoginResult: null when there is no agent or no info, otherwise a
        // fresh copy of the values.
        SocialAgent agent = getInstance().getAgent(platformId);
        if (agent != null) {
            ConfigStore resultInfo = agent.getUserInfo();
            if (resultInfo != null) {
                HashMap<String, String> result = new HashMap<>();
                resultInfo.loadValues(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Hands the caller's map straight to the agent, without copying it.
     */
    public void setUserInfo(int platformId, HashMap<String, String> userInfo) {
        SocialAgent agent = getInstance().getAgent(platformId);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * Runs on the main thread. It needs a non-null map in which one decoded key has a value, then
     * parses the platform id from another decoded key. Null results from the agent are dropped
     * before reaching the ResultListener.
     */
    public void share(final HashMap<String, String> shareInfo) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (shareInfo != null
                                && shareInfo.get(StringDecoder2.decode(new byte[]{}, 205)) != null) {
                            // Integer.parseInt throws NumberFormatException for a null or
                            // non-numeric value, and that exception leaves run on the main thread.
                            int platformId = Integer.parseInt(
                                    shareInfo.get(StringDecoder2.decode(new byte[]{}, 112)));
                            SocialAgent agent = SocialAgentManager.getInstance().getAgent(platformId);
                            if (agent != null) {
                                agent.share(
                                        shareInfo,
                                        new StoreListener() {
                                            @Override
                                            public void onStoreReady(ConfigStore resultInfo) {
                                                if (resultInfo != null) {
                                                    deliverResult(resultInfo);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Same key check and id parsing as share, but the agent's result goes to an empty listener and
     * is discarded.
     */
    public void invite(final HashMap<String, String> inviteInfo) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (inviteInfo != null
                                && inviteInfo.get(StringDecoder2.decode(new byte[]{}, 106)) != null) {
                            // Integer.parseInt throws NumberFormatException for a null or
                            // non-numeric value.
                            int platformId = Integer.parseInt(
                                    inviteInfo.get(StringDecoder.decode(new byte[]{}, 64)));
                            SocialAgent agent = SocialAgentManager.getInstance().getAgent(platformId);
                            if (agent != null) {
                                agent.invite(
                                        inviteInfo,
                                        new StoreListener() {
                                            @Override
                                            public void onStoreReady(ConfigStore resultInfo) {
                                            }
                                        });
                            }
                        }
                    }
                });
    }

    /**
     * Runs synchronously. It returns false for a null map, a missing key or an unmatched platform
     * id, and otherwise the agent's isInviteEnabled answer.
     */
    public Boolean inviteEnable(HashMap<String, String> inviteInfo) {
        if (inviteInfo != null
                && inviteInfo.get(StringDecoder2.decode(new byte[]{}, 38)) != null) {
            // Integer.parseInt throws NumberFormatException here for a non-numeric value, and that
            // exception goes to the caller.
            int platformId = Integer.parseInt(
                    inviteInfo.get(StringDecoder.decode(new byte[]{}, 245)));
            SocialAgent agent = SocialAgentManager.getInstance().getAgent(platformId);
            if (agent != null) {
                return agent.isInviteEnabled();
            }
        }
        return false;
    }


    /**
     * Each lifecycle method passes the event to every agent in list order, on the caller's thread.
     */
    public void activityOnActivityResult(
            Activity activity, final int requestCode, final int resultCode, final Intent data) {
        for (SocialAgent cur : agents) {
            cur.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(final Activity activity, Configuration config) {
        for (SocialAgent cur : agents) {
            cur.onConfigurationChanged(activity, config);
        }
    }

    /**
     * Calls init first, so the first created activity triggers loading. Only agents that have
     * already called back by the time the loop runs receive onCreate.
     */
    public void activityOnCreate(Activity act) {
        init();
        for (SocialAgent cur : agents) {
            cur.onCreate(act);
        }
    }

    /**
     * Only agents already in the list receive the event.
     */
    public void activityOnDestroy(Activity act) {
        for (SocialAgent cur : agents) {
            cur.onDestroy(act);
        }
    }

    /**
     * The same intent object goes to every agent in turn.
     */
    public void activityOnNewIntent(Activity act, Intent intent) {
        for (SocialAgent cur : agents) {
            cur.onNewIntent(act, intent);
        }
    }

    public void activityOnPause(Activity act) {
        for (SocialAgent cur : agents) {
            cur.onPause(act);
        }
    }

    public void activityOnRestart(Activity act) {
        for (SocialAgent cur : agents) {
            cur.onRestart(act);
        }
    }

    public void activityOnResume(Activity act) {
        for (SocialAgent cur : agents) {
            cur.onResume(act);
        }
    }

    /**
     * Every agent writes into the same Bundle, so agents share its key space.
     */
    public void activityOnSaveInstanceState(Activity act, Bundle data) {
        for (SocialAgent cur : agents) {
            cur.onSaveInstanceState(act, data);
        }
    }

    public void activityOnStop(Activity act) {
        for (SocialAgent cur : agents) {
            cur.onStop(act);
        }
    }

    /**
     * Passes onStart to every agent currently in the list.
     */
    public void activityonStart(Activity act) {
        for (SocialAgent cur : agents) {
            cur.onStart(act);
        }
    }

    /**
     * Runs synchronously on the caller's thread; the agent's result reaches the ResultListener.
     * Nothing happens when no agent matches.
     */
    public void askPeopleForSomething(
            final int appContext,
            final String[] perms,
            final String tipText,
            final String callbackName,
            int platformId) {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(platformId);
        if (agent != null) {
            agent.askPeopleForSomething(
                    appContext,
                    perms,
                    tipText,
                    callbackName,
                    new StoreListener() {
                        @Override
                        public void onStoreReady(ConfigStore resultInfo) {
                            deliverResult(resultInfo);
                        }
                    });
        }
    }

    /**
     * Posted to the main thread. A uid of 0 selects the agent's overload without a uid; any other
     * value is passed along with the listener.
     */
    public void updateUserInfo(final int platformId, final int uid) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(platformId);
                        if (agent != null) {
                            if (uid == 0) {
                                agent.updateUserInfo(
                                        new StoreListener() {
                                            @Override
                                            public void onStoreReady(ConfigStore resultInfo) {
                                                deliverResult(resultInfo);
                                            }
                                        });
                            } else {
                                agent.updateUserInfo(
                                        new StoreListener() {
                                            @Override
                                            public void onStoreReady(ConfigStore resultInfo) {
                                                deliverResult(resultInfo);
                                            }
                                        },
                                        uid);
                            }
                        }
                    }
                });
    }

    /**
     * The listener gets null when no agent matches, so it must be non-null.
     */
    public void updateUserInfo(final int platformId, final StoreListener listener) {
        MainThread.post(
                new Runnable() {
                    @Override
                    public void run() {
                        SocialAgent agent = getInstance().getAgent(platformId);
                        if (agent != null) {
                            agent.updateUserInfo(listener);
                        } else {
                            listener.onStoreReady(null);
                        }
                    }
                });
    }

    // opens the given page when the app check succeeds, otherwise falls back to a second page
    public void launchPage(final int platformId, final String strUri, final String packageName) {
        // Any platform id other than 3 does nothing.
        if (platformId == 3) {
            try {
                // getPackageInfo throws NameNotFoundException when the checked package is not
                // installed, which sends control to the catch block.
                AppContextHolder.getInstance()
                        .getContext()
                        .getPackageManager()
                        .getPackageInfo(StringDecoder2.decode(new byte[]{}, 134), 0);
                Context context = AppContextHolder.getInstance().getContext();
                String action = StringDecoder.decode(new byte[]{}, 65);
                // The target is a decoded prefix joined with the caller's strUri, with no
                // separator added.
                Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 108) + strUri);
                context.startActivity(new Intent(action, uri));
            } catch (Exception e) {
                Context context = AppContextHolder.getInstance().getContext();
                // The fallback target is a decoded prefix joined with packageName; an exception
                // thrown here propagates to the caller.
                Uri uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 175) + packageName);
                String action = StringDecoder.decode(new byte[]{}, 149);
                context.startActivity(new Intent(action, uri));
            }
        }
    }

    /**
     * The queue is created even when the callback is null. A callback arriving after a non-empty
     * id has been stored runs at once on the caller's thread; otherwise it waits for setWxAppid.
     */
    public void registerWxConfigCallback(ad.stats.callback.StringCallback callback) {
        //callback will be cached when registered, while wxAppId has not returned
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppId)) {
            //wxAppId has returned, callback directly
            callback.onResult(wxAppId);
        } else {
            //wxAppId not returned yet, cache the callback
            wxConfigCallbacks.add(callback);
        }
    }

    /**
     * Holds the class lock while flushing. CopyOnWriteArrayList iterates over a snapshot, so
     * removing each callback after calling it is allowed. Every queued callback runs once, then
     * leaves the queue. An empty or missing queue only logs a warning.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialAgentManager.class) {
            if (wxConfigCallbacks != null && wxConfigCallbacks.size() != 0) {
                for(ad.stats.callback.StringCallback cb:wxConfigCallbacks){
                    cb.onResult(wxAppId);
                    wxConfigCallbacks.remove(cb);
                }
            } else {
                Logger.w(StringDecoder.decode(new byte[]{}, 98), StringDecoder2.decode(new byte[]{}, 145));
            }
        }
    }

    // class names of the agents read from the configured XML resources
    private static final List<String> agentNames =
            new ArrayList<String>() {
            };

    /**
     * Reads a config value, asks ResourceLookup for XML strings, and parses each string. It
     * collects the text of the first matching element from each one as an agent class name.
     */
    private void loadAgentConfig(Context context) {
        Logger.d(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 235));
        if (context == null) {
            return;
        }
        // Cleared first so a second load replaces the names instead of duplicating them. A null
        // context has already returned, leaving old names in place.
        agentNames.clear();
        boolean noConfig = false;
        try {
            try {
                String configStr = AppConfig.getInstance().getValue(
                        StringDecoder.decode(new byte[]{}, 253));
                Logger.d(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 218) + configStr);
                List<String> resultList = ResourceLookup.lookup(context, configStr);
                Logger.d(
                        StringDecoder2.decode(new byte[]{}, 237),
                        StringDecoder2.decode(new byte[]{}, 192) + resultList);
                // A null or empty lookup result sets noConfig and leaves agentNames empty.
                if (resultList != null && resultList.size() != 0) {
                    for (String xmlStr : resultList) {
                        DocumentBuilderFactory documentBuilderFactory =
                                DocumentBuilderFactory.newInstance();
                        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                        Document document =
                                documentBuilder.parse(new ByteArrayInputStream(xmlStr.getBytes()));
                        Element rootElement = document.getDocumentElement();
                        if (rootElement != null) {
                            Logger.d(
                                    StringDecoder.decode(new byte[]{}, 113),
                                    StringDecoder2.decode(new byte[]{}, 200));
                            Element itemNode =
                                    (Element)
                                            rootElement
                                                    .getElementsByTagName(
                                                            elementName(StringDecoder.decode(new byte[]{}, 226)))
                                                    .item(0);
                            if (itemNode != null) {
                                // Adds at most one name per snippet. Snippets without a matching
                                // element add nothing.
                                agentNames.add(itemNode.getTextContent());
                                Logger.d(
                                        StringDecoder2.decode(new byte[]{}, 18),
                                        StringDecoder2.decode(new byte[]{}, 58)
                                                + itemNode.getTextContent());
                            }
                        }
                    }
                } else {
                    noConfig = true;
                }
            } catch (IOException e) {
                // An IOException, ParserConfigurationException or SAXException ends the loop at
                // the failing snippet; names already added are kept.
                e.printStackTrace();
            } catch (ParserConfigurationException e2) {
                e2.printStackTrace();
            } catch (SAXException e3) {
                e3.printStackTrace();
            }
        } catch (Throwable error) {
            Logger.d(
                    StringDecoder.decode(new byte[]{}, 63),
                    StringDecoder2.decode(new byte[]{}, 120));
            // Any other throwable is logged and rethrown out of init, and initialized has already
            // been set to true.
            throw error;
        }
        if (noConfig) {
            Logger.d(
                    StringDecoder.decode(new byte[]{}, 109),
                    StringDecoder.decode(new byte[]{}, 49));
            return;
        }
        Logger.d(
                StringDecoder2.decode(new byte[]{}, 51),
                StringDecoder2.decode(new byte[]{}, 241));
    }

    /**
     * A null name is skipped. Otherwise the class is loaded with this class's loader and created
     * only if it is a SocialAgent subtype. Other classes and every Exception are silently skipped.
     */
    private void instantiateAgent(final String agentClassName) {
        Logger.d(
                StringDecoder2.decode(new byte[]{}, 66),
                StringDecoder.decode(new byte[]{}, 104) + agentClassName);
        if (agentClassName == null) {
            return;
        }
        try {
            final Class socialCls = SocialAgent.class;
            Class cls = getClass().getClassLoader().loadClass(agentClassName);
            if (socialCls.isAssignableFrom(cls)) {
                // newInstance needs an accessible no-argument constructor; without one it throws,
                // and the catch drops the agent.
                Object obj = cls.newInstance();
                final SocialAgent agent = (SocialAgent) obj;
                Logger.d(
                        StringDecoder.decode(new byte[]{}, 203),
                        StringDecoder.decode(new byte[]{}, 120));
                // The agent is added only when it runs the supplied Runnable. An agent that never
                // runs it cannot be reached through getAgent.
                agent.init(
                        AppContextHolder.getInstance().getContext(),
                        new Runnable() {
                            public void run() {
                                Logger.d(StringDecoder.decode(new byte[]{}, 229),
                                        StringDecoder2.decode(new byte[]{}, 10) + agentClassName);
                                // Appends through the static accessor to the list of the manager
                                // that ran init.
                                getAgents(SocialAgentManager.this).add(agent);
                            }
                        });
            }
        } catch (Exception e) {
        }
    }
}
