/*
 * Drives the real-name registration screen end to end against a local JDK HttpServer, which
 * records each posted form and replies with code 0 and an account id. Each test fills the five
 * text fields, optionally ticks the agreement box and clicks register. Registration finishes
 * asynchronously, so waitFor alternates real sleeps with advancing the main looper until
 * StringDecoder2.manager, pointed at registered, receives the account. setUp and tearDown reset
 * the shared client URL and manager so tests do not leak into each other.
 */
package com.cysabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrelix.WebViewActivity;
import com.ex.xqtxj.vivo.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.StringDecoder2;
import sdk.core.base.ui.AccountRegisterClient;

@RunWith(RobolectricTestRunner.class)
public class RealNameRegisterActivityJobTest {
    private HttpServer server;
    private final List<String> forms = new ArrayList<>();
    private final List<String> registered = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // client URL is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/register", exchange -> {
            // The body is URL-decoded before storing, so assertions can match plain field values
            // such as the id number.
            forms.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            byte[] body = "{\"code\":0,\"msg\":\"ok\",\"accountId\":7}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AccountRegisterClient.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/register");
        // The activity hands the registered account to this static manager; tearDown nulls it
        // again.
        StringDecoder2.manager = registered::add;
    }

    @After
    public void tearDown() {
        server.stop(0);
        AccountRegisterClient.getInstance().setServerUrl(null);
        StringDecoder2.manager = null;
    }

    /**
     * Builds the screen and fills the account, password, confirmation, name and id fields by
     * resource id; the agreement box is left unticked.
     */
    private static RealNameRegisterActivity fill(String id, String confirm) {
        RealNameRegisterActivity activity = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.oiz)).setText("player@example.com");
        ((EditText) activity.findViewById(R.id.hyj)).setText("secret1");
        ((EditText) activity.findViewById(R.id.w8q)).setText(confirm);
        ((EditText) activity.findViewById(R.id.peo)).setText("Li Lei");
        ((EditText) activity.findViewById(R.id.r8s)).setText(id);
        return activity;
    }

    private void waitFor(List<?> list) throws InterruptedException {
        // At most 100 rounds of 50 ms sleep, about 5 s, before giving up; each round also advances
        // the looper 1.1 s so delayed main-thread steps run.
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    @Test
    public void validFormRegistersAndHandsTheAccountBack() throws Exception {
        // An 18-character id ending in X, which the form must accept.
        RealNameRegisterActivity activity = fill("11010519491231002X", "secret1");
        ((CheckBox) activity.findViewById(R.id.y88)).setChecked(true);
        activity.findViewById(R.id.tv_realname_register).performClick();
        waitFor(registered);

        // Exactly one form reaches the server, and it carries both the account and the id number
        // fields.
        assertEquals(1, forms.size());
        assertTrue(forms.get(0).contains("account=player@example.com"));
        assertTrue(forms.get(0).contains("idNumber=11010519491231002X"));
        assertEquals("player@example.com", registered.get(0));
        // On success the screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeDialogRegistersWithoutClosingTheScreenFirst() throws Exception {
        RealNameRegisterActivity activity = fill("11010519491231002X", "secret1");
        // With the box unticked, clicking register shows a dialog instead of posting straight
        // away.
        activity.findViewById(R.id.tv_realname_register).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the dialog ticks the agreement box and goes on to register, but the screen is
        // not finished at that point.
        assertTrue(((CheckBox) activity.findViewById(R.id.y88)).isChecked());
        assertFalse(activity.isFinishing());
        waitFor(registered);
        assertEquals("player@example.com", registered.get(0));
    }

    @Test
    public void mismatchedPasswordStopsBeforeTheServer() throws Exception {
        RealNameRegisterActivity mismatch = fill("11010519491231002X", "other");
        ((CheckBox) mismatch.findViewById(R.id.y88)).setChecked(true);
        mismatch.findViewById(R.id.tv_realname_register).performClick();
        // The fixed sleep gives any background request time to start; an empty form list then
        // shows the password mismatch stopped it before any request was made.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forms.isEmpty());
        assertFalse(mismatch.isFinishing());
    }

    @Test
    public void serverRefusalKeepsTheScreenOpen() throws Exception {
        // With no server URL the request cannot succeed; the looper is advanced 2.5 s so any
        // delayed failure handling runs, and no account may be handed back.
        AccountRegisterClient.getInstance().setServerUrl(null);
        RealNameRegisterActivity activity = fill("11010519491231002X", "secret1");
        ((CheckBox) activity.findViewById(R.id.y88)).setChecked(true);
        activity.findViewById(R.id.tv_realname_register).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(registered.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheBrowser() {
        RealNameRegisterActivity activity = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.tv_agreement);
        ClickableSpan[] links = ((Spanned) label.getText()).getSpans(0, label.length(), ClickableSpan.class);
        // The agreement label holds exactly two clickable spans, one per linked document.
        assertEquals(2, links.length);
        links[0].onClick(label);
        // The links start WebViewActivity through the application context, so the started intents
        // are read from the application shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        links[1].onClick(label);
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
