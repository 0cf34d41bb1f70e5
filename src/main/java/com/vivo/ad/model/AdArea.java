/*
 * Describes a rectangular ad region with an enable flag, an origin and a size, and reports whether
 * it is usable. One constructor derives the flag and origin from slot info, taking the origin from
 * the animation config's sensitivity and max distance. The other sets every field directly.
 * isValid accepts the area only when it is enabled and both dimensions are positive.
 */
package com.vivo.ad.model;

import guard.strings.strings.codec.codec.StringDecoder2;

public class AdArea {
    private boolean enabled;
    private double originX;
    private double originY;

    private double width;
    private double height;

    /**
     * Width and height stay at 0 here, so isValid is false until both setters supply positive
     * values. A null slot or null config leaves the matching fields at their zero defaults.
     */
    public AdArea(AdSlotInfo slotInfo) {
        if (slotInfo != null) {
            this.enabled = slotInfo.isInterstitialType();
            AnimationConfig config = slotInfo.getAnimationConfig();
            if (config != null) {
                this.originX = config.getSensitivity();
                this.originY = config.getMaxDistance();
            }
        }
    }

    public AdArea(boolean enabled, double originX, double originY, double width, double height) {
        this.enabled = enabled;
        this.originX = originX;
        this.originY = originY;
        this.width = width;
        this.height = height;
    }

    public double getOriginX() {
        return this.originX;
    }

    public double getOriginY() {
        return this.originY;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return this.width;
    }

    public double getHeight() {
        return this.height;
    }

    /**
     * For example, an enabled area with width 320 and height 0 gives false.
     */
    public boolean isValid() {
        return this.enabled && this.width > 0.0d && this.height > 0.0d;
    }

    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[0], 238) + this.enabled + StringDecoder2.decode(new byte[0], 135) + this.width + StringDecoder2.decode(new byte[0], 91) + this.height + StringDecoder2.decode(new byte[0], 243) + this.originX + StringDecoder2.decode(new byte[0], 120) + this.originY + '}';
    }
}
