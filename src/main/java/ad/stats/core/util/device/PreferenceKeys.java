package ad.stats.core.util.device;

/** The prefix of the config keys the device ids are also looked up under (a hidden string: ""). */
public class PreferenceKeys {
    public static String prefix = "";
}
