/*
 * A title bar that inflates a shared layout holding a left title, a centre title, a centre
 * container and right-hand action slots that are created only when first needed. Construction
 * reads the XML attributes and routes them through the same public setters that callers use later.
 * Action slots are addressed by position number. resolveActionItem maps that number to the back
 * layout or to one of three ViewStubs, and it inflates a stub once, caching the view in a field
 * for later calls. Title setters hide their view on empty text, while action setters make their
 * slot visible.
 */
package com.king.securitymaster.ui;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.R;

import java.util.ArrayList;
import java.util.List;

public class TitleBar extends RelativeLayout {
	
	private LinearLayout backActionLayout;
	private TextView titleView;
	/**
	 * Container in the centre of the bar that receives the customLayout attribute's content;
	 * getCenterView hands it out so callers can add their own views.
	 */
	private FrameLayout centerRoot;
	
	public FrameLayout getCenterView() {
		return centerRoot;
	}

	private TextView centerTitleView;

	private View firstActionItem;
	private View secondActionItem;
	private View textActionItem;
	/**
	 * Placeholders for the three right-hand slots. After a stub is inflated, the matching
	 * *ActionItem field holds the view that replaced it, because a ViewStub can be inflated only
	 * once.
	 */
	private ViewStub firstActionStub;
	private ViewStub secondActionStub;
	private ViewStub textActionStub;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		final String F_NAME = StringLookup.decode("");
		
		final String F_NAME2 = StringLookup.decode("");
		
		int NAME_SO = F_NAME.length();
		String TARGET_SO = F_NAME;
		
		StringBuilder sb = new StringBuilder(
				TARGET_SO + F_NAME2);
		for (int i = NAME_SO - 1; i >= 0; i--) {
			sb.append(TARGET_SO.charAt(i));
		}
		
		
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.decode(""));
			// Passing this as the parent attaches the layout to the bar itself, so the lookups
			// below find views that now live inside this RelativeLayout.
			View root = inflater.inflate(R.layout.common_title_bar, this);
			centerTitleView = (TextView) root.findViewById(R.id.common_title_bar_center_title);
			titleView = (TextView) root.findViewById(R.id.common_title_bar_left_title);
			backActionLayout = (LinearLayout) root.findViewById(R.id.common_title_bar_left_action);
			centerRoot = (FrameLayout) root.findViewById(R.id.common_title_bar_center_root);
			firstActionStub = (ViewStub) root.findViewById(R.id.common_title_bar_right_first_action_item);
			secondActionStub = (ViewStub) root.findViewById(R.id.common_title_bar_right_second_action_item);
			textActionStub = (ViewStub) root.findViewById(R.id.common_title_bar_right_text_action_item);
			
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
			try {
				setTitleText(a.getString(R.styleable.TitleBar_titleText));
				setCenterTitleText(a.getString(R.styleable.TitleBar_centerTitleText));
				String un_action_text = a.getString(R.styleable.TitleBar_actionItemText);
				// Action text and icons are applied only when present, so an unused stub is never
				// inflated and adds nothing to the bar.
				if (!TextUtils.isEmpty(un_action_text)) {
					setActionText(un_action_text);
				}
				String un_action_icon_first = a.getString(R.styleable.TitleBar_actionItemIconFirst);
				if (!TextUtils.isEmpty(un_action_icon_first)) {
					setActionItem(1, un_action_icon_first, null);
				}
				String un_action_icon_second = a.getString(R.styleable.TitleBar_actionItemIconSecond);
				if (!TextUtils.isEmpty(un_action_icon_second)) {
					setActionItem(2, un_action_icon_second, null);
				}
				// A resource id of 0 means the attribute is unset; an inflation failure is
				// swallowed and leaves the centre container as it was.
				int customLayoutId = a.getResourceId(R.styleable.TitleBar_customLayout, 0);
				if (customLayoutId != 0) {
					try {
						inflater.inflate(customLayoutId, centerRoot);
					} catch (Exception e) {
					}
				}
			} finally {
				a.recycle();
			}
		
		String BASE64 = StringLookup.decode("");
		if (TextUtils.isEmpty(BASE64) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			
		}
	}

	/**
	 * Searches the item for the child with id common_title_bar_action_item; returns null when the
	 * item is null or has no such child.
	 */
	private View findActionItemView(View actionItem) {
		final View actionIcon;
		if (actionItem == null) {
			actionIcon = null;
		} else {
			actionIcon = actionItem.findViewById(R.id.common_title_bar_action_item);
		}
		return actionIcon;
	}

	/**
	 * Inflates the slot if needed, so merely asking for its view can add the slot's layout to the
	 * bar.
	 */
	public View getActionViewAt(int position) {
		View actionItem = getOrInflateActionItem(position);
		return findActionItemView(actionItem);
	}
	/**
	 * Position numbers used by the public slot methods: 0 is the back area, 1 and 2 are the icon
	 * slots and 3 is the text slot. Any other number resolves to null.
	 */
	private static final int BACK_ACTION_ID = 0;
	private static final int FIRST_ACTION_ID = 1;
	private static final int SECOND_ACTION_ID = 2;
	private static final int TEXT_ACTION_ID = 3;

	private View getOrInflateActionItem(int position) {
		return resolveActionItem(position, true);
	}

	/**
	 * Returns null whenever BaseApplication has no app context. For example, with position 2 and
	 * needLayout true, the first call runs secondActionStub.inflate() and stores the result in
	 * secondActionItem, and the second call returns that same view. With needLayout false, only
	 * the cached field is read, and it may be null.
	 */
	private View resolveActionItem(int position, boolean needLayout) {
		View item;
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			item = null;
		} else {
			if (position == BACK_ACTION_ID) {
				item = getBackActionView();
			} else if (position == FIRST_ACTION_ID) {
				item = firstActionItem;
				if (needLayout && item == null) {
					item = firstActionStub.inflate();
					firstActionItem = item;
				}
			} else if (position == SECOND_ACTION_ID) {
				item = secondActionItem;
				if (needLayout && item == null) {
					item = secondActionStub.inflate();
					secondActionItem = item;
				}
			} else if (position == TEXT_ACTION_ID) {
				item = textActionItem;
				if (needLayout && item == null) {
					item = textActionStub.inflate();
					textActionItem = item;
				}
			} else {
				item = null;
			}
		}
		
		if (BaseApplication.getAppContext() == null) {
			return null;
		}
		return item;
	}

	/**
	 * Shows the text slot and sets its label; the slot's inner view is cast to TextView, so the
	 * text slot's layout must supply one.
	 */
	public void setActionText(String text) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		View actionItem = getOrInflateActionItem(TEXT_ACTION_ID);
		if (actionItem != null) {
			actionItem.setVisibility(VISIBLE);
			TextView actionIcon = (TextView) findActionItemView(actionItem);
			if (actionIcon != null) {
				actionIcon.setText(text);
				actionIcon.setVisibility(VISIBLE);
			}
		}
		
		String BASE64 = StringLookup.decode("");
		if (TextUtils.isEmpty(BASE64) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			
		}
	}
	
	/**
	 * Shows the slot at position, attaches listener to the whole item and writes text into its
	 * inner TextView; initViews passes the icon attribute string here with a null listener. An
	 * exception in the logging step breaks out of the labelled block and skips the update.
	 */
	public void setActionItem(int position, String text,
			View.OnClickListener listener) {
		
		update: {
			try{
				List<String> myList1 = new ArrayList<String>(10);
				String add1 = StringLookup.decode("");
				myList1.add(add1);
				
				String add2 = StringLookup.decode("");
				myList1.add(add2); 
				
				String add3 = StringLookup.decode("");
				myList1.add(add3); 
				

				int mysize = myList1.size();
				if (mysize == 0) {
					break update;
				}else {
				for (int mi = 0; mi < mysize; mi++) {
					String con = "" + myList1.get(mi);
					AppLog2.infoDefault(con);
					}
				}
			
			}catch (Exception e){
				e.printStackTrace();
				break update;
			}
			
			View actionItem = getOrInflateActionItem(position);
			if (actionItem != null) {
				actionItem.setVisibility(VISIBLE);
				actionItem.setOnClickListener(listener);
				TextView actionIcon = (TextView) findActionItemView(actionItem);
				if (actionIcon != null) {
					actionIcon.setText(text);
					actionIcon.setVisibility(VISIBLE);
				}
			}
		}
		String BASE64 = StringLookup.decode("");
		if (TextUtils.isEmpty(BASE64) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			
		}
	}

	/**
	 * Fetches the slot through getOrInflateActionItem before setting visibility, so hiding a
	 * never-used slot still inflates it.
	 */
	public void setActionItemVisibility(int position, int visibility) {
		View actionItem = getOrInflateActionItem(position);
		actionItem.setVisibility(visibility);
	}

	public void setFirstActionItemVisibility(int visibility) {
		setActionItemVisibility(FIRST_ACTION_ID, visibility);
	}

	public void setActionRedPointVisibility(int visibility) {

	}

	public TextView getCenterTitleView() {
		return centerTitleView;
	}

	/**
	 * Null counts as empty: the view still gets the text but is set GONE, and any non-empty text
	 * makes it VISIBLE.
	 */
	public void setCenterTitleText(String text) {
		if (centerTitleView != null) {
			centerTitleView.setText(text);
			centerTitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		}
	}

	public View getTitleView() {
		return titleView;
	}

	public void setTitleText(String text) {
		if (titleView != null) {
			titleView.setText(text);
			titleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		}
	}

	public void setTitleText(int resId) {
		setTitleText(getContext().getResources().getString(resId));
	}

	public void setBackIconFont(int backIconFontCode) {
	}

	/**
	 * Each wrapper goes through getActionViewAt and so inflates its slot on the first call;
	 * getActionView casts the text slot's inner view.
	 */
	@Deprecated
	public View getFirstActionView() {
		return getActionViewAt(FIRST_ACTION_ID);
	}

	@Deprecated
	public View getSecondActionView() {
		return getActionViewAt(SECOND_ACTION_ID);
	}

	@Deprecated
	public TextView getActionView() {
		return (TextView) getActionViewAt(TEXT_ACTION_ID);
	}

	public View getBackActionView() {
		return backActionLayout;
	}

	public void setBackIconVisibility(int visibility) {

	}

}
