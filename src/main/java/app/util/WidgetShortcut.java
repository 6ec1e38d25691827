/*
 * A placeholder item that stands in a launcher cell for an app widget. createFromUri inflates a
 * small or big GL layout and routes its clicks to onClick. The add targets call onInit, which
 * registers the item with the Launcher and schedules a guide toast. The delete target opens a
 * confirm dialog whose confirm button calls removeFromLauncher. The inflated view is kept in a
 * field so that removal can take it out of its CellLayout.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.CellLayout;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

public class WidgetShortcut extends AppWidgetItem implements GLView.OnClickListener{

    public static final String TAG = StringDecoder.decode("");
    public int widgetId = -1;
    private com.sys.gl.view.GLView view;
    public ComponentName componentName2;
    private android.app.Dialog dialog;
    public android.appwidget.AppWidgetProviderInfo providerInfo;

    /**
     * The same id and component are passed to the superclass and also kept in widgetId and
     * componentName2; providerInfo supplies the label and icon used by the layouts and the toast.
     */
    public WidgetShortcut(int ii, ComponentName cn, android.appwidget.AppWidgetProviderInfo info) {
        super(ii, cn);
        this.widgetId = ii;
        this.componentName2 = cn;
        this.state = 0;
        this.itemType = 102;
        this.providerInfo = info;
    }

    @Override
    public void unbind(){
    	// Drops the view reference after the superclass unbinds, so a later removal does not reach
    	// a detached view.
    	super.unbind();
    	this.view = null;
    }
    
    @Override
    public void onAttach(){
    	super.release();
    	this.view = null;
    }

	@Override
	public com.sys.gl.view.GLView createFromUri(Context ctx,
			IconCache config) {	
		LogHelper.info(StringDecoder.decode(""), 
				new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
		com.sys.gl.view.GLView result = null;
		// 1x1 widgets get the small layout, larger ones the big layout
		if(this.cellCountX <= 1 && this.cellCountY <= 1){
			// The small layout wires three click targets (delete, label and add container) and
			// shows the raw provider label.
			view = com.sys.gl.view.LayoutInflater.from(ctx).inflate(R.layout.move_app_widget_shortcut_small, null);
			view.findViewById(R.id.giv_del).setOnClickListener(this);
			view.findViewById(R.id.tv_add).setOnClickListener(this);
			view.findViewById(R.id.gll_add).setOnClickListener(this);
			((com.sys.gl.widget.GLTextView)view.findViewById(R.id.tv_add)).setText(providerInfo.label);
		}else{
			view = com.sys.gl.view.LayoutInflater.from(ctx).inflate(R.layout.move_app_widget_shortcut_big, null);
			// The big layout wraps the provider label in the move_widget_icon_title format string
			// and wires only the delete and add targets.
			String label = String.format(ctx.getString(R.string.move_widget_icon_title), providerInfo.label);
			((com.sys.gl.widget.GLTextView)view.findViewById(R.id.tv_add)).setText(label);
			view.findViewById(R.id.giv_del).setOnClickListener(this);
			view.findViewById(R.id.gll_add).setOnClickListener(this);
		}
		// Tagging the view with this item lets code holding only the view find its item.
		view.setTag(this);
        result = view;	
        // Below API 16 the view is still built, stored and tagged, but the caller receives null.
        if(android.os.Build.VERSION.SDK_INT < 16){
        	return null;
        }
		return result;
	}
	
	@Override
    public void onInit(Context context) {
        LogHelper.info(StringDecoder.decode(""), 
				StringDecoder.decode(""));
		// The Launcher comes either from the passed context itself or, for any other context, from
		// the LauncherCore callback; that callback is dereferenced without a null check.
		Launcher launcher = null;
		if(context instanceof Launcher){
			launcher = (Launcher)context ;
		}else{
			AppContextHolder appContextHolder = LauncherCore.getInstance();
			launcher = appContextHolder.getCallback();
		}
		launcher.registerWidget(this);
		
		
		EventReporter.report(StringDecoder.decode(""), 
				StringDecoder.decode("")+ this.componentName2);
		
		
		// Cancelling any pending guideToast on handler 0 before posting means repeated taps within
		// 500 ms show one toast, not several.
		ThreadManager.getHandler(0).removeCallbacks(guideToast);
		ThreadManager.postDelayed(0, guideToast, 500);
		
		java.util.Set<String> beforeSP = new java.util.HashSet<String>();
		beforeSP.add(StringDecoder.decode(""));
		beforeSP.add(StringDecoder.decode(""));
		beforeSP.add(StringDecoder.decode(""));
		if(beforeSP.isEmpty()){
			return;
		}
		beforeSP.add(StringDecoder.decode(""));
    }
	
	@Override
	public String getTitle(){
		return StringDecoder.decode("");
	}
	
    private void showRemoveDialog() {
		java.util.List<String> widgetSpList = new java.util.ArrayList<String>(7);
		// The loop adds entries for ii = 0, 2, 4 and 6, so the list holds four entries and the
		// dialog block runs.
		for (int ii = 0; ii < 7; ii++){
			if(( ii % 2 ) == 0){
				widgetSpList.add(new StringBuffer().append(StringDecoder.decode("")).append(ii).toString());
			}
		}
		if(!widgetSpList.isEmpty()){
			
		
		Context context = LauncherCore.getInstance().getContext();
		Resources resources = context.getResources();
		
		// The listeners are, in order, the cancel button (log only), the confirm button (removes
		// the item along with its cell layout) and the back-out cancel listener (log only).
		dialog = DeleteTargetView
				.showConfirmDialog(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						EventLogger7.logPair(componentName2.flattenToShortString(), StringDecoder.decode(""));
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						removeFromLauncher(true);
						EventLogger7.logPair(componentName2.flattenToShortString(), StringDecoder.decode( ""));
					}
				}, new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						EventLogger7.logPair(componentName2.flattenToShortString(), StringDecoder.decode(""));


					}
				}, resources.getString(R.string.move_widget_remove_title),
						resources.getString(R.string.remove_app_dialog_message_widget),
						resources.getString(R.string.dialog_confirm), resources
								.getString(com.king.theme.R.string.dialog_cancel),
						false);
		
		
		// showDialog(true) is called only when the returned dialog is a GuideDialog.
		if(dialog != null){
			if(dialog instanceof GuideDialog){
				((GuideDialog)dialog).showDialog(true);
			}
		}
		}
		Context appContext = com.sys.launcher.app.BaseApplication.getAppContext();
		if(appContext != null){
			String pkgName = appContext.getPackageName();
			LogHelper.infoDefault(pkgName);
		}
	}

	public void removeFromLauncher(final boolean deleteLayout) {
		// Without an application context the removal is skipped and only a warning is logged.
		if(BaseApplication.getAppContext() == null){
			LogHelper.warnDefault(StringDecoder.decode(""));
		}else{
			EventReporter.report(StringDecoder.decode(""), 
					StringDecoder.decode("")
					+ this.componentName2 + StringDecoder.decode("") +deleteLayout);
			Launcher launcher  = LauncherCore.getInstance().getCallback() ;
			if(launcher != null){
				Workspace workspace = launcher.getWorkspace();
				// The CellLayout that holds this item is looked up and the stored view is removed
				// from it; with deleteLayout true, the whole cell layout is also removed from the
				// workspace.
				CellLayout containLayout = workspace.getCellLayout(this);
				containLayout.removeViewInLayout(this.view);
				if(deleteLayout){
					workspace.removeView(containLayout);
				}
				LauncherModel mModel = launcher.getModel();
				if(mModel != null){
					// The item is dropped from the LauncherModel only when the Launcher has a
					// model.
					mModel.removeItem(this);
				}
			}
			
			
		}

		BaseApplication.getAppContext();
	}

	@Override
	public void onClick(com.sys.gl.view.GLView v) {
		 Context context = BaseApplication.getAppContext();
		 if(context != null){
			 LogHelper.infoDefault(context.getPackageName());
		 }
		 // While ConfigManager reports the launcher as locked, clicks do nothing beyond logging.
		 if(!ConfigManager.getInstance().isLocked()){
			 switch(v.getId()){
			 case R.id.giv_del:
			 {
				 showRemoveDialog();
				 EventLogger7.logFlag(true, this.componentName2.flattenToShortString());
				break;
			 }
			 case R.id.gll_add:
			 case R.id.tv_add:
			 {
				 // Uses the clicked view's context, so onInit casts it directly when it is the
				 // Launcher.
				 onInit(v.getContext());
				 EventLogger7.logFlag(false, this.componentName2.flattenToShortString());
				break;
			 }
			 default:break;
			 }
		 }
		 int i = 0;
		 for( int j = 0, k = i , l = 3; j <= l ; j++, k = i) {
			 i = i / 2 == 0 ? --i : ++i;
		}
	}
	
	@Override
	public android.graphics.Bitmap getPreview() {
		return null;
	}

	public void setProviderInfo(android.appwidget.AppWidgetProviderInfo info){
		this.providerInfo = info;
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onConfigChanged() {
	}

    @Override
    public int getSpanX() {
        return R.drawable.logo;
    }
    
    private Runnable guideToast = new Runnable(){

		@Override
		public void run() {
			// Builds a long, full-width toast at the top of the screen with the widget's label and
			// its icon, loaded from the provider package's own resources.
			Context context = LauncherApplication.getAppContext();
			Toast toast = new Toast(context);
			 View	llToastView = LayoutInflater.from(context).inflate(R.layout.toast_guide_reverse_app_widget, null);
			 ImageView imageView = (ImageView)llToastView.findViewById(R.id.iv_appwidget_icon);
			 try {
				imageView.setImageDrawable(context.getPackageManager().getResourcesForApplication(componentName2.getPackageName()).getDrawable(providerInfo.icon));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			 ((TextView)llToastView.findViewById(R.id.tv_appwidget_desc)).setText(providerInfo.label);
			 toast.setView(llToastView);
			 toast.setDuration(Toast.LENGTH_LONG);
			 toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL,0,0);
			toast.show();
		}
		
    };

}
