/*
 * Turns the config reply into a flat string map. It reads a JSON string nested in one object of
 * the reply, parses that string as a second JSON object, and copies each entry into the
 * LoadResult's data.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.LoadResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder2;

public class ConfigParser extends BaseDataParser {
   public ConfigParser(Context context) {
   }

   @Override
   public LoadResult parseData(JSONObject object) throws JSONException {
      String content = object.getJSONObject(StringDecoder2.decode(new byte[0], 146)).getString(StringDecoder2.decode(new byte[0], 28));
      JSONObject config = new JSONObject(content);
      Map values = new HashMap();
      Iterator<String> keys = config.keys();

      while(keys.hasNext()) {
         String key = keys.next();
         // Each value is read with getString, so every entry is stored as text. A missing nested
         // field throws JSONException out of parseData.
         values.put(key, config.getString(key));
      }

      LoadResult result = new LoadResult();
      result.setData(values);
      return result;
   }
}
