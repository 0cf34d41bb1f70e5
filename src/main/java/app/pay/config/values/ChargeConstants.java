package app.pay.config.values;

/** Charge-menu constants. */
public class ChargeConstants {
    /** The priority of the menu's top item. */
    public static final int TOP_PRIORITY = 1;
}
