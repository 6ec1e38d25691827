/*
 * Draws a splash agreement page and turns touches on it into actions. Subclasses draw through
 * drawPage and supply hit tests for the agree, exit, term and privacy regions; every hit test
 * returns false unless overridden. handleTouch records which region a press lands in, and on
 * release it acts only if the same region or button was pressed first. Accepting runs
 * enterMainScreen, which updates permission state, saves the agreement through persistAgreement
 * and starts ad and wallpaper preloading.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.king.launcher.view.splash.SplashSurfaceView;
import com.sys.launcher.app.BaseApplication;

public abstract class AgreementPage extends SplashRenderer3 {

    private boolean privacyTouched;
    private boolean termTouched;
    protected boolean agreed = false;
    private boolean agreePressed = false;
    private boolean exitPressed = false;
    private int pageIndex = 0;
    protected int screenWidth;
    private android.content.Context context;

    public AgreementPage(SplashSurfaceView view, Paint paint) {
        super(view, paint);
        // screenWidth takes whatever PathResolver.getNavigationBarHeight returns for the view's
        // context.
        screenWidth = PathResolver.getNavigationBarHeight(view.getContext());
        this.context = view.getContext();
    }

    public boolean getAgreed() {
        return this.agreed;
    }

    public void setAgreed(boolean b) {
        this.agreed = b;
    }

    public String getTermServiceText() {
        return this.resources.getString(R.string.splash_term_service);
    }

    public String getPrivacyPolicyText() {
        return this.resources.getString(R.string.splash_privacy_policy);
    }

    private void openUrl(String privacyTitle, String privacyUrl) {
        AboutPrivacyActivity.start(this.view.getContext(), privacyTitle, privacyUrl);
    }

    /**
     * Returns true, consuming the event, whenever an application context exists, even if no region
     * was hit; with no context it returns false and changes no flags.
     */
    public boolean handleTouch(MotionEvent motionEvent) {
        Context appContext = BaseApplication.getAppContext();
        boolean touched = false;
        if (appContext != null) {
            if (motionEvent.getAction() == 0) {
                // Presses are ignored while view.startTime is 0. The agree area is tested first,
                // so a press where regions overlap counts as agree, then exit, term, privacy.
                if (view.startTime != 0L) {
                    if (isAgreeArea(motionEvent)) {
                        this.agreePressed = true;
                        onPrivacyClick();
                    } else if (isExitArea(motionEvent)) {
                        this.exitPressed = true;
                    } else if (isTermArea(motionEvent)) {
                        this.termTouched = true;
                    } else if (isPrivacyArea(motionEvent)) {
                        this.privacyTouched = true;
                    }
                }
            } else if (motionEvent.getAction() == 1) {
                // A link opens only when the release is inside the same region that recorded the
                // press, so dragging off the term text and lifting elsewhere opens nothing.
                if (termTouched && isTermArea(motionEvent)) {
                    openUrl(getTermServiceText(), getTermUrl());
                }

                if (privacyTouched && isPrivacyArea(motionEvent)) {
                    openUrl(getPrivacyPolicyText(), getPrivacyUrl());
                }

                // onAgreeClick runs for either button; where the finger lifts decides the rest:
                // inside agree enters the main screen, inside exit calls onPageStop, elsewhere
                // only clears both flags so the next gesture starts fresh.
                if ((agreePressed || exitPressed) && view.startTime != 0L) {
                    onAgreeClick();
                    if (isAgreeArea(motionEvent)) {
                        enterMainScreen();
                    }
                    if (isExitArea(motionEvent)) {
                        onPageStop();
                    }
                    agreePressed = exitPressed = false;
                }
            }
            touched = true;
        }

        return touched;
    }

    /**
     * Permission state 2 is updated and broadcast before the agreement is persisted, and ad
     * loading and wallpaper preloading start only after persistAgreement, and with it onLeave, has
     * returned.
     */
    public void enterMainScreen() {
        PermissionHelper.updateState(2);
        PermissionHelper.notifyState(2);
        persistAgreement();
        AdLoader2.getInstance().load(BaseApplication.getAppContext(), AdConfig.getAdConfig(StringDecoder.decode("")));
        WallpaperAdManager.getInstance().refreshPreload();
    }

    /**
     * Stores 2 in PrefStore, refreshes the launcher model, requests remote config, and calls
     * onLeave last.
     */
    private void persistAgreement() {
        PrefStore.getInstance().setInt(StringDecoder.decode(""), 2);
        LauncherCore.getInstance().getModel().refresh();
        RemoteConfigManager.getInstance().fetchConfig();
        onLeave();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void onPageStart() {

    }

    public void onPageStop() {

    }

    public void onPageResume() {

    }

    public boolean isTermArea(MotionEvent motionEvent) {
        return false;
    }

    public void onLeave() {

    }

    public abstract void drawPage(Canvas canvas);

    public boolean isAgreeArea(MotionEvent motionEvent) {
        return false;
    }

    public void onAgreeClick() {

    }

    public void onExitClick() {

    }

    public boolean isExitArea(MotionEvent motionEvent) {
        return false;
    }

    public void onPrivacyClick() {

    }

    /**
     * Null unless overridden; the value goes straight to AboutPrivacyActivity.start through
     * openUrl.
     */
    public String getPrivacyUrl() {
        return null;
    }

    public boolean isPrivacyArea(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Null unless overridden, passed to openUrl like getPrivacyUrl.
     */
    public String getTermUrl() {
        return null;
    }
}
