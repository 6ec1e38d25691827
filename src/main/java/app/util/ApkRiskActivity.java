/*
 * Shows a risk dialog for an installed APK, driven by two intent extras: an int risk level and a
 * parcelable ApkSecurityState. onCreate inflates the layout, tints it by level, fills labels, the
 * icon and the detail rows from the state, then starts an upload of the risk fields. Each button
 * follows its own path. OK opens a listing page; when that page returns, the dialog reports and
 * closes only if the package is gone. Cancel reports and closes. More toggles a hidden Ignore
 * button, and Ignore stores the package name before reporting and closing. Back presses are
 * swallowed, so the buttons are the exits.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.app.CustomActivity;
import com.king.launcher.safe.ApkSecurityState;
import com.king.launcher.wizard.RatingWizardManager;
import com.sys.launcher.app.BaseApplication;

import app.util.UploadData.KeyValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * APK安全软件对应的提示对话框
 */
public class ApkRiskActivity extends CustomActivity implements View.OnClickListener
{
    private static final String LOG_TAG = StringDecoder.decode("");
    
    /**
     * Intent key for the int level read in onCreate: 0 selects the high-risk colours and 1 the
     * middle ones, while any other value, including the -1 default, keeps the layout's own
     * colours.
     */
    public static final String EXTRA_RISK_LEVEL = StringDecoder.decode("");
    
    /**
     * Intent key for the ApkSecurityState parcelable that fills securityState.
     */
    public static final String EXTRA_SECURITY_STATE = StringDecoder.decode("");
    
    /**
     * Prepended to each piece of the digest string to make one detail row.
     */
    private static final String DETAIL_PREFIX = StringDecoder.decode("");
    
    /**
     * Passed to String.split, so it is treated as a regular expression.
     */
    private static final String DETAIL_SEPARATOR = StringDecoder.decode("");
    
    /**
     * Read from the intent in onCreate. bindState accepts null and loadAppIcon catches the
     * failure, but onClick, isPackageInstalled and uploadRiskInfo dereference it directly.
     */
    private ApkSecurityState securityState;
    
    private TextView riskType;
    
    private TextView riskName;
    
    private TextView apkName;
    
    private ImageView apkImage;
    
    private LinearLayout detailList;
    
    private TextView detailTitle;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Setup runs only when the application context exists; otherwise the activity only logs a
        // debug line.
        if (BaseApplication.getAppContext() != null)
        {
            super.onCreate(savedInstanceState);
            
            Intent intent = getIntent();
            int level = intent.getIntExtra(EXTRA_RISK_LEVEL, -1);
            securityState = intent.getParcelableExtra(EXTRA_SECURITY_STATE);
            // Must follow the assignment of securityState, because bindView ends by calling
            // bindState with that field.
            bindView(level);
            uploadRiskInfo();
        }
        
        if (BaseApplication.getAppContext() == null)
        {
            AppLog2.debugDefault(StringDecoder.decode(""));
        }
    }
    
    private void bindView(int level)
    {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.security_dialog_layout, null);
        setContentView(view);
        
        View indicatorBar = view.findViewById(R.id.indicator_bar);
        riskType = (TextView)view.findViewById(R.id.risk_type);
        riskName = (TextView)view.findViewById(R.id.risk_name);
        apkName = (TextView)view.findViewById(R.id.apk_name);
        detailTitle = (TextView)view.findViewById(R.id.detail_title);
        apkImage = (ImageView)view.findViewById(R.id.apk_img);
        detailList = (LinearLayout)view.findViewById(R.id.detail_list);
        FrameLayout btnMore = (FrameLayout)view.findViewById(R.id.btn_more);
        TextView btnOk = (TextView)view.findViewById(R.id.btn_ok);
        // The cancel button's id comes from the theme's R class, not the launcher's, and onClick
        // matches it the same way.
        TextView btnCancel = (TextView)view.findViewById(com.king.theme.R.id.btn_cancel);
        
        Resources r = getResources();
        if (level == 0)
        {
            indicatorBar.setBackgroundColor(r.getColor(R.color.security_high_level));
            riskType.setTextColor(r.getColor(R.color.security_high_level));
            riskName.setTextColor(r.getColor(R.color.security_high_risk_name));
            detailTitle.setTextColor(r.getColor(R.color.security_high_level));
        }
        else if (level == 1)
        {
            indicatorBar.setBackgroundColor(r.getColor(R.color.security_middle_level));
            riskType.setTextColor(r.getColor(R.color.security_middle_level));
            riskName.setTextColor(r.getColor(R.color.security_middle_risk_name));
            detailTitle.setTextColor(r.getColor(R.color.security_middle_detail_title));
        }
        
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        
        // Must come after the findViewById calls above, because bindState writes into those views.
        bindState(securityState);
        
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    public void bindState(ApkSecurityState state)
    {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        
        if (state == null)
        {
            AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        
        // Without a checksum, the certificate is shown as the risk type and the risk name is
        // hidden. Otherwise the checksum is the type and the certificate is wrapped in decoded
        // text as the name.
        if (state.getChecksum() == null)
        {
            riskType.setText(state.getCertificate());
            riskName.setVisibility(View.GONE);
        }
        else
        {
            riskType.setText(state.getChecksum());
            riskName.setText(StringDecoder.decode("") + state.getCertificate() + StringDecoder.decode(""));
        }
        
        apkName.setText(state.getLabel());
        
        Drawable drawable = loadAppIcon();
        apkImage.setImageDrawable(drawable);
        
        // Each split piece becomes one row. A digest with two separated parts yields two
        // TextViews, each starting with DETAIL_PREFIX. Rows are appended and never cleared, so a
        // second call adds duplicates.
        if (!TextUtils.isEmpty(state.getDigest()))
        {
            String[] details = state.getDigest().split(DETAIL_SEPARATOR);
            TextView view = null;
            for (int i = 0; i < details.length; i++)
            {
                view = createDetailView(DETAIL_PREFIX + details[i]);
                detailList.addView(view);
            }
        }
        
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    private TextView createDetailView(String content)
    {
        // Detail rows use 11dip text in the security_desc colour and no layout params, so the
        // LinearLayout's defaults apply.
        TextView tv = new TextView(this);
        tv.setText(content);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        
        Resources r = getResources();
        int color = r.getColor(R.color.security_desc);
        tv.setTextColor(color);
        
        return tv;
    }
    
    /**
     * 加载应用图标
     * 
     * @return The app icon drawable image, or null if errors occur.
     */
    private Drawable loadAppIcon()
    {
        // Returns null when loading throws, for example when securityState or its package info is
        // null. OutOfMemoryError is an Error, not an Exception, hence its separate catch.
        boolean callSucceed = true;
        
        Set<String> values = new HashSet<String>();
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        if (values.isEmpty())
        {
            callSucceed = false;
        }
        
        Drawable retValue = null;
        
        if (callSucceed)
        {
            values.add(StringDecoder.decode(""));
            
            PackageManager pm = getPackageManager();
            
            try
            {
                retValue = securityState.getPackageInfo().applicationInfo.loadIcon(pm);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        
        return retValue;
    }
    
    @Override
    public void onClick(View v)
    {
        // Clicks are handled only while the application context exists; the log line below runs
        // either way.
        if (BaseApplication.getAppContext() != null)
        {
            switch (v.getId())
            {
                case R.id.btn_ok:
                    openStoreListing(securityState.getPackageName());
                    break;
                
                case com.king.theme.R.id.btn_cancel:
                    reportAndFinish();
                    break;
                
                case R.id.btn_more:
                    // The Ignore button is looked up in the activity content, and isShown flips it
                    // between GONE and VISIBLE. Its listener is attached each time it is revealed.
                    final TextView button = (TextView)findViewById(R.id.btn_ignore);
                    
                    if (button.isShown())
                    {
                        button.setVisibility(View.GONE);
                    }
                    else
                    {
                        button.setVisibility(View.VISIBLE);
                        button.setOnClickListener(this);
                    }
                    
                    break;
                
                case R.id.btn_ignore:
                    writeToDatabase(securityState.getPackageName());
                    reportAndFinish();
                    break;
            }
        }
        
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    private void reportAndFinish()
    {
        // Reports event code 201 before closing; both cancel and ignore pass through here.
        SecurityReporter.getInstance().report(201);
        finish();
    }
    
    /**
     * 按包名启动对应的页面
     * 
     * @param packageName
     *        The name of the Package which needs to show its details.
     */
    private void openStoreListing(String packageName)
    {
        // Substitutes the package name into a decoded URI format. Request code 0x1234 is matched
        // in onActivityResult.
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setData(Uri.parse(String.format(StringDecoder.decode(""), packageName)));
        startActivityForResult(intent, 0x1234);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Context ctx = BaseApplication.getAppContext();
        if (ctx != null)
        {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        
        // When returning from the listing, the dialog closes and the rating prompt (mode 2, 0)
        // appears only if the package is no longer installed; otherwise the dialog stays open.
        // Other request codes go to the superclass.
        if (requestCode == 0x1234)
        {
            if (!isPackageInstalled())
            {
                reportAndFinish();
                
                // 弹出评分框
                RatingWizardManager.getInstance().showRatingDefault(LauncherCore.getInstance().getCallback(), 2, 0);
            }
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
        
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    /**
     * 将对应的包名写入数据库
     * 
     * @param packageName
     *        The name of the package.
     */
    private void writeToDatabase(String packageName)
    {
        // The helper is closed in finally, even when insertValue throws. A failure is logged only
        // when Logger7.debugEnabled is set and is otherwise silent.
        ThemeDatabaseHelper helper = null;
        try
        {
            helper = new ThemeDatabaseHelper(this);
            helper.insertValue(packageName);
        }
        catch (Exception e)
        {
            if (Logger7.debugEnabled)
            {
                Logger7.debug(LOG_TAG, StringDecoder.decode(""));
            }
        }
        finally
        {
            if (helper != null)
            {
                helper.close();
            }
        }
        
        boolean callSucceed = true;
        Set<String> values = new HashSet<String>();
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        values.add(StringDecoder.decode(""));
        if (values.isEmpty())
        {
            callSucceed = false;
        }
        
        if (callSucceed)
        {
            values.add(StringDecoder.decode(""));
        }
    }
    
    /**
     * 判断对应的APK是否已安装
     * 
     * @return true if installed, otherwise false.
     */
    private boolean isPackageInstalled()
    {
        // getPackageInfo with flags 0 serves only as an existence check, and NameNotFoundException
        // means not installed. A null securityState would throw instead.
        boolean flag = true;
        try
        {
            getPackageManager().getPackageInfo(securityState.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            flag = false;
        }
        
        return flag;
    }
    
    /**
     * 上传检测到的安全风险信息
     */
    private void uploadRiskInfo()
    {
        // String.valueOf of the current time is never empty, so this condition always holds and
        // the upload always starts.
        if ((!TextUtils.isEmpty(StringDecoder.decode(""))) || ((!TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))))
        {
            KeyValue packageName = new KeyValue();
            packageName.key = securityState.getState();
            packageName.key = securityState.getCertificate();
            
            // A single-entry field list is handed to a new UploadThread, which is started at once.
            List<KeyValue> fieldList = new ArrayList<KeyValue>();
            fieldList.add(packageName);
            
            UploadThread threadForUploading = new UploadThread(fieldList);
            threadForUploading.start();
        }
        
        BaseApplication.getAppContext();
    }
    
    /**
     * Back is swallowed, so the dialog closes only through finish calls from the buttons or the
     * activity result.
     */
    @Override
    public void onBackPressed()
    {
        return;
    }
    
}
