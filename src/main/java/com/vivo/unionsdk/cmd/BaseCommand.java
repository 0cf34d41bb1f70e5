/*
 * Holds a command key and a map of string parameters, and moves those parameters to and from a
 * flat JSON object so the command can cross the service boundary as a key plus a JSON string. The
 * map is filled by addParam, setParams or readJsonArg and read back by getParam or getJsonArg.
 */
package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command between the game and the game-center client: a key and string parameters sent as JSON. */
public class BaseCommand {

    private final int commandKey;
    private final HashMap<String, String> params = new HashMap<>();

    public BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public void addParam(String key, String value) {
        // A null key is dropped; a null value is kept and overwrites any earlier value.
        if (key != null) {
            params.put(key, value);
        }
    }

    public void setParams(Map map) {
        if (map == null) {
            return;
        }
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Keys and values are turned into text, so an Integer 5 is stored as "5"; a null value
            // stays null.
            addParam(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        // The live map is returned, so a caller's changes alter the command.
        return params;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /** Fills the parameters from a JSON object as {@link #getJsonArg()} writes it. */
    public void readJsonArg(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return;
        }
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // JSON null becomes a Java null and numbers or booleans become their text (3 becomes
            // "3"); existing keys are overwritten and others kept.
            params.put(key, object.isNull(key) ? null : object.optString(key));
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + commandKey + ", " + params + "}";
    }
}
