/*
 * Test screen that mirrors three radio groups into three boolean flags and registers itself as the
 * click listener of two buttons. onCreate inflates the layout, creates an ActivityPresenter, looks
 * up the views and then attaches one change listener per group. Each listener sets its flag true
 * only when the checked id is that group's own subscribe button. Any other choice, including a
 * cleared selection that reports -1, sets the flag false.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.king.launcher.R;

public class BillingTestActivity extends Activity implements ActivityPresenter.Listener, View.OnClickListener {

    private Button confirmButton;
    private Button expiredButton;
    RadioGroup subscriptionRadio;
    RadioGroup eyeSubscriptionRadio;
    RadioGroup hideSubscriptionRadio;
    ActivityPresenter presenter;
    /**
     * The three flags start false and change only through the radio listeners below, so they read
     * as not subscribed until the user picks a subscribe button.
     */
    boolean subscribed = false;
    boolean eyeSubscribed = false;
    boolean hideSubscribed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_test_layout);
        // The presenter is created before the views are looked up and receives this activity
        // twice, once as the Activity and once as its Listener.
        presenter = new ActivityPresenter(this, this);
        confirmButton = findViewById(R.id.confirm_btn);
        expiredButton = findViewById(R.id.expired_btn);
        subscriptionRadio = findViewById(R.id.subscription_radio);
        eyeSubscriptionRadio = findViewById(R.id.eye_subscription_radio);
        hideSubscriptionRadio = findViewById(R.id.hide_subscription_radio);

        subscriptionRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.subscript_btn) {
                    subscribed = true;
                } else {
                    subscribed = false;
                }
            }
        });

        eyeSubscriptionRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.eye_subscript_btn) {
                    eyeSubscribed = true;
                } else {
                    eyeSubscribed = false;
                }
            }
        });

        hideSubscriptionRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.hide_subscript_btn) {
                    hideSubscribed = true;
                } else {
                    hideSubscribed = false;
                }
            }
        });
        // Both buttons share this activity's onClick, so any handler there has to tell them apart
        // by view id.
        confirmButton.setOnClickListener(this);
        expiredButton.setOnClickListener(this);
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onClick(View view) {
    }
}
