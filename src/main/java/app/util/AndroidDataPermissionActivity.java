/*
 * Shows a guide screen with a Lottie animation and closes it on any tap on the root view,
 * cancelling the animation before finish() so playback stops as the activity ends.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.welrovan.cleanboost.R;

public class AndroidDataPermissionActivity extends Activity {

    private View rootView;
    private LottieAnimationView guideAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_data_permission_guide);

        rootView = findViewById(R.id.root);
        guideAnimation = findViewById(R.id.lav_guide);
        rootView.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View view) {
        guideAnimation.cancelAnimation();
        finish();
    }
}
