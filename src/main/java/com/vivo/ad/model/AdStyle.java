/*
 * Records, for one ad, the feedback name the user picked and whether its click and show reports
 * have already gone out, so callers can check these flags before reporting again. The flags start
 * false, the name empty and the token null.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** What the user did with an ad: the feedback picked, and which reports have gone out. */
public class AdStyle implements Serializable {
    private String token;
    private String name = "";
    private boolean selected;
    private boolean clickReported;
    private boolean showReported;

    public AdStyle() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // null is stored as an empty string, so getName never returns null.
        this.name = name == null ? "" : name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public boolean isShowReported() {
        return showReported;
    }

    public void setShowReported(boolean showReported) {
        this.showReported = showReported;
    }

    @Override
    public String toString() {
        return "AdStyle{name=" + name + ", selected=" + selected + ", clickReported=" + clickReported
                + ", showReported=" + showReported + '}';
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
