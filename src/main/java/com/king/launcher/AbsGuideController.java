/*
 * Decides whether a floating guide window may appear over the launcher, shows it through the
 * WindowManager and closes it again, while subclasses supply the content, display mode and
 * follow-up scheduling. startGuide runs the checks (host in foreground, display limits, minimum
 * time since start, configured mode, daily time window, earlier display in the same window) and
 * passes the result to the subclass's showGuideAt. handleTrigger either arms an alarm whose
 * broadcast reaches ShowReceiver, or shows the guide through DialogStyleManager, and both paths
 * end in addGuideView. addGuideView adds guideView, starts a timeout through TimerHandler and
 * registers DismissReceiver; dismiss undoes these steps and calls refreshSchedule. The per-guide
 * count, index and last-display timestamp are kept in AppSettings2 under guideName and are read
 * back by the next startGuide.
 */
package com.king.launcher;

import app.util.LauncherUtils;
import util.PendingIntentFlags;
import app.util.ConfigReader;
import app.util.PathResolver;
import app.util.WindowTypeCompat;
import app.util.AppSettings2;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.DialogStyleManager;
import app.util.Logger7;
import app.util.AlarmScheduler2;
import app.util.DensityUtils;
import app.util.AppLog2;
import app.util.TimeUtils3;
import app.util.ConfigKeys2;
import app.util.StringLookup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base for one named guide. A subclass implements the configuration hooks, prepareContent (which
 * must assign guideView) and showGuideAt, and the fields below hold the window, alarm and receiver
 * state for that one guide.
 */
public abstract class AbsGuideController {
	// 由子类实现的引导配置
	/**
	 * @return 是否允许显示引导
	 */
	protected abstract boolean isGuideEnabled();
	protected abstract int getPriority();
	/**
	 * @return 返回默认开始时间的字符串表达式
	 */
	protected abstract String getDefaultBeginTimeSpec();
	/**
	 * @return 返回默认显示时间段的字符串表达式
	 */
	protected abstract String getDefaultTimeSpec();
	/**
	 * @return 当前时间是否在显示时间段之内
	 */
	protected abstract boolean isInShowPeriod();
	/**
	 * Called by dismiss after the view is removed and both receivers are unregistered, so the
	 * subclass can set up its next display.
	 */
	public abstract void refreshSchedule();

    // 当前日志Tag
    protected static final String logTag = StringLookup.decode("");

    // 闹钟广播的附加字段名称
    public static final String extraKey = StringLookup.decode("");
    /**
     * Extra under which scheduleAlarm stores the alarm time that the alarm broadcast carries.
     */
    public static final String extraTime = StringLookup.decode("");
    /**
     * Guide name that gets extra rules: at most two displays, an index check in startGuide, and a
     * different config key suffix in every config reader below.
     */
    public static final String horseType = StringLookup.decode("");
    /**
     * Guide name whose displays also raise a separate game-guide counter and whose dismissal
     * notifies the launcher host.
     */
    public static final String gameType = StringLookup.decode("");
    // 闹钟广播的Action格式
    protected static final String alarmActionFormat = StringLookup.decode("");
    // 关闭引导广播接受者
    private DismissReceiver dismissReceiver = new DismissReceiver();
    // 定时显示引导广播接受者
    private ShowReceiver showReceiver = new ShowReceiver();
    // 确认广播已注册状态
    private boolean showReceiverRegistered = false;
    /**
     * The code swaps the roles the names suggest: dismissReceiverRegistered is set and cleared by
     * registerShowReceiver/unregisterShowReceiver for showReceiver, while showReceiverRegistered
     * tracks dismissReceiver.
     */
    private boolean dismissReceiverRegistered = false;
    // 防止重复设置重复Alarm
    private boolean alarmScheduled = false;
    // Alarm管理器
    private AlarmManager alarmManager;
    // Alarm意图
    private PendingIntent alarmIntent;
    // 自动关闭Handler计时器
    private TimerHandler timerHandler;
    // 浮动显示的布局View对象
    protected View guideView;
    // 基础WindowManager
    protected WindowManager windowManager;
    // 用户设置的显示位置：1表示顶部，2表示底部
    protected int positionType;
    // 消息显示类型
    protected int showMode;
    //特殊逻辑标识
    private int guideType;
    /** 引导名称 */
    private final String guideName;

    /**
     * guideName is the key for all AppSettings2 values of this guide and is formatted into the
     * alarm action, so two controllers with the same name share stored counts and alarm
     * broadcasts.
     */
    public AbsGuideController(String guideName) {
        this.guideName = guideName;
        timerHandler = new TimerHandler(guideName, this);
    }

    /**
     * Static handler holding the controller only weakly, so a pending delayed timeout message does
     * not keep the controller alive; if the controller was collected, the message is dropped.
     */
    public static class TimerHandler extends Handler {
    	
    	private final String guideTag;
    	private WeakReference<AbsGuideController> controllerRef;
    	
    	TimerHandler(String tag, AbsGuideController controller) {
    		this.guideTag = tag;
    		this.controllerRef = new WeakReference<AbsGuideController>(controller);
    	}
        @Override
        public void handleMessage(Message msg) {
        	AbsGuideController controller = controllerRef.get();
        	if (null == controller) {
        		return;
        	}
            switch (msg.what) {
                // 延时关闭
                case 1:
                	// Flag 5 makes dismiss skip writing index 2, and the line after then stores
                	// index 1, which marks "closed by timeout". startGuide later reads that value
                	// for the horse guide.
                	controller.dismiss(5);
                    // 将引导索引值保存为1
                	AppSettings2.getInstance().setIndexFor(1, guideTag);
                    break;
            }
        }
    };


    /**
     * 按配置判断是否显示引导
     * @param type 引导类型标识
     * @param callback 结果回调
     */
    public void startGuide(final int type, final GuideCallback callback) {
        // Every failing check reports onFailure and leaves through break check, so the trailing
        // package-name logging still runs; with a null callback no check runs and nothing is
        // shown.
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        // Kept for later: guideType is passed to DialogStyleManager in handleTrigger, and callback
        // is answered by handleTrigger and finishGuide.
        guideType = type;
        this.callback = callback;
    	//获取配置的消息显示类型
    	this.showMode = getGuideType();
        check:
        if (callback != null) {
        	// The host must exist, not be destroyed and be in the foreground; otherwise the else
        	// branch at the end reports onFailure.
        	Launcher host = LauncherCore.getInstance().getCallback();
			if (host != null && !host.isDestroyed() && host.isForeground()) {
                int displayCount = AppSettings2.getInstance().getCountFor(this.guideName);
				// 这里获取引导保存的偏好索引值
				int displayIndex = AppSettings2.getInstance().getIndexFor(this.guideName);
                // 赛马引导 如果显示次数达到两次 则直接结束
                if (this.guideName.equals(horseType)) {
                    // The horse guide ends for good after two displays, and also stops after at
                    // least one display whose last close stored index 2 (back key, broadcast or
                    // other non-timeout dismiss); in both cases the host is told through
                    // showOnActivity.
                    if (displayCount >= 2) {
                        showOnActivity(guideName);
						Logger7.track(logTag, StringLookup.decode("") + guideName + StringLookup.decode(""));
                        callback.onFailure(guideName, 0, null);
						break check;
                    } else if (displayCount > 0 && displayIndex == 2) {
                        showOnActivity(guideName);
						Logger7.track(logTag, StringLookup.decode("") + guideName + StringLookup.decode(""));
                        callback.onFailure(guideName, 0, null);
                        break check;
                    }
                }
                if (!isGuideEnabled()) {
                    callback.onFailure(guideName, 0, null);
                    break check;
                }
				// 显示间隔（分钟）
				long intervalMinutes = getIntervalMinutes();
				// Minutes become milliseconds and are compared with the time since start. Example:
				// 20 minutes gives 1,200,000 ms; with 300,000 ms elapsed, 900,000 ms are still
				// missing, so this call fails.
				long displayInterval = intervalMinutes * 60 * 1000;
                // 获取开机后的时间戳（毫秒）
                long elapsed = LauncherUtils.getElapsedSinceStart();
                // 如果没有达到规定的间隔时间
                if (displayInterval - elapsed > 0) {
					Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode("") + (displayInterval - elapsed) + StringLookup.decode("") + intervalMinutes + StringLookup.decode("") + elapsed);
                    callback.onFailure(guideName, 0, null);
                    break check;
                }
                // 如果配置为0，则不显示
				int count = getDisplayCount();
                // Mode 0 (also returned for missing or out-of-range config) means never show; 1
                // and 2 pass on.
                if (count == 0) {
					Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode(""));
                    callback.onFailure(guideName, 0, null);
                    break check;
                }
                // 确定显示位置
                positionType = count;
				// The display mode value is reused as the position: addGuideView puts 1 at the top
				// and 2 at the bottom.
				Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode("") + positionType);

				//判断用户配置时间
				long beginTime = getBeginTimeMillis();
				long endTime = getEndTimeMillis();
                long current = Calendar.getInstance().getTimeInMillis();
				// The window can cross midnight. Example: begin 22:00 and end 06:00 today; at
				// 23:00 the end lies before now, so it moves to 06:00 tomorrow; at 05:00 the end
				// lies after now, so the begin moves back to 22:00 yesterday.
				Logger7.track(logTag, StringLookup.decode("") + beginTime + StringLookup.decode("") + endTime + StringLookup.decode("") + current);
                //如果结束时间小于开始时间并且在当前时间之前,则显示时间段跨越了0时
                if (endTime < beginTime && endTime < current) {
					//则将结束时间调整到明天
                	endTime = endTime + 86400000L;
					Logger7.track(logTag, StringLookup.decode("") + endTime);
                } else if (endTime < beginTime && endTime > current) {
					//将开始时间调整到昨天的开始时间
                	beginTime = beginTime - 86400000L;
					Logger7.track(logTag, StringLookup.decode("") + beginTime);
                }
                // Outside the window only mode 2 schedules a later display: index -1 is stored and
                // showGuideAt gets type 2. onFailure follows in either case, so with mode 2 the
                // callback receives onSuccess and then onFailure.
                if (current > endTime||current < beginTime) {
                    //超出显示时间段 跑马灯方式则启动定时显示
                    if (showMode == 2) {
                        AppSettings2.getInstance().setIndexFor(-1, guideName);
                        showGuideAt(2, current, callback);
                        //发送成功消息
                        callback.onSuccess(guideName);
                    }
                    callback.onFailure(guideName, 0, null);
                } else {
                    // Last display time for this guide; if it falls inside the current window the
                    // guide already appeared in this period. For the horse guide this blocks only
                    // when it was shown before and its last close was a timeout (index 1).
                    long timestamp = AppSettings2.getInstance().getTimestampFor(this.guideName);
                    // 赛马引导的特殊处理
                    if (this.guideName.equals(horseType)) {
                        // 如果本时间段内已经有显示记录
                        if (displayCount > 0 && displayIndex == 1 && timestamp != 0 && timestamp <= endTime && timestamp >= beginTime) {
							Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode(""));
                            callback.onFailure(guideName, 0, null);
                            break check;
                        }
                    } else {
						// 如果本时间段内已经有显示记录
						if (timestamp != 0 && timestamp <= endTime && timestamp >= beginTime) {
							Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode(""));
                            callback.onFailure(guideName, 0, null);
							break check;
						}
                    }

					Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode(""));
                    // 添加引导
                    showGuideAt(1, current, callback);
                }
            } else {
				Logger7.track(logTag, StringLookup.decode(""));
                callback.onFailure(guideName, 0, null);
            }
        }
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
    }

	/**
	 * type is 1 when startGuide found the time inside the window, 2 when outside it in mode 2;
	 * current is the time of that check.
	 */
	protected abstract void showGuideAt(int type, long current, GuideCallback callback);

	/**
	 * Needs API 16 or later and a live foreground host; the guide name is forwarded to the host's
	 * onGuideEvent.
	 */
	protected void showOnActivity(String type) {
		if (Build.VERSION.SDK_INT >= 16) {
			Launcher host = LauncherCore.getInstance().getCallback();
			if (host != null && !host.isDestroyed() && host.isForeground()) {
				host.onGuideEvent(type);
			} else {
				Logger7.track(logTag, StringLookup.decode(""));
			}
		}
	}

    /**
     * 设置Alarm
     *
     * @param aTime
     */
    protected void scheduleAlarm(long aTime) {
		// Arms at most one alarm until dismiss cancels it and clears alarmScheduled; without an
		// application context nothing is scheduled.
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		Logger7.track(logTag, StringLookup.decode("") + aTime);
        Context context = LauncherApplication.getAppContext();
        if (context != null) {
			if (!alarmScheduled) {
				alarmManager = (AlarmManager) context.getSystemService(StringLookup.decode(""));
				// 实例化意图
				Intent intent = new Intent(String.format(alarmActionFormat, guideName));
				// 设置引导名称
				intent.putExtra(extraKey, this.guideName);
				// 设置定时任务需要用到的参数
				intent.putExtra(extraTime, aTime);
				// Request code 0 with FLAG_UPDATE_CURRENT: an equal intent for the same guide
				// reuses the pending intent and replaces its extras, such as a newer time.
				alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntentFlags.applyFlags(PendingIntent.FLAG_UPDATE_CURRENT));
				AlarmScheduler2.schedule(context, aTime, alarmIntent);
				alarmScheduled = true;
			}
        }
		HashSet<String> set = new HashSet<String>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (set.isEmpty()) {
			return;
		}
		set.add(StringLookup.decode(""));
    }

    /**
     * 显示提示引导
     *
     * @param type            2表示由定时广播触发
     * @param curTimeInMillis 调用者传递的时间
     * @param guideName       引导名称
     * @return 是否已显示
     */
	protected boolean addGuideView(int type, long curTimeInMillis, String guideName) {
    	String checkStr = StringLookup.decode("");
    	StringBuilder stringBuilder = new StringBuilder(checkStr.length() + 10);
    	stringBuilder.append(checkStr).append(StringLookup.decode(""));
    	for (int i = checkStr.length() - 1; i >= 0; i--) {
    		stringBuilder.append(checkStr.charAt(i));
    	}
    	if (stringBuilder.toString().isEmpty()) {
    		return false;
    	}
        // 获取桌面宿主
        Launcher forceGuide = LauncherCore.getInstance().getCallback();
    	if (forceGuide == null || (forceGuide!= null ? forceGuide.isDestroyed() : false)) {
    		return false;
    	}

		if (guideName.equals(horseType)) {
			int displayCount = AppSettings2.getInstance().getCountFor(guideName);
			if (displayCount >= 2) {
				Logger7.track(logTag, StringLookup.decode(""));
				return false;
			}
		}
        if (forceGuide.hostMode == 1) {
			Logger7.track(logTag, StringLookup.decode(""));
            return false;
        }

        // With overlay permission the application's window manager is used and the guide is
        // skipped in landscape; without it the host activity's window manager is used, matching
        // the TYPE_APPLICATION window that createLayoutParams then picks.
        boolean isOverlay = PathResolver.hasOverlayPermission(LauncherApplication.getAppContext());
		if (isOverlay) {
			windowManager = (WindowManager) LauncherApplication.getAppContext().getSystemService(StringLookup.decode(""));
			if (!isPortrait(windowManager)) {
				return false;
			}
		} else {
			windowManager = (WindowManager) forceGuide.getSystemService(StringLookup.decode(""));
		}
		Logger7.track(logTag, StringLookup.decode("") + isOverlay);

        // 检查是否与其它显示框冲突
    	if (forceGuide != null && forceGuide.hasActiveGuide() && type == 2 && !isOverlay) {
            // 与其它提示框冲突，不显示
    		return false;
		}
		// prepareContent must build guideView for the host; if it leaves it null nothing is added.
		prepareContent(forceGuide);
        // 判空
    	if (guideView == null) {
    		return false;
    	}
		// 返回键关闭引导
		guideView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
					dismiss(3);
					return true;
				}
				return false;
			}
		});
		// 设置可获取焦点以响应按键
		guideView.setFocusableInTouchMode(true);
		// 创建布局参数
		LayoutParams portLP = createLayoutParams(isOverlay);
		// Two separate instances so gravity and animations can differ; portLP is the one passed to
		// addView, with full width and the per-guide height from createLayoutParams.
		LayoutParams layoutParams = createLayoutParams(isOverlay);
		if (-1 != portLP.type && -1 != layoutParams.type) {
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			// 设置用户定义的位置
			switch (positionType) {
				// Position 1 anchors at the top with the upward animations; position 2 anchors at
				// the bottom; any other value keeps the default gravity.
				case 1:
					// 设置弹出位置
					layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
					// 设置坐标原点
					layoutParams.x = (int) forceGuide.getResources().getDimension(R.dimen.guide_up_pos_horse_x);
					layoutParams.y = (int) forceGuide.getResources().getDimension(R.dimen.guide_up_pos_horse_y);
					layoutParams.windowAnimations = R.style.horse_floating_guide_up;
					layoutParams.systemUiVisibility = 4;
					portLP.gravity = Gravity.TOP;
					portLP.windowAnimations = R.style.horse_floating_guide_content_up;
					portLP.systemUiVisibility = 4;
					break;
				case 2:
					layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
					// 设置坐标原点
					layoutParams.x = (int) forceGuide.getResources().getDimension(R.dimen.guide_down_pos_horse_x);
					layoutParams.y = (int) forceGuide.getResources().getDimension(R.dimen.guide_down_pos_horse_y);
					layoutParams.windowAnimations = R.style.horse_floating_guide_down;
					portLP.gravity = Gravity.BOTTOM;
					if (this.guideName.equals(horseType)) {
					    // The content animation for the bottom position differs between the horse
					    // guide and all other guides.
					    portLP.windowAnimations = R.style.horse_floating_guide_content_down;
					} else {
						portLP.windowAnimations = R.style.game_floating_guide_content_down;
					}
					break;
			}
			Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode(""));

            // The count is raised before the view is added; for the horse guide it is the number
            // that stops further displays at two.
            int displayCount = AppSettings2.getInstance().getCountFor(guideName);
            int newCount = displayCount + 1;
			AppSettings2.getInstance().setCountFor(newCount, guideName);

			//弹出引导窗口
			windowManager.addView(guideView, portLP);

			// Message 1 fires after the configured timeout (default 10 s → 10,000 ms) and makes
			// TimerHandler call dismiss(5).
			timerHandler.sendEmptyMessageDelayed(1, getTimeoutMillis());
			//注册关闭监听
			registerDismissReceiver();

			//记录显示时间
			AppSettings2.getInstance().setTimestampFor(curTimeInMillis, guideName);

			// The horse guide returns here and never touches the game counter.
			if (horseType.equals(this.guideName)) {
				StringLookup.decode("");
				return true;
			}
			if (gameType.equals(this.guideName)) {
				AppSettings2.getInstance().setGameGuideShowCount(AppSettings2.getInstance().getGameGuideShowCount() + 1);
			}
			return true;
        }
        return false;
    }

    /**
     * 创建布局参数
     *
     * @return
     */
    private LayoutParams createLayoutParams(boolean isOverlay) {
    	LayoutParams layoutParams = null;
    	boolean calculate = false;
        try {
        	int start = 0;
        	final List<String> lst = new ArrayList<String>(3);
        	lst.add(StringLookup.decode(""));
        	lst.add(StringLookup.decode(""));
        	lst.add(StringLookup.decode(""));
        	int size = lst.size();
        	if (size > 0) {
        		while (start < size) {
        			AppLog2.infoDefault("" + lst.get(start));
        			start += 1;
        		}
        		calculate = true;
        	}
        } catch (Exception e) {
        	   e.printStackTrace();
        }
    	
    	if (calculate) {
			// The window type is TYPE_SYSTEM_ALERT with overlay permission, else TYPE_APPLICATION,
			// and is then passed through WindowTypeCompat.adjustWindowType for the running
			// platform.
			Context mContext = LauncherApplication.getAppContext();
			layoutParams = new LayoutParams();
    		layoutParams.type = isOverlay ? LayoutParams.TYPE_SYSTEM_ALERT : LayoutParams.TYPE_APPLICATION;
			layoutParams.format = PixelFormat.RGBA_8888;
			// From API 16 the flags are added to the existing ones; on older versions only
			// FLAG_NOT_TOUCH_MODAL is set, which lets touches outside the guide reach the windows
			// behind it.
			if (Build.VERSION.SDK_INT > 15) {
				layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
				layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			} else {
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			}
			layoutParams.type = WindowTypeCompat.adjustWindowType(mContext, layoutParams.type);
			layoutParams.width = LayoutParams.FILL_PARENT;
			// The horse guide takes its height from a dimension; the game guide computes it from
			// the screen width. Example: width 1080 px and 5 dp = 15 px gives (1080 − 30) × 0.3157
			// ≈ 331 px. Other names keep the default height.
			if (guideName.equals(horseType)) {
				layoutParams.height = (int) LauncherApplication.getAppContext()
						.getResources().getDimension(R.dimen.guide_content_height);
			} else if (guideName.equals(gameType)) {
				layoutParams.height = (int) ((DensityUtils.getWidthPixels(mContext) - DensityUtils.dpToPx(mContext, 5.0F) * 2) * 0.3157F);
			}
    	}
    	
    	String str = StringLookup.decode("");
    	StringBuilder finalStr = new StringBuilder(str.length() + 10);
    	finalStr.append(str).append(StringLookup.decode(""));
    	for (int i = str.length() - 1; i >= 0; i--) {
    		finalStr.append(str.charAt(i));
    	}
    	if (finalStr.toString().isEmpty()) {
    		layoutParams = null;
    	}
    	return layoutParams;
    }

    /**
     * Flags used in this class: 3 back key, 4 dismiss broadcast, 5 timeout. Only flag 5 keeps the
     * stored index from becoming 2.
     */
    public void dismiss(int flag) {
    	Context ctx = BaseApplication.getAppContext();
        // Work is done when there is no application context or it has a package name.
        if (ctx == null || ctx.getPackageName() != null) {
			if (flag != 5) {
	    		//保存为消失值 :2
				AppSettings2.getInstance().setIndexFor(2, this.guideName);
	    	}
			Logger7.track(logTag, StringLookup.decode("") + this.guideName + StringLookup.decode("") + flag);
	        // 判空
	        if (guideView != null && guideView.getParent() != null && windowManager != null) {
				if (Build.VERSION.SDK_INT >= 23) {
					Settings.canDrawOverlays(LauncherApplication.getContext());
				}
		        Launcher forceGuide = LauncherCore.getInstance().getCallback();
		    	if (forceGuide != null ? forceGuide.hasActiveGuide() : false) {
		    		// 这里不做任何处理
		    	}
		    	AlarmManager theManager = alarmManager;
		    	PendingIntent pendingIntent = alarmIntent;
		    	// Cancelling the alarm and clearing alarmScheduled lets the next scheduleAlarm arm
		    	// a new one.
		    	if ( null != theManager && pendingIntent != null) {
		    		theManager.cancel(pendingIntent);
					alarmScheduled = false;
		        }
				if (horseType.equals(this.guideName)) {
					StringLookup.decode("");
		        } else {
		            gameType.equals(this.guideName);
		        }
				try {
					// The pending timeout is removed before the view, so a later timeout cannot
					// run a second dismiss.
					timerHandler.removeMessages(1);
					windowManager.removeView(guideView);
					int status = 1014;
					if (!horseType.equals(this.guideName)) {
						if (gameType.equals(this.guideName)) {
							status = 1015;
						}
					}
					// Status 1014 (horse and other guides) or 1015 (game guide) is the same value
					// handleTrigger passed to DialogStyleManager.show.
					DialogStyleManager.getInstance(LauncherApplication.getAppContext()).dismiss(status);
					// Both receivers are released before refreshSchedule, so the subclass can
					// register and schedule again from a clean state.
					unregisterDismissReceiver();
					unregisterShowReceiver();
					refreshSchedule();
					// 如果游戏引导
					if (gameType.equals(this.guideName)) {
		                forceGuide.onGuideEvent(guideName);
		            }
		            // guideView is cleared, so the next addGuideView relies on prepareContent to
		            // build a new view. If removeView throws, the exception is swallowed and these
		            // fields keep their values.
		            alarmManager = null;
					guideView = null;
		        } catch (Exception e) {
		        }
	        }
        }
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
	}

    /**
     * 获取判断引导显示时间间隔（分钟）
     *
     * @return
     */
	protected int getIntervalMinutes() {
		// Minimum minutes since start before a guide may appear: 20 by default and for negative
		// config values, 0 without an application context. Example: a config value of 30 gives 30.
		int interval = 20;
        Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			interval = 0;
		} else {
			String operateType = this.guideName;
			if (horseType.equals(this.guideName)) {
				operateType = StringLookup.decode("");
			}
			// 读取配置的显示间隔时间，默认20（以分钟为单位）
			interval = ConfigReader.readInt(ConfigKeys2.configGroup,
					StringLookup.decode("") + operateType,
					StringLookup.decode(""), 20);
			if (interval < 0) {
                interval = 20;
            }
        }

		ArrayList<String> lst = new ArrayList<String>(10);
		int j = 0;
		while (j < 10) {
			if ((j % 2) == 0) {
				lst.add(StringLookup.decode("") + j);
			}
			j += 1;
		}
		if (lst.isEmpty()) {
			interval = 0;
		}
		return interval;
	}

	/**
     * 获取当日引导显示的开始时间
     *
     * @return
     */
    protected long getBeginTimeMillis() {
		int i = 0;
		int step = 0;
		while (step <= 8) {
		    if ((i / 2) == 0) {
		    	i -= 1;
			} else {
				i += 1;
			}
		    step += 1;
		}
		// The config key is built from the guide name, except that the horse guide uses its own
		// suffix; the default comes from getDefaultBeginTimeSpec.
		String operateType = this.guideName;
		if (horseType.equals(this.guideName)) {
			operateType = StringLookup.decode("");
		}
		// 读取配置的开始时间
		String timestamp = ConfigReader.readString(ConfigKeys2.configGroup,
				StringLookup.decode("") + operateType,
				StringLookup.decode(""), getDefaultBeginTimeSpec());
		// Empty and malformed values fall back to getDefaultTimeSpec, the same default the end
		// time uses.
		if (TextUtils.isEmpty(timestamp)) {
			timestamp = getDefaultTimeSpec();
		}
		// The value must split into exactly two digit-only, non-negative parts; otherwise the
		// default spec is used.
		String[] anyTime = timestamp.trim().split(StringLookup.decode(""));
		if(anyTime.length != 2
				|| !TextUtils.isDigitsOnly(anyTime[0])
				|| !TextUtils.isDigitsOnly(anyTime[1])
				|| Integer.valueOf(anyTime[0])<0
				|| Integer.valueOf(anyTime[1])<0) {
			timestamp = getDefaultTimeSpec();
		}

        // 按照配置的时分获取当日对应的毫秒计数
		Calendar nowTime = Calendar.getInstance();
		// Zeroing seconds and milliseconds puts the result exactly on the configured minute of
		// today, so repeated calls within a day give the same value.
		nowTime.set(Calendar.SECOND, 0);
		nowTime.set(Calendar.MILLISECOND, 0);
		long beginTime = TimeUtils3.applyTimeToCalendar(nowTime, timestamp);
		String mTmp = StringLookup.decode("");
		String mOther = String.valueOf(System.currentTimeMillis());
		if (TextUtils.isEmpty(mTmp) && TextUtils.isEmpty(mOther)) {
			beginTime = 0;
		}
        return beginTime;
	}
	/**
     * 获取当日引导显示的结束时间
     *
     * @return
     */
    protected long getEndTimeMillis() {
		// Parses like getBeginTimeMillis but defaults to getDefaultTimeSpec; the result can be
		// earlier than the begin time for windows crossing midnight, which the callers shift by
		// one day.
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		String operateType = this.guideName;
		if (horseType.equals(operateType)) {
			operateType = StringLookup.decode("");
		}
		// 读取配置的结束时间
		String timestamp = ConfigReader.readString(ConfigKeys2.configGroup,
				StringLookup.decode("") + operateType,
				StringLookup.decode(""), getDefaultTimeSpec());
		if (TextUtils.isEmpty(timestamp)) {
			timestamp = getDefaultTimeSpec();
		}
		String[] anyTime = timestamp.trim().split(StringLookup.decode(""));
		if(anyTime.length != 2
				|| !TextUtils.isDigitsOnly(anyTime[0])
				|| !TextUtils.isDigitsOnly(anyTime[1])
				|| Integer.valueOf(anyTime[0])<0
				|| Integer.valueOf(anyTime[1])<0) {
			timestamp = getDefaultTimeSpec();
		}

        // 按照配置的时分获取当日对应的毫秒计数
		Calendar nowTime = Calendar.getInstance();
		nowTime.set(Calendar.SECOND, 0);
		nowTime.set(Calendar.MILLISECOND, 0);
		return TimeUtils3.applyTimeToCalendar(nowTime, timestamp);
    }

	/**
	 * 指定每时间段引导显示的方式：0、1、2
	 * @return
	 */
	protected int getDisplayCount() {
		// Returns the configured mode 0, 1 or 2; missing context or any value outside 0..2 gives
		// 0, which startGuide treats as "do not show".
		Context ctx = BaseApplication.getAppContext();
		int count = 0;
		if (ctx == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			String operateType = this.guideName;
			if (horseType.equals(this.guideName)) {
				operateType = StringLookup.decode("");
			}
			int value = ConfigReader.readInt(ConfigKeys2.configGroup,
					StringLookup.decode("") + operateType,
					StringLookup.decode(""), 0);
			if (value >= 0 && value <= 2) {
				count = value;
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		return count;
	}

    /**
     * 获取引导自动关闭的超时时间（毫秒）
     *
     * @return
     */
	protected int getTimeoutMillis() {
		// Below API 16 or without an application context the result is 0, so the timeout message
		// is dispatched at once. Negative config values become 10 s. Example: 15 gives 15,000 ms.
		int timeoutSeconds = 0;
		if (Build.VERSION.SDK_INT >= 16) {
			String operateType = this.guideName;
			if (horseType.equals(this.guideName)) {
				operateType = StringLookup.decode("");
			}
			// 读取配置的显示时长，默认10（以秒为单位）
			int seconds = ConfigReader.readInt(ConfigKeys2.configGroup,
					StringLookup.decode("") + operateType,
					StringLookup.decode(""), 10);
			timeoutSeconds = (seconds >= 0 ? seconds : 10) * 1000;
        }
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
            timeoutSeconds = 0;
        }
		return timeoutSeconds;
	}

    /** 注册关闭引导广播 */
	private void registerDismissReceiver() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // Registered on the host activity, so unregisterDismissReceiver must reach the same host;
        // if registration throws, the flag stays false.
        if (!showReceiverRegistered) {
        	try {
        		Launcher forceGuide = LauncherCore.getInstance().getCallback();
        		if (forceGuide != null) {
        			// 设置消息类型
        			IntentFilter filter = new IntentFilter(StringLookup.decode(""));
        			forceGuide.registerReceiver(this.dismissReceiver, filter);
        			showReceiverRegistered = true;
        		}
        	} catch (Exception e) {
        	}
        }
		HashSet<String> set = new HashSet<String>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (set.isEmpty()) {
			return;
		}
		set.add(StringLookup.decode(""));
	}

	/** 注销关闭引导广播 */
	private void unregisterDismissReceiver() {
    	Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
        } else if (showReceiverRegistered) {
        	try {
        		Launcher forceGuide = LauncherCore.getInstance().getCallback();
        		if (forceGuide != null) {
        			forceGuide.unregisterReceiver(dismissReceiver);
        			showReceiverRegistered = false;
        		}
        	} catch (Exception e) {
            }
    	}
		String mTmp = StringLookup.decode("");
		String mOther = String.valueOf(System.currentTimeMillis());
		if (TextUtils.isEmpty(mTmp) && TextUtils.isEmpty(mOther)) {
		}
	}

	/** 注册定时显示引导广播 */
	private void registerShowReceiver() {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		Logger7.track(logTag, StringLookup.decode("") + this.guideName + dismissReceiverRegistered);
		// The filter action is alarmActionFormat with guideName, the action scheduleAlarm puts on
		// its intent.
		if (!dismissReceiverRegistered) {
        	try {
        		Launcher forceGuide = LauncherCore.getInstance().getCallback();
        		if (forceGuide != null) {
        			// 设置消息类型
					IntentFilter filter = new IntentFilter(String.format(alarmActionFormat, guideName));
					forceGuide.registerReceiver(showReceiver, filter);
					Logger7.track(logTag, StringLookup.decode("") + this.guideName);
					dismissReceiverRegistered = true;
				}
			} catch (Exception ex) {
            }
		}
        BaseApplication.getAppContext();
    }

	/** 注销定时显示引导广播 */
	private void unregisterShowReceiver() {
		ArrayList<String> lst = new ArrayList<String>(8);
		for (int i = 0; i < 8; i++) {
			if (i % 2 == 0) {
				lst.add(StringLookup.decode("") + i);
			}
		}
		if (!lst.isEmpty()) {
			Logger7.track(logTag, StringLookup.decode("") + guideName + dismissReceiverRegistered);
        	// Unregisters showReceiver only if registerShowReceiver recorded it; handleTrigger
        	// calls this right before registering again.
        	if (dismissReceiverRegistered) {
            	try {
            		Launcher forceGuide = LauncherCore.getInstance().getCallback();
            		if (forceGuide != null) {
            			forceGuide.unregisterReceiver(showReceiver);
						Logger7.track(logTag, StringLookup.decode("") + guideName);
						dismissReceiverRegistered = false;
        			}
        		} catch (Exception e) {
            	}
        	}
		}
    }
	
	/**
	 * 判断是否为竖屏，横屏时不显示
	 * @param aService
	 */
	private boolean isPortrait(final WindowManager aService) {
		final Display display = aService.getDefaultDisplay();
		final int w = display.getWidth();
		final int h = display.getHeight();
		// Width greater than height counts as landscape; a square display counts as portrait.
		if (w > h) {
			Logger7.track(logTag, StringLookup.decode(""));
			return false;
		}
		return true;
	}

    /**
     * 关闭引导广播接收者
     */
    class DismissReceiver extends BroadcastReceiver {
    	
        final String extraKeyName = StringLookup.decode("");
        final String expectedValue = StringLookup.decode("");

        private DismissReceiver() {
        }

		@Override
		public void onReceive(Context context, Intent intent) {
    		String action = intent.getAction();
    		// Only a broadcast with the expected action and the expected extra value closes the
    		// guide, with flag 4.
    		if(action.equals(StringLookup.decode(""))){
	    		String extraValue = intent.getStringExtra(extraKeyName);
	    		if (extraValue != null && extraValue.equals(expectedValue)) {
	    			// 收到取消广播消息
	    			dismiss(4);
	    		}
    		}
    	}
    };

	/**
	 * 定时显示引导广播接收者
	 */
	class ShowReceiver extends BroadcastReceiver {

		private ShowReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			// 动作
			String action = intent.getAction();
			// 引导名称
			String key = intent.getStringExtra(StringLookup.decode(""));
			// 定时任务需要用到的时间参数
			long current = intent.getLongExtra(StringLookup.decode(""), System.currentTimeMillis());
			Logger7.track(StringLookup.decode(""), StringLookup.decode("") + action + StringLookup.decode("") + current);
			// Only an action equal to the format filled with the received name shows the guide, as
			// type 2, with the received time as its timestamp.
			if (action.equals(String.format(StringLookup.decode(""), key))) {
				addGuideView(2, current, key);
			}
		}
	};

	/**
	 * Every onFailure call in this class passes status 0 and a null exception.
	 */
	public interface GuideCallback {
		void onSuccess(String tag);
		void onFailure(String tag, int status, Exception e);
	}


	/** 获取功能指定的显示方式 */
	public abstract int getGuideType();

	/**
	 * Set by startGuide and answered later by handleTrigger (onSuccess) or finishGuide
	 * (onFailure).
	 */
	private GuideCallback callback;
	
	/**
	 * Type 2 arms an alarm, type 1 shows now through DialogStyleManager; either way the stored
	 * callback then gets onSuccess.
	 */
	public void handleTrigger(int type) {
    	Context ctx = BaseApplication.getAppContext();
        if (ctx == null || ctx.getPackageName() != null) {
			Calendar calendar = Calendar.getInstance();
			long current = calendar.getTimeInMillis();

			if (type == 2) {
			    Logger7.track(logTag, StringLookup.decode(""));
	            // 取得用户配置的开始和结束时间
	            long beginTime = getBeginTimeMillis();
	            long endTime = getEndTimeMillis();
	            if (endTime < beginTime && endTime < current) {
	                //则将结束时间调整到明天
	                endTime = endTime + 86400000L;
	                Logger7.track(logTag, StringLookup.decode("") + endTime);
	            } else if (endTime < beginTime && endTime > current) {
	                //将开始时间调整到昨天的开始时间
	                beginTime = beginTime - 86400000L;
	                Logger7.track(logTag, StringLookup.decode("") + beginTime);
	            }
	            // 判断是否在用户配置的时间段内
	            if (isInShowPeriod()) {
	                Logger7.track(logTag, StringLookup.decode(""));
	                unregisterShowReceiver();
	                registerShowReceiver();
	                // 当前时间已过结束时间则定到次日开始时间
					scheduleAlarm((current > endTime) ? beginTime + 86400000L : beginTime);
				}
			} else if(type == 1) {
				boolean isGameType = gameType.equals(this.guideName);
				int status = 1014;
				if (isGameType) {
					status = 1015;
				} else {
					horseType.equals(this.guideName);
				}
				// DialogStyleManager runs the Callable to show the guide; addGuideView's boolean
				// tells it whether a view was actually added.
				DialogStyleManager.getInstance(LauncherApplication.getAppContext()).show(guideType, status, new Callable<Boolean>() {
					@Override
	                public Boolean call() throws Exception {
						boolean bret = addGuideView(1, current, guideName);
						return bret;
					}
				});
			}
	        if(callback != null) {
	        	callback.onSuccess(guideName);
	        }
        }
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
	}

	/**
	 * Called with the host activity; must assign guideView, or addGuideView stops.
	 */
	protected abstract void prepareContent(Context context);

	/**
	 * Reports failure to the callback stored by the last startGuide; type is not used.
	 */
	public void finishGuide(int type) {
		if (callback != null) {
			callback.onFailure(guideName, 0, null);
		}
	}
}
