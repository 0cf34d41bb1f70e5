/*
 * Reads placement-scoped settings through StringHelper and the SDK manager's setting source. It
 * also answers whether an id appears in a placement's delimited id list. The static log tag is
 * used only when parsing that list fails.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashSet;
import java.util.Set;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PlacementConfigUtil {
    private static final String logTag = StringDecoder2.decode(new byte[0], 129);

    public static String getPlacementString(String key, String defVal) {
        // Passes the key and default through with a fixed decoded second argument.
        return StringHelper.getString(key, StringDecoder2.decode(new byte[0], 194), defVal);
    }

    // Splits the placement's configured id list and checks whether it holds the given id.
    public static boolean isIdInPlacementList(String key, int id) {
        // The raw setting uses a decoded default and is split on a decoded separator before
        // parsing.
        String[] strIds = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecoder.decode(new byte[0], 184), key, StringDecoder2.decode(new byte[0], 48)).split(StringDecoder2.decode(new byte[0], 125));
        Set<Integer> idSet = new HashSet();
        // The try wraps the whole loop, so the first non-numeric entry ends parsing; ids parsed
        // before it stay in the set, and later ones are ignored.
        try {
            for (String strId : strIds) {
                idSet.add(Integer.valueOf(Integer.parseInt(strId)));
            }
        } catch (Exception e) {
            Logger.log(logTag, e.getMessage());
        }
        return idSet.contains(Integer.valueOf(id));
    }
}
