/*
 * Caches device identifiers (oaid, vaid, aaid, udid) in static fields and fills them by asking a
 * worker HandlerThread to query a ProviderHelper. A caller posts a request and then blocks on the
 * shared lock for up to two seconds. The worker stores the result, updates hit and miss counters
 * and notifies the lock. After a first lookup, content observers are registered so later changes
 * can be picked up. A scheduled task bulk-inserts a summary of the twelve counters every 600
 * seconds and then resets them. getInstance must run first, since the constructor and the
 * observers use the stored application context.
 */
package com.vivo.mobilead.cache3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DeviceIdManager {
   /**
    * Cached identifier values, written by the worker handler and read by the fetch methods without
    * further locking; null means not yet known.
    */
   private static String oaid;
   private static String vaid;
   private static String aaid;
   private static String udid;
   /**
    * Set once by the first getInstance call with a non-null context; later contexts are ignored.
    */
   private static Context appContext;
   private static HandlerThread workerThread;
   /**
    * Handler bound to workerThread's looper, so every provider query runs off the caller's thread,
    * one at a time.
    */
   private static Handler workerHandler;
   private static ProviderHelper idProvider;
   /**
    * Cached result of checkSupport; only a true value is kept, because isSupported checks again
    * whenever it is false.
    */
   private static boolean available;
   /**
    * One observer per request type, each created at most once by registerObserver.
    */
   private static UriChangeObserver globalObserver;
   private static UriChangeObserver oaidObserver;
   private static UriChangeObserver packageObserver;
   /**
    * Volatile so the double-checked locking in getInstance never exposes a partly built instance.
    */
   private static volatile DeviceIdManager instance;
   
   /**
    * Direct lookup counters for codes 0 to 2, split into found and missing, and cleared by each
    * report.
    */
   private static int oaidFound;
   private static int oaidMissing;
   private static int vaidFound;
   private static int vaidMissing;
   private static int aaidFound;
   private static int aaidMissing;
   /**
    * Counters for worker query results under codes 8 to 10, split the same way by null or non-null
    * value.
    */
   private static int oaidReported;
   private static int oaidMissingReported;
   private static int vaidReported;
   private static int vaidMissingReported;
   private static int aaidReported;
   private static int aaidMissingReported;
   
   /**
    * Monitor shared by requestAndWait, which waits on it, and the worker handler, which notifies
    * it after each request.
    */
   private static Object lock = new Object();
   
   /**
    * Each setter returns its argument, so the report can chain calls such as
    * setOaidMissing(setOaidFound(0)) to zero two counters in one line.
    */
   public static int setOaidFound(int oaidFound2) {
      oaidFound = oaidFound2;
      return oaidFound2;
   }
   
   public static int setAaidMissingReported(int aaidMissingReported2) {
      aaidMissingReported = aaidMissingReported2;
      return aaidMissingReported2;
   }
   
   public static int setOaidMissing(int oaidMissing2) {
      oaidMissing = oaidMissing2;
      return oaidMissing2;
   }
   
   public static int getOaidFound() {
      return oaidFound;
   }
   
   public static int getOaidMissing() {
      return oaidMissing;
   }
   
   public static int getAaidMissingReported() {
      return aaidMissingReported;
   }
   
   public static int getOaidMissingReported() {
      return oaidMissingReported;
   }
   
   public static ProviderHelper getIdProvider() {
      return idProvider;
   }
   
   public static String getOaid() {
      return oaid;
   }
   
   public static String getVaid() {
      return vaid;
   }
   
   public static String getAaid() {
      return aaid;
   }
   
   public static int getOaidReported() {
      return oaidReported;
   }
   
   public static Object getLock() {
      return lock;
   }
   
   public static int getVaidMissingReported() {
      return vaidMissingReported;
   }
   
   public static int getVaidFound() {
      return vaidFound;
   }
   
   public static int getVaidMissing() {
      return vaidMissing;
   }
   
   public static int getVaidReported() {
      return vaidReported;
   }
   
   public static int getAaidFound() {
      return aaidFound;
   }
   
   public static int getAaidMissing() {
      return aaidMissing;
   }
   
   public static int getAaidReported() {
      return aaidReported;
   }
   
   /**
    * Order matters: the handler must exist before any request is sent, and appContext must already
    * be set by getInstance.
    */
   private DeviceIdManager() {
      initWorker();
      idProvider = new ProviderHelper(appContext);
      getVersionCode(appContext);
   }
   
   /**
    * available becomes true if either of two system properties holds its expected value; the
    * second property is read only when the first does not match.
    */
   private static void checkSupport() {
      boolean flag = true;
      String s = StringDecoder.decode(new byte[]{}, 171);
      String s2 = readSystemProperty(s, StringDecoder.decode(new byte[]{}, 248));
      if (!StringDecoder.decode(new byte[]{}, 231).equals(s2)) {
         s2 = readSystemProperty(StringDecoder2.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 142));
         if (!StringDecoder.decode(new byte[]{}, 194).equals(s2)) {
            flag = false;
         }
      }
      available = flag;
   }
   
   /**
    * Builds the worker thread and its handler. Messages with what 11 carry an int request code and
    * an optional string in their Bundle. Any other message is only logged.
    */
   private static void initWorker() {
      workerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 79));
      workerThread.start();
      workerHandler = new Handler(workerThread.getLooper()) {
         @Override
         public void handleMessage(Message msg) {
            if (11 == msg.what) {
               int code = msg.getData().getInt(StringDecoder2.decode(new byte[]{}, 220));
               String s = msg.getData().getString(StringDecoder2.decode(new byte[]{}, 167));
               // Captured into a local once, so the whole query uses a single provider reference.
               ProviderHelper helper = idProvider;
               try {
                  String result = helper.queryValue(code, s);
                  switch(code) {
                  // Code 0 stores the result even when it is null, so a failed query clears a
                  // previously cached oaid.
                  case 0:
                     setOaid(result);
                     recordEvent(8, getOaid());
                     break;
                  // Codes 1 and 2 keep the old cached value when the query returns null and log
                  // the miss instead. Either way, the current value is counted under 9 or 10.
                  case 1:
                     if (result != null) {
                        setVaid(result);
                     } else {                        
                        Logger.error(StringDecoder.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 190));
                     }
                     recordEvent(9, getVaid());
                     break;
                  case 2:
                     if (result != null) {
                        setAaid(result);
                     } else {                        
                        Logger.error(StringDecoder2.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 232));
                     }
                     recordEvent(10, getAaid());
                     break;
                  case 3:
                     if (result != null) {
                        wrapString(result);
                        break;
                     } else {                        
                        Logger.error(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 198));
                        break;
                     }
                  // udid is overwritten whatever the query returns, null included.
                  case 4:
                     setUdid(result);
                     break;
                  case 5:
                     if (result != null) {
                        unwrapString(result);
                        break;
                     } else {                        
                        Logger.error(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 100));
                     }
                  }
               } catch (Exception e) {
                  // The exception is caught here so that control still reaches the notify below;
                  // otherwise the waiting caller would sit out the full two-second timeout.
                  Logger.error(StringDecoder.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 69) + e.toString());
               }
               // The worker must hold the lock to notify. Because requestAndWait keeps the lock
               // until wait() releases it, this notify cannot fire before the caller is waiting.
               synchronized(getLock()) {
                  getLock().notify();
               }
            } else {
               Logger.error(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 25));
            }            
         }
      };
   }
   
   public static boolean isSupported() {
      if (!available) {
         checkSupport();
      }
      return available;
   }
   
   // Codes 0-2 count direct lookups, codes 8-10 count results of the worker queries
   private static void countResult(int vid, String s) {
      // Example: countResult(9, null) increments vaidMissingReported, while countResult(1, "x")
      // increments vaidFound.
      switch (vid) {
      case 8:
         if (s == null) {
            oaidMissingReported++;
            break;
         } else {
            oaidReported++;
            break;
         }
      case 9:
         if (s == null) {
            vaidMissingReported++;
            break;
         } else {
            vaidReported++;
            break;
         }
      case 10:
         if (s == null) {
            aaidMissingReported++;
            break;
         } else {
            aaidReported++;
            break;
         }
      // Codes 0, 1 and 2 are told apart by nested tests, and any other code changes no counter.
      default:
         if (vid != 2) {
            if (vid != 1) {
               if (vid != 0) {               
                  break;
               }
               if (s == null) {
                  oaidMissing++;
                  break;
               } else {
                  oaidFound++;
                  break;
               }
            } else {
               if (s == null) {
                  vaidMissing++;
                  break;
               } else {
                  vaidFound++;
                  break;
               }
            }            
         } else {
            if (s == null) {
               aaidMissing++;
               break;
            } 
            else {
               aaidFound++;
               break;
            }
         }
      }      
   }
   
   /**
    * Joins the four counts in argument order with three decoded separators between them; with
    * arguments 3, 1, 0, 2 the output is 3, sep, 1, sep, 0, sep, 2.
    */
   private String buildSummary(int oaidFound2, int oaidMissing2, int vaidFound2, int vaidMissing2) {
      StringBuffer sb = new StringBuffer();
      sb.append(oaidFound2).append(StringDecoder2.decode(new byte[]{}, 2)).append(oaidMissing2).append(StringDecoder.decode(new byte[]{}, 202)).append(vaidFound2).append(StringDecoder.decode(new byte[]{}, 216)).append(vaidMissing2);
      return sb.toString();
   }
   
   /**
    * Starts a single-thread scheduler whose first run comes 600 seconds after creation, with 600
    * seconds between the end of one run and the start of the next.
    */
   private void scheduleReport() {
      Executors.newScheduledThreadPool(1).scheduleWithFixedDelay(new Runnable() {

         @Override
         public void run() {
            // The sum of all twelve counters decides whether there is anything to report.
            int total = DeviceIdManager.getOaidFound() + DeviceIdManager.getOaidMissing() + DeviceIdManager.getOaidReported() + DeviceIdManager.getOaidMissingReported() + DeviceIdManager.getVaidFound() + DeviceIdManager.getVaidMissing() + DeviceIdManager.getVaidReported() + DeviceIdManager.getVaidMissingReported() + DeviceIdManager.getAaidFound() + DeviceIdManager.getAaidMissing() + DeviceIdManager.getAaidReported() + DeviceIdManager.getAaidMissingReported();
            // When nothing was counted since the last run, no row is inserted and nothing is
            // reset.
            if (total > 0) {
               ContentValues[] cvs = new ContentValues[1];
               ContentValues cv = new ContentValues();
               // Each identifier gets one summary of found, missing, reported and missing-reported
               // counts, stored under its own column key in a single ContentValues row.
               String strO = summarize(DeviceIdManager.this, DeviceIdManager.getOaidFound(), DeviceIdManager.getOaidMissing(),  DeviceIdManager.getOaidReported(), DeviceIdManager.getOaidMissingReported());
               cv.put(StringDecoder.decode(new byte[]{}, 185), strO);
               String strV = summarize(DeviceIdManager.this, DeviceIdManager.getVaidFound(), DeviceIdManager.getVaidMissing(),  DeviceIdManager.getVaidReported(), DeviceIdManager.getVaidMissingReported());
               cv.put(StringDecoder2.decode(new byte[]{}, 109), strV);
               String strAa = summarize(DeviceIdManager.this, DeviceIdManager.getAaidFound(), DeviceIdManager.getAaidMissing(),  DeviceIdManager.getAaidReported(), DeviceIdManager.getAaidMissingReported());
               cv.put(StringDecoder2.decode(new byte[]{}, 89), strAa);
               cvs[0]=(cv);
               // Sends the one-row array through the provider helper with request code 7 and a
               // decoded target string.
               DeviceIdManager.getIdProvider().bulkInsertRows(
                     7, StringDecoder.decode(new byte[]{}, 82), cvs);
               
               // The counters are zeroed only after the insert call returns, so counts made while
               // the row was being built are cleared without being reported.
               setOaidMissing(setOaidFound(0));
               setOaidMissingReported(setOaidReported(0));
               setVaidMissing(setVaidFound(0));
               setVaidMissingReported(setVaidReported(0));
               setAaidMissing(setAaidFound(0));
               setAaidMissingReported(setAaidReported(0));
            } 
         }
      }, 600, 600, TimeUnit.SECONDS);
   }
   
   /**
    * Static bridge that lets the anonymous Runnable call the private instance method buildSummary
    * on the given manager.
    */
   public static String summarize(DeviceIdManager manager, int found, int missing, int reported, int missingReported) {
      return manager.buildSummary(found, missing, reported, missingReported);
   }
   
   /**
    * Returns null only when no context has ever been given. The first successful call also builds
    * the singleton and starts its report schedule.
    */
   public static DeviceIdManager getInstance(Context context) {
      if (appContext == null) {
         if (context == null) {
            return null;
         }
         // The application context is preferred because this static field outlives any Activity;
         // the given context is used only if that returns null.
         Context actx = context.getApplicationContext();
         appContext = (actx != null) ? actx : context;
      }
      if (instance == null) {
         synchronized (DeviceIdManager.class) {
            if (instance == null) {
               instance = new DeviceIdManager();
               instance.scheduleReport();
            }
         }
      }
      return instance;
   }
   
   /**
    * Returns null whenever checkSupport finds neither expected property value, without building
    * the singleton.
    */
   public static DeviceIdManager getInstanceIfSupported(Context context) {
      if (!isSupported()) {
         return null;
      }
      return getInstance(context);
   }
   
   /**
    * A cached oaid is returned at once and counted as found. Otherwise the call blocks for up to
    * two seconds while the worker queries, then returns whatever is cached, which may still be
    * null.
    */
   public String fetchOaid() {
      String value = getOaid();
      if (value != null) {
         countResult(0, value);
         return getOaid();
      } else {
         requestAndWait(0, null);

         // The observer is registered only after the first query has been attempted, and only once
         // per process.
         if (globalObserver == null) {
            registerObserver(appContext, 0, null);
         }
         
         // The counting happens after the wait, so a query that times out is recorded as missing
         // even if its result arrives later.
         countResult(0, getOaid());
         return getOaid();
      }
   }
   
   /**
    * Follows the same path as fetchOaid, but passes a decoded string to the worker query and to
    * the request-type 1 observer.
    */
   public String fetchVaid() {
      String value = getVaid();
      if (value != null) {
         countResult(1, value);
         return getVaid();
      } else {
         requestAndWait(1, StringDecoder2.decode(new byte[]{}, 142));

         if (oaidObserver == null) {
            registerObserver(appContext, 1, StringDecoder2.decode(new byte[]{}, 89));
         }
         
         countResult(1, getVaid());
         return getVaid();
      }
   }
   
   /**
    * Unlike the other fetch methods, this never reads the cache first, so every call blocks on a
    * fresh worker query.
    */
   public String fetchUdid() {
      requestAndWait(4, null);
      return udid;
   }
   
   /**
    * Posts the request while holding the lock and then waits, so the worker's notify is not lost.
    * The wait ends on notify, on timeout or on interrupt, and an interrupt is only logged.
    */
   private void requestAndWait(int requestType, String params) {
      synchronized (getLock()) {
         sendRequest(requestType, params);
         long start = SystemClock.uptimeMillis();
         try {
            getLock().wait(2000L);
         } catch (InterruptedException e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 87));
         }
         // An elapsed time of 2000 ms or more means the wait most likely ended by timeout rather
         // than by notify, so it is logged at debug level.
         long end = SystemClock.uptimeMillis() - start;
         if (end >= 2000L) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 250));
         }            
      }
   }
   
   /**
    * Posts a what-11 message to the worker without waiting; callers that need the result use
    * requestAndWait.
    */
   public void sendRequest(int type, String cs) {
      Message message = workerHandler.obtainMessage();
      message.what = 11;
      Bundle data = new Bundle();
      data.putInt(StringDecoder.decode(new byte[]{}, 241), type);

      // Only types 1, 2 and 6 carry the string parameter, and for every other type it is dropped.
      if (type == 1 || type == 2 || type == 6) {
         data.putString(StringDecoder2.decode(new byte[]{}, 167), cs);
      }
      
      message.setData(data);
      workerHandler.sendMessage(message);
   }
   
   /**
    * Reads a property by reflection, and any exception or error leads to defValue being returned.
    */
   private static String readSystemProperty(String key, String defValue) {
      try {
         try {
            Class<?> spClz = Class.forName(StringDecoder.decode(new byte[]{}, 115));
            Method method = spClz.getMethod(StringDecoder2.decode(new byte[]{}, 184), String.class, String.class);
            return (String) method.invoke(spClz, key, StringDecoder.decode(new byte[]{}, 214));
         } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 44) + e.getMessage());
         }
      } catch (Throwable t) {
         // Any other failure falls back to the default value as well
      }
      return defValue;
   }
   
   /**
    * Static synchronized, so two threads cannot register the same observer twice. Observers are
    * bound to the singleton instance, which must already exist.
    */
   private static synchronized void registerObserver(Context ctx, int requestType, String params) {
      ContentResolver cr;
      switch (requestType) {
      case 0:
         if (globalObserver == null) {
            globalObserver = new UriChangeObserver(instance, 0, null);
            cr = ctx.getContentResolver();
            Uri gUri = Uri.parse(StringDecoder.decode(new byte[]{}, 86));
            // Type 0 observes its URI together with all descendant URIs.
            cr.registerContentObserver(gUri, true, globalObserver);
         }
         break;
      case 1:
         if (oaidObserver == null) {
            oaidObserver = new UriChangeObserver(instance, 1, params);
            cr = ctx.getContentResolver();
            Uri vUri = Uri.parse(StringDecoder2.decode(new byte[]{}, 123) + params);
            // Type 1 observes only the exact URI formed by appending params.
            cr.registerContentObserver(vUri, false, oaidObserver);
         }
         break;
      case 2:
         if (packageObserver == null) {
            DeviceIdManager insObj = instance;
            packageObserver = new UriChangeObserver(insObj, 2, params);
            ContentResolver cr2 = ctx.getContentResolver();
            // Type 2 observes a URI built from this app's own package name.
            Uri pUri = Uri.parse(StringDecoder.decode(new byte[]{}, 21) + ctx.getPackageName());
            cr2.registerContentObserver(pUri, false, packageObserver);
         }
         break;
      }
   }
   
   public static String setAaid(String aaid2) {
      aaid = aaid2;
      return aaid2;
   }
   
   public static int setOaidMissingReported(int oaidMissingReported2) {
      oaidMissingReported = oaidMissingReported2;
      return oaidMissingReported2;
   }
   
   public static String setUdid(String udid2) {
      udid = udid2;
      return udid2;
   }
   
   public static int setVaidMissingReported(int vaidMissingReported2) {
      vaidMissingReported = vaidMissingReported2;
      return vaidMissingReported2;
   }
   
   public static int setVaidFound(int vaidFound2) {
      vaidFound = vaidFound2;
      return vaidFound2;
   }
   
   public static int setVaidMissing(int vaidMissing2) {
      vaidMissing = vaidMissing2;
      return vaidMissing2;
   }
   
   public static int setVaidReported(int vaidReported2) {
      vaidReported = vaidReported2;
      return vaidReported2;
   }
   
   public static int setAaidFound(int aaidFound2) {
      aaidFound = aaidFound2;
      return aaidFound2;
   }
   
   public static int setAaidMissing(int aaidMissing2) {
      aaidMissing = aaidMissing2;
      return aaidMissing2;
   }
   
   public static int setAaidReported(int aaidReported2) {
      aaidReported = aaidReported2;
      return aaidReported2;
   }
   
   public static int setOaidReported(int oaidReported2) {
      oaidReported = oaidReported2;
      return oaidReported2;
   }
   
   public static String setOaid(String oaid2) {
      oaid = oaid2;
      return oaid2;
   }
   
   public static String setVaid(String vaid2) {
      vaid = vaid2;
      return vaid2;
   }
   
   /**
    * Returns 0 when the named package is not installed; the constructor ignores the result.
    */
   private static int getVersionCode(Context ctx) {
      PackageManager pm = ctx.getPackageManager();
      int versionCode = 0;
      try {
         versionCode = pm.getPackageInfo(StringDecoder2.decode(new byte[]{}, 6), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      return versionCode;
   }
   
   /**
    * Passes through to countResult, so the worker can update counters through a public static
    * entry point.
    */
   public static void recordEvent(int msgId, String msg) {
      countResult(msgId, msg);
   }
   
   /**
    * Returns its argument unchanged, as does unwrapString.
    */
   public static String wrapString(String origStr) {
      return origStr;
   }
   
   public static String unwrapString(String encryptedData) {
      return encryptedData;
   }
}
