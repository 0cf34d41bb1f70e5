/*
 * Reads an XML document from a stream with a pull parser and turns selected start tags into
 * entries of a ManifestInfo. The name of each start tag is compared against a chain of decoded
 * constants. The matching branch reads that tag's attributes, builds an entry and files it in one
 * of ManifestInfo's collections. Two locals, currentComponent and currentFilter, carry the most
 * recent parent element forward so that later child tags attach to it. Neither local is reset on
 * end tags, and end tags and text events are skipped.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.DeviceUtil;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * Holds no state; all the work happens in the static parse method.
 */
public class ManifestParser {
    /**
     * Returns null only for a null stream. Otherwise it returns the ManifestInfo as filled so far,
     * even when parsing stops on an exception, and closes the stream once the try block is
     * entered.
     */
    public static ManifestInfo parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestInfo manifestInfo = new ManifestInfo();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            // The encoding name passed to setInput is a decoded constant.
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[0], 54));
            int eventType = newPullParser.getEventType();
            // Component whose child elements are currently being read
            ComponentInfo currentComponent = null;
            // Intent filter whose child elements are currently being read
            IntentFilter currentFilter = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is read for every event, but it is only compared on START_TAG events.
                String name = newPullParser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (StringDecoder.decode(new byte[0], 0).equals(name)) {
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 186));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // String.replace swaps every occurrence of a decoded placeholder for
                            // the context's package name. An empty or missing value is left as it
                            // is.
                            attributeValue = attributeValue.replace(StringDecoder.decode(new byte[0], 80), context.getPackageName());
                        }
                        ActivityEntry activityEntry = new ActivityEntry(attributeValue);
                        // DeviceUtil.parseBoolean is called with true as its second argument. A
                        // false result files the entry as disabled and skips the theme lookup; any
                        // other result adds the entry and resolves its theme.
                        if (!DeviceUtil.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 164)), true)) {
                            manifestInfo.addDisabledActivity(activityEntry);
                        } else {
                            manifestInfo.addActivity(activityEntry);
                            String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 39));
                            int themeId = 0;
                            if (!TextUtils.isEmpty(attributeValue3)) {
                                // Keeps the text after the last decoded separator. If the
                                // separator is absent, lastIndexOf gives -1, the start index
                                // becomes 0 and the whole value is kept. If the value ends with
                                // the separator, the result is empty and themeId stays 0.
                                String substring = attributeValue3.substring(attributeValue3.lastIndexOf(StringDecoder.decode(new byte[0], 35)) + 1, attributeValue3.length());
                                if (!TextUtils.isEmpty(substring)) {
                                    // Resources.getIdentifier returns 0 when no resource matches,
                                    // so an unresolved theme also leaves 0.
                                    themeId = context.getResources().getIdentifier(substring, StringDecoder.decode(new byte[0], 191), StringDecoder2.decode(new byte[0], 180));
                                }
                            }
                            activityEntry.setTheme(themeId);
                        }
                        // This is set in both branches, so child filter tags still attach to a
                        // disabled entry.
                        currentComponent = activityEntry;
                    } else if (StringDecoder2.decode(new byte[0], 141).equals(name)) {
                        String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 123));
                        ActivityEntry activityEntry = new ActivityEntry(attributeValue2);
                        if (!DeviceUtil.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 8)), true)) {
                            // Unlike the first branch, the entry is recorded only when
                            // parseBoolean returns false. Otherwise it is kept only as
                            // currentComponent for later filter tags.
                            manifestInfo.addExtraActivity(activityEntry);
                        }
                        currentComponent = activityEntry;
                    } else if (StringDecoder.decode(new byte[0], 163).equals(name)) {
                        String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 179));
                        ComponentInfo componentInfo = new ComponentInfo(attributeValue4);
                        if (!DeviceUtil.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 31)), true)) {
                            manifestInfo.addComponent(componentInfo);
                        }
                        currentComponent = componentInfo;
                    } else if (StringDecoder2.decode(new byte[0], 62).equals(name)) {
                        IntentFilter intentFilter = new IntentFilter();
                        // A filter is stored only when currentComponent is an ActivityEntry. When
                        // it is null or any other type, the filter is still tracked as
                        // currentFilter but is stored nowhere.
                        if (currentComponent instanceof ActivityEntry) {
                            ((ActivityEntry) currentComponent).addIntentFilter(intentFilter);
                        }
                        currentFilter = intentFilter;
                    } else if (StringDecoder2.decode(new byte[0], 30).equals(name)) {
                        String attributeValue5 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 76));
                        // This relies on currentFilter having been set by an earlier filter tag. A
                        // tag of this kind before any filter tag throws a NullPointerException,
                        // which the catch block turns into an early, logged return.
                        currentFilter.addAction(attributeValue5);
                    } else if (StringDecoder2.decode(new byte[0], 69).equals(name)) {
                        currentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 18)));
                    } else if (StringDecoder.decode(new byte[0], 196).equals(name)) {
                        String attributeValue6 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 85));
                        if (!TextUtils.isEmpty(attributeValue6)) {
                            // Each data attribute is added on its own and only when it is
                            // non-empty. The scheme gets the same kind of package-name
                            // substitution as the first branch, using its own decoded placeholder.
                            currentFilter.addDataScheme(attributeValue6.replace(StringDecoder.decode(new byte[0], 170), context.getPackageName()));
                        }
                        String attributeValue7 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 164));
                        if (!TextUtils.isEmpty(attributeValue7)) {
                            // Passing a null port adds an authority made of the host alone.
                            currentFilter.addDataAuthority(attributeValue7, null);
                        }
                        String attributeValue8 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 123));
                        if (!TextUtils.isEmpty(attributeValue8)) {
                            // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                            // exactly.
                            currentFilter.addDataPath(attributeValue8, 0);
                        }
                    } else if (StringDecoder.decode(new byte[0], 103).equals(name)) {
                        String attributeValue9 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 202));
                        ComponentInfo componentInfo5 = new ComponentInfo(attributeValue9);
                        // This entry is recorded with no parseBoolean check.
                        manifestInfo.addRegisteredComponent(componentInfo5);
                        currentComponent = componentInfo5;
                    } else if (StringDecoder2.decode(new byte[0], 82).equals(name)) {
                        String attributeValue10 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 3));
                        String attributeValue11 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 219));
                        // When the first attribute equals a decoded constant, the second
                        // attribute's value is discarded and replaced by a fixed decoded value.
                        if (StringDecoder2.decode(new byte[0], 60).equals(attributeValue10)) {
                            attributeValue11 = StringDecoder.decode(new byte[0], 228);
                        }
                        ManifestItem manifestItem = new ManifestItem(attributeValue10, attributeValue11);
                        // Later filter tags see this item as their parent.
                        currentComponent = manifestItem;
                        manifestInfo.addItem(manifestItem);
                    } else if (StringDecoder2.decode(new byte[0], 196).equals(name)) {
                        if (!DeviceUtil.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 145)), true)) {
                            manifestInfo.addDeclaredName(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 187)));
                        }
                    } else if (StringDecoder.decode(new byte[0], 53).equals(name)) {
                        if (!DeviceUtil.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 134)), true)) {
                            manifestInfo.addRequiredName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 128)));
                        }
                    } else if (StringDecoder2.decode(new byte[0], 22).equals(name)
                            && !DeviceUtil.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[0], 142)), true)) {
                        manifestInfo.addUsedName(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[0], 26)));
                    }
                }
                // next moves to the following event. A malformed document throws here, and the
                // catch block ends the loop.
                eventType = newPullParser.next();
            }
        } catch (Exception e2) {
            // Parser, I/O and runtime exceptions are caught alike. The entries gathered before the
            // failure stay in manifestInfo and are returned.
            Logger.error(StringDecoder.decode(new byte[0], 12), StringDecoder.decode(new byte[0], 159), e2);
        } finally {
            if (inputStream != null) {
                try {
                    // A failure while closing is ignored, so it cannot replace the result.
                    inputStream.close();
                } catch (IOException e3) {
                }
            }
        }
        return manifestInfo;
    }
}
