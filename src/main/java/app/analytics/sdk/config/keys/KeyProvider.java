package app.analytics.sdk.config.keys;

/** Names the assets folder that holds a tag's config snippets. */
public class KeyProvider {
    private static final KeyProvider DEFAULT = new KeyProvider("");
    private final String root;

    public KeyProvider(String root) {
        this.root = root;
    }

    public static KeyProvider getDefault() {
        return DEFAULT;
    }

    public String withTag(String tag) {
        if (root.isEmpty()) return tag;
        if (tag.isEmpty()) return root;
        return root + "/" + tag;
    }
}
