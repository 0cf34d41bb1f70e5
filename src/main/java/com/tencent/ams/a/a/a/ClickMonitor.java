/*
 * Builds a tracking URL from an incoming URL by matching its host to a company entry in a cached
 * monitor config. ensureInitialized must run first: it stores the application context, gathers
 * device values, loads the cached config and starts a thread that refreshes it; until then
 * deviceValues is null and buildTrackingUrl returns null. buildTrackingUrl merges device and
 * company values, keeps the listed parameters of the original URL, appends each included argument,
 * and may append a signature. Any throwable is logged and reported as an event, and null is
 * returned.
 */
package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.EventDispatcher;
import com.tencent.ams.a.a.b.MonitorConfig;
import com.tencent.ams.a.a.b.Signature;
import com.tencent.ams.a.a.c.ConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ClickMonitor {
    /**
     * Created eagerly when the class loads; getInstance hands out this one object.
     */
    private static ClickMonitor instance =  new ClickMonitor();
    /**
     * Written under the instance lock in initialize but read without it in ensureInitialized, so
     * two callers can both reach initialize, where the check is repeated under the lock.
     */
    private boolean initialized;
    /**
     * Set once in initialize to the application context and shared with buildTrackingUrl.
     */
    public static Context appContext;
    /**
     * Gathered once, then copied on each build so company values never leak into later calls.
     */
    private Map<String, String> deviceValues;

    private ClickMonitor() {}

    public static ClickMonitor getInstance() {
        return instance;
    }

    private void initialize(final Context context, final String url) {
        synchronized(this) {
            if (!this.initialized) {
                try {
                    // The application context is stored instead of the caller's, so the static
                    // field does not hold a shorter-lived context.
                    appContext = context.getApplicationContext();
                    if (this.deviceValues == null) {
                        this.deviceValues = com.tencent.ams.a.a.c.MonitorValues.getDeviceValues(appContext);
                    }

                    // The cached config is loaded synchronously so buildTrackingUrl has one
                    // straight away; only the refresh runs in the background.
                    ConfigStore.loadCached(appContext);
                    // Set before the refresh starts, so a failed refresh is not retried. A failure
                    // above this line leaves the flag false, and the next ensureInitialized tries
                    // again.
                    this.initialized = true;
                    (new Thread(new Runnable() {
                        public void run() {
                            try {
                                // The refresh uses the context and URL passed in at first
                                // initialization; its exceptions are swallowed.
                                ConfigStore.update(context, url);
                            } catch (Exception ignored) {
                            }

                        }
                    })).start();
                } catch (Exception ignored) {
                }
            }

        }
    }

    // Builds the tracking URL for the first configured entry whose domain matches the given URL.
    public String buildTrackingUrl(String url) {
        com.tencent.ams.a.b.MonitorLog.debug(StringDecoder.decode(new byte[]{}, 4) + url);

        try {
            if (!TextUtils.isEmpty(url)) {
                // Before initialization there are no device values, so nothing is built.
                if (this.deviceValues == null) {
                    return null;
                }

                String host = com.tencent.ams.a.a.c.UrlUtil.getHost(url);
                if (!TextUtils.isEmpty(host)) {
                    StringBuilder builder = new StringBuilder();
                    MonitorConfig config = ConfigStore.getConfig();
                    // A missing config or an empty company list gives null.
                    if (config != null && config.companies != null && config.companies.size() != 0) {
                        Map values = new HashMap(this.deviceValues);
                        // One timestamp is taken per call, so every timestamp field in a URL
                        // carries the same value.
                        long timestamp = System.currentTimeMillis();
                        Iterator iterator = config.companies.iterator();

                        while(iterator.hasNext()) {
                            com.tencent.ams.a.a.b.Company entry = (com.tencent.ams.a.a.b.Company)iterator.next();
                            // A plain string suffix match: host "x.y.z" matches domain "y.z", but
                            // so does "xy.z". The first matching entry in list order builds the
                            // URL and returns.
                            if (entry.domain != null && !TextUtils.isEmpty(entry.domain.name) && host.endsWith(entry.domain.name)) {
                                // Company values overwrite device values that share a key.
                                values.putAll(com.tencent.ams.a.a.c.MonitorValues.getCompanyValues(appContext, entry.name, entry.values));
                                ArrayList names = new ArrayList();
                                String suffix = "";
                                String prefix = "";
                                com.tencent.ams.a.a.b.Arguments params = entry.arguments;
                                // Collects the included parameter names. prefix and suffix take
                                // the entry's separator and equalizer once any included argument
                                // exists; otherwise they stay empty.
                                if (params != null && params.list != null) {
                                    for(Iterator paramIterator = params.list.iterator(); paramIterator.hasNext(); ) {
                                        com.tencent.ams.a.a.b.Argument param = (com.tencent.ams.a.a.b.Argument)paramIterator.next();
                                        if (param != null && param.include) {
                                            prefix = entry.separator;
                                            suffix = entry.equalizer;
                                            names.add(param.param);
                                        }
                                    }
                                }

                                // One entry of the map returned by takeParams starts the URL; if
                                // that entry is absent, StringBuilder appends the text "null".
                                builder.append(com.tencent.ams.a.a.c.UrlUtil.takeParams(url, names, prefix, suffix, "").get(StringDecoder2.decode(new byte[]{}, 116)));
                                com.tencent.ams.a.a.b.Arguments fieldGroup = entry.arguments;
                                if (fieldGroup != null && fieldGroup.list != null) {
                                    for(Iterator fieldIterator = fieldGroup.list.iterator(); fieldIterator.hasNext(); ) {
                                        com.tencent.ams.a.a.b.Argument field = (com.tencent.ams.a.a.b.Argument)fieldIterator.next();
                                        if (field != null && field.include) {
                                            String part;
                                            // One key gets the call's timestamp, another gets
                                            // encodeValue of an empty value, and every other key
                                            // looks up its value by field.key, passing null when
                                            // it is absent.
                                            if (StringDecoder.decode(new byte[]{}, 138).equals(field.key)) {
                                                StringBuilder partBuilder = new StringBuilder();
                                                String fieldPrefix = entry.separator;
                                                StringBuilder withName = partBuilder.append(fieldPrefix).append(field.param);
                                                String fieldSuffix = entry.equalizer;
                                                if (fieldSuffix == null) {
                                                    fieldSuffix = "";
                                                }

                                                // With separator "&", param "t" and equalizer "=",
                                                // this appends "&t=" followed by the timestamp; a
                                                // null equalizer is treated as empty.
                                                part = withName.append(fieldSuffix).append(timestamp).toString();
                                            } else if (StringDecoder2.decode(new byte[]{}, 79).equals(field.key)) {
                                                StringBuilder partBuilder = new StringBuilder();
                                                String fieldPrefix = entry.separator;
                                                StringBuilder withName = partBuilder.append(fieldPrefix).append(field.param);
                                                String fieldSuffix = entry.equalizer;
                                                if (fieldSuffix == null) {
                                                    fieldSuffix = "";
                                                }

                                                part = withName.append(fieldSuffix).append(com.tencent.ams.a.a.c.UrlUtil.encodeValue("", field, entry)).toString();
                                            } else {
                                                StringBuilder partBuilder = new StringBuilder();
                                                String fieldPrefix = entry.separator;
                                                StringBuilder withName = partBuilder.append(fieldPrefix).append(field.param);
                                                String fieldSuffix = entry.equalizer;
                                                if (fieldSuffix == null) {
                                                    fieldSuffix = "";
                                                }

                                                part = withName.append(fieldSuffix).append(com.tencent.ams.a.a.c.UrlUtil.encodeValue((String)values.get(field.key), field, entry)).toString();
                                            }
                                            builder.append(part);
                                        }
                                    }
                                }

                                ArrayList extraNames = new ArrayList();
                                // extraNames is empty, so removeParams is given no names to strip.
                                StringBuilder result = new StringBuilder(com.tencent.ams.a.a.c.UrlUtil.removeParams(builder.toString(), extraNames, prefix, suffix));
                                result.append("");
                                Signature trailer = entry.signature;
                                if (trailer != null && trailer.param != null) {
                                    // The signature is computed over the URL built so far and
                                    // appended afterwards, so it never covers its own parameter.
                                    String trailerValue = com.tencent.ams.a.a.c.UrlUtil.sign(appContext, result.toString());
                                    StringBuilder trailerBuilder = new StringBuilder();
                                    String trailerPrefix = entry.separator;
                                    StringBuilder withName = trailerBuilder.append(trailerPrefix).append(entry.signature.param);
                                    String trailerSuffix = entry.equalizer;
                                    if (trailerSuffix == null) {
                                        trailerSuffix = "";
                                    }

                                    result.append(withName.append(trailerSuffix).append(com.tencent.ams.a.a.c.UrlUtil.encode(trailerValue)).toString());
                                }

                                com.tencent.ams.a.b.MonitorLog.debug(StringDecoder2.decode(new byte[]{}, 106) + result.toString());
                                return result.toString();
                            }
                        }
                    }

                    // No company entry matched the host.
                    return null;
                }

                // The URL has no host that can be read.
                return null;
            }
        } catch (Throwable e) {
            com.tencent.ams.a.b.MonitorLog.warn(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 176), e);
            // The failure is also reported as event 100182 with no context.
            EventDispatcher.report(100182, null);
        }

        return null;
    }

    public void ensureInitialized(Context context, String url) {
        // Does nothing after initialization or when the context is null.
        if (!this.initialized && context != null) {
            this.initialize(context, url);
        }

    }
}
