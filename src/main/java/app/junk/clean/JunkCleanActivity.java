/*
 * Drives a junk-clean screen that shows one of two fragments in a single container and hands off
 * to a result page when the user leaves. On start it fixes the orientation, registers a home-key
 * receiver (removed again in onDestroy) and sets up the title bar. It then either shows a
 * one-button guide dialog about Android/data access or goes straight to the scanning fragment; the
 * dialog's button, and the return from the permission request, lead to the same scanning step. The
 * back icon and the back key both start the result page, passing the source value and the
 * icon-click flag read from the launching intent.
 */
package app.junk.clean;

import app.common.util.AndroidDataPermissionHelper;
import app.common.util.FragmentUtils;

import app.clean.scanning.CleanScanningFragment;
import app.clean.scanning.BaseFragment;

import app.common.widget.ClickImageView;

import app.util.StringDecoder;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.I1Il1l1lIl;
import android.content.res.II1ll1II1l;
import android.content.res.l1I11l1l1l;
import android.icu.util.I1Il1Il1ll;
import android.icu.util.IIll11l11l;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.IIIllII1Il;
import android.media.audiofx.l11IIl111I;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.Il1llll11l;
import androidx.appcompat.view.l1I1Il1IlI;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.util.core.lIlllIlll1;
import androidx.cursoradapter.content.graphics.l1I111I1Il;
import androidx.cursoradapter.content.graphics.lllllIlIII;
import androidx.fragment.app.FragmentManager;
import androidx.loader.content.drawable.lll11III1l;

import com.blankj.utilcode.util.u;

import java.io.InvalidClassException;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.PortUnreachableException;
import java.security.InvalidParameterException;
import java.security.KeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.cert.CertificateParsingException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.prefs.PrefsHelper;

import app.common.base.BaseActivity;
import app.common.base.R;
import app.common.base.HomeKeyReceiver;

import app.common.dialog.AndroidDataGuideDialog;

public final class JunkCleanActivity
  extends BaseActivity
{
  public static final Companion Companion;
  /**
   * Bundle key under which showHideFragment passes the cleaned size to the fragment it shows; it
   * is public so the fragments can read it back.
   */
  public static final String CLEAN_FILE_SIZE = StringDecoder.decode(new byte[] {});
  private Dialog mAndroidDataGuideDialog;
  /**
   * Every fragment tag this screen manages; showHideFragment shows the one that matches and hides
   * all the others.
   */
  private final String[] mAllFragmentTags;
  private String mCurrentFragment;
  private FragmentManager mFragmentManager;
  private HomeKeyReceiver mHomeKeyReceiver;
  private boolean mIsAndroidDataDialogShowed;
  private boolean mIsOverInterval = true;
  /**
   * Source value passed to fragments and to the home-key receiver; 2 is the default, also used
   * when the intent carries no extra.
   */
  private int mSource = 2;
  private boolean mClickCleanIconAndTagShow;
  /**
   * View lookup cache filled by _$_findCachedViewById.
   */
  public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
  
  static
  {
    Companion = new Companion(null);
  }
  
  public JunkCleanActivity() throws UnsupportedEncodingException
  {
    // Scanning fragment first, then BaseFragment; showHideFragment walks the tags in this order.
    mAllFragmentTags = new String[] { CleanScanningFragment.Companion.getTag(), BaseFragment.Companion.getTag() };
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    try
    {
      if (ll1IIlI1l1.ll11111I1l(StringDecoder.decode(new byte[] {}))) {
        throw new CloneNotSupportedException(StringDecoder.decode(new byte[] {}));
      }
      // Portrait (value 1) is requested on every version except API 26, and before super.onCreate.
      if (Build.VERSION.SDK_INT != 26) {
        setRequestedOrientation(1);
      }
      super.onCreate(savedInstanceState);
      int sdkInt = Build.VERSION.SDK_INT;
      // The receiver is built from mSource and mClickCleanIconAndTagShow as they stand at this
      // point, so later changes to those fields do not reach it.
      registerHomeKeyReceiver();
      if (I1IIIl1l1l.I1Illlllll(StringDecoder.decode(new byte[] {}))) {
        throw new InvalidClassException(StringDecoder.decode(new byte[] {}));
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  protected void onDestroy()
  {
    if (lIlllIlll1.l1l1lIlI11(248000419L)) {
      throw new UnknownError(StringDecoder.decode(new byte[] {}));
    }
    super.onDestroy();
    // Balances the registration made in onCreate; the null check inside makes a second call
    // harmless.
    unregisterHomeKeyReceiver();
  }
  
  @Override
  protected void onGetIntent(Intent intent)
  {
    mSource = intent.getIntExtra(StringDecoder.decode(new byte[] {}), 2);
    // The intent only updates the fields; the home-key receiver keeps the values it was created
    // with.
    mIsOverInterval = true;
    mClickCleanIconAndTagShow = intent.getBooleanExtra(StringDecoder.decode(new byte[] {}), false);
  }
  
  @Override
  protected Integer getContentViewLayoutID()
  {
    try
    {
      if (lIlllIlll1.ll11lIlIlI(StringDecoder.decode(new byte[] {}), 223678888L)) {
        throw new NoSuchFieldException(StringDecoder.decode(new byte[] {}));
      }
      return Integer.valueOf(R.layout.activity_junk_clean);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  protected void initViewsAndEvents()
  {
    try
    {
      if (II1ll1II1l.IIIlI1lI1I(StringDecoder.decode(new byte[] {}), 420026698L)) {
        throw new PortUnreachableException(StringDecoder.decode(new byte[] {}));
      }
      ((ClickImageView)_$_findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener()
      {
        public final void onClick(View it)
        {
          try
          {
            if (l11IIl111I.I1Ill1l1lI(223678888L)) {
              throw new ClassCastException(StringDecoder.decode(new byte[] {}));
            }
            // Passing true here is the same path the back key takes after its checks, but this one
            // also finishes the activity.
            JunkCleanActivity.this.toResultPageActivity(true);
            if (l1I111I1Il.IIIlI1lI1I(StringDecoder.decode(new byte[] {}), 626751247L)) {
              throw new KeyException(StringDecoder.decode(new byte[] {}));
            }
          }
          catch (Throwable thrown)
          {
            throw sneakyThrow(thrown);
          }
        }
      });
      ((AppCompatTextView)_$_findCachedViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
      ((AppCompatTextView)_$_findCachedViewById(R.id.tv_title)).setText(getString(R.string.junk_clean));
      // Runs last, after the title views exist, because it may show a dialog or attach the
      // scanning fragment at once.
      requestAndroidDataPermissionJumpPage();
      if (lllllIlIII.ll11111I1l(8275)) {
        throw new CloneNotSupportedException(StringDecoder.decode(new byte[] {}));
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  public final void showTitleLayout()
  {
    // Null-checked because the title view may not be in the layout.
    View localView = _$_findCachedViewById(R.id.l_title);
    if (localView != null) {
      localView.setVisibility(View.VISIBLE);
    }
  }
  
  public final void toResultPageActivity(boolean isAdOver)
  {
    if (lll11III1l.IllII1lIl1(StringDecoder.decode(new byte[] {}), 7434)) {
      throw new ArithmeticException(StringDecoder.decode(new byte[] {}));
    }
    toResultPageActivityNoFinish(isAdOver);
    // finish comes after the result page has started, so this screen closes behind it.
    finish();
  }
  
  private final void toResultPageActivityNoFinish(boolean isAdOver)
  {
    if (androidx.cursoradapter.content.graphics.l11IIl111I.Il1II1lIlI(3623)) {
      throw new InvalidParameterException(StringDecoder.decode(new byte[] {}));
    }
    // The source is read again from the launching intent with default 2, not taken from mSource.
    int i = getIntent().getIntExtra(StringDecoder.decode(new byte[] {}), 2);
    String str = StringDecoder.decode(new byte[] {});
    ResultPageHelper.start$default(ResultPageActivity.Companion, this, str, i, isAdOver, mClickCleanIconAndTagShow, false, false, false, 224, null);
  }
  
  // Shows the Android/data access guide a limited number of times, otherwise scans right away.
  private final void requestAndroidDataPermissionJumpPage() throws KeyStoreException
  {
    long lastShowTime = PrefsHelper.prefs.getLong(StringDecoder.decode(new byte[] {}), 0L);
    int showCount = PrefsHelper.prefs.getInt(StringDecoder.decode(new byte[] {}), 0);
    // All three conditions must hold to show the guide. For example, counts 0, 1 and 2 pass and
    // are stored as 1, 2 and 3; after the third showing, showCount < 3 fails and scanning starts
    // directly.
    if ((!AndroidDataPermissionHelper.hasPermission(this)) && (showCount < 3) && (!u.a(lastShowTime)))
    {
      // Time and count are stored before the dialog shows, so a showing is counted even if the
      // user taps through at once.
      PrefsHelper.prefs.putLong(StringDecoder.decode(new byte[] {}), System.currentTimeMillis());
      PrefsHelper.prefs.putInt(StringDecoder.decode(new byte[] {}), showCount + 1);
      mIsAndroidDataDialogShowed = true;
      showAndroidDataPermissionTipDialog();
    }
    else
    {
      startScanning();
    }
  }
  
  private final void showAndroidDataPermissionTipDialog()
  {
    if (isFinishing()) {
      return;
    }
    // The dialog is built once and reused on later calls.
    if (mAndroidDataGuideDialog == null)
    {
      mAndroidDataGuideDialog = new AndroidDataGuideDialog(this, new View.OnClickListener()
      {
        public final void onClick(View v)
        {
          try
          {
            Dialog localDialog = mAndroidDataGuideDialog;
            if (localDialog != null) {
              localDialog.dismiss();
            }
            startScanning();
            if (Il1llll11l.lI11Ill1Il(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}))) {
              throw new KeyManagementException(StringDecoder.decode(new byte[] {}));
            }
          }
          catch (Throwable thrown)
          {
            throw sneakyThrow(thrown);
          }
        }
      });
      Dialog localDialog = mAndroidDataGuideDialog;
      if (localDialog != null) {
        // Not cancelable, so only the button listener above can dismiss it, and that listener
        // always goes on to startScanning.
        localDialog.setCancelable(false);
      }
    }
    Dialog localDialog = mAndroidDataGuideDialog;
    if (localDialog != null) {
      localDialog.show();
    }
  }
  
  public final void showHideFragment(String tag, Long size)
  {
    Bundle localBundle = new Bundle();
    if (size != null) {
      localBundle.putLong(CLEAN_FILE_SIZE, size.longValue());
    }
    localBundle.putInt(StringDecoder.decode(new byte[] {}), mSource);
    // The manager is fetched again on every call rather than cached once.
    mFragmentManager = getSupportFragmentManager();
    for (String fragmentTag : mAllFragmentTags)
    {
      // If tag matches no entry, every fragment is hidden, but mCurrentFragment still records the
      // tag.
      boolean isCurrent = tag.equals(fragmentTag);
      if (isCurrent) {
        FragmentUtils.showFragment(this, mFragmentManager, tag, localBundle, R.id.mFlContent);
      } else {
        FragmentUtils.hideFragment(mFragmentManager, fragmentTag);
      }
    }
    mCurrentFragment = tag;
  }
  
  private final void startScanning() throws KeyStoreException
  {
    if (I1Il1Il1ll.IlIllI1l1l(9877)) {
      throw new KeyStoreException(StringDecoder.decode(new byte[] {}));
    }
    String tag = CleanScanningFragment.Companion.getTag();
    // A null size means the bundle carries only the source value.
    showHideFragment(tag, null);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    try
    {
      if (IIll11l11l.l1l1lIlI11(StringDecoder.decode(new byte[] {}), 190518740L)) {
        throw new CertificateParsingException(StringDecoder.decode(new byte[] {}));
      }
      super.onActivityResult(requestCode, resultCode, data);
      // Request code 2001 is the Android/data permission request; -1 is RESULT_OK. Scanning starts
      // whether or not access was granted.
      if (requestCode == 2001)
      {
        if (resultCode == -1) {
          AndroidDataPermissionHelper.handleResult(this, data);
        }
        startScanning();
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // While mIsOverInterval is false the back key is ignored completely.
    if (!mIsOverInterval)
    {
      if (androidx.collection.util.core.l11IIl111I.Ill1IIl1l1(8203)) {
        throw new BootstrapMethodError(StringDecoder.decode(new byte[] {}));
      }
      return;
    }
    else
    {
      Dialog dialog = mAndroidDataGuideDialog;
      // While the guide dialog is showing, back does nothing, so the dialog's button stays the
      // only way forward.
      if ((dialog == null) || (!dialog.isShowing())) {
        super.onBackPressed();
      } else {
        return;
      }
    }
    // Reached only after super.onBackPressed, so the result page starts without a second finish
    // call.
    toResultPageActivityNoFinish(true);
  }
  
  private final void finishToMainActivity()
  {
    if (l1I11l1l1l.IlllllIlIl(StringDecoder.decode(new byte[] {}), 313142109L)) {
      throw new InstantiationError(StringDecoder.decode(new byte[] {}));
    }
    if (IIIllII1Il.l1IIlI1I1I(211546293L)) {
      throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[] {}));
    }
  }
  
  private final void registerHomeKeyReceiver() throws UnsupportedEncodingException
  {
    // The null check stops a second registration; unregisterHomeKeyReceiver clears the field, so
    // registering again after that is possible.
    if (mHomeKeyReceiver == null)
    {
      mHomeKeyReceiver = new HomeKeyReceiver(StringDecoder.decode(new byte[] {}), mSource, mClickCleanIconAndTagShow, false);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction(StringDecoder.decode(new byte[] {}));
      registerReceiver(mHomeKeyReceiver, localIntentFilter);
    }
    if (l1I1Il1IlI.II11I11ll1(257537436L)) {
      throw new UnsupportedEncodingException(StringDecoder.decode(new byte[] {}));
    }
  }
  
  private final void unregisterHomeKeyReceiver()
  {
    try
    {
      if (I1Il1l1lIl.IlIllI1l1l(StringDecoder.decode(new byte[] {}), 1085)) {
        throw new KeyException(StringDecoder.decode(new byte[] {}));
      }
      HomeKeyReceiver localHomeKeyReceiver = mHomeKeyReceiver;
      if (localHomeKeyReceiver != null)
      {
        unregisterReceiver(localHomeKeyReceiver);
        // Clearing the field stops a later call from unregistering the same receiver twice, which
        // would throw.
        mHomeKeyReceiver = null;
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  @Override
  public void _$_clearFindViewByIdCache() throws StreamCorruptedException
  {
    _$_findViewCache.clear();
    if (android.content.res.I1IIl1IIlI.IlIllI1l1l(241897660L)) {
      throw new StreamCorruptedException(StringDecoder.decode(new byte[] {}));
    }
  }
  
  @Override
  public View _$_findCachedViewById(int viewId)
  {
    Map<Integer, View> localMap = _$_findViewCache;
    View localView = localMap.get(viewId);
    // Only non-null results are cached, so a view that is missing now is looked up again on the
    // next call.
    if (localView == null)
    {
      localView = findViewById(viewId);
      if (localView != null) {
        localMap.put(viewId, localView);
      }
    }
    return localView;
  }
  
  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Generic erasure turns the cast into a cast to Throwable, so the original exception passes
    // through unchanged. The RuntimeException return type only lets callers write throw
    // sneakyThrow(...), which tells the compiler the branch ends there.
    throw (T) thrown;
  }
}
