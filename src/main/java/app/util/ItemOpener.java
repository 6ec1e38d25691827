package app.util;

import app.util.LauncherCore;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.AppLog2;
import app.util.StringDecoder;

import com.king.launcher.LauncherApplication;
import com.king.launcher.internal_push.entity.InternalDataBean;

import java.util.List;

/**
 * 处理数据bean 工具类
 */

public class ItemOpener {

    public static final String TAG = StringDecoder.decode("");

    public static void handleBean(InternalDataBean.DatasBean mItemBean, String mRequestId, boolean mDirectQuitParent, String statTitle, String sceneSource, boolean shouldReport) {
        AppLog2.verbose(TAG, StringDecoder.decode(""));
        if (mItemBean != null) {

            // 发送埋点
            if (shouldReport) {
                ExposureReporter.getInstance().report(mItemBean, ExposureReporter.StatEvent.EXPOSURE, null);
            }

            Context mContext = LauncherCore.getInstance().getContext();
            switch (mItemBean.getType()) {
                case 0:
                case 2:
                    if (mItemBean.getType() == 2) {
                        if (mItemBean.getSceneId() == SceneConfig.SceneTypeA.getValue() && SceneDataStore.getInstance().matchesAction(mItemBean)) {
                            SceneDataStore.getInstance().handleExtendValue(mItemBean);
                            break;
                        } else if (mItemBean.getSceneId() == SceneConfig.SceneTypeB.getValue() && ThemeEntryHandler.instance().isActionValid()) {
                            ThemeEntryHandler.instance().reportState();
                            break;
                        }
                    }
                case 4:
                    try {
                        Intent intent = new Intent(mItemBean.getIntentAction());
                        intent.putExtra(StringDecoder.decode(""), mRequestId);
                        intent.putExtra(StringDecoder.decode(""), mDirectQuitParent);
                        intent.putExtra(StringDecoder.decode(""), (Parcelable) mItemBean);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    NavigationHelper.openUrl(mContext, mItemBean.getJumpurl());
                    break;

                case 3:
                    if(!TextUtils.isEmpty(statTitle) && !TextUtils.isEmpty(sceneSource)){
                        StatsReporter3.report(statTitle,sceneSource,StringDecoder.decode(""));
                    }
                    break;

                case 5:
                    NavigationHelper.openActivity(mContext, mItemBean.getJumpurl());
                    break;
                default:
                    break;
            }
        }
        // 该循环不影响结果
        int counter = 0;
        for (int step = 0; step <= 7; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    public static void handleBeanDefault(InternalDataBean.DatasBean mItemBean, String mRequestId, boolean mDirectQuitParent) {
        handleBeanWithFlag(mItemBean, mRequestId, mDirectQuitParent, false);
    }

    public static void handleBeanWithFlag(InternalDataBean.DatasBean mItemBean, String mRequestId, boolean mDirectQuitParent, boolean shouldReport) {
        handleBean(mItemBean, mRequestId, mDirectQuitParent, "", "", shouldReport);
    }



    public static void removeInstalledDatas(InternalDataBean mDatas) {
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(System.currentTimeMillis() + "")) {
            Context mContext = LauncherApplication.getAppContext();

            if (mDatas != null && mContext != null) {

                List<InternalDataBean.DatasBean> mItemBeens = mDatas.getDatas();
                if (mItemBeens != null && !mItemBeens.isEmpty()) {

                    List<ApplicationInfo> packages;
                    try {
                        packages = mContext.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                    } catch (Exception e) {
                        AppLog2.error(TAG, StringDecoder.decode(""));
                        return;
                    }

                    if (packages != null && packages.size() > 0) {
                        for (int i = 0; i < mItemBeens.size(); i++) {
                            InternalDataBean.DatasBean item = mItemBeens.get(i);
                            if (item != null) {
                                for (int j = 0; j < packages.size(); j++) {
                                    ApplicationInfo info = packages.get(j);
                                    if (info != null) {
                                        if (!TextUtils.isEmpty(info.packageName) && info.packageName.equals(item.getPkgname())) {
                                            mItemBeens.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }
                    //重新保存已经被过滤的数据
                    mDatas.setDatas(mItemBeens);
                }
            }
        }

        AppLog2.error(TAG, StringDecoder.decode(""));
    }
}
