package sdk.core.base.util.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Looks up the app's string-array resource of the given name; empty when there is none. */
public class ResourceLookup {
    public static List<String> lookup(Context context, String name) {
        List<String> values = new ArrayList<>();
        if (context == null || name == null || name.isEmpty()) {
            return values;
        }
        int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
        if (id != 0) {
            values.addAll(Arrays.asList(context.getResources().getStringArray(id)));
        }
        return values;
    }
}
