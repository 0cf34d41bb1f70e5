/*
 * Runs on a background thread to compare an expected configuration, parsed from a bundled asset by
 * ManifestParser, against what PackageScanner reports for the installed app, and then reports the
 * outcome on the main thread. runChecks loads and parses the asset, then runs each check in a
 * fixed order. Every check appends messages to the shared errors list instead of stopping, so one
 * run collects every mismatch it finds. reportResult, reached through onPostExecute after
 * doInBackground returns, logs the collected messages and throws IllegalArgumentException when
 * there are any. A failure while loading the inputs returns early, and none of the later checks
 * run.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppMetaData;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtil;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

// Compares the expected configuration bundled in the assets with the app's actual
// components, meta-data and resources, and fails after execution if anything differs.
public class ManifestChecker extends AsyncTask<Void, Void, Void> {

    /**
     * Application context, so the task keeps no reference to whatever shorter-lived context was
     * passed to the constructor.
     */
    private final Context context;
    /**
     * Written by the check methods on the background thread and read by reportResult after
     * doInBackground returns; a non-empty list makes reportResult throw.
     */
    private final ArrayList<String> errors = new ArrayList<>();

    public ManifestChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... params) {
        // Work is delegated to a public method, so the checks can also be run directly without
        // going through AsyncTask.
        return runChecks(params);
    }

    /**
     * Returns null on every path; the outcome is carried only by the errors list.
     */
    public Void runChecks(Void... params) {
        InputStream manifestStream = null;
        try {
            // The asset name is a decoded string. A missing asset throws IOException, which is
            // caught just below and leaves the stream null.
            manifestStream = context.getAssets()
                    .open(StringDecoder2.decode(new byte[]{}, 156));
        } catch (IOException e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 100), e);
            manifestStream = null;
        }

        // The finally block closes the asset stream on every exit, including each early return
        // below.
        try {
            if (manifestStream == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 143));
                return null;
            }

            byte[] manifestBytes;
            try {
                // The whole asset is read into memory, and the parser gets a ByteArrayInputStream
                // over that copy rather than the asset stream itself.
                manifestBytes = readAllBytes(manifestStream);
            } catch (IOException e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 9),
                        StringDecoder.decode(new byte[]{}, 243), e);
                manifestBytes = null;
            }
            // This path only logs and adds no message to errors, unlike the other early returns.
            if (manifestBytes == null) {
                Logger.error(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 39));
                return null;
            }

            ManifestInfo manifestInfo = ManifestParser.parse(context,
                    new ByteArrayInputStream(manifestBytes));
            // A null parse result ends the run after one message, because every later check needs
            // the parsed expectations.
            if (manifestInfo == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 23));
                return null;
            }

            // Loads the components and meta-data of the installed app, which the checks compare
            // against the parsed expectations.
            AppMetaData appMetaData = PackageScanner.loadComponents(context);
            if (appMetaData == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 34));
                return null;
            }

            // Each check only appends to errors and none reads another's result, so this order
            // decides only the order of messages in the report.
            checkIntentFilters(manifestInfo, appMetaData);
            checkServices(manifestInfo, appMetaData);
            checkProviders(manifestInfo, appMetaData);
            checkMissingServices(manifestInfo, appMetaData);
            checkExtras(manifestInfo, appMetaData);
            checkAssetConfig();
            checkResourceIds(manifestInfo);
        } finally {
            if (manifestStream != null) {
                try {
                    manifestStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return null;
    }

    /**
     * Each expected activity must exist in the app with the same theme and an equivalent set of
     * intent filters, and each excluded activity must be absent. A missing activity or a theme
     * mismatch records one message and skips the filter comparison for that activity.
     */
    private void checkIntentFilters(ManifestInfo manifestInfo, AppMetaData appMetaData) {
        ArrayList<ActivityEntry> activities = manifestInfo.getActivities();
        ArrayList<ActivityEntry> excludedActivities = manifestInfo.getExcludedActivities();
        Map<String, ActivityEntry> metaActivities = appMetaData.getActivities();

        for (ActivityEntry manifestActivity : activities) {
            String name = manifestActivity.getName();
            ActivityEntry metaActivity = metaActivities.get(name);

            if (metaActivity == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 162) + name);
                continue;
            }

            if (manifestActivity.getTheme() != metaActivity.getTheme()) {
                errors.add(StringDecoder2.decode(new byte[]{}, 34) + name);
                continue;
            }

            compareFilterLists(manifestActivity.getIntentFilters(),
                    metaActivity.getIntentFilters(), name);
        }

        // Excluded activities are looked up by name only; their themes and filters are not
        // compared.
        for (ActivityEntry excludedActivity : excludedActivities) {
            String name = excludedActivity.getName();
            if (metaActivities.get(name) != null) {
                errors.add(StringDecoder.decode(new byte[]{}, 255) + name);
            }
        }
    }

    /**
     * Starts with both lists as unmatched candidates and removes each filter that has an
     * equivalent on the other side; anything left on either side records one message naming the
     * activity. Example: manifest [A, B] and app [A2], where A matches A2: foundIn becomes empty,
     * foundInMm keeps B, so an error is added.
     */
    private void compareFilterLists(ArrayList<IntentFilter> manifestFilters,
                                    ArrayList<IntentFilter> metaFilters, String activityName) {
        // foundIn holds app filters not yet matched, and foundInMm holds manifest filters not yet
        // matched.
        ArrayList<IntentFilter> foundIn = new ArrayList<>();
        ArrayList<IntentFilter> foundInMm = new ArrayList<>();
        int mSize = manifestFilters.size();
        int iSize = metaFilters.size();

        // If one side is empty, every filter on the other side counts as unmatched. If both are
        // empty, both lists stay empty and nothing is recorded.
        if (mSize == 0) {
            foundIn.addAll(metaFilters);
        } else if (iSize == 0) {
            foundInMm.addAll(manifestFilters);
        } else {
            foundInMm.addAll(manifestFilters);
            foundIn.addAll(metaFilters);
            for (int i = 0; i < mSize; i++) {
                boolean found = false;
                IntentFilter manifestFilter = manifestFilters.get(i);
                for (int j = 0; j < iSize; j++) {
                    IntentFilter metaFilter = metaFilters.get(j);
                    // The inner loop does not stop at the first hit, so one manifest filter can
                    // match and remove several equivalent app filters.
                    if (filtersMatch(manifestFilter, metaFilter)) {
                        found = true;
                        foundIn.remove(metaFilter);
                    }
                }
                if (found) {
                    foundInMm.remove(manifestFilter);
                }
            }
        }

        if (foundIn.size() > 0 || foundInMm.size() > 0) {
            errors.add(StringDecoder2.decode(new byte[]{}, 68) + activityName);
        }
    }

    /**
     * Two filters match only when all five parts match; the && chain stops at the first part that
     * differs.
     */
    private boolean filtersMatch(IntentFilter a, IntentFilter b) {
        return filterPartMatches(a, b, 0)
                && filterPartMatches(a, b, 1)
                && filterPartMatches(a, b, 2)
                && filterPartMatches(a, b, 3)
                && filterPartMatches(a, b, 4);
    }

    // index: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean filterPartMatches(IntentFilter a, IntentFilter b, int index) {
        // The counts must be equal first; then each element of a must equal some element of b.
        // Because duplicates are not paired off, actions [X, X] against [X, Y] pass: both X
        // entries in a find X in b.
        final int length;
        final int otherLength;
        if (index == 0) {
            length = a.countActions();
            otherLength = b.countActions();
        } else if (index == 1) {
            length = a.countCategories();
            otherLength = b.countCategories();
        } else if (index == 2) {
            length = a.countDataSchemes();
            otherLength = b.countDataSchemes();
        } else if (index == 3) {
            length = a.countDataAuthorities();
            otherLength = b.countDataAuthorities();
        } else if (index == 4) {
            length = a.countDataPaths();
            otherLength = b.countDataPaths();
        } else {
            length = 0;
            otherLength = 0;
        }
        // A count mismatch rejects the part at once, before any string comparison.
        if (length != otherLength) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            boolean match = false;
            for (int j = 0; j < otherLength; j++) {
                String thisFilterPart;
                String otherFilterPart;
                if (index == 0) {
                    thisFilterPart = a.getAction(i);
                    otherFilterPart = b.getAction(j);
                } else if (index == 1) {
                    thisFilterPart = a.getCategory(i);
                    otherFilterPart = b.getCategory(j);
                } else if (index == 2) {
                    thisFilterPart = a.getDataScheme(i);
                    otherFilterPart = b.getDataScheme(j);
                } else if (index == 3) {
                    // Only the host is compared, so authorities that differ only in port count as
                    // equal.
                    thisFilterPart = a.getDataAuthority(i).getHost();
                    otherFilterPart = b.getDataAuthority(j).getHost();
                } else if (index == 4) {
                    // Only the path string is compared; the pattern type of each path is ignored.
                    thisFilterPart = a.getDataPath(i).getPath();
                    otherFilterPart = b.getDataPath(j).getPath();
                } else {
                    thisFilterPart = null;
                    otherFilterPart = null;
                }
                if (thisFilterPart.equals(otherFilterPart)) {
                    match = true;
                }
            }
            if (!match) return false;
        }
        return true;
    }

    /**
     * Records each service listed as excluded that the app still reports under that name in
     * getServices().
     */
    private void checkServices(ManifestInfo manifestInfo, AppMetaData appMetaData) {
        Map<String, ComponentInfo> extraServices = appMetaData.getServices();
        for (ComponentInfo service : manifestInfo.getExcludedServices()) {
            String name = service.getName();
            if (extraServices.get(name) != null) {
                errors.add(StringDecoder.decode(new byte[]{}, 14) + name);
            }
        }
    }

    /**
     * Records each provider listed as excluded that the app still reports under that name.
     */
    private void checkProviders(ManifestInfo manifestInfo, AppMetaData appMetaData) {
        Map<String, ActivityEntry> extraProviders = appMetaData.getProviders();
        for (ActivityEntry provider : manifestInfo.getExcludedProviders()) {
            String name = provider.getName();
            if (extraProviders.get(name) != null) {
                errors.add(StringDecoder.decode(new byte[]{}, 145) + name);
            }
        }
    }

    /**
     * The reverse of checkServices: each required service must be present in
     * getDeclaredServices(), otherwise its name is recorded.
     */
    private void checkMissingServices(ManifestInfo manifestInfo, AppMetaData appMetaData) {
        Map<String, ComponentInfo> existingServices = appMetaData.getDeclaredServices();
        for (ComponentInfo service : manifestInfo.getRequiredServices()) {
            String name = service.getName();
            if (existingServices.get(name) == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 82) + name);
            }
        }
    }

    /**
     * Skips the check when nothing is expected, even if the app has no meta-data bundle. A null
     * bundle records one message for every expected entry.
     */
    private void checkExtras(ManifestInfo manifestInfo, AppMetaData appMetaData) {
        ArrayList<MetaDataEntry> entries = manifestInfo.getMetaData();
        Bundle metaExtras = appMetaData.getMetaData();
        if (entries.isEmpty()) {
            return;
        }

        if (metaExtras == null) {
            for (MetaDataEntry entry : entries) {
                errors.add(StringDecoder2.decode(new byte[]{}, 150) + entry.getName());
            }
            return;
        }

        for (MetaDataEntry entry : entries) {
            String name = entry.getName();
            String expectedValue = entry.getValue();
            // Bundle.getString returns null for a key whose value is not a String, so a numeric or
            // boolean meta-data value counts as missing here.
            String value = metaExtras.getString(name);
            if (TextUtils.isEmpty(value)) {
                errors.add(StringDecoder2.decode(new byte[]{}, 85) + name);
                continue;
            }

            // An entry without an expected value accepts any value
            if (!TextUtils.isEmpty(expectedValue) && !expectedValue.equals(value)) {
                errors.add(StringDecoder2.decode(new byte[]{}, 203) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a second asset as JSON and walks
     * down three nested levels. The check passes only when the innermost value is non-empty and
     * differs from one particular decoded string.
     */
    private void checkAssetConfig() {
        String dataString = null;
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream assetConfigStream = null;
        try {
            assetConfigStream = context.getAssets()
                    .open(StringDecoder2.decode(new byte[]{}, 175));

            if (assetConfigStream == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 91));
                return;
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetConfigStream));
            StringBuilder stringBuilder = new StringBuilder();

            // readLine drops line breaks, and the lines are joined with no separator before the
            // JSON is parsed.
            for (String line; (line = bufferedReader.readLine()) != null; ) {
                stringBuilder.append(line);
            }

            // The value sits three JSON objects deep, each level stored as a string
            JSONObject headLevelObject = new JSONObject(stringBuilder.toString());
            dataString = JsonUtil.getString(headLevelObject, StringDecoder.decode(new byte[]{}, 11));
            if (!TextUtils.isEmpty(dataString)) {
                JSONObject dataObject = new JSONObject(dataString);
                dataString = JsonUtil.getString(dataObject, StringDecoder.decode(new byte[]{}, 221));
                if (!TextUtils.isEmpty(dataString)) {
                    JSONObject contentObject = new JSONObject(dataString);
                    dataString = JsonUtil.getString(contentObject, StringDecoder.decode(new byte[]{}, 166));
                    if (TextUtils.isEmpty(dataString) || dataString.equals(StringDecoder.decode(new byte[]{}, 46))) {
                        errors.add(StringDecoder2.decode(new byte[]{}, 232));
                    }
                    // Returns once the innermost level is reached, whether or not an error was
                    // added, so the error after this block covers only a missing or empty outer
                    // level.
                    return;
                }
            }
            // Reached when the first or second level yields an empty value.
            errors.add(StringDecoder2.decode(new byte[]{}, 232));
        } catch (IOException e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 109), e);
            // A failure in open leaves the stream null and records a message. A failure while
            // reading only logs, because the stream is already set.
            if (assetConfigStream == null) {
                errors.add(StringDecoder2.decode(new byte[]{}, 211));
            }
        } catch (JSONException e) {
            // Malformed JSON at any level only logs; no message is added to errors.
            Logger.error(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 124), e);
        } finally {
            if (assetConfigStream != null) {
                try {
                    assetConfigStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Each listed name must not resolve to a resource of the given decoded type in the app's own
     * package. getIdentifier returns 0 when nothing is found, so any positive id records the name.
     * Each of the three lists uses its own type string and message.
     */
    private void checkResourceIds(ManifestInfo manifestInfo) {
        ArrayList<String> firstResourceNames = manifestInfo.getFirstResourceNames();
        ArrayList<String> secondResourceNames = manifestInfo.getSecondResourceNames();
        ArrayList<String> thirdResourceNames = manifestInfo.getThirdResourceNames();

        for (String id : firstResourceNames) {
            if (context.getResources()
                    .getIdentifier(id, StringDecoder2.decode(new byte[]{}, 212), context.getPackageName()) > 0) {
                errors.add(StringDecoder2.decode(new byte[]{}, 15) + id);
            }
        }

        for (String id : secondResourceNames) {
            if (context.getResources()
                    .getIdentifier(id, StringDecoder2.decode(new byte[]{}, 159), context.getPackageName()) > 0) {
                errors.add(StringDecoder.decode(new byte[]{}, 94) + id);
            }
        }

        for (String id : thirdResourceNames) {
            if (context.getResources()
                    .getIdentifier(id, StringDecoder.decode(new byte[]{}, 150), context.getPackageName()) > 0) {
                errors.add(StringDecoder.decode(new byte[]{}, 224) + id);
            }
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; an empty stream gives an empty array.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        return outputStream.toByteArray();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        reportResult(aVoid);
    }

    /**
     * Joins the messages, each followed by a decoded separator. With no errors, a placeholder text
     * is used, so the logged line always has content between its prefix and suffix.
     */
    public void reportResult(Void aVoid) {
        super.onPostExecute(aVoid);

        StringBuilder stringBuilder = new StringBuilder();
        for (String error : errors) {
            stringBuilder.append(error + StringDecoder.decode(new byte[]{}, 46));
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 35));
        }

        String resultStr = StringDecoder.decode(new byte[]{}, 248) + stringBuilder.toString() + StringDecoder.decode(new byte[]{}, 56);
        Logger.info(StringDecoder2.decode(new byte[]{}, 244), resultStr);

        // The exception carries the same joined messages and propagates out of onPostExecute on
        // the main thread.
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 39) + stringBuilder.toString() + StringDecoder.decode(new byte[]{}, 93));
        }
    }
}
