/*
 * Builds a settings row from XML attributes: an optional icon, a title that takes the spare width,
 * and trailing views for a red badge dot and a "new" tag that are added only when first needed.
 * The constructor reads the KPref attributes and styles the title with KItemContent and, if one
 * loads, the shared typeface. It then adds the children in order, so an icon given in XML sits
 * before the title. Later setters create any missing child view on demand, and because addView
 * appends, a view created later lands after those already present.
 */
package app.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.business.sdk.R;

public class PrefItemView extends LinearLayout {

    public static final String defaultTag = StringLookup.decode("");

    /**
     * Used as a dp value for the gap to the right of the icon, not as a text size.
     */
    private final float textSize = 13.0f;

    private int titleSize;

    protected String title;
    protected TextView titleView;
    protected ImageView iconView;

    public PrefItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = null;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KPref);

        title = a.getString(R.styleable.KPref_item_title);
        titleSize = a.getInt(R.styleable.KPref_item_title_size, 0);
        int iconResId = a.getResourceId(R.styleable.KPref_item_icon, 0);
        // Left and right padding are read as plain ints and later passed through
        // DensityUtils.dpToPx; top and bottom padding are set to 0, replacing any given in XML.
        int paddingLeft = a.getInt(R.styleable.KPref_item_paddingLeft, 0);
        int paddingRight = a.getInt(R.styleable.KPref_item_paddingRight, 0);
        a.recycle();


        titleView = new TextView(context);
        titleView.setTextAppearance(context, R.style.KItemContent);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // The size override applies only when XML gave a title, and a size of 0 keeps the
            // style's size; a title set later through setTitle keeps the style size.
            if (titleSize != 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            }
        }


        Typeface typeface = FontManager.getInstance().loadTypeface(context);
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }

        // A resource id of 0 means no icon attribute; adding the icon before the title makes it
        // the first child.
        if (iconResId > 0) {
            addIconResource(iconResId);
        }

        // Weight 1 lets the title absorb the free width, which pushes the badge and the new tag to
        // the row's end.
        LayoutParams tParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        addView(titleView, tParams);

        setGravity(Gravity.CENTER_VERTICAL);
        // Children cannot take focus, so the row itself is the focus target.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        paddingLeft = DensityUtils.dpToPx(context, paddingLeft);
        paddingRight = DensityUtils.dpToPx(context, paddingRight);

        setPadding(paddingLeft, 0, paddingRight, 0);

    }

    // 设置标题

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getTitleText() {
        return titleView;
    }

    // 设置图标

    public void setIcon(int iconResId) {
        // An existing icon view is reused; otherwise a view is created only for a positive id, so
        // setIcon(0) before any icon exists does nothing.
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        } else {
            if (iconResId > 0) {
                addIconResource(iconResId);
            }
        }
    }

    private void addIconResource(int iconResId) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconResId);
        iconView = addIconView(icon);
    }

    private ImageView addIconView(ImageView iconView) {
        LayoutParams iParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        int margin = DensityUtils.dpToPx(getContext(), textSize);
        iParams.setMargins(0, 0, margin, 0);

        iParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(iconView, iParams);

        return iconView;
    }


    private ImageView badgeView;
    private ImageView newView;

    /** Shows the red dot at the row's end (something new behind this row). */
    public void showBadge() {
        // The dot is built once as a 6 dp red oval; later calls only make it visible again, and
        // hideBadge keeps the view for reuse.
        if (badgeView == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            int size = DensityUtils.dpToPx(getContext(), 6);
            dot.setSize(size, size);
            badgeView = new ImageView(getContext());
            badgeView.setImageDrawable(dot);
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        badgeView.setVisibility(VISIBLE);
    }

    public void hideBadge() {
        if (badgeView != null) {
            badgeView.setVisibility(GONE);
        }
    }

    public void showPoint() {
        showBadge();
    }

    /** Title in the highlight colour, for a row that asks for the user's attention. */
    public void applyTitleColor() {
        titleView.setTextColor(Color.RED);
    }

    /** The "new" tag's visibility (View.VISIBLE / GONE). */
    public void setNewVisible(int visibility) {
        if (newView == null) {
            // Hiding a tag that was never created returns early, so no empty view is added just to
            // be hidden.
            if (visibility != VISIBLE) {
                return;
            }
            newView = new ImageView(getContext());
            addView(newView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        newView.setVisibility(visibility);
    }

    public void setNewDrawable(int resId) {
        // Making the tag visible first guarantees newView exists before its image is set.
        setNewVisible(VISIBLE);
        newView.setImageResource(resId);
    }

    public void setIconDrawable(Drawable drawable) {
        // Creates an empty icon view on first use, so a drawable can be set even when no icon
        // resource was given.
        if (iconView == null) {
            iconView = addIconView(new ImageView(getContext()));
        }
        iconView.setImageDrawable(drawable);
    }
}
