package app.util;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain screens (the lifecycle log screen; the insert page shows its dialog over one).
 */
public class BaseActivity extends AppCompatActivity {
}
