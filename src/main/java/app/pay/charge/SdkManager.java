package app.pay.charge;

import java.util.HashMap;

import core.game.bridge.DeeplinkParams;

/** The pay side's view of the launch: deep-link parameters go to the game, and the hide-ad flag. */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private volatile int hideAdFlag;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        DeeplinkParams.getInstance().setDeeplinkParams(params);
    }

    /** 1 while ads are to stay hidden. */
    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        this.hideAdFlag = flag;
    }
}
