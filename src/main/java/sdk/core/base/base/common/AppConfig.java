package sdk.core.base.base.common;

import com.config.ConfigStore;

/** The app's configuration values, read from the shared config store. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return ConfigStore.getValue(key);
    }
}
