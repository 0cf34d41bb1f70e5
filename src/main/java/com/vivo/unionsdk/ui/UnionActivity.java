/*
 * Host activity that turns its intent extras into a string map and picks a page factory from a
 * static registry by the union_action extra. When no factory matches, it falls back to a
 * WebPageView. The created page then receives the create, back, permission-result and destroy
 * calls of this activity. The registry is static and shared by every instance, so a page must be
 * registered before the activity that shows it is created.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebPageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's host activity in the game: shows one SDK page (a {@link BaseActivity}), chosen by the
 * jump's action among the registered pages; the web page is the default.
 */
public class UnionActivity extends Activity {

    public static final String EXTRA_ACTION = "union_action";
    public static final String EXTRA_PAGE = "union_page";
    public static final String EXTRA_FROM_PACKAGE = "union_from";

    /** Makes the page for a jump. */
    public interface PageFactory {
        BaseActivity create(Activity host, Map<String, String> params);
    }

    /**
     * Guarded by synchronizing on the map itself, both in registerPage and in onCreate.
     */
    private static final Map<String, PageFactory> PAGES = new HashMap<>();

    private BaseActivity page;

    /**
     * Registering an action again replaces the earlier factory.
     */
    public static void registerPage(String action, PageFactory factory) {
        synchronized (PAGES) {
            PAGES.put(action, factory);
        }
    }

    static Map<String, String> paramsOf(Intent intent) {
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Every extra becomes text through String.valueOf, so an int extra 3 arrives as
                // "3"; a null extra keeps its key with a null value.
                params.put(key, value == null ? null : String.valueOf(value));
            }
        }
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = paramsOf(getIntent());
        PageFactory factory;
        synchronized (PAGES) {
            factory = PAGES.get(params.get(EXTRA_ACTION));
        }
        page = factory != null ? factory.create(this, params) : new WebPageView(this, params);
        page.onCreate();
    }

    public BaseActivity getPage() {
        return page;
    }

    @Override
    public void onBackPressed() {
        // The system's own back handling runs only when there is no page or the page returns
        // false; BaseActivity's default finishes the host and returns true.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }
}
