package core.runtime.support.config.host;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/** The host's settings: a key=value blob (one per line), read as properties. */
public class HostConfig {
    private final Properties properties = new Properties();

    public static HostConfig create(String blob) {
        HostConfig config = new HostConfig();
        try {
            config.properties.load(new StringReader(blob));
        } catch (IOException e) {
            // a StringReader does not fail
        }
        return config;
    }

    public String getProperty(String key, String def) {
        return properties.getProperty(key, def);
    }
}
