package com.qq.e.comm.plugin.media;

/** The video player's on-screen controls: shown or not, locked or not. */
public class VisualController {
    private boolean enabled = true;
    private boolean locked;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
