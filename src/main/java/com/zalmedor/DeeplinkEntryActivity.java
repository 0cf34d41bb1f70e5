package com.zalmedor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import core.game.bridge.AdSdkInitializer;
import core.game.bridge.DeeplinkParams;
import core.game.platform.platform.platform.AppContextHolder;
import core.game.platform.platform.util.GameEvents;
import core.game.platform.platform.util.GameIntentForwarder;
import ad.stats.core.common.util.Logger;
import ad.stats.sdk.common.utils.Prefs;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeeplinkEntryActivity extends Activity {
	private final String TAG = StringDecoder.decode(new byte[]{}, 37);
	private final String TASK_DATA = StringDecoder2.decode(new byte[]{}, 198);

	private Bundle intentBundle;
	private Uri intentData;
	
    private HashMap <String, String> parserIntentForScheme(Intent intent) {
        if(intent == null) {
        	return null;
        }
        
        HashMap <String, String> params = new HashMap <String, String> ();
        String action = intent.getAction();
        Logger.debug(StringDecoder2.decode(new byte[]{}, 78),
        		StringDecoder.decode(new byte[]{}, 142)+intent);
        
        Bundle bundle = intent.getExtras();
        if(bundle != null) {
        	Set <String> bundleSet = bundle.keySet();
        	Iterator <String> bundleKeyIterator = bundleSet.iterator();
        	String key;
        	Object valueObj;
        	while(bundleKeyIterator.hasNext()) {
        		key = bundleKeyIterator.next();
                Logger.debug(StringDecoder.decode(new byte[]{},240),StringDecoder.decode(new byte[]{},45)+key+StringDecoder.decode(new byte[]{},130)+bundle.get(key));
        		valueObj = bundle.get(key);
        		if(valueObj != null) {
            		if(valueObj instanceof java.lang.String) {
            			params.put(key, bundle.getString(key));
            		} else if(valueObj instanceof Long) {
            			params.put(key, String.valueOf(bundle.getLong(key)));
            		} else if(valueObj instanceof Integer) {
            			params.put(key, String.valueOf(bundle.getInt(key)));
            		} else if(valueObj instanceof Boolean) {
            			params.put(key, String.valueOf(bundle.getBoolean(key)));
            		} else {
            			params.put(key, String.valueOf(bundle.get(key)));
            		}
        		}
        	}
        } else {
        	Logger.debug(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 151));
        }
        
        Uri data = intent.getData();
        Logger.debug(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 90)+data);
        if (!TextUtils.isEmpty(action) && data != null) {
        	String UriHost =  data.getHost();
        	String UriScheme = data.getScheme();
        	Logger.debug(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 163)+UriHost+StringDecoder.decode(new byte[]{}, 168)+UriScheme);
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 196), UriScheme) && UriHost != null && UriHost.startsWith(StringDecoder.decode(new byte[]{}, 78))) {// scheme
            	Set<String> queryParameterNames = data.getQueryParameterNames();
            	Iterator<String> queryParameterIterator = queryParameterNames.iterator();
            	String key = null;
            	String value = null;
            	while (queryParameterIterator.hasNext()) {
            		key = queryParameterIterator.next();
            		value = data.getQueryParameter(key);
            		params.put(key, value);
                    Logger.debug(StringDecoder.decode(new byte[]{},36), StringDecoder.decode(new byte[]{},105)+key+StringDecoder2.decode(new byte[]{},69)+value);
            	}
            }
        }
        return params;
    }
 
    public void getActivityList() {
		ActivityManager am = (ActivityManager)getSystemService(StringDecoder.decode(new byte[]{}, 125));
    	List <ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
    	if(tasks != null) {
        	StringBuffer sb = new StringBuffer();
    		for(int i = 0; i < tasks.size(); i++) {
    			Log.d(StringDecoder2.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 174)+tasks.get(i).baseActivity.toShortString()+StringDecoder2.decode(new byte[]{}, 73)+tasks.get(i).id);
    			String activityName = tasks.get(i).baseActivity.toShortString();
	    		if(!TextUtils.isEmpty(activityName)) {
		    		if(i == tasks.size() - 1) {
		    			sb.append(activityName);
		    		} else {
		    			sb.append(activityName+StringDecoder.decode(new byte[]{},249));
		    		}    			
	    		}
    		}
    		if(sb.length() > 0) {
    			Prefs.putString(StringDecoder2.decode(new byte[]{}, 218), sb.toString());
    		}
    	}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(StringDecoder.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 154));

        AppContextHolder.init();

        // 처리할 데이터가 있다.
        Intent newIntent = getIntent();
        HashMap <String, String> params = parserIntentForScheme(newIntent);
        if(params != null && params.size() > 0) {
        	DeeplinkParams.getInstance().setDeeplinkParams(params);
        }
        
        // Brought to the front of an existing task: hand the intent over and close.
        if (newIntent != null && (newIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
          GameIntentForwarder.handleIntent(null, newIntent);
          finish();
          return;
        }

        AdSdkInitializer.getInstance().attach(this);

    	GameEvents.updateState(2);
    	if (getIntent() != null) {
  			Bundle bundle = getIntent().getExtras();
  			if (bundle != null) {
  				intentBundle = new Bundle(bundle);
  			}
    		if (getIntent().getDataString() != null) {
    			intentData = getIntent().getData();
    		}
    	}
    	
    	AdSdkInitializer.getInstance().start(this, intentData, intentBundle);
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;  //Do nothing.
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
	    String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(
		    requestCode,permissions,grantResults
		);
		
		Logger.info(StringDecoder2.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 230) + requestCode);
		
		switch (requestCode) {
		    case 1: {
			    for (int i = 0; i < permissions.length; i++) {
				    if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
					    Prefs.putLong(StringDecoder2.decode(new byte[]{},160), (long)System.currentTimeMillis());
				    }
				
				    Logger.info(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 117) + permissions[i] + StringDecoder2.decode(new byte[]{}, 93) + grantResults[i]);
			    }
			    break;
		    }
		    default:
			    return;
		}
	    
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	GameEvents.sendMessage(StringDecoder2.decode(new byte[]{},52));
        }

    	AdSdkInitializer.getInstance().onPermissionsResult(this);
	}
}
