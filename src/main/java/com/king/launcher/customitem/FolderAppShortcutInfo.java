package com.king.launcher.customitem;

import app.util.AppInfo3;
import app.util.AppLog2;
import app.util.BaseShortcutInfo;
import app.util.BitmapCache4;
import app.util.ConfigKeys;
import app.util.Constants;
import app.util.IconCache;
import app.util.LaunchState;
import com.king.launcher.Launcher;
import app.util.LauncherCore;
import app.util.ItemOpener;
import app.util.StringLookup;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.king.launcher.BubbleTextView;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 本地广告 item
 */
public class FolderAppShortcutInfo extends BaseShortcutInfo {
	public static final String ID_PREFIX = StringLookup.decode("");
    public static final String EXTRA_KEY = StringLookup.decode("");

	private String plaqueAdId;
	private String videoAdId;
	private String intentAction;
	private String extraTag;
	
	private String itemId;
	private String jumpUrl;
    
    private String thumbUrl;
	private String pkgName;
	private int type;
	private ComponentName component;
	private Intent launchIntent;
	private boolean enabled;

    public static final String ACTION_KEY = StringLookup.decode("");
	private String modelId;

    @Override
    public void onReceive2(Context context, final Intent intent, IconCache iconCache) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
			
            itemId = intent.getStringExtra(StringLookup.decode(""));
            jumpUrl = intent.getStringExtra(StringLookup.decode(""));
            thumbUrl = intent.getStringExtra(StringLookup.decode(""));
            title = intent.getStringExtra(StringLookup.decode(""));
			
            pkgName = intent.getStringExtra(StringLookup.decode("")).trim();
            type = intent.getIntExtra(StringLookup.decode(""), -1);
            intentAction = intent.getStringExtra(StringLookup.decode(""));
            plaqueAdId = intent.getStringExtra(StringLookup.decode(""));
            videoAdId = intent.getStringExtra(StringLookup.decode(""));
            extraTag = intent.getStringExtra(StringLookup.decode(""));
            cpack = intent.getStringExtra(StringLookup.decode(""));
            modelId = intent.getStringExtra(StringLookup.decode(""));
			
            super.onReceive2(context, intent, iconCache);
        }
		if (TextUtils.isEmpty(StringLookup.decode(""))
				&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
		}
    }
	
	@Override
	public boolean addItem(AppInfo3 infoApp) {
        boolean isAdd = super.addItem(infoApp);
        if (isAdd) {
            jumpUrl = null;
            launchIntent = infoApp.getIntent();
        }
        return isAdd;
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        BubbleTextView iconView = createView(context, iconCache, parent, this);
        iconView.setText(title);
        iconView.setAdBadgeVisible(true);
        return iconView;
    }

    @Override
    public void onAttach(Context context) {
		HashSet<String> set = new HashSet<String>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
	        if (launchIntent != null) {
				context.startActivity(launchIntent);
			} else {
		        settings = LauncherCore.getInstance().getCallback();
				
				if (settings.isEditMode()||settings.isAllAppsVisible()||settings.isDragging()) {
					//当处于编辑模式/抽屉打开/拖拽时，标记待处理
					LaunchState.getInstance().promptPending = true;
				}
				
	            boolean newTask = Constants.getInstance().isNewTaskEnabled();
	            InternalDataBean.DatasBean data = buildDatasBean();
	            ItemOpener.handleBeanWithFlag(data, SHARE_KEY, newTask, true);
	        }
		}
		
		HashSet<String> set2 = new HashSet<String>(8);
		set2.add(StringLookup.decode(""));
		set2.add(StringLookup.decode(""));
		if (set2.isEmpty()) {
			return;
		}
		set2.add(StringLookup.decode(""));
    }
	
	private static final String SHARE_KEY = StringLookup.decode("");
	private Launcher settings;
	private String cpack;
	
	public InternalDataBean.DatasBean buildDatasBean() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
		
        InternalDataBean.DatasBean data = new InternalDataBean.DatasBean();
        if (!TextUtils.isEmpty(itemId)) {
            data.setId(itemId);
        }
        data.setJumpurl(jumpUrl);
        data.setType(type);
        data.setPlaqueAdID(plaqueAdId);
        data.setVideoAdID(videoAdId);
        data.setPkgname(pkgName);
        data.setIntentAction(intentAction);
		data.setCpack(cpack);
		data.setModelId(modelId);
		data.setSceneId(ConfigKeys.current.sceneId());
		
        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        return data;
    }

    @Override
    public String getLabel() {
        return StringLookup.decode("");
    }

    @Override
    public Drawable createDrawable(Context context, IconCache iconCache) {
        BitmapDrawable icon = null;

        if (Build.VERSION.SDK_INT >= 16) {
            Bitmap bitmap = this.getIconBitmap();
            
            ActivityManager am = (ActivityManager) context.getSystemService(StringLookup.decode(""));
            int targetDensity = am.getLauncherLargeIconDensity();
            
            if (bitmap == null) {
                bitmap = BitmapCache4.loadBitmap(itemId);
            }
            
            if (bitmap != null) {
                bitmap.setDensity(targetDensity);
                icon = new BitmapDrawable(context.getResources(), bitmap);
                icon.setTargetDensity(targetDensity);
            }
        }

		HashSet<String> set = new HashSet<String>(1);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (set.isEmpty()) {
			return null;
		}
		set.add(StringLookup.decode(""));
		return icon;
    }

    @Override
    public String getTitle(Context context) {
        return title != null ? title.toString() : "";
    }

    @Override
    public ComponentName getClassComponentName() {
        if (component == null) {
            component = new ComponentName(StringLookup.decode(""), getKey2());
        }
        return component;
    }

    @Override
    public ComponentName getComponentName() {
        return getClassComponentName();
    }

    @Override
    public String getKey2() {
        return ID_PREFIX + itemId;
    }

	public String getPkgName() {
		return pkgName;
	}
	
	public String getItemId() {
		return itemId;
	}
	
	public static String withPrefix(String vkey) {
		return ID_PREFIX + vkey;
	}
	
	/**
     * Item id and package name joined by a separator.
     */
    public String getCompositeKey() {
        return itemId + StringLookup.decode("") + pkgName;
    }

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getExtraTag() {
        return extraTag;
    }

	@Override
	public boolean equals(Object o) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        
        boolean result;
        if (o instanceof InternalDataBean.DatasBean) {
            InternalDataBean.DatasBean dataBean = (InternalDataBean.DatasBean) o;
            
            String jumpactionA = dataBean.getJumpurl();
            ArrayList<String> thumbB = dataBean.getThumburl();
            String thumbBString = "";
            if (thumbB != null && thumbB.size() > 0) {
                thumbBString = thumbB.get(0);
            }
            
            String pkgnameA = dataBean.getPkgname();
            String titleA = dataBean.getTitle();
            int typeA = dataBean.getType();
            
            //根据信息，来判断该广告是否相同
            String msg = StringLookup.decode("") + jumpactionA + StringLookup.decode("") + jumpUrl + StringLookup.decode("") + thumbBString + StringLookup.decode("") + thumbUrl + StringLookup.decode("") + pkgnameA + StringLookup.decode("") + pkgName + StringLookup.decode("") + titleA +
                StringLookup.decode("") + title;
            AppLog2.logTrack(StringLookup.decode(""), msg);
            result = jumpactionA.equals(jumpUrl) &&
                    thumbBString.equals(thumbUrl) &&
                    pkgnameA.equals(pkgName) &&
                    titleA.equals(title) &&
                    typeA == type
                    ;
        } else {
            result = super.equals(o);
        }
		try {
			ArrayList<String> values = new ArrayList<String>(5);
			values.add(StringLookup.decode(""));
			values.add(StringLookup.decode(""));
			values.add(StringLookup.decode(""));
			int size = values.size();
			if (size == 0) {
				return false;
			}
			for (int i = 0; i < size; i++) {
				AppLog2.infoDefault(new StringBuffer().append("").append(values.get(i)).toString());
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
    public boolean isRemovable() {
        return true;
    }

}
