/*
 * Turns a JSON response object into a LoadResult, copying a message string and an integer code
 * when their keys are present.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.LoadResult;

import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;

public final class DataParser extends BaseDataParser {
   @Override
   public LoadResult parseData(JSONObject object) throws JSONException {
      LoadResult result;
      // A null object yields null. Keys that are absent leave the LoadResult defaults, and a code
      // that can't be read as an int throws JSONException.
      if(object != null) {
         result = new LoadResult();
         if(object.has(StringDecoder.decode(new byte[]{}, 46))) {
            result.setMsg(object.getString(StringDecoder.decode(new byte[]{}, 237)));
         }

         if(object.has(StringDecoder.decode(new byte[]{}, 73))) {
            result.setCode(object.getInt(StringDecoder.decode(new byte[]{}, 29)));
         }
      } else {
         result = null;
      }

      return result;
   }
}
