/*
 * Tests that SocialAgentManager routes login, user info and share calls to a registered platform
 * agent and passes the results to its result listener. FakeAgent answers every call synchronously
 * through the given StoreListener. The manager is a singleton: manager() adds the fake agent and a
 * result listener to it, and tearDown removes both so each test starts without them.
 */
package com.teltatec.aun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ne.thy.SocialAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bridge.ConfigStore;
import app.bridge.StoreListener;

@RunWith(RobolectricTestRunner.class)
public class SocialAgentManagerJobTest {
    /** A platform plug-in that answers at once, as the WeChat/QQ agents do after their apps reply. */
    static class FakeAgent extends SocialAgent {
        final List<HashMap<String, String>> shared = new ArrayList<>();
        /**
         * Both login overloads and getLoginResult return this same store, so the cached result the
         * manager keeps can be checked against openid o-1.
         */
        final ConfigStore login = new ConfigStore().put("openid", "o-1");

        @Override public int getType() { return 1; }
        @Override public void init(Context context, Runnable onReady) { onReady.run(); }
        @Override public boolean isInited() { return true; }
        @Override public boolean isSupported() { return true; }
        @Override public boolean isLogined() { return true; }
        @Override public boolean isInviteEnabled() { return false; }
        @Override public void login(StoreListener listener) { listener.onStoreReady(login); }
        @Override public void login(int appIdMark, StoreListener listener) { listener.onStoreReady(login); }
        @Override public ConfigStore getLoginResult() { return login; }
        @Override public void logout() { }
        @Override public ConfigStore getUserInfo() { return new ConfigStore().put("nickname", "Bob"); }
        @Override public void setUserInfo(HashMap<String, String> userInfo) { }
        @Override public void updateUserInfo(StoreListener listener) { listener.onStoreReady(getUserInfo()); }
        @Override public void updateUserInfo(StoreListener listener, int uid) { listener.onStoreReady(getUserInfo()); }
        @Override public void share(HashMap<String, String> info, StoreListener listener) {
            // Keeps the exact map it receives so the test can check the manager passes the
            // caller's info through unchanged.
            shared.add(info);
            listener.onStoreReady(new ConfigStore().put("shared", "1"));
        }
        @Override public void invite(HashMap<String, String> info, StoreListener listener) { }
        @Override public void openWxCustomer(String appId, String url, StoreListener listener) { }
        @Override public void openApplication() { }
        @Override public void launchMiniProgram(String openId, String path) { }
        @Override public void askPeopleForSomething(int requestCode, String[] permissions, String tipText,
                String callbackName, StoreListener listener) { }
    }

    private final FakeAgent agent = new FakeAgent();
    private final List<HashMap<String, String>> results = new ArrayList<>();

    private SocialAgentManager manager() {
        SocialAgentManager manager = SocialAgentManager.getInstance();
        manager.init();
        // The fake is added after init, so it is present whatever init itself registers.
        SocialAgentManager.getAgents(manager).add(agent);
        manager.setResultListener(results::add);
        return manager;
    }

    @After
    public void tearDown() {
        SocialAgentManager.getAgents(SocialAgentManager.getInstance()).remove(agent);
        SocialAgentManager.getInstance().setResultListener(null);
    }

    @Test
    public void loginAndShareAreRoutedToThePlatformAndTheirResultsComeBack() {
        SocialAgentManager manager = manager();
        manager.login(1);
        // Idling the main looper runs any results the manager posts there before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("o-1", results.get(0).get("openid"));
        assertEquals("o-1", manager.getLoginResult(1).get("openid"));
        assertEquals("Bob", manager.getUserInfo(1).get("nickname"));

        // the platform-id key of the share info is a hidden string, read as ""
        HashMap<String, String> info = new HashMap<>();
        info.put("", "1");
        manager.share(info);
        shadowOf(Looper.getMainLooper()).idle();
        // The same map reaches the agent, and the share result lands after the login result in the
        // listener's list.
        assertEquals(info, agent.shared.get(0));
        assertEquals("1", results.get(1).get("shared"));
    }

    @Test
    public void unknownPlatformAnswersNullAndReportsItselfUnsupported() {
        SocialAgentManager manager = manager();
        List<ConfigStore> answers = new ArrayList<>();
        // An entry added beforehand makes the answer land at index 1, so a delivered null can be
        // told apart from no call at all.
        answers.add(new ConfigStore());
        manager.login(3, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answers.get(1));
        assertNull(manager.getLoginResult(3));
        // Only type 1 has an agent here, and only it reports support.
        assertFalse(manager.isSupportSocialAgent(3));
        assertTrue(manager.isSupportSocialAgent(1));
    }

    @Test
    public void wxConfigCallbacksWaitForTheAppId() {
        SocialAgentManager manager = manager();
        List<String> ids = new ArrayList<>();
        // With no app id set yet, the callback is held and not called.
        manager.registerWxConfigCallback(ids::add);
        assertTrue(ids.isEmpty());
        manager.setWxAppid("wx-1");
        assertEquals("wx-1", ids.get(0));
        // Once the id is known, a newly registered callback is called at once.
        manager.registerWxConfigCallback(ids::add);
        assertEquals(2, ids.size());
    }
}
