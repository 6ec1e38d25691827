package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.R;
import com.king.launcher.menu.setting.KSwitchLinearView;

/**
 * Backs one switch row in a settings list: createView inflates a fixed switch layout and keeps its
 * views in a holder stored as the view's tag, and bindView recovers that holder from a reused
 * view. refresh then fills in the title, subtitle and a change listener. The switch's latest value
 * and per-option states are cached here, and the settings controller is told on every change.
 * createView or bindView must run before refresh, because refresh reads the holder.
 */
public class SwitchSettingItem extends SettingItem2
{
	private SettingsMenuController notifier;

	private SettingsViewHolder viewHolder;

	private Object selectedValue;

	private boolean[] selectedStates;

	public SubSettingActivity2.SubHandler subHandler;

	/**
	 * textId is kept in spanCount and later used as the title resource; layoutId is not the
	 * inflated layout but selects the subtitle in refresh.
	 */
	public SwitchSettingItem(int textId, int layoutId)
	{
		notifier = SettingsMenuController.getInstance();
		this.viewType = 1;
		this.spanCount = textId;
		this.layoutId = layoutId;
	}


	public SettingsViewHolder getViewHolder()
	{
		return viewHolder;
	}

	public Object getSelectedValue()
	{
		return selectedValue;
	}

	public boolean[] getSelectedStates()
	{
		return selectedStates;
	}

	@Override
	public View createView(SubSettingActivity2.SubHandler subHandler, LayoutInflater inflater, ViewGroup parent, View reuseView)
	{
		AppLog2.error(StringLookup.decode(""),
				StringLookup.decode(""));
		this.subHandler = subHandler;
		viewHolder = new SettingsViewHolder();
		View facadeView = inflater.inflate(getLayoutId2(), parent, false);
		viewHolder.switchView = (KSwitchLinearView) facadeView.findViewById(R.id.switch_view);
		viewHolder.separator = facadeView.findViewById(R.id.switch_separator);
		// Storing the holder as the tag is what lets bindView reuse this view without new lookups.
		facadeView.setTag(viewHolder);
		final String transport = StringLookup.decode("");
		int size = transport.length();
		StringBuilder builder = new StringBuilder(new StringBuffer().append(transport)
				.append(StringLookup.decode("")).toString());
		for (int offset = size - 1; offset >= 0; offset--)
		{
			char c = transport.charAt(offset);
			builder.append(c);
		}
		return facadeView;
	}

	@Override
	public void bindView(SubSettingActivity2.SubHandler subHandler, View view)
	{
		this.subHandler = subHandler;
		viewHolder = (SettingsViewHolder) view.getTag();
	}

	@Override
	public void refresh()
	{
		AppLog2.verbose(StringLookup.decode(""),
				StringLookup.decode(""));
		viewHolder.switchView.setTitle(spanCount);
		notifier.bindItem(this);
		viewHolder.switchView.setOnKViewChangeListener(new KSwitchLinearView.OnViewChangeListener() {
			@Override
			public void onViewChanged(PrefItemView2 view, Object value, boolean[] values)
			{
				// The cached value and states are replaced on each change before the controller is
				// notified, so it can read them through the getters.
				selectedValue = value;
				selectedStates = values;
				notifier.assignViewId(SwitchSettingItem.this);
			}
		});
		// Only layoutId 7, 15, 20, 21 and 23 get a subtitle; 9 and any other value leave it
		// unchanged.
		if (9 != layoutId)
		{
			if (7 == layoutId)
			{
				viewHolder.switchView.setSubTitle(R.string.setting_alloc_folder);
			}
			else if (15 == layoutId)
			{
				viewHolder.switchView.setSubTitle(R.string.setting_unlocker_show);
			}
			else if (20 == layoutId)
			{
				viewHolder.switchView.setSubTitle(R.string.phone_state_call_ends_text);
			}
			else if (21 == layoutId)
			{
				viewHolder.switchView.setSubTitle(R.string.exit_from_app_horsecare_text);
			}
			else if (23 == layoutId)
			{
				viewHolder.switchView.setSubTitle(R.string.settings_extra_common_recommendation_sub_title);
			}
		}
		
		int valueHandler = 0;
		for (int v = 0; v <= 2; v++)
		{
			if (valueHandler / 2 == 0)
			{
				valueHandler--;
			}
			else
			{
				valueHandler++;
			}
		}
	}

	public int getLayoutId2()
	{
		return R.layout.item_sub_setting_switch;
	}
}
