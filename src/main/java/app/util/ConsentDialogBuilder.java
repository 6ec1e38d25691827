/*
 * Runs a consent check before ads are loaded and reports the outcome once per path through a
 * ConsentCallback. requestConsent returns at once when ConsentManager marks the check as done;
 * otherwise it calls loadConsent, which starts a seven-second CountDownTimer and asks
 * ConsentInformation for an update. The update listeners and the timer race. resultReceived stops
 * the timer from reporting once a response has arrived, and timedOut stops the error and EEA-form
 * paths from reporting after the timer fires. For an EEA user with a form available,
 * showConsentForm opens the form, and its dismissal callback stores the choice and notifies the
 * caller.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class ConsentDialogBuilder {

    private final String logTag = "GDPRManager2";

    /**
     * Set when loadConsent starts the check; every elapsed time sent to CheckEventReporter is
     * measured from this value.
     */
    private long startTimeMillis;
    /**
     * Set only by the timer's onFinish; after that, handleConsentError and the EEA branches of
     * handleConsentUpdated log and do not notify, because the caller has already been answered.
     */
    private boolean timedOut;

    /**
     * 7 seconds becomes a 7000 ms countdown with 1000 ms ticks, and "7000" is the value reported
     * with event 6 on timeout.
     */
    private final long timeoutSeconds = 7;
    /**
     * Kept so cancelTimer can stop the countdown when a response arrives; it is null whenever no
     * countdown is running.
     */
    private CountDownTimer countDownTimer;

    /**
     * Filled in by loadConsent and read later by canRequestAds and handleConsentUpdated; it stays
     * null until loadConsent runs.
     */
    private ConsentInformation consentInfo;

    /**
     * Fluent builder: withGdprConfig returns the same builder so calls chain, and build assigns
     * the stored config reference to a new instance.
     */
    public static final class ConsentManagerBuilder {

        public ConsentManagerBuilder() {
        }

        private GdprConfig gdprConfig;

        public final ConsentManagerBuilder withGdprConfig(GdprConfig gdprConfig) {
            this.gdprConfig = gdprConfig;
            return this;
        }

        public final ConsentDialogBuilder build() {
            ConsentDialogBuilder manager = new ConsentDialogBuilder();
            manager.gdprConfig = this.gdprConfig;
            return manager;
        }
    }

    /** 是否收到响应结果. 防止超时异常响应. */
    private boolean resultReceived;


    /**
     * Starts at initialState (0), is set to 2 when the local guess is non-EU, and is set to 1 when
     * a form is needed but no callback was given.
     */
    private int consentState;
    private final int stateNeedConsent = 1;
    private final int stateNoConsentNeeded = 2;
    private int initialState = 0;

    private GdprConfig gdprConfig;

    /**
     * The code is 0 on the normal paths, 501 when the form is not ready, 502 when the activity is
     * gone, or the error code from the consent request or form.
     */
    public interface ConsentCallback {
        void onResult(boolean canRequestAds, int code, String message);
    }

    /**
     * Fallback used by the timer and the listeners when the caller passed a null callback;
     * showConsentForm clears it once the form is launched.
     */
    private ConsentCallback defaultCallback;


    public ConsentDialogBuilder() {
        consentState = initialState;
    }


    public final void requestConsent(Activity activity, boolean isLocalEU, ConsentCallback callback) {
        Preconditions3.checkNotNullParameter(activity, "activity");
        Context context = activity;

        // When the check has already been done, the caller gets canRequestAds true with code 0 and
        // an empty message, and no request is made.
        if (ConsentManager.INSTANCE.isGdprChecked(context)) {
            AdLog.logDebug(logTag, "已经检查过GDPR，不需要再次检查");
            notifyResult$default(this, callback, true, 0, null, 12, null);
            return;
        }

        // The prediction is reported as event 5, with status 1 for EU and 2 otherwise.
        boolean isEEA2 = ConsentManager.INSTANCE.predictEeaUser(isLocalEU);
        AdLog.logDebug(logTag, "本地预判是欧盟用户：" + isEEA2);
        new CheckEventReporter().report(context, 5, "", isEEA2 ? 1 : 2, 0, null);

        boolean preShouldShow = ConsentManager.INSTANCE.shouldShowNextTime(context);

        AdLog.logDebug(logTag, "上次是否标记下次需要弹窗：" + preShouldShow);
        // loadConsent receives true when a form was flagged last time or the user is predicted EU.
        // It receives false only for a predicted non-EU user with no flag, which later makes
        // handleConsentUpdated notify instead of showing the form.
        if (preShouldShow) {
            AdLog.logDebug(logTag,
                    "标记为下次展示 请求GDPR信息 等待回执");
            loadConsent(activity, true, callback);
        } else {
            if (isEEA2) {
                loadConsent(activity, true, callback);
            } else {
                AdLog.logDebug(logTag,
                        "设备非欧盟用户 直接返回 请求GDPR信息 不等待回执 ");
                consentState = stateNoConsentNeeded;
                loadConsent(activity, false, callback);
            }
        }


    }



    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    private void cancelTimer() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.countDownTimer = null;
    }

    /**
     * Starts a 7000 ms countdown whose ticks log the remaining whole seconds, e.g. 6999 / 1000 =
     * 6. If no response has arrived when it ends, it sets timedOut, reports event 6, and tells the
     * caller ads may be requested, so ads load without waiting.
     */
    private void startTimeout(final Activity activity, final ConsentCallback callback) {
        long totalTime = TimeUnit.SECONDS.toMillis(this.timeoutSeconds);
        long interval = TimeUnit.SECONDS.toMillis(1L);
        this.countDownTimer = new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                AdLog.logDebug(logTag,
                        "倒计时：" + millisUntilFinished / (long) 1000);
            }

            @Override
            public void onFinish() {
                if (resultReceived) {
                    AdLog.logDebug(logTag, "接口已经返回，此时倒计时结束，无需做处理");
                } else {
                    AdLog.logDebug(logTag,
                            "倒计时结束， 接口超时，需要直接拉广告，下次检查是否展示GDPR弹窗");
                    timedOut = true;
                    (new CheckEventReporter()).report((Context) activity,
                            6,
                            String.valueOf(timeoutSeconds * (long) 1000), 0, 0,
                            null);
                    ConsentCallback timeoutCallback = callback;
                    if (timeoutCallback == null) {
                        timeoutCallback = defaultCallback;
                    }

                    notifyResult$default(ConsentDialogBuilder.this, timeoutCallback, true, 0,
                            null, 12, null);
                }
            }
        };
        this.countDownTimer.start();
    }

    /**
     * mode is a bitmask: bit 1 drops the callback, bit 4 forces code 0 and bit 8 forces the
     * message to "". Every call here passes 12 (4 | 8), so the result is code 0 with an empty
     * message whatever was passed. canRequestAds is always used as given, and obj is ignored.
     */
    public static void notifyResult$default(ConsentDialogBuilder consentDialogBuilder, ConsentCallback consentCallback, boolean canRequestAds, int code, String message, int mode, Object obj) {
        if ((mode & 1) != 0) {
            consentCallback = null;
        }

        if ((mode & 4) != 0) {
            code = 0;
        }

        if ((mode & 8) != 0) {
            message = "";
        }

        consentDialogBuilder.notifyResult(consentCallback, canRequestAds, code, message);
    }

    /**
     * A null callback means the result is dropped without notice.
     */
    private void notifyResult(ConsentCallback callback, boolean canRequestAds, int code, String message) {
        if (callback != null) {
            callback.onResult(canRequestAds, code, message);
        }

    }

    /**
     * Skips the check only when the paid status is exactly TRUE, gdprConfig is non-null and it is
     * not disabled; a missing paid status counts as not paid. In the skip case the caller is told
     * ads may be requested.
     */
    private final void loadConsent(final Activity activity, final boolean isLocalEEA, final ConsentCallback callback) {
        final Context context = activity.getApplicationContext();
        PaidStatus paidStatus = AdManager2.getInstance().getConfig().getPaidStatus();
        Boolean paid = paidStatus != null ? Boolean.valueOf(paidStatus.isPaid()) : null;
        if (!Preconditions3.areEqual(paid, Boolean.valueOf(true))
                || gdprConfig == null
                || gdprConfig.isDisabled()) {
            AdLog.logDebug(logTag, "开始校验GDPR");
            startTimeMillis = System.currentTimeMillis();
            (new CheckEventReporter()).report((Context) activity, 1, "", 0, 0,
                    null);
            ConsentRequestParameters params = (new ConsentRequestParameters.Builder()).setTagForUnderAgeOfConsent(false).build();
            // The timer starts before the request is issued so the timeout covers the whole
            // request.
            startTimeout(activity, callback);
            consentInfo = ConsentFormLoader.getConsentInformation(context);
            // With no ConsentInformation no listener is registered, so only the timer can answer
            // the caller, because canRequestAds below returns false.
            if (consentInfo != null) {
                consentInfo.requestConsentInfoUpdate(activity, params, () -> onConsentInfoUpdated(this, context, activity, callback, isLocalEEA),
                        requestConsentError -> onConsentInfoError(this, callback, activity, requestConsentError));
            }
            // Read right after the request is issued. If consentInfo already allows ads, the
            // caller is notified now, and the listeners may notify it again when the update
            // finishes.
            boolean canRequestAds = this.canRequestAds();
            AdLog.logDebug(logTag,
                    "非接口回调中返回的canRequestAds：" + canRequestAds);
            if (canRequestAds) {
                notifyResult$default(this, callback, true, 0, null, 12, null);
            }
        } else {
            AdLog.logDebug(logTag,
                    "云控关闭了GDPR的验证");
            notifyResult$default(this, callback, true, 0, null, 12, null);
        }

    }


    /**
     * Bridges the success listener to handleConsentUpdated, substituting defaultCallback for a
     * null callback and passing startTimeMillis as the base for the elapsed time.
     */
    private static final void onConsentInfoUpdated(ConsentDialogBuilder this$0, Context $context, Activity $activity, ConsentCallback $callback, boolean $isLocalEEA) {
        Preconditions3.checkNotNullParameter(this$0, "this$0");
        Preconditions3.checkNotNullParameter($activity, "$activity");
        Context context = $context;

        this$0.handleConsentUpdated(context, this$0.startTimeMillis, $activity,
                $callback == null ? this$0.defaultCallback : $callback, $isLocalEEA);
    }

    /**
     * Bridges the error listener to handleConsentError, with the same callback fallback and start
     * time.
     */
    private static final void onConsentInfoError(ConsentDialogBuilder this$0, ConsentCallback $callback, Activity $activity, ResultCode2 requestConsentError) {
        Preconditions3.checkNotNullParameter(this$0, "this$0");
        Preconditions3.checkNotNullParameter($activity, "$activity");
        Preconditions3.checkNotNullExpressionValue(requestConsentError, "requestConsentError");
        ConsentCallback tmp = $callback;
        if ($callback == null) {
            tmp = this$0.defaultCallback;
        }

        this$0.handleConsentError(requestConsentError, tmp, this$0.startTimeMillis, $activity);
    }


    /**
     * Marks the result as received and cancels the timer before anything else, so onFinish cannot
     * report later. The elapsed time is reported with status 1 for EEA and 2 otherwise.
     */
    private final void handleConsentUpdated(Context context, long endTimeMillis, Activity activity, ConsentCallback callback, boolean isLocalEEA) {
        AdLog.logDebug(logTag, "请求返回状态：成功");
        this.resultReceived = true;
        this.cancelTimer();
        boolean isEEA = ConsentManager.INSTANCE.isEeaUser(context);
        int status;
        if (isEEA) {
            status = 1;
        } else {
            status = 2;
        }

        long elapsedMillis = System.currentTimeMillis() - endTimeMillis;
        (new CheckEventReporter()).report((Context) activity, 2,
                String.valueOf(elapsedMillis), status, 0, null);
        ConsentInformation info = this.consentInfo;
        Integer consentStatus;
        if (info != null) {
            consentStatus = info.getConsentStatus();
        } else {
            consentStatus = null;
        }

        // This branch is checked before timedOut, so a non-EEA user, or a consent status of 1, is
        // notified and marked as checked even after a timeout.
        if (!isEEA || (consentStatus != null && consentStatus == 1)) {
            AdLog.logDebug(logTag, "经检测非EEA用户，不需要收集用户的同意或者不同意的意见");
            notifyResult$default(this, callback, true, 0, null, 12, null);
            ConsentManager.INSTANCE.setGdprChecked(context, true);
        } else if (this.timedOut) {
            AdLog.logDebug(logTag,
                    "接口更新信息超时了......");
        } else {
            info = this.consentInfo;
            boolean formAvailable;
            if (info != null) {
                formAvailable = info.isConsentFormAvailable();
            } else {
                formAvailable = false;
            }

            // A missing form still lets ads load, and the caller gets code 501.
            if (!formAvailable) {
                AdLog.logDebug(logTag,
                        "EEA用户，但是表单没有准备好");
                this.notifyResult(callback, true, 501,
                        "EEA用户，但是表单没有准备好");
            } else {
                AdLog.logDebug(logTag,
                        "判断是否是欧盟  isLocalEU:" + isLocalEEA + "  isEEAUser:" + isEEA);

                // When loadConsent was given false, the form is never shown here; only the EEA
                // flag is stored and the caller is notified.
                if (!isLocalEEA) {
                    if (isEEA) {
                        notifyResult$default(this, callback, true, 0, null, 12, null);
                        ConsentManager.INSTANCE.setEeaUser(context, true);
                    } else {
                        notifyResult$default(this, callback, true, 0, null, 12, null);
                        ConsentManager.INSTANCE.setEeaUser(context, false);
                    }
                } else if (isEEA) {
                    // Without a callback the form is deferred: consentState becomes 1 and no
                    // result is sent.
                    if (callback == null) {
                        consentState = this.stateNeedConsent;
                    } else {
                        showConsentForm(activity, callback);
                    }
                } else {
                    notifyResult$default(this, callback, true, 0, null, 12, null);
                    ConsentManager.INSTANCE.setEeaUser(context, false);
                }

            }
        }
    }

    /**
     * Builds the error text as "code: label", e.g. code 2 with label "x" gives "2: x", and reports
     * it with event 2 and status 3. If the timer has not fired, the caller still gets
     * canRequestAds true, with the error code and the label (a null label becomes "").
     */
    private final void handleConsentError(ResultCode2 requestConsentError, ConsentCallback callback, long endTimeMillis, Activity activity) {
        AdLog.logDebug(logTag, "请求返回状态：Error");
        this.resultReceived = true;
        this.cancelTimer();
        String errorMessage = String.format("%s: %s",
                Arrays.copyOf(new Object[]{requestConsentError.getCode(), requestConsentError.getLabel()}, 2));
        Preconditions3.checkNotNullExpressionValue(errorMessage, "format(format, *args)");
        AdLog.logWarn(logTag, errorMessage);
        long elapsedMillis = System.currentTimeMillis() - endTimeMillis;
        (new CheckEventReporter()).report((Context) activity, 2,
                String.valueOf(elapsedMillis), 3, 0, errorMessage);
        if (timedOut) {
            AdLog.logDebug(logTag,
                    "接口更新信息超时了......");
        } else {
            int code = requestConsentError.getCode();
            String label = requestConsentError.getLabel();
            if (label == null) {
                label = "";
            }

            this.notifyResult(callback, true, code, label);
        }
    }

    /**
     * Shows the form only while the activity is neither finishing nor destroyed, and reports event
     * 3 with the time since the check started. Otherwise the caller gets code 502 with
     * canRequestAds true.
     */
    private final void showConsentForm(final Activity activity, final ConsentCallback callback) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AdLog.logDebug(logTag,
                    "展示GDPR表单弹窗 成功");
            long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
            (new CheckEventReporter()).report((Context) activity,
                    3, String.valueOf(elapsedMillis), 1, 0, null);
            ConsentFormLoader.showConsentForm(activity, (it) ->
                    onConsentFormDismissed(activity, this, callback, it)
            );
            defaultCallback = null;
        } else {
            AdLog.logDebug(logTag,
                    "Activity 销毁了 ");
            notifyResult(callback, true, 502, "Activity 销毁了");
        }

    }

    /**
     * A null error means the form completed. The check is then marked as done and both consent
     * flags are read from ConsentManager.
     */
    private static void onConsentFormDismissed(Activity $activity, ConsentDialogBuilder this$0, ConsentCallback $callback, ResultCode2 requestConsentError) {
        boolean canShowAdsWithGdpr;
        if (requestConsentError == null) {
            ConsentManager.INSTANCE.setGdprChecked((Context) $activity.getApplicationContext(), true);
            canShowAdsWithGdpr = ConsentManager.INSTANCE.canShowAdsWithGdpr((Context) $activity.getApplicationContext());
            boolean canShowPersonalizedAds = ConsentManager.INSTANCE.canShowPersonalizedAds((Context) $activity.getApplicationContext());
            AdLog.logDebug(this$0.logTag,
                    "表单回调  canShowAdsWhitGPDR: " + canShowAdsWithGdpr + "  canShowPersonalizedAds: " + canShowPersonalizedAds);
            if (canShowAdsWithGdpr) {
                notifyResult$default(this$0, $callback, true, 0, null, 12,
                        null);
            } else {
                // When ads are not allowed, the flag sent to the caller is true only if the paid
                // status is TRUE and gdprConfig is enabled, and in that case the stored consent is
                // also reset.
                GdprConfig config = this$0.gdprConfig;
                PaidStatus paidStatus = AdManager2.getInstance().getConfig().getPaidStatus();
                Boolean paid = paidStatus != null ? Boolean.valueOf(paidStatus.isPaid()) : null;
                boolean handleGdpr = Preconditions3.areEqual(paid, Boolean.valueOf(true))
                        && config != null && config.isEnabled();
                if (handleGdpr) {
                    ConsentManager.INSTANCE.resetConsent((Context) $activity.getApplicationContext());
                }

                notifyResult$default(this$0, $callback, handleGdpr, 0, null, 12, null);
            }

            // The form result is 1 when both flags are true, 2 when only personalized ads are
            // allowed, and 3 otherwise. For example, ads allowed but personalization refused gives
            // 3.
            int formResult = canShowAdsWithGdpr && canShowPersonalizedAds ? 1 : (canShowPersonalizedAds ? 2 : 3);
            long elapsedMillis = System.currentTimeMillis() - this$0.startTimeMillis;
            (new CheckEventReporter()).report((Context) $activity, 4, String.valueOf(elapsedMillis), 1, formResult, null);
        } else {
            // On a form error the check is not marked as done, so the next requestConsent runs it
            // again; the caller still gets canRequestAds true with the error code.
            String errorMessage = String.format("%s: %s", Arrays.copyOf(new Object[]{requestConsentError.getCode(), requestConsentError.getLabel()}, 2));
            Preconditions3.checkNotNullExpressionValue(errorMessage, "format(format, *args)");
            AdLog.logDebug(this$0.logTag, "表单返回失败：" + errorMessage);

            int code = requestConsentError.getCode();
            String label = requestConsentError.getLabel();
            this$0.notifyResult($callback, true, code, label != null ? label : "");
            long elapsedMillis = System.currentTimeMillis() - this$0.startTimeMillis;
            (new CheckEventReporter()).report((Context) $activity, 4, String.valueOf(elapsedMillis), 1, 0, errorMessage);
        }

    }

    /**
     * Returns false while consentInfo is null.
     */
    private final boolean canRequestAds() {
        ConsentInformation info = this.consentInfo;
        boolean result;
        if (info != null) {
            result = info.canRequestAds();
        } else {
            result = false;
        }

        return result;
    }
}
