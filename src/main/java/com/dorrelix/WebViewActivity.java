/*
 * Hosts a WebView that opens the URL from the start intent, framed by a loading view, an error
 * panel with a retry button, a header title and an optional close button. onCreate sets up the
 * WebView, reads the intent extras and installs the collaborators: BrowserViewClient switches the
 * loading and error views through the shared errorFlag field, BrowserChromeClient handles alerts,
 * progress, titles and file picking, and DownloadHandler asks the user before handing a download
 * to SystemDownloader. File picking is a two-step handshake: onShowFileChooser stores the callback
 * in filePathCallback, and onActivityResult answers it and clears it. Page script reaches the
 * activity through JsBridge, which can close it or set result code 2 or 3 for the caller.
 */
package com.dorrelix;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.xqtxj.vivo.R;

import java.math.BigDecimal;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import sdk.core.base.model.ad.DownloadItem;
import ad.stats.core.common.util.Logger;
import sdk.core.base.support.net.SystemDownloader;

/**
 * In-app browser activity that shows the URL passed in the start intent.
 */
public class WebViewActivity extends Activity {

    /**
     * Length in milliseconds of the fade-in played on the retry button when it is tapped.
     */
    private static final int TITLE_ANIMATION_DURATION = 300;

    public WebView webView;
    public RelativeLayout errorLayout;
    public TextView retryButton;
    public View loadingView = null;
    /**
     * Latest load percentage, from 0 to 100, copied in by BrowserChromeClient.onProgressChanged.
     */
    public int progress;
    /**
     * Pending callback from onShowFileChooser; onActivityResult answers it at most once and then
     * sets it back to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Set to 1 by the main-frame error handlers and back to 0 only by the retry button; while it
     * is 1, onPageFinished shows the error panel again after every load.
     */
    public int errorFlag = 0;

    /**
     * Request code that lets onActivityResult tell the file chooser's result apart from other
     * results.
     */
    private static final int FILECHOOSER_REQUEST_CODE = 0x9001;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getPackageName();
        this.setContentView(R.layout.ywb);

        loadingView = findViewById(R.id.v0);
        errorLayout = findViewById(R.id.g1o);
        retryButton = findViewById(R.id.sf_);
        // Starts hidden; only the error callbacks and onPageFinished with errorFlag at 1 make it
        // visible.
        errorLayout.setVisibility(View.GONE);
        TextView hintText = findViewById(R.id.rym);
        if (hintText!=null){
            String language = getResources().getConfiguration().locale.getLanguage();
            // The hint keeps its layout text for one language and gets a replacement text for
            // every other language; the dialogs below choose their texts the same way.
            if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 36))){
                hintText.setText(StringDecoder.decode(new byte[] {}, 79));
            }
        }

        webView = findViewById(R.id.niz);

        WebSettings settings = webView.getSettings();

        // Enable Settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // Pages may read file: and content: URLs, but script running inside a file: page cannot
        // reach other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources instead of blocking them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        // 初始化页面加载
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder.decode(new byte[] {}, 16));
        String notitle = intent.getStringExtra(StringDecoder.decode(new byte[] {}, 40));
        String title = intent.getStringExtra(StringDecoder2.decode(new byte[] {}, 83));
        // Built-in pinch zoom is turned on only when the title extra equals one of two fixed
        // values; otherwise it is off.
        if (!TextUtils.isEmpty(title)&&(title.equals(StringDecoder2.decode(new byte[] {}, 64)) || title.equals(StringDecoder2.decode(new byte[] {}, 24))) ) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }
        int mOrientation = this.getResources().getConfiguration().orientation;
        // Landscape keeps the default text size; only portrait with one specific title gets the
        // width-based text zoom.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[] {}, 182))){
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int w_screen = dm.widthPixels;
                // Text zoom scales with the screen width relative to 860 px
                double scale = new BigDecimal(w_screen / 860.0F).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//保留两位小数
                scale = scale * 250;
                settings.setTextZoom((int)scale);
            }
        }
        // finish() only schedules closing, so the rest of onCreate still runs with a null url; the
        // retry listener then skips reloading because the url is empty.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale.getLanguage();
            String error = StringDecoder2.decode(new byte[] {}, 223);
            if(language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 86))){
                error = StringDecoder2.decode(new byte[] {}, 220);
            }
            Toast.makeText(this, error,
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        // The log entry carries the requested url, or the text null when none was given.
        String content = StringDecoder.decode(new byte[] {}, 88) + url;
        Logger.onImageLoaded(StringDecoder2.decode(new byte[] {}, 8),content);
        // Retry fades the button in over TITLE_ANIMATION_DURATION, hides the error panel, clears
        // errorFlag so onPageFinished no longer re-shows the panel, and reloads the original url
        // from the intent.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按钮属性动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(TITLE_ANIMATION_DURATION);
                animator.start();
                // 如果加载错误的网页，则重新加载
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if(loadingView!=null) loadingView.setVisibility(View.VISIBLE);
                        errorFlag = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        // Support for WebView.
        webView.setWebViewClient(new BrowserViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes JsBridge's annotated methods to page script under the name given here.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[] {}, 159));

        // Support init template.
        if (title != null) {
            // The header starts with the title extra; onReceivedTitle fills it with the page title
            // only when its own extra is empty or absent.
            TextView tvHeadTitle = findViewById(R.id.rri);
            tvHeadTitle.setText(title);
        }
        // When the notitle extra is present, the close button is removed from its parent and the
        // WebView is stretched to fill everything below the view ejk with no margins.
        if (notitle != null) {
            //隐藏后退图标
            ImageButton closeButton = findViewById(R.id.wku);
            if(closeButton!=null){

                ViewGroup parent = (ViewGroup) closeButton.getParent();
                if (parent != null) {
                    parent.removeView(closeButton);
                }
                RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                closeParams.addRule(RelativeLayout.BELOW, R.id.ejk);
                closeParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(closeParams);
            }

        }
    }

    /**
     * Same effect as the Back button: closes the activity.
     */
    public void onCloseButtonClick(View v) {
        onBackPressed();
    }

    /**
     * Closes with result code 2 and no data, unlike JsBridge.giveReward, which sets code 2 with an
     * extra and leaves the activity open.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }

    /**
     * Back always closes the activity; it never steps back through the WebView's history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed here so it never reaches the default handling; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With RESULT_OK and the chooser's code, the callback receives a one-element array whose entry
     * is null when no intent data came back; RESULT_CANCELED sends null. Any other request or
     * result code returns early and leaves filePathCallback pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String message = StringDecoder.decode(new byte[] {}, 138) + requestCode + StringDecoder.decode(new byte[] {}, 30);
        Log.d(StringDecoder2.decode(new byte[] {}, 25), message);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILECHOOSER_REQUEST_CODE:
                    if (null == filePathCallback) {
                        return;
                    }
                    Uri uri = (null == data) ? null : data.getData();
                    filePathCallback.onReceiveValue(new Uri[] {uri});
                    break;
                default:
                    return;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (null == filePathCallback) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        // Reached only after the callback was answered, so the same callback is never answered
        // twice.
        filePathCallback = null;
    }

    /**
     * Builds an intent from action, category and MIME type strings and shows it through a system
     * chooser; the answer arrives in onActivityResult under FILECHOOSER_REQUEST_CODE.
     */
    public final void startFileChooser() {
        Intent i = new Intent(StringDecoder2.decode(new byte[] {}, 65));
        i.addCategory(StringDecoder.decode(new byte[] {}, 5));
        i.setType(StringDecoder2.decode(new byte[] {}, 179));
        startActivityForResult(Intent.createChooser(i, StringDecoder2.decode(new byte[] {}, 80)), FILECHOOSER_REQUEST_CODE);
    }

    public class BrowserChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            String message2 = StringDecoder.decode(new byte[] {}, 27) + message;
            Log.d(StringDecoder.decode(new byte[] {}, 139), message2);
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(view.getContext());
            String title_dlg = StringDecoder.decode(new byte[] {}, 105);
            String btn_dlg = StringDecoder.decode(new byte[] {}, 48);
            String language = getResources().getConfiguration().locale.getLanguage();
            if(!language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 7))){
                title_dlg = StringDecoder.decode(new byte[] {}, 197);
                btn_dlg = StringDecoder2.decode(new byte[] {}, 230);
            }
            dlgAlert.setTitle(title_dlg).setMessage(message).setPositiveButton(btn_dlg, null);
            // The key listener consumes every key, Back included, and setCancelable(false) blocks
            // other dismissal, so only the button closes the dialog.
            dlgAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    String log = StringDecoder2.decode(new byte[] {}, 202) + i + StringDecoder.decode(new byte[] {}, 138) + keyEvent;
                    Log.v(StringDecoder2.decode(new byte[] {}, 30), log);
                    return true;
                }
            });
            dlgAlert.setCancelable(false);
            dlgAlert.create().show();
            // The alert is confirmed straight away, so page script continues without waiting for
            // the user to press the button.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            String message = StringDecoder.decode(new byte[] {}, 32) + progress;
            Log.d(StringDecoder2.decode(new byte[] {}, 165), message);
            WebViewActivity.this.progress = progress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String message = StringDecoder2.decode(new byte[] {}, 123) + title;
            Log.d(StringDecoder2.decode(new byte[] {}, 217), message);
            Intent i = getIntent();
            String t = i.getStringExtra(StringDecoder2.decode(new byte[] {}, 17));
            TextView tvHeadTitle = findViewById(R.id.rri);
            if (t == null || t.length() == 0) {
                tvHeadTitle.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decode(new byte[] {}, 48), StringDecoder.decode(new byte[] {}, 249));
            filePathCallback = callback;
            startFileChooser();
            return true;
        }
    }
    public class BrowserViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.decode(new byte[] {}, 107), StringDecoder2.decode(new byte[] {}, 14));
            if(loadingView!=null) loadingView.setVisibility(View.GONE);
            if ((errorFlag == 1) && (errorLayout != null)) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new load hides the error panel and shows the loading view until onPageFinished
            // or an error hides it.
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder2.decode(new byte[] {}, 66), StringDecoder2.decode(new byte[] {}, 189));
            errorLayout.setVisibility(View.GONE);
            if(loadingView!=null)  loadingView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String message = StringDecoder.decode(new byte[] {}, 205) + description;
            Log.d(StringDecoder.decode(new byte[] {}, 179), message);
            errorFlag = 1;
            if(loadingView!=null) loadingView.setVisibility(View.GONE);
            // The failed page is replaced by loading other URLs, then the error panel is shown
            // over it.
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[] {}, 204));
                webView.loadUrl(StringDecoder2.decode(new byte[] {}, 58) + StringDecoder.decode(new byte[] {}, 251));

            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String message = StringDecoder.decode(new byte[] {}, 205) + error;
            Log.d(StringDecoder.decode(new byte[] {}, 111), message);
            // an image or script that fails leaves the page as it is
            if (!request.isForMainFrame()) {
                return;
            }
            // From here the handling matches the older overload: flag the error, hide loading,
            // replace the page and show the panel.
            errorFlag = 1;
            if(loadingView!=null) loadingView.setVisibility(View.GONE);
            if (view != null) {
                view.loadUrl(StringDecoder2.decode(new byte[] {}, 178));
                webView.loadUrl(StringDecoder.decode(new byte[] {}, 46) + StringDecoder2.decode(new byte[] {}, 80));
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[] {}, 82), StringDecoder2.decode(new byte[] {}, 115));
            errorLayout.setVisibility(View.GONE);
            if (url.startsWith(StringDecoder2.decode(new byte[] {}, 41)) || url.startsWith(StringDecoder2.decode(new byte[] {}, 39))) {
                return false;
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    Intent i = new Intent(StringDecoder2.decode(new byte[] {}, 151), uri);
                    startActivity(i);
                } catch (Exception ex) {
                    return false;
                }
                return true;
            }
        }

    }

    /**
     * Asks the user before each download and, on confirmation, queues it with SystemDownloader.
     */
    public class DownloadHandler implements DownloadListener {

        /**
         * URL of the latest download request; it is overwritten even while a dialog is already
         * open, so confirming downloads the most recent URL.
         */
        public String url;
        /**
         * Non-null while the confirmation dialog is open, which stops a second dialog from
         * appearing; every way of closing it sets it back to null.
         */
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            showDownloadDialog(url);
        }

        public final void showDownloadDialog(String url) {
            this.url = url;
            if (dialog == null) {
                String title = StringDecoder.decode(new byte[] {}, 10);
                String info = StringDecoder.decode(new byte[] {}, 14);
                String btn1 = StringDecoder2.decode(new byte[] {}, 64);
                String btn2 = StringDecoder.decode(new byte[] {}, 188);

                String language = getResources().getConfiguration().locale.getLanguage();
                if(!language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 101))){
                    title = StringDecoder.decode(new byte[] {}, 119);
                    info = StringDecoder.decode(new byte[] {}, 124);
                    btn1 = StringDecoder2.decode(new byte[] {}, 203);
                    btn2 = StringDecoder.decode(new byte[] {}, 201);
                }
                // In the positive listener the parameter named dialog hides this field, so
                // DownloadHandler.this.dialog is written out; in the negative listener the plain
                // name already means the field.
                dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(title).setMessage(info).setPositiveButton(btn1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buildAdView(DownloadHandler.this.url);
                        DownloadHandler.this.dialog = null;
                    }
                }).setNegativeButton(btn2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog = null;
                    }
                }).show();
                // Touching outside does not close the dialog, but Back still cancels it, and the
                // cancel listener clears the field.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog = null;
                    }
                });
            }
        }

        /**
         * Only the URL and language-dependent title of the DownloadItem reach the request; the
         * title is passed to setPriority, and the tag gets the current time appended so each
         * request has its own tag.
         */
        public final void buildAdView(final String url) {
            final DownloadItem adData = new DownloadItem();
            adData.state = 0;
            adData.flag = 0;
            adData.type = 1;
            String language = getResources().getConfiguration().locale.getLanguage();
            adData.title=language.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 72))? StringDecoder.decode(new byte[] {}, 108):StringDecoder2.decode(new byte[] {}, 106);
            adData.url = url;
            adData.count = 0;
            SystemDownloader holder = SystemDownloader.getInstance(WebViewActivity.this);
            SystemDownloader.DownloadRequest request = new SystemDownloader.DownloadRequest(adData.url);
            request.setPriority(adData.title);
            request.setTag(StringDecoder2.decode(new byte[] {}, 221) + System.currentTimeMillis());
            holder.executor(request);
        }


    }
    /**
     * Methods marked with JavascriptInterface can be called by the loaded page through the name
     * given in onCreate.
     */
    @SuppressWarnings("unused")
    public final class JsBridge {

        @android.webkit.JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @android.webkit.JavascriptInterface
        public void giveReward(String p) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[] {}, 200), p);
            setResult(2,intent);
        }
        @android.webkit.JavascriptInterface
        public void jumpTo(String p) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.decode(new byte[] {}, 240), p);
            setResult(3,intent);
        }
    }
}
