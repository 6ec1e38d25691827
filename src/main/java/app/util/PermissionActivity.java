/*
 * Shows a runtime-permission screen for only the permissions that are still denied, and hands off
 * to the launcher once they are granted. A caller gets an Intent from createIntent, which returns
 * null when nothing is denied. onCreate instantiates the step and handler classes named in the
 * extras and attaches both to the activity. It fills pendingDescriptions, mapping each permission
 * to its reason, and every later check narrows that map. The step draws the UI and calls back into
 * the host for the reason text, the "next" listener and finishing. Permission results and onResume
 * re-check the pending set, refresh the step, and either open Launcher or keep waiting.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.google.android.collect.Lists;
import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.securitymaster.ui.TitleBar;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.app.TranslucentOrFloatingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Hosts a PermissionStep for the UI and an optional PermissionHandler for events, and owns the
 * pending permission map that both read through the host.
 */
public class PermissionActivity extends TranslucentOrFloatingActivity implements
		ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String KEY_TITLE = StringLookup.decode("");

    /**
     * 显示的步骤类
     */
    private static final String EXTRA_STEP_CLASS = StringLookup.decode("");

    /**
     * 事件回调类
     */
    private static final String EXTRA_CALLBACK_CLASS = StringLookup.decode("");

    /**
     * Step参数
     */
    private static final String EXTRA_STEP_BUNDLE = StringLookup.decode("");

    /**
     * Callback对象的参数
     */
    private static final String EXTRA_CALLBACK_BUNDLE = StringLookup.decode("");

    /**
     * 待请求的权限名称
     */
    private static final String EXTRA_PERMISSIONS = StringLookup.decode("");

    /**
     * 待请求的权限申请理由
     * Note: 与{@link #EXTRA_PERMISSIONS}的大小一一对应
     */
    private static final String EXTRA_DESCRIPTIONS = StringLookup.decode("");

    private static final String EXTRA_CHECK_ONLY = StringLookup.decode("");

    /**
     * When true, onCreate schedules an automatic permission request 500 ms after creation instead
     * of waiting for the "next" button.
     */
    private static final String EXTRA_SHOW_GUIDE = StringLookup.decode("");

    /**
     * createIntent writes this with the same value as EXTRA_SHOW_GUIDE.
     */
    private static final String EXTRA_FINISH_ON_GRANT = StringLookup.decode("");

    /**
     * 用引导窗口来创建PermissionActivity需要的Intent对象
     * 
     * @param context 应用Context对象
     * @param title 引导窗口的标题 {@code null}表示使用默认标题
     * @param description 引导窗口中的描述信息
     * @param layoutRes 自定义的布局资源ID {@code 0} 表示不显示自定义布局
     * @param callbackClass 事件回调对象
     * @param callbackBundle 事件回调对象的初始化参数
     * @param permissions 需要检查/请求的权限
     * @return Intent 有权限未被授权的时候返回，否则返回{@code null}
     */
    public static Intent createGuideIntent(Context context,
                                           String title,
                                           String description,
                                           int layoutRes,
                                           Class<? extends PermissionHandler> callbackClass,
                                           Bundle callbackBundle,
                                           Pair<String, String>... permissions) {
        // Uses the built-in guide step; title, description and layout go into its argument bundle
        // through createArgs.
        return createIntent(context,
                            PermissionGuideStep.class,
                            PermissionGuideStep.createArgs(title, description, layoutRes),
                            callbackClass,
                            callbackBundle,
                            permissions);
    }

    /**
     * 创建PermissionActivity需要的Intent对象
     * 
     * @param context 应用Context对象
     * @param stepClass 显示在窗口中的PermissionStep对象
     * @param stepBundle PermissionStep对象的初始化参数
     * @param callbackClass 事件回调对象
     * @param callbackBundle 事件回调对象的初始化参数
     * @param permissions 需要检查/请求的权限
     * @return Intent 有权限未被授权的时候返回，否则返回{@code null}
     * @see #createIntent(Context, Class, Bundle, Class, Bundle, boolean, Pair[])
     */
    public static Intent createIntent(Context context,
                                      Class<? extends PermissionStep> stepClass,
                                      Bundle stepBundle,
                                      Class<? extends PermissionHandler> callbackClass,
                                      Bundle callbackBundle,
                                      Pair<String, String>... permissions) {
        // Passes showGuide as false, so the user must press "next" before any system request
        // appears.
        return createIntent(context, stepClass, stepBundle, callbackClass, callbackBundle, false, permissions);
    }

    /**
     * 创建PermissionActivity需要的Intent对象
     * 
     * @param context 应用Context对象
     * @param stepClass 显示在窗口中的PermissionStep对象
     * @param stepBundle PermissionStep对象的初始化参数
     * @param callbackClass 事件回调对象
     * @param callbackBundle 事件回调对象的初始化参数
     * @param showGuide 在PermissionActivity启动时是否自动触发"下一步"按钮打开窗口
     * @param permissions 需要检查/请求的权限
     * @return Intent 有权限未被授权的时候返回，否则返回{@code null}
     */
    public static Intent createIntent(Context context,
                                      Class<? extends PermissionStep> stepClass,
                                      Bundle stepBundle,
                                      Class<? extends PermissionHandler> callbackClass,
                                      Bundle callbackBundle,
                                      boolean showGuide,
                                      Pair<String, String>... permissions) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Keeps only the pairs whose permission is reported denied, adding the name and its reason
        // at the same index so onCreate can pair them again. Example: (A,"a"),(B,"b") with only B
        // denied gives [B] and ["b"].
        ArrayList<String> permissionList = new ArrayList<String>(permissions.length);
        ArrayList<String> descriptions = new ArrayList<String>(permissions.length);
    	for (int i = 0; i < permissions.length; i++) {
            if (PermissionHelper.findDeniedPermissions(context, permissions[i].first).length > 0) {
            	permissionList.add(permissions[i].first);
            	descriptions.add(permissions[i].second);
            }
        }
        Intent intent;
        // An empty filtered list means nothing needs asking, so callers get null and must check
        // before starting the activity.
        if (permissionList.size() > 0) {
	        intent = new Intent(context, PermissionActivity.class);
	        intent.putExtra(EXTRA_STEP_CLASS, stepClass);
	        intent.putExtra(EXTRA_STEP_BUNDLE, stepBundle);
	        intent.putExtra(EXTRA_CALLBACK_CLASS, callbackClass);
	        intent.putExtra(EXTRA_CALLBACK_BUNDLE, callbackBundle);
	        intent.putExtra(EXTRA_PERMISSIONS, permissionList);
	        intent.putExtra(EXTRA_DESCRIPTIONS, descriptions);
	        intent.putExtra(EXTRA_SHOW_GUIDE, showGuide);
	        // The finish-on-grant flag mirrors showGuide.
	        intent.putExtra(EXTRA_FINISH_ON_GRANT, showGuide);
        } else {
            intent = null;
        }
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder runaway = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; --i) {
            runaway.append(seed.charAt(i));
        }
        return intent;
    }

    public native byte CAulHY();
    
    /**
     * 需要显示的PermissionStep对象
     */
    private PermissionStep currentStep = null;
    
    /**
     * 事件回调对象
     */
    private PermissionHandler callbacks = null;
    
    /**
     * {@link #onRequestPermissionsResult(int, String[], int[])}的请求ID
     */
    private int requestCode = 0;

    /**
     * 需要请求的权限
     * Note: key-权限, value-申请理由
     */
    private HashMap<String, String> pendingDescriptions = new HashMap<String, String>();

    /**
     * 正在等待
     */
    private boolean awaitingResult = false;

    /**
     * 界面是否曾进入onPause
     */
    private boolean wasPaused = false;

    private boolean finishOnGrant = false;

    /**
     * Same value as Activity.RESULT_CANCELED; used for every early bail-out and when the screen
     * was paused before closing.
     */
    private static final int RESULT_PAUSED = 0;

    /**
     * Result for leaving through finishWithResult when onPause never ran while not awaiting a
     * result.
     */
    private static final int REQUEST_CODE_SUCCESS = 101;

    /**
     * Result set by the finish path in onResume.
     */
    private static final int REQUEST_CODE_PAUSED = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int counter = 0;
        for (int i = 0; i <= 3; ++i) {
            counter = ((counter / 2 == 0) ? counter - 1 : counter + 1);
        }
    	super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Without the launching Intent there are no permissions or step class to read, so the
        // activity returns RESULT_PAUSED and closes.
        if (intent == null) {
            setResult(RESULT_PAUSED);
            finish();
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }

        // 提取权限申请理由的容器
        ArrayList<String> permissions = intent.getStringArrayListExtra(EXTRA_PERMISSIONS);
        ArrayList<String> descriptions = intent.getStringArrayListExtra(EXTRA_DESCRIPTIONS);
        // The loop below pairs entries by index, so missing lists or lists of different lengths
        // would misalign reasons; the screen closes instead.
        if (permissions == null || descriptions == null || permissions.size() != descriptions.size()) {
        	setResult(RESULT_PAUSED);
            finish();
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }
        
        // With HashMap.put, a permission listed twice keeps the reason from its last occurrence.
        for (int i=0; i<permissions.size(); ++i) {
        	pendingDescriptions.put(permissions.get(i), descriptions.get(i));
        }
        
        // newInstance needs an accessible no-argument constructor. Any failure, including a
        // missing or wrongly typed class, is swallowed. A failed step leaves currentStep null and
        // closes the screen below; a failed handler only leaves callbacks null.
        try {
            Class<?> stepClass = (Class<?>) intent.getSerializableExtra(EXTRA_STEP_CLASS);
            currentStep = (PermissionStep) stepClass.newInstance();
            Class<?> callbackClass = (Class<?>) intent.getSerializableExtra(EXTRA_CALLBACK_CLASS);
            if (callbackClass != null) {
            	callbacks = (PermissionHandler) callbackClass.newInstance();
            }
        } catch (Exception e) {
        }
        if (currentStep == null) {
            setResult(RESULT_PAUSED);
            finish();
            AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
            return;
        }
        // attach must come before onStepCreate, because the step's getHost, getPermissionText and
        // getNextClickListener all go through the host field.
        currentStep.attach(this);
        currentStep.onStepCreate(intent.getBundleExtra(EXTRA_STEP_BUNDLE));
        // The handler is attached and given its arguments before onStart, so onStart can already
        // use both.
        if (callbacks != null) {
        	callbacks.attach(this);
        	callbacks.setArguments(intent.getBundleExtra(EXTRA_CALLBACK_BUNDLE));
        	callbacks.onStart();
        }
        
        // 允许主窗口完成创建
        startStepDelayed(intent.getBooleanExtra(EXTRA_SHOW_GUIDE, false));
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * With showGuide false nothing is scheduled and the request waits for the "next" button.
     * Otherwise the request is posted on the main looper with a 500 ms delay.
     */
    private void startStepDelayed(boolean showGuide) {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        if (showGuide) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNextPermissions();
                }
            }, 500L);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    @Override
    protected void onResume() {
        resume: {
            try {
                ArrayList<String> tags = new ArrayList<String>(2);
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                tags.add(StringLookup.decode(""));
                for (int i = 0, size = tags.size(); i < size; ++i) {
                    AppLog2.infoDefault("" + tags.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // 出错时跳过本次恢复处理
                break resume;
            }
            super.onResume();

            // Re-reads the live state of every pending permission, so ones granted elsewhere, for
            // example on the settings screen, drop out. Example: pending {A,B} where A was granted
            // in settings leaves stillPending {B}.
            HashMap<String, Boolean> permissionState = getPermissionStates();
            HashMap<String, String> stillPending = new HashMap<String, String>();
            for (Map.Entry<String, Boolean> entry : permissionState.entrySet()) {
                if (entry.getValue() == false) {
                    stillPending.put(entry.getKey(), pendingDescriptions.get(entry.getKey()));
                }
            }

            Intent intent = getIntent();
            if (intent != null) {
                intent.getBooleanExtra(EXTRA_CHECK_ONLY, false);
            }

            // Nothing left to ask: open the launcher and close this screen.
            if (stillPending.size() == 0) {
                launchFallback(2);
            } else {
                // The map is replaced, not edited, and the step refreshes so its text lists only
                // what is still denied.
                pendingDescriptions = stillPending;
                currentStep.refreshContent();
                if (finishOnGrant && intent != null) {
                    if (intent.getBooleanExtra(EXTRA_FINISH_ON_GRANT, false)) {
                        setResult(REQUEST_CODE_PAUSED);
                        finish();
                    }
                }
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // wasPaused later makes finishWithResult report RESULT_PAUSED instead of success.
        if (!awaitingResult) {
        	wasPaused = true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	// Back is handled on key up through finishWithResult, so the handler's onFinish runs and a
    	// result is set. Returning true consumes the event so the default back handling does not
    	// also run.
    	case KeyEvent.KEYCODE_BACK:
    		finishWithResult();
    		return true;
    	}
    	return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        int counter = 0;
        for (int i = 0; i <= 6; ++i) {
            counter = ((counter / 2 == 0) ? counter - 1 : counter + 1);
        }
    	Context ctx = BaseApplication.getAppContext();
    	
        // 校验结果
        if (ctx == null || code != requestCode) {
        	// Results for other request codes, or arriving when the application context is
        	// unavailable, are ignored and leave awaitingResult unchanged.
        	return;
        }
        // Cleared before the array check, so even an empty or unmatched result ends the wait.
        awaitingResult = false;
        // Names and grant codes are paired by index, so empty or unequal arrays cannot be read and
        // are dropped.
        if (permissions.length == 0 || grantResults.length == 0 || permissions.length != grantResults.length) {
        	return;
        }
        
        // needRationale is overwritten for each denied permission, so only the last denied one
        // decides. Example: A denied with rationale true, then B denied with rationale false,
        // leaves false and shows the dialog. When every permission is granted it stays true and is
        // not used.
        boolean pass = true;
        boolean needRationale = true;
        HashMap<String, Boolean> permissionState = new HashMap<String, Boolean>();
        HashMap<String, String> stillPending = new HashMap<String, String>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
            	permissionState.put(permissions[i], true);
            } else {
                needRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            	permissionState.put(permissions[i], false);
                stillPending.put(permissions[i], pendingDescriptions.get(permissions[i]));
                pass = false;
            }
        }
        
        // Denied entries form the new pending map with their original reasons, and the step
        // redraws before any dialog.
        if (!pass) {
            pendingDescriptions = stillPending;
            currentStep.refreshContent();
            // A false rationale after a denial means the system will not show its own prompt
            // again, so a dialog offers a path to the app's settings instead.
            if (!needRationale) {
            	showPermissionDialog(this, "", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The Intent action comes from StringLookup, and the data URI carries this
						// app's package name. onResume re-checks the permissions when the user
						// comes back.
						Intent intent = new Intent(StringLookup.decode(""));
						intent.setData(Uri.fromParts(StringLookup.decode(""), getPackageName(), null));
						startActivityForResult(intent, 200);
					}
					
				}, new View.OnClickListener() {

					// The dialog's own button handler already dismisses it, so this listener has
					// nothing more to do.
					@Override
					public void onClick(View arg0) {
						
					}
					
				});
            }
        } else {
    		// Every permission in this result was granted.
    		launchFallback(1);
        }
    }
    
    public void showPermissionDialog(final Context mContext, String title, View.OnClickListener clickListener, View.OnClickListener clickListener2) {
        // The loop adds entries for i = 0, 2 and 4, so the list is never empty and the dialog
        // below is shown. The title argument is not read.
        ArrayList<String> caller = new ArrayList<String>(6);
        for (int i=0; i<6; ++i) {
            if (i % 2 == 0) {
                caller.add(StringLookup.decode("") + String.valueOf(i));
            }
        }
        if (!caller.isEmpty()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_overlay_dialog, null);
            ((TextView)view.findViewById(R.id.desc_txt)).setText(getString(R.string.gp_overlay_privacy_photo_desc));
            final Dialog photoDialog = new CustomAlertDialog3.Builder(mContext).setContentView2(view).create();
            // Touching outside cannot close the dialog, so the user has to pick one of the two
            // buttons.
            photoDialog.setCanceledOnTouchOutside(false);
            photoDialog.show();
            // Each button dismisses the dialog before calling the caller's listener, so those
            // listeners need not dismiss it themselves.
            view.findViewById(com.king.theme.R.id.btn_negative).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    photoDialog.dismiss();
                    clickListener2.onClick(v);
                }
            });
            view.findViewById(com.king.theme.R.id.btn_positive).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    photoDialog.dismiss();
                    clickListener.onClick(v);
                }
            });
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * 关闭当前界面，并回传处理结果
     */
    private void finishWithResult() {
    	AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // The handler's onFinish runs before the result is set and the activity finishes.
        if (callbacks != null) {
            callbacks.onFinish();
        }
        // Once the screen has been paused outside a pending request, the caller gets RESULT_PAUSED
        // rather than success.
        if (wasPaused) {
            setResult(RESULT_PAUSED);
        } else {
        	setResult(REQUEST_CODE_SUCCESS);
        }
    	finish();
        try {
            ArrayList<String> tags = new ArrayList<String>(9);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            for (int i = 0, size = tags.size(); i < size; ++i) {
                AppLog2.infoDefault("" + tags.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 直接退出当前界面，进入下一个Activity界面
     */
    private void launchFallback(final int resultType) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        // The launcher is started without a transition animation, and this activity finishes 500
        // ms later on the calling thread's looper rather than at once.
        final Intent intent = new Intent(this, Launcher.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { 
            	finish();
            } 
        }, 500L);
        String seed = StringLookup.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(seed + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; --i) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    /**
     * 生成系统权限状态的对象
     */
    private HashMap<String, Boolean> getPermissionStates() {
    	HashMap<String, Boolean> result = null;
        HashSet<String> fullPath = new HashSet<String>(7);
        fullPath.add(StringLookup.decode(""));
        fullPath.add(StringLookup.decode(""));
        if (!fullPath.isEmpty()) {
            fullPath.add(StringLookup.decode(""));

            // All pending permissions are checked in one call; each maps to true unless it appears
            // in the denied list.
            ArrayList<String> deniedPermissions = Lists.newArrayList(PermissionHelper.findDeniedPermissions(this,
                                                                                                           pendingDescriptions.keySet()
                                                                                                                              .toArray(new String[pendingDescriptions.size()])));
            result = new HashMap<String, Boolean>();
            for (String permission :pendingDescriptions.keySet()) {
            	try {
                    result.put(permission, !deniedPermissions.contains(permission));
                } catch (Exception ex) {
                }
            }
        }
        // On devices below API 16 the computed map is thrown away and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        return result;
    }

    /**
     * 生成需要申请的权限的提示信息
     */
    private String buildDescriptionText() {
    	AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    	StringBuilder sb = new StringBuilder();
    	
    	// 将相同类型的权限的描述属于在一起
    	ArrayList<String> foundGroups = new ArrayList<String>();
    	for (Map.Entry<String, String> entry : pendingDescriptions.entrySet()) {
    		String group = PermissionHelper.getPermissionGroup(this, entry.getKey());
    		if (foundGroups.contains(group)) {
    			continue;
    		}
    		foundGroups.add(group);
    		sb.append(StringLookup.decode(""));
    		sb.append(entry.getValue());
    		sb.append("\r\n");
    	}
    	    	
    	// 去掉构造完成后多余的两个字符"\r\n"
        int len = sb.length();
        // Each appended line ends in "\r\n", so dropping the last two characters removes the
        // trailing line break.
        String retStr = sb.delete(len - 2, len).toString();
        ArrayList<String> markers = new ArrayList<String>(5);
        for (int i=0; i<5; ++i) {
            if (i % 2 == 0) {
                markers.add(StringLookup.decode("") + String.valueOf(i));
            }
        }
        return !markers.isEmpty()? retStr: null;
    }
    
    private View.OnClickListener createNextClickListener() {
    	return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handler's onNext runs before the system request is made, matching its
				// documented order.
				if (callbacks != null) {
					callbacks.onNext();
				}
				requestNextPermissions();
			}
    		
    	};
    }
    
    private void requestNextPermissions() {
        ArrayList<String> markers = new ArrayList<String>(5);
        for (int i=0; i<5; ++i) {
            if (i % 2 == 0) {
                markers.add(StringLookup.decode("") + String.valueOf(i));
            }
        }
        if (!markers.isEmpty()) {
        	// Every pending permission is sent on each call. If all are already granted, the
        	// launcher opens instead of making a request.
        	String[] requestedPermissions = pendingDescriptions.keySet().toArray(new String[pendingDescriptions.size()]);
            if (PermissionHelper.hasAllPermissions(this, requestedPermissions)) {
        		launchFallback(0);
            } else {
            	// Sends the same requestCode that onRequestPermissionsResult compares against, so
            	// the answer is accepted.
            	PermissionHelper.requestPermissions(this, requestCode, requestedPermissions);
            }
        }
        try {
            ArrayList<String> tags = new ArrayList<String>(6);
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            tags.add(StringLookup.decode(""));
            for (int i = 0, size = tags.size(); i < size; ++i) {
                AppLog2.infoDefault("" + tags.get(i));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 显示在PermissionActivity中的主窗口
     */
    public static abstract class PermissionStep {
    	
    	/**
    	 * Set once by the enclosing activity through the private attach; getHost returns null
    	 * before that.
    	 */
    	private PermissionActivity host;
    	
        /**
         * 关联PermissionActivity，必须被调用一次
         */
        private void attach(PermissionActivity host) {
        	this.host = host;
        }
        
        /**
         * 获取PermissionActivity窗口
         */
        protected PermissionActivity getHost() {
        	return host;
        }
    	
    	/**
         * 主窗口创建的回调方法，由{@link PermissionActivity}在它的{@link PermissionActivity#onCreate(Bundle)}方法执行的时候调用。
         * 
         * @param params Step对象的初始化参数
         */
        public abstract void onStepCreate(Bundle params);
        
        /**
         * Text comes from the host's current pendingDescriptions, so calling it again after a
         * narrowing shows only the remaining permissions.
         */
        protected String getPermissionText() {
        	return host.buildDescriptionText();
        }
        
        /**
         * Returns a new listener on each call; clicking it runs the handler's onNext, then the
         * permission request.
         */
        protected View.OnClickListener getNextClickListener() {
        	return host.createNextClickListener();
        }
        
        /**
         * 用于窗口关闭页面回传处理的结果
         */
        protected void finishHost() {
        	// Goes through the host so the handler's onFinish runs and a result code is set before
        	// closing.
        	host.finishWithResult();
        }
        
        /**
         * 提供刷新的回调方法
         */
        public abstract void refreshContent();
    }
    
    /**
     * PermissionActivity中Step的回调事件类
     */
    public static class PermissionHandler {

        private PermissionActivity host;
    	
    	private Bundle arguments = null;
        
        /**
         * 关联PermissionActivity，必须被调用一次
         */
        private void attach(PermissionActivity host) {
        	this.host = host;
        }
        
        /**
         * 设置当前Callback对象的参数，必须被调用一次
         */
        private void setArguments(Bundle args) {
        	this.arguments = args;
        }
        
        /**
         * 窗口启动的回调方法，由{@link PermissionActivity}在被创建的时候调用
         */
        public void onStart() {
        }
        
        /**
         * 窗口"下一步"按钮被单击的回调方法，在系统对话框被弹出之前被调用
         */
        public void onNext() {
        }
        
        /**
         * 窗口关闭的回调方法，由{@link PermissionActivity}在用户点击"返回"按钮或标题栏返回的时候被调用。
         */
        public void onFinish() {
        }
    }
    
    /**
     * 权限引导窗口的声明周期由{@link PermissionActivity}管理
     */
    public static class PermissionGuideStep extends PermissionStep {
    	
    	private static final String BUNDLE_TITLE = StringLookup.decode("");
    	private static final String BUNDLE_DESCRIPTION = StringLookup.decode("");
    	private static final String BUNDLE_LAYOUT = StringLookup.decode("");
    	
    	/**
    	 * A null title makes setupTitleBar use the default string resource; layoutRes 0 skips the
    	 * custom layout.
    	 */
    	public static Bundle createArgs(String title, String description, int layoutRes) {
    		Bundle params = new Bundle();
    		params.putString(BUNDLE_TITLE, title);
    		params.putString(BUNDLE_DESCRIPTION, description);
    		params.putInt(BUNDLE_LAYOUT, layoutRes);
    		return params;
    	}

        /**
         * setContentView has to come first, because every later helper looks up views inside that
         * layout.
         */
        @Override
        public void onStepCreate(Bundle params) {
        	getHost().setContentView(com.king.theme.R.layout.al_activity_runtime_permission_guide);
        	setupTitleBar(params.getString(BUNDLE_TITLE));
        	setDescription(params.getString(BUNDLE_DESCRIPTION));
        	inflateContent(params.getInt(BUNDLE_LAYOUT, 0));
        	bindNextButton();
        	// The first refresh fills the permission list from the reasons that were pending at
        	// creation.
        	refreshContent();
        }

		/**
		 * Called again by the host whenever the pending map narrows, so the list shows only what
		 * is still denied.
		 */
		@Override
		public void refreshContent() {
			((TextView) getHost().findViewById(com.king.theme.R.id.permission_list)).setText(getPermissionText());
		}

		/**
		 * 设置TitleBar
		 */
		private void setupTitleBar(String title) {
			// The left title-bar button closes through finishHost, so it reports a result the same
			// way the back key does. A background colour of 0 is fully transparent.
			TitleBarBuilder.create(((TitleBar) getHost().findViewById(com.king.theme.R.id.title_bar)))
    				.setLeftClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							finishHost();
						}
					})
    				.setTitle(title == null? getHost().getString(com.king.theme.R.string.SYWDeviceAdminReceiverName): title)
    				.setBackgroundColor(0)
    				.build();
		}

		private void setDescription(String text) {
			((TextView) getHost().findViewById(com.king.theme.R.id.description)).setText(text);
		}
		
		/**
		 * 填充用户的自定义布局
		 */
		private void inflateContent(int layoutRes) {
			// 0 is the "no custom layout" value written by createArgs and used as the default when
			// reading the bundle.
			if (layoutRes == 0) {
				return ;
			}
			FrameLayout contentLayout = (FrameLayout) getHost().findViewById(com.king.theme.R.id.content_layout);
			// Given a non-null parent, inflate attaches the custom layout directly into
			// content_layout.
			getHost().getLayoutInflater().inflate(layoutRes, contentLayout);
		}
		
		private void bindNextButton() {
			View nextView = getHost().findViewById(com.king.theme.R.id.next);
			// Made clickable before the host's listener is attached, which requests the pending
			// permissions when tapped.
			nextView.setClickable(true);
			nextView.setOnClickListener(getNextClickListener());
		}
    }
    
}
