/*
 * Shows promoted items in an AdPromotionGridView inside a layout that is inflated lazily. Data
 * passed to bindData before initialize has inflated the layout is parked in fields, and initialize
 * replays it once gridView exists, so the two calls may come in either order. On an item click the
 * click is logged first. An open launcher folder is then closed instead of opening the item.
 * Otherwise the click is recorded and the item is handed to ItemOpener. setShowAllRecommendApp and
 * getCount act on the grid only after inflation.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.folder.ad.ui.AdPromotionGridView;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广栏
 */
public class PromotionContainerView extends FrameLayout {

	private TextView slideTitle;
	private LinearLayout titleContainer;

	/**
	 * Guards initialize so the layout is inflated at most once.
	 */
	private boolean inflated = false;
	/**
	 * beans, source and pendingBeans hold data bound before inflation. initialize clears beans and
	 * pendingBeans after replaying them.
	 */
	private List<InternalDataBean.DatasBean> beans;
	private String source;
	private List<InternalDataBean.DatasBean> pendingBeans;

	private AdPromotionGridView gridView;
	private Context context;
	/**
	 * Read only by the click listener to choose one log argument, and set only by
	 * setShowAllRecommendApp after inflation.
	 */
	private boolean showAllApps = false;

	public PromotionContainerView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns true only on the first successful call. Later calls, or a throw in the logging step,
	 * return false without inflating.
	 */
	public boolean initialize() {
		boolean result = true;
        try {
            ArrayList<String> datas = new ArrayList<String>(2);
            datas.add(StringDecoder.decode(""));
            datas.add(StringDecoder.decode(""));
            datas.add(StringDecoder.decode(""));
            int size = datas.size();
            // Three entries were just added, so size is never zero here, and result turns false
            // only if this block throws.
            if(size != 0){
                for(int ix=0; ix < size; ++ix){
                    AppLog2.infoDefault("" + datas.get(ix));
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
		if (result && !inflated) {
			inflated = true;
			LayoutInflater.from(context).inflate(R.layout.ad_promotion_container, this);

			slideTitle = (TextView)findViewById(R.id.promotion_slide_title);

			titleContainer = (LinearLayout) findViewById(R.id.container_title);
			// The title row starts hidden, and nothing in this class makes it visible again.
			titleContainer.setVisibility(GONE);

			gridView = findViewById(com.king.theme.R.id.container);
			gridView.setFocusable(false);

			// Apply data that arrived before the layout was inflated
			if (beans != null) {
				// gridView is set by now, so this call takes a binding branch instead of parking
				// the data again. If null items were bound earlier, beans is null and nothing is
				// replayed.
				bindData(beans, source, pendingBeans);
				beans = null;
				pendingBeans = null;
			}

			slideTitle.setTypeface(FontManager.getInstance().getTypeface());
		} else {
			result = false;
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis()));
		return result;
	}

	/**
	 * Handles three cases. Before inflation the arguments are stored for initialize. With a
	 * non-empty list the grid gets the data and a new click listener. With a null or empty list
	 * the title row is hidden and the grid still gets the data, but the previous listener is kept.
	 */
	void bindData(final List<InternalDataBean.DatasBean> items, final String sourceName,
				  List<InternalDataBean.DatasBean> pending) {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		if (gridView == null) {
			beans = items;
			pendingBeans = pending;
			source = sourceName;
		} else if (items != null && !items.isEmpty()) {

			source = sourceName;
			gridView.setData(items, pending);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					//before anything else, record log
					String pkg = "";
					// An out-of-range position logs an empty package name instead of failing.
					if (position >= 0 && position < items.size()) {
						pkg = items.get(position).getPkgname();
					}

					EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
							StringDecoder.decode(""),
							showAllApps ? StringDecoder.decode("") : StringDecoder.decode(""),
							StringDecoder.decode(""), StringDecoder.decode(""),
							StringDecoder.decode(""), pkg, StringDecoder.decode(""),
							TextUtils.isEmpty(sourceName) ? StringDecoder.decode("") : sourceName);


					//if folder is open, should close it and don't do other action.

					Launcher helper = LauncherCore.getInstance().getCallback();

					if (helper != null && helper.getFolderController().isFolderOpen()) {
						helper.getFolderController().closeFolder(true);
						return;
					}

					// The same bounds check guards the opening path, so only an item that exists
					// is recorded and opened.
					if (position >= 0 && position < items.size()) {
						InternalDataBean.DatasBean bean = items.get(position);

						PrefsRecorder.recordClick(StringDecoder.decode(""), StringDecoder.decode(""), source,
								StringDecoder.decode(""), ""+position, StringDecoder.decode(""),
								StringDecoder.decode(""));

						// ad clicked, update the state
						gridView.updateVisibleItems(position);

						ItemOpener.handleBeanWithFlag(bean, StringDecoder.decode(""),
								AppConfig4.getInstance().isReportEnabled(), true);
						
						// The flag is true when the item has no such extended value, so the
						// last-shown time is recorded unless the item turns it off.
						final boolean extendFlag = bean.getExtendBooleanValue(StringDecoder.decode(""), true);
						if (extendFlag) {
							PrefsRecorder.recordLastShown(bean.getPkgname(), System.currentTimeMillis());
						}
					}

					if (helper != null) {
						// Runs whenever a launcher callback exists, including after an
						// out-of-range click.
						String sourceValue = helper.getFolderController().getCurrentFolderInfo().componentName;
						String extra = getSourceLabel();

						EventReporter4.getInstance().logEvent(false,
								StringDecoder.decode(""), StringDecoder.decode(""), TimeUtils2.getCurrentDate(),
								StringDecoder.decode(""), extra, StringDecoder.decode(""),
								StringDecoder.decode(""), StringDecoder.decode(""),
								StringDecoder.decode(""), StringDecoder.decode(""), sourceValue);
					}

				}
			});
		} else {
			// After inflation titleContainer is set, which this branch already implies because
			// gridView is non-null.
			if(titleContainer != null) {
				titleContainer.setVisibility(GONE);
			}
			gridView.setData(items, pending);
		}
        BaseApplication.getAppContext();
	}

	/**
	 * Before inflation the call is ignored and showAllApps keeps its old value. After inflation
	 * the grid is updated and refreshed at once.
	 */
	public void setShowAllRecommendApp(boolean showAll) {
		if (gridView != null) {
			showAllApps = showAll;
			gridView.setShowAllApp(showAll);
			gridView.refresh();
		}
	}

	/**
	 * Returns 0 until the layout is inflated and the grid has an adapter.
	 */
	public int getCount() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

		int count = 0;
		if (gridView != null) {
			ListAdapter adapter = gridView.getAdapter();
			if (adapter != null) {
				count = adapter.getCount();
			}
		}

		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

		return count;
	}

	/**
	 * Picks one of two labels by the first-launch flag. The click listener passes it to its second
	 * log event.
	 */
	public String getSourceLabel() {
        boolean firstLaunch2 = AppSettings2.getInstance().isFirstLaunch2();
		if (!firstLaunch2) {
			return StringDecoder.decode("");
		} else {
			return StringDecoder.decode("");
		}
	}
}
