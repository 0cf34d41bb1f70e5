package AdTypes.Sdk.util.util.decode;

/**
 * The device-id consent: whether ids may be derived from the device, and the payload of the
 * consent given (null until there is one). The host's privacy flow sets them.
 */
public class DeviceIdConsent {
    private static final ConfigProvider PROVIDER = new ConfigProvider();

    public static ConfigProvider getConfigProvider() {
        return PROVIDER;
    }

    public static class ConfigProvider {
        public volatile boolean enabled = true;
        public volatile Object payload;

        public boolean isEnabled() {
            return enabled;
        }

        public Object getPayload() {
            return payload;
        }
    }
}
