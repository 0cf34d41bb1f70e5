/*
 * Returns the text of every .xml file directly inside an assets folder, decoded as UTF-8, in the
 * order AssetManager.list gives the names.
 */
package app.analytics.sdk.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the XML snippets kept in an assets folder. */
public class ResourceLookup {
    public static List<String> lookupValues(Context context, String folder) throws IOException {
        List<String> values = new ArrayList<>();
        AssetManager assets = context.getAssets();
        String[] names = assets.list(folder);
        // A null listing gives an empty list, as does a folder with no .xml files.
        if (names == null) return values;
        for (String name : names) {
            if (!name.endsWith(".xml")) continue;
            // An empty folder name means the assets root, so no leading slash is added.
            String path = folder.isEmpty() ? name : folder + "/" + name;
            try (InputStream in = assets.open(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                // Each file is read fully before the next; an IOException on any file propagates,
                // and the values already read are lost.
                values.add(out.toString("UTF-8"));
            }
        }
        return values;
    }
}
