/*
 * Reads integer settings from the host config held by AppContextHolder. When no host is set yet,
 * it builds one from a value stored in an XML file in the app's internal files directory. Any
 * value other than 0 counts as enabled, and checkFlag and checkUpdateFlag each test one such
 * setting and log the result. exitApp shuts the app down in a fixed order: it finishes the app's
 * tasks, kills the other listed processes, finishes the given activity and finally kills its own
 * process.
 */
package app.ui.update.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import core.runtime.support.common.log.Logger;
import core.runtime.support.config.context.AppContextHolder;
import core.runtime.support.config.host.HostConfig;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class UpdateHelper {
    
    public static boolean checkFlag(){
        // This also returns true when the setting is absent, because readConfigInt gives -1 in
        // that case and only 0 means disabled.
        boolean flag = isConfigEnabled(StringDecoder2.decode(new byte[]{}, 78));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 219)+flag);
        return flag;
    }
    
    // Reads an integer setting; -1 when no host is available or the value is missing or not a number
    public static int readConfigInt(String key){
        int resValue = -1;
        HostConfig vs = AppContextHolder.getInstance().getHost();
        if(vs == null){
            // No host yet: build one from the value stored in the local XML file
            String hostValue = readXmlValue(StringDecoder2.decode(new byte[]{}, 122));
            if(hostValue!=null && hostValue.length()>0){
                // An empty or null value leaves vs null, so the method falls through and returns
                // -1.
                vs = HostConfig.create(hostValue);
            }
        }
        if(vs!=null){
           // A missing key yields the empty default, which the isEmpty check below turns into -1.
           String resVal = vs.getProperty(key, "");
           Logger.logDebug(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 82)+key+StringDecoder.decode(new byte[]{}, 252)+resVal);
           if(TextUtils.isEmpty(resVal)){
               return resValue;
           }
           try{
               // For example, "0" gives 0 (disabled) and "2" gives 2, while "abc" throws
               // NumberFormatException and falls back to -1.
               return Integer.parseInt(resVal);
           }catch (Exception e){
               return resValue;
           }
        }
        return resValue;
    }
    
    // Returns the text of the first element with the given tag in the app's XML file, or null
    public static String readXmlValue(String key) {
        // The path is the app's internal files directory joined to a fixed file name with the
        // platform separator.
        String filePath = AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 138);
        File file = new File(filePath);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations so external entities are never resolved
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Parser does not support the feature; keep its defaults
        }
        DocumentBuilder documentBuilder;
        Document document;
        NodeList nodeList;
        String ResVal = null;
        try {
            // Any failure in this block, such as a missing file or a parse error, is caught below
            // and gives null.
            InputStream inputStream = new FileInputStream(file);
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
            nodeList = document.getDocumentElement().getElementsByTagName(key);
            // Only the first matching element anywhere below the root is read. item(0) returns
            // null when nothing matches, so ResVal stays null.
            Element ele = (Element) nodeList.item(0);
            if (ele != null) {
                ResVal = ele.getTextContent();
            }
            return ResVal;
        } catch (Exception e) {
        }
        return ResVal;
    }    
    
    public static boolean isConfigEnabled(String key){
        // A value of -1, which marks a missing or unreadable setting, is nonzero and so counts as
        // enabled.
        return readConfigInt(key) != 0;
    }
    
    public static void sleep(int time){
        try {
            // An interruption ends the wait early. The exception is printed but not rethrown, so
            // the caller returns normally.
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    public static boolean checkUpdateFlag(){
        boolean j = UpdateHelper.isConfigEnabled(StringDecoder.decode(new byte[]{}, 250));
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 53)+j);
        return j;
    }

    // Finishes all app tasks, kills the app's other processes and then the current one
    public static void exitApp(Activity activity){
        ActivityManager am = (ActivityManager)activity.getSystemService(StringDecoder.decode(new byte[]{}, 166));
        // AppTask and getAppTasks exist only from API 21, so older versions go straight to killing
        // processes.
        if( Build.VERSION.SDK_INT >= 21){
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if(appTasks!=null){
                for (ActivityManager.AppTask task : appTasks) {
                    Logger.logError(StringDecoder.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 24)+task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
            
        }
        
        List<ActivityManager.RunningAppProcessInfo> lpi = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo pi : lpi) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 78)+pi.processName);
            // The current process is spared here so that the activity can still be finished before
            // the final self-kill below.
            if (pi.pid != Process.myPid()) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 210)+pi.processName);
                Process.killProcess(pi.pid);
            }
        }
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
        // System.exit runs only if the process is still alive after killProcess.
        System.exit(0);
    }
    

}
