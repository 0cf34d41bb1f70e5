/*
 * Opens the content and web pages from a singleton kept by BaseSingleton. openContentPage posts to
 * the main thread, then starts ContentActivity with a LaunchParams extra holding the view id and
 * post-splash value. openWebPage starts WebViewActivity with the url, view id and post-splash
 * value as separate extras. It does so only from an Activity context; from any other context it
 * just logs the url.
 */
package app.sdk.core.ui.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrelix.WebViewActivity;
import com.content.ContentActivity;
import app.sdk.core.util.base.BaseSingleton;
import app.sdk.core.util.helper.Logger;
import ad.stats.sdk.common.utils.MainThread;
import guard.strings.strings.codec.codec.StringCipher;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PageLauncher extends BaseSingleton{

    public static PageLauncher getInstance(){
        // The base keeps one instance per class, and the cast returns the one stored for
        // PageLauncher.
        return (PageLauncher) getInstance(PageLauncher.class);
    }

    public void openContentPage(final Context context, final String bottomViewId, final String postSplash){
        // The launch runs on the main thread, so callers on any thread can use this; the page
        // starts later, not before the call returns.
        MainThread.post(new Runnable(){
            @Override
            public void run(){
                Intent intent = new Intent(context, ContentActivity.class);
                LaunchParams launchParams = new LaunchParams();
                launchParams.targetViewId = bottomViewId;
                launchParams.isPostSplash = postSplash;
                intent.putExtra(StringDecoder2.decode(new byte[]{}, 171), launchParams);
                context.startActivity(intent);
            }
        });
    }

    public void openContentPage(Context context, String bottomViewId){
        // The post-splash value is null in this form.
        openContentPage(context, bottomViewId,null);
    }

    public void openWebPage(Context context, String url, String bottomViewId, String postSplash){
        // Only an Activity starts the page; any other context, including null, takes the log
        // branch.
        if(context instanceof Activity){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 164), url);
            intent.putExtra(StringCipher.decode(new byte[]{}, 224), bottomViewId);
            intent.putExtra(StringCipher.decode(new byte[]{}, 69), postSplash);
            context.startActivity(intent);
        }else{
            String s = StringDecoder2.decode(new byte[]{}, 56) +url;
            Logger.onImageLoaded(StringCipher.decode(new byte[]{}, 100), s);
        }
    }

}
