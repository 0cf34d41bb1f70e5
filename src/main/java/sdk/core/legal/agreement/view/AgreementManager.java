/*
 * Opens the user agreement or the privacy policy by starting WebViewActivity with the page's
 * address and title, both read from the app's string resources. open takes its context from the
 * glue's AppContextHolder and does nothing when none is available.
 */
package sdk.core.legal.agreement.view;

import android.content.Context;
import android.content.Intent;

import com.dorrelix.WebViewActivity;
import com.ex.xqtxj.vivo.R;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;
import sdk.core.base.base.util.AppContextHolder;

/** Opens the user agreement and the privacy policy in the in-app browser. */
public class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void showUserAgreement() {
        open(R.string.a6_user_agreement_url, R.string.a6_user_agreement_title);
    }

    public void showPrivacyPolicy() {
        open(R.string.a6_privacy_policy_url, R.string.a6_privacy_policy_title);
    }

    private void open(int urlRes, int titleRes) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        // the extra names are the ones WebViewActivity reads
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 16), context.getString(urlRes))
                .putExtra(StringDecoder2.decode(new byte[]{}, 83), context.getString(titleRes))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The context is the application rather than an Activity, which is why the intent carries
        // FLAG_ACTIVITY_NEW_TASK; without it the framework refuses the start.
        context.startActivity(intent);
    }
}
