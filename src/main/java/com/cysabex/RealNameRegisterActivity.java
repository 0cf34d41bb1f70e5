/*
 * Drives a real-name account registration screen: it binds five text fields, a close icon, a
 * register icon, an agreement label and a checkbox from the layout, then wires up watchers and
 * click handlers. Three text watchers each cancel and re-arm an inherited runnable on the shared
 * handler, so that runnable fires only after three seconds with no edits while the input still
 * fails its check. Both icons need the agreement checkbox ticked, and a dialog offers to tick it
 * before closing or registering. attemptRegister checks the fields in a fixed order, reuses the
 * last ID result stored in the inherited message field, and passes the values to
 * AccountRegisterClient, finishing after a zero result code.
 */
package com.cysabex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ex.xqtxj.vivo.R;

import sdk.core.base.ui.AccountRegisterClient;
import sdk.core.base.ui.IdCardValidator;
import sdk.core.legal.agreement.view.AgreementManager;
import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

/**
 * The fields handler, message, progressDialog, manager, the three runnables and showToast are used
 * here but declared in the superclass.
 */
public class RealNameRegisterActivity extends app.ui.dialog.StringDecoder2 {
    public EditText accountInput;

    public EditText passwordInput;

    public EditText confirmPasswordInput;

    public EditText realNameInput;

    public EditText idCardInput;

    public ImageView closeButton;

    public ImageView registerButton;

    public TextView agreementText;

    public CheckBox agreementCheckBox;

    /**
     * Log tag used by the account watcher.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 18);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each of them returns
        // null.
        setContentView(R.layout.w95);
        closeButton = findViewById(R.id.i4s);
        accountInput = findViewById(R.id.oiz);
        passwordInput = findViewById(R.id.hyj);
        confirmPasswordInput = findViewById(R.id.w8q);
        realNameInput = findViewById(R.id.peo);
        idCardInput = findViewById(R.id.r8s);
        registerButton = findViewById(R.id.tv_realname_register);
        agreementText = findViewById(R.id.tv_agreement);

        agreementCheckBox = findViewById(R.id.y88);


        // Created before setupListeners because every watcher and the register callback post to
        // this handler.
        handler = new Handler();
        setupListeners();
    }

    public final void setupListeners() {
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so leading or trailing spaces do not affect the contains check.
                String accountName = s.toString().trim();
                Log.i(tag, StringDecoder.decode(new byte[]{}, 253) + accountName);
                // Removing before any re-post means that at most one pending firstRunnable exists.
                // Typing five characters within three seconds leaves only the post from the last
                // keystroke.
                handler.removeCallbacks(firstRunnable);
                // Schedule the delayed check only while the input is still incomplete
                if (!accountName.contains(StringDecoder.decode(new byte[]{}, 216))) {
                    handler.postDelayed(firstRunnable, 3000);
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The comparison below uses untrimmed text, while attemptRegister compares trimmed
                // values.
                handler.removeCallbacks(secondRunnable);
                if (!passwordInput.getText().toString().equals(s.toString())) {
                    // If the two fields match on this edit, the earlier post stays cancelled and
                    // nothing is queued.
                    handler.postDelayed(secondRunnable, 3000);
                }
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String idCard = s.toString().trim();
                handler.removeCallbacks(thirdRunnable);

                // Stored on every edit so that attemptRegister can reuse this result instead of
                // validating again.
                message = IdCardValidator.validate(idCard);
                if (!message.equals(StringDecoder.decode(new byte[]{}, 70))) {
                    handler.postDelayed(thirdRunnable, 3000);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped icon from transparent to opaque over 300 ms as press feedback.
                // The same effect is used on the register icon.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();

                // The dialog cannot be cancelled. Its neutral button only dismisses it, so the
                // screen stays open with the box still unticked.
                if (!agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(StringDecoder2.decode(new byte[]{}, 225))
                            .setMessage(StringDecoder.decode(new byte[]{}, 207))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder2.decode(new byte[]{}, 106), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{}, 99), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ticking the box here means the next tap skips the dialog.
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    finish();
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                if (!agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(StringDecoder2.decode(new byte[]{}, 249))
                            .setMessage(StringDecoder.decode(new byte[]{}, 209))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder2.decode(new byte[]{}, 171), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(StringDecoder2.decode(new byte[]{}, 152), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing the positive button ticks the box and continues
                                    // straight into registration, just like tapping with the box
                                    // already ticked.
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();

                                    attemptRegister();
                                }
                            })
                            .create()
                            .show();
                } else {
                    attemptRegister();
                }
            }
        });

        setupAgreementLink();
    }

    public final void setupAgreementLink() {
        // Builds the spans over a copy of the label's current text. The result replaces that text
        // at the end of this method.
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreementText.getText().toString());

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementManager.getInstance().showUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set, and super is not called, so the link text is red without
                // the default underline.
                ds.setColor(Color.RED);
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementManager.getInstance().showPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // Fixed character ranges of the two links inside the label text
        spannable.setSpan(userAgreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // End indexes are exclusive, so this span covers characters 11 to 14 and the one above
        // covers 6 to 9, leaving index 10 unlinked. The label needs at least 15 characters, or
        // setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(privacyPolicySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, taps on the label never reach the spans' onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannable);
    }

    public final void attemptRegister() {
        String accountName = accountInput.getText().toString().trim();
        // The empty checks run in field order and stop at the first failure. If both account and
        // password are blank, only the account toast is shown.
        if (accountName.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 116));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 169));
            return;
        }

        String costString = confirmPasswordInput.getText().toString().trim();
        if (costString.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 39));
            return;
        }

        // The value from realNameInput goes into idCardNumber and is passed as the third register
        // argument. The value from idCardInput, held in remainder, is passed as the fourth.
        String idCardNumber = realNameInput.getText().toString().trim();
        if (idCardNumber.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 33));
            return;
        }

        String remainder = idCardInput.getText().toString().trim();
        if (remainder.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 147));
            return;
        }

        if (!accountName.contains(StringDecoder.decode(new byte[]{}, 112))) {
            showToast(StringDecoder.decode(new byte[]{}, 184));
            return;
        }

        // Both values are trimmed, so "abc " and "abc" count as matching here.
        if (!password.equals(costString)) {
            showToast(StringDecoder2.decode(new byte[]{}, 251));
            return;
        }

        // message holds the result of the last ID validation
        if (!message.equals(StringDecoder2.decode(new byte[]{}, 237))) {
            showToast(message);
            return;
        }

        // Kept in the inherited field so the callback can dismiss it when the result arrives.
        progressDialog = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[]{}, 173));
        AccountRegisterClient.getInstance().
                register(accountName, password, idCardNumber, remainder, new AccountRegisterClient.RegisterCallback() {
            @Override
            public void onResult(int code, String message, int accountId) {
                progressDialog.dismiss();
                // Results are shown one second after the callback. On success, leftListener and
                // finish run one second after that, about two seconds in all.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            showToast(StringDecoder2.decode(new byte[]{}, 109));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes the registered account name to the inherited manager
                                    // before the screen closes.
                                    manager.leftListener(accountName);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // Any non-zero code is treated as failure, with the returned message
                            // appended to a fixed prefix.
                            showToast(StringDecoder.decode(new byte[]{}, 47) + message);
                        }
                    }
                }, 1000);
            }
        });
    }
}
