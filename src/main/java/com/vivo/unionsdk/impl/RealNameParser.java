/*
 * Builds a RealNameResult from a server JSON object by reading two string fields into its status
 * and message. It also declares that the answer carries no result code.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonUtil;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;

public class RealNameParser extends BaseDataParser {
   public final SdkImpl callback;

   public RealNameParser(SdkImpl sdkImpl) {
      this.callback = sdkImpl;
   }

   @Override
   public LoadResult parseData(JSONObject json) {
      RealNameResult result = new RealNameResult();
      result.setStatus(JsonUtil.getString(json, StringDecoder.decode(new byte[0], 78)));
      result.setMessage(JsonUtil.getString(json, StringDecoder.decode(new byte[0], 201)));
      return result;
   }

   @Override
   public boolean ignorResultCodeCheck() {
      // Returning true overrides the base default of false.
      return true;
   }
}
