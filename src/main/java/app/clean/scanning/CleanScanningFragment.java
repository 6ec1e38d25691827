/*
 * Shows a timed junk-scan screen: init loads clean data through CleanHelper, and startScanning
 * runs a 3000 ms animator from 0 to 1 that drives two things on each frame, a size readout
 * counting up to mTotalFileSize and a background gradient moving between two resource colors.
 * Permission results either start the scan or open a permission dialog. Static accessors expose
 * the request code, the scan time, the total-size setter and the switch to the result screen to
 * code outside the instance. Views are read through an id-keyed cache that is emptied when the
 * view is destroyed, and the animator is cancelled on detach.
 */
package app.clean.scanning;

import app.clean.adapter.CleanAdapter;

import app.clean.data.CleanData;

import app.clean.manager.CleanHelper;

import app.dialog.permission.PermissionDialog;

import app.resources.Colors;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.Strings;

import app.ui.host.FragmentHostActivity;

import app.util.Preconditions3;
import app.util.SizeFormatter;
import app.util.AppLog2;
import app.util.permission.PermissionCompat;
import app.util.resources.ColorCompat;
import app.util.StringDecoder;
import util.StringExtensions;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.I11lllI11I;
import android.content.res.l1I11l1l1l;
import android.content.res.l1l1lI1Ill;
import android.content.res.lIllI11l11;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.Il1llll11l;
import androidx.appcompat.view.l11IIl111I;
import androidx.appcompat.view.l1I1Il1IlI;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.util.core.I11111I1ll;
import androidx.collection.util.core.I1IIlIIl11;
import androidx.collection.util.core.IlII11I1lI;
import androidx.collection.util.core.l11l1l1I11;
import androidx.cursoradapter.content.graphics.llI11I1l1l;
import androidx.fragment.app.FragmentManager;

import java.io.InvalidClassException;
import java.io.SyncFailedException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.security.InvalidAlgorithmParameterException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateParsingException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * mTotalFileSize should hold its final value before startScanning runs, because every frame scales
 * it. If it is never set it stays 0, and the readout shows zero for the whole scan.
 */
public final class CleanScanningFragment extends BaseFragment {

    public static final ScanningCompanion Companion = new ScanningCompanion(null);

    /**
     * TAG is the short class name used for log output. FRAGMENT_TAG is the fully qualified name,
     * so the two differ.
     */
    static final String TAG = CleanScanningFragment.class.getSimpleName();
    static final String FRAGMENT_TAG = CleanScanningFragment.class.getName();
    /**
     * onRequestPermissionsResult reacts only to results that carry this code and ignores all other
     * requests.
     */
    static final int PERMISSION_CLEAN_REQUEST_CODE = 201;

    /**
     * One evaluator is reused for every animation frame instead of creating one per frame.
     */
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    /**
     * This is replaced with a new drawable on every frame, so it only ever holds the latest
     * gradient.
     */
    private GradientDrawable mGradientDrawable;
    /**
     * The animator is kept in a field so onDetach can cancel a scan that is still running.
     */
    private ValueAnimator mValueAnimator;

    CleanAdapter mAdapter;

    /**
     * This is the total in bytes that the readout counts up to. Frame progress p shows roughly
     * mTotalFileSize * p.
     */
    long mTotalFileSize;
    CleanData mCleanData;
    /**
     * This sets the animator duration in milliseconds.
     */
    private static final long TOTAL_SCANNING_TIME = 3000L;

    /**
     * The cache maps view ids to views of the current view hierarchy only, which is why
     * onDestroyView empties it.
     */
    public Map<Integer, View> _$_findViewCache;

    public CleanScanningFragment() {
        super();
        _$_findViewCache = new LinkedHashMap<>();
    }

    /**
     * Returns the permission request code for use outside the instance.
     */
    public static final int access$getPERMISSION_CLEAN_REQUEST_CODE$cp() throws BindException {
        if (IlII11I1lI.ll11IIII11(StringDecoder.decode(new byte[]{}), 3867)) {
            throw new BindException(StringDecoder.decode(new byte[]{}));
        }
        return PERMISSION_CLEAN_REQUEST_CODE;
    }

    /**
     * Returns the animation length for use outside the instance.
     */
    public static final long access$getTOTAL_SCANNING_TIME$cp() throws InstantiationException {
        if (l11l1l1I11.lll1lI1IlI(StringDecoder.decode(new byte[]{}))) {
            throw new InstantiationException(StringDecoder.decode(new byte[]{}));
        }
        return TOTAL_SCANNING_TIME;
    }

    /**
     * Sets the total that later animation frames scale from and that is passed on to the result
     * screen.
     */
    public static final void access$setMTotalFileSize$p(CleanScanningFragment fragment, long mTotalFileSize) {
        fragment.mTotalFileSize = mTotalFileSize;
        if (lIllI11l11.III1lIlIl1(StringDecoder.decode(new byte[]{}), 202085458L)) {
            throw new IncompatibleClassChangeError(StringDecoder.decode(new byte[]{}));
        }
    }

    /**
     * Forwards to showScanningResultFragment and routes any throwable through rethrow$, so callers
     * need not declare UnsupportedEncodingException.
     */
    public static final void access$showScanningResultFragment(CleanScanningFragment fragment) {
        try {
            if (l1I11l1l1l.IlIllI1l1l(275249196L)) {
                throw new UnrecoverableEntryException(StringDecoder.decode(new byte[]{}));
            }
            fragment.showScanningResultFragment();
            if (I1IIlIIl11.II11I11ll1(267368672L)) {
                throw new InvalidClassException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public int getLayoutId() {
        int layoutId = Layouts.fragment_clean_scanning;
        if (I11111I1ll.II11I11ll1(323570133L)) {
            throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}));
        }
        return layoutId;
    }

    @Override
    protected void init() {

        // The loaded data is stored, and this fragment is handed to CleanDataCallback so the
        // callback can reach it. The description text is then set to the scanning message.
        mCleanData = CleanHelper.Companion.getInstance().loadCleanData(true, new CleanDataCallback(this));
        ((TextView) _$_findCachedViewById(Ids.mTvDesc)).setText(getString(Strings.scanning_junk_files));
    }

    /**
     * Each call builds a new animator and stores it in mValueAnimator. The scan length comes from
     * the animator duration, not from real file work.
     */
    void startScanning() {
        try {
            AppLog2.log(TAG, StringDecoder.decode(new byte[]{}) + mTotalFileSize);

            mValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            if (mValueAnimator != null)
                mValueAnimator.setDuration(TOTAL_SCANNING_TIME);


            if (mValueAnimator != null)
                mValueAnimator.addListener(new ScanAnimatorListener(this));

            if (mValueAnimator != null) {
                // Example: with a total of 2000000 and progress 0.25, the readout gets 500000. The
                // float multiply can round large totals, so the branch at exactly 1.0 passes the
                // exact long, and the final readout matches the total.
                mValueAnimator.addUpdateListener(animator -> {
                    Preconditions3.checkParameterNotNull(this, StringDecoder.decode(new byte[]{}));
                    Object animatedValue = animator.getAnimatedValue();
                    if (animatedValue == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}));
                    }
                    float floatValue = (Float) animatedValue;
                    if (floatValue < 1.0f) {
                        showScanFileSize((long) (((float) mTotalFileSize) * floatValue));
                    } else if (floatValue == 1.0f) {
                        showScanFileSize(mTotalFileSize);
                    }
                    // The gradient follows the same progress as the readout, so the color and the
                    // number move together.
                    backgroundGradientColor(floatValue);
                });
            }

            if (mValueAnimator != null)
                mValueAnimator.start();
            if (l1l1lI1Ill.l1IIlI1I1I(839214600L)) {
                throw new CertificateParsingException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Blends the top color from one resource color at progress 0 to another at progress 1, while
     * the bottom stop stays white.
     */
    private void backgroundGradientColor(float mAnimatedProgress) {
        Context startContext = getMContext();
        Preconditions3.checkNotNull(startContext);
        int startColor = ColorCompat.getColor(startContext, Colors.color_2697FA);
        Context endContext = getMContext();
        Preconditions3.checkNotNull(endContext);
        Object evaluate;
        evaluate = mArgbEvaluator.evaluate(
                mAnimatedProgress,
                startColor,
                ColorCompat.getColor(endContext, Colors.color_00C3CB)
        );
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}));
        }
        Context whiteContext = getMContext();
        Preconditions3.checkNotNull(whiteContext);
        // A new two-stop drawable is built on each frame instead of changing the old one's colors.
        mGradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{(int) evaluate, ColorCompat.getColor(whiteContext, Colors.white)}
        );
        if (mGradientDrawable != null)
            mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // If the root view is not found, for example when no view exists, the background is left
        // as it is.
        LinearLayoutCompat root = (LinearLayoutCompat) _$_findCachedViewById(Ids.mLlRoot);
        if (root != null)
            root.setBackground(mGradientDrawable);
    }

    /**
     * Expects the formatted text to be a number and a unit separated by a space. The first part
     * goes to the size view and the second to the unit view.
     */
    private void showScanFileSize(long size) {
        try {
            if (Il1llll11l.III11111I1(StringDecoder.decode(new byte[]{}), 285099532L)) {
                throw new SyncFailedException(StringDecoder.decode(new byte[]{}));
            }
            try {
                String currentSize = SizeFormatter.format(size, true);
                Preconditions3.checkNotNullExpressionValue(currentSize, StringDecoder.decode(new byte[]{}));
                List<String> split = StringExtensions.split((CharSequence) currentSize, new String[]{" "}, false, 0, 6, (Object) null);
                // The number part goes through a replace before parsing. A parse failure or a
                // missing unit part lands in the inner catch, which prints the stack trace and
                // leaves this frame's readout unchanged.
                float parseFloat = Float.parseFloat(StringExtensions.replace((String) split.get(0),
                        StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), false, 4, null));
                // Values under 100 keep their formatted text, so 45.6 stays "45.6". Larger values
                // are truncated to an integer, so 123.4 becomes "123".
                if (parseFloat < 100.0f) {
                    TextView textView = (TextView) _$_findCachedViewById(Ids.mTvJunkSize);
                    if (textView != null)
                        textView.setText(split.get(0));
                } else {
                    TextView textView = (TextView) _$_findCachedViewById(Ids.mTvJunkSize);
                    if (textView != null)
                        textView.setText(String.valueOf((int) parseFloat));
                }
                TextView textView = (TextView) _$_findCachedViewById(Ids.mTvJunkUnit);
                if (textView != null)
                    textView.setText(split.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Switches screens only when the host is a FragmentHostActivity, passing a new
     * ScanResultFragment and the total size. With any other host nothing happens.
     */
    void showScanningResultFragment() throws UnsupportedEncodingException {
        if (getMActivity() instanceof FragmentHostActivity) {
            AppCompatActivity mActivity = getMActivity();
            if (mActivity == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}));
            }
            ((FragmentHostActivity) mActivity).showHideFragment(ScanResultFragment.Companion.newInstance(), mTotalFileSize);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (l1I1Il1IlI.l1I111ll1I(StringDecoder.decode(new byte[]{}), 2635)) {
            throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[]{}));
        }
        Preconditions3.checkParameterNotNull(permissions, StringDecoder.decode(new byte[]{}));
        Preconditions3.checkParameterNotNull(grantResults, StringDecoder.decode(new byte[]{}));
        // Results that arrive while the activity is gone or finishing are dropped, so no scan or
        // dialog starts on a dying screen.
        if (getMActivity() != null && !getMActivity().isFinishing()) {
            if (requestCode == PERMISSION_CLEAN_REQUEST_CODE) {
                // An empty grantResults array is treated as a denial. Android delivers that when
                // the request is interrupted.
                if ((grantResults.length != 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanning();
                } else {
                    AppCompatActivity mActivity = getMActivity();
                    Preconditions3.checkNotNull(mActivity);
                    // When the system would not show a rationale, the dialog gets true and offers
                    // the settings path. Otherwise it gets false.
                    if (!PermissionCompat.shouldShowRequestPermissionRationale((Activity) mActivity, StringDecoder.decode(new byte[]{}))) {
                        showPermissionDialog(true);
                    } else {
                        showPermissionDialog(false);
                    }
                }
            }
        }
    }

    /**
     * Shows the dialog through the activity's support fragment manager, then attaches the button
     * listeners. The settings listener receives the isShowSetting flag along with this fragment.
     */
    private void showPermissionDialog(boolean isShowSetting) {
        try {
            if (llI11I1l1l.II11I11ll1(StringDecoder.decode(new byte[]{}), 5596)) {
                throw new UnsupportedClassVersionError(StringDecoder.decode(new byte[]{}));
            }
            final PermissionDialog mDialog = PermissionDialog.Companion.newInstance();
            AppCompatActivity mActivity = getMActivity();
            FragmentManager supportFragmentManager = mActivity != null ? mActivity.getSupportFragmentManager() : null;
            Preconditions3.checkNotNull(supportFragmentManager);
            mDialog.show(supportFragmentManager, StringDecoder.decode(new byte[]{}));
            mDialog.setOnSettingBtnListener(new SettingClickListener(isShowSetting, this));
            mDialog.setOnCancelBtnListener(new CancelClickListener(this));
            if (lIllI11l11.l1l1lIlI11(179838113L)) {
                throw new InvalidAlgorithmParameterException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            // Cancelling here stops the update listener from writing to views after the fragment
            // has left its activity.
            if (mValueAnimator != null)
                mValueAnimator.cancel();
            if (l11IIl111I.lll1lI1III(269512080L)) {
                throw new ClassNotFoundException(StringDecoder.decode(new byte[]{}));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (I11lllI11I.l1IIlI1I1I(StringDecoder.decode(new byte[]{}), 519773297L)) {
            throw new NoClassDefFoundError(StringDecoder.decode(new byte[]{}));
        }
        Map<Integer, View> map = _$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps stale views from being returned once a new view hierarchy is
        // created.
        _$_clearFindViewByIdCache();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates with its own type. The
        // RuntimeException return type lets callers write throw rethrow$(...) so their code paths
        // still end.
        throw (T) thrown;
    }
}
