package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.EventDispatcher;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.b.h;
import com.tencent.ams.a.a.c.ConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class ClickMonitor {
    private static ClickMonitor instance =  new ClickMonitor();
    private boolean initialized;
    public static Context appContext;
    private Map<String, String> deviceValues;

    private ClickMonitor() {}

    public static ClickMonitor getInstance() {
        return instance;
    }

    private void initialize(final Context context, final String url) {
        synchronized(this) {
            if (!this.initialized) {
                try {
                    appContext = context.getApplicationContext();
                    if (this.deviceValues == null) {
                        this.deviceValues = com.tencent.ams.a.a.c.MonitorValues.getDeviceValues(appContext);
                    }

                    ConfigStore.loadCached(appContext);
                    this.initialized = true;
                    (new Thread(new Runnable() {
                        public void run() {
                            try {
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
                if (this.deviceValues == null) {
                    return null;
                }

                String host = com.tencent.ams.a.a.c.UrlUtil.getHost(url);
                if (!TextUtils.isEmpty(host)) {
                    StringBuilder builder = new StringBuilder();
                    g config = ConfigStore.getConfig();
                    if (config != null && config.b != null && config.b.size() != 0) {
                        Map values = new HashMap(this.deviceValues);
                        long timestamp = System.currentTimeMillis();
                        Iterator iterator = config.b.iterator();

                        while(iterator.hasNext()) {
                            com.tencent.ams.a.a.b.b entry = (com.tencent.ams.a.a.b.b)iterator.next();
                            if (entry.b != null && !TextUtils.isEmpty(entry.b.a) && host.endsWith(entry.b.a)) {
                                values.putAll(com.tencent.ams.a.a.c.MonitorValues.getCompanyValues(appContext, entry.a, entry.i));
                                ArrayList names = new ArrayList();
                                String suffix = "";
                                String prefix = "";
                                com.tencent.ams.a.a.b.c params = entry.e;
                                if (params != null && params.a != null) {
                                    for(Iterator paramIterator = params.a.iterator(); paramIterator.hasNext(); ) {
                                        com.tencent.ams.a.a.b.a param = (com.tencent.ams.a.a.b.a)paramIterator.next();
                                        if (param != null && param.d) {
                                            prefix = entry.f;
                                            suffix = entry.g;
                                            names.add(param.b);
                                        }
                                    }
                                }

                                builder.append((String)com.tencent.ams.a.a.c.UrlUtil.takeParams(url, names, prefix, suffix, "").get(StringDecoder2.decode(new byte[]{}, 116)));
                                com.tencent.ams.a.a.b.c fieldGroup = entry.e;
                                if (fieldGroup != null && fieldGroup.a != null) {
                                    for(Iterator fieldIterator = fieldGroup.a.iterator(); fieldIterator.hasNext(); ) {
                                        com.tencent.ams.a.a.b.a field = (com.tencent.ams.a.a.b.a)fieldIterator.next();
                                        if (field != null && field.d) {
                                            String part;
                                            if (StringDecoder.decode(new byte[]{}, 138).equals(field.a)) {
                                                StringBuilder partBuilder = new StringBuilder();
                                                String fieldPrefix = entry.f;
                                                StringBuilder withName = partBuilder.append(fieldPrefix).append(field.b);
                                                String fieldSuffix = entry.g;
                                                if (fieldSuffix == null) {
                                                    fieldSuffix = "";
                                                }

                                                part = withName.append(fieldSuffix).append(timestamp).toString();
                                            } else if (StringDecoder2.decode(new byte[]{}, 79).equals(field.a)) {
                                                StringBuilder partBuilder = new StringBuilder();
                                                String fieldPrefix = entry.f;
                                                StringBuilder withName = partBuilder.append(fieldPrefix).append(field.b);
                                                String fieldSuffix = entry.g;
                                                if (fieldSuffix == null) {
                                                    fieldSuffix = "";
                                                }

                                                part = withName.append(fieldSuffix).append(com.tencent.ams.a.a.c.UrlUtil.encodeValue("", field, entry)).toString();
                                            } else {
                                                StringBuilder partBuilder = new StringBuilder();
                                                String fieldPrefix = entry.f;
                                                StringBuilder withName = partBuilder.append(fieldPrefix).append(field.b);
                                                String fieldSuffix = entry.g;
                                                if (fieldSuffix == null) {
                                                    fieldSuffix = "";
                                                }

                                                part = withName.append(fieldSuffix).append(com.tencent.ams.a.a.c.UrlUtil.encodeValue((String)values.get(field.a), field, entry)).toString();
                                            }
                                            builder.append(part);
                                        }
                                    }
                                }

                                ArrayList extraNames = new ArrayList();
                                StringBuilder result = new StringBuilder(com.tencent.ams.a.a.c.UrlUtil.removeParams(builder.toString(), extraNames, prefix, suffix));
                                result.append("");
                                h trailer = entry.c;
                                if (trailer != null && trailer.b != null) {
                                    String trailerValue = com.tencent.ams.a.a.c.UrlUtil.sign(appContext, result.toString());
                                    StringBuilder trailerBuilder = new StringBuilder();
                                    String trailerPrefix = entry.f;
                                    StringBuilder withName = trailerBuilder.append(trailerPrefix).append(entry.c.b);
                                    String trailerSuffix = entry.g;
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

                    return null;
                }

                return null;
            }
        } catch (Throwable e) {
            com.tencent.ams.a.b.MonitorLog.warn(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 176), e);
            EventDispatcher.report(100182, null);
        }

        return null;
    }

    public void ensureInitialized(Context context, String url) {
        if (!this.initialized && context != null) {
            this.initialize(context, url);
        }

    }
}
