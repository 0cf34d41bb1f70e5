/*
 * Receives the result of the config request that ConfigLoader starts, and updates that loader
 * through its static accessors. On success it stores the parsed key/value map, and on either
 * result it posts a ReloadTask and clears the loading flag.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import guard.strings.strings.codec.codec.StringDecoder;

public class ConfigLoadCallback implements com.vivo.unionsdk.net.LoadCallback {
   public final ConfigLoader owner;

   public ConfigLoadCallback(ConfigLoader owner) {
      this.owner = owner;
   }

   @Override
   public void onDataLoadFailed(LoadError error) {
      String message = StringDecoder.decode(new byte[0], 218) + error.toString();
      Logger.d(StringDecoder.decode(new byte[0], 5), message);
      // On failure the last-load time is not updated, so the freshness check in load() still sees
      // the old time.
      ConfigLoader.scheduleLoad(this.owner);
      ConfigLoader.setLoading(this.owner, false);
   }

   @Override
   public void onDataLoadSucceeded(LoadResult result) {
      Map data = (Map)result.getData();
      if(data != null) {
         ConfigLoader.getPrefStore(this.owner).putAll(data);
      }

      ConfigLoader.scheduleLoad(this.owner);
      Context context = ConfigLoader.getContext(this.owner);
      ChannelStore store = ChannelStore.getInstance(context);
      store.setLastTime(System.currentTimeMillis());
      ConfigLoader.setLoading(this.owner, false);
   }
}
