/*
 * Holds an icon, label and tag for one list entry, built either from a ResolveInfo or from a
 * drawable and a string resource. Icon and label are set only in the constructors; tag can change
 * later through setTag.
 */
package app.util;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ResolveItem {
    private ResolveInfo resolveInfo;
    private Drawable icon;
    private String label;
    private int labelResId;
    private String tag;
    private Context context;

    /**
     * Icon and label are loaded through the package manager, and the tag becomes the activity's
     * package name; labelResId stays 0.
     */
    public ResolveItem(Context context, ResolveInfo resolveInfo) {
        this.context = context;
        this.resolveInfo = resolveInfo;
        setIcon(resolveInfo.loadIcon(context.getPackageManager()));
        setLabel(resolveInfo.loadLabel(context.getPackageManager()).toString());
        setTag(resolveInfo.activityInfo.packageName);
    }

    /**
     * With this constructor, resolveInfo and tag stay null unless setTag is called later.
     */
    public ResolveItem(Context context, Drawable drawable, int labelResId) {
        this.context = context;
        setIcon(drawable);
        setLabelRes(labelResId);
    }

    public ResolveInfo getResolveInfo() {
        return this.resolveInfo;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    private void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public String getLabel() {
        return this.label;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

    /**
     * Needs context to be set already, because the string is resolved through it; the constructor
     * assigns context first.
     */
    private void setLabelRes(int labelResId) {
        setLabel(this.context.getString(labelResId));
        this.labelResId = labelResId;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // A null resolveInfo prints as "null" through String.valueOf, but the icon must be
        // non-null or getIcon().toString() throws NullPointerException.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(String.valueOf(getResolveInfo()));
        builder.append(StringDecoder.decode(""));
        builder.append(getIcon().toString());
        builder.append(StringDecoder.decode(""));
        builder.append(getLabel());
        builder.append(StringDecoder.decode(""));
        builder.append(getTag());
        return builder.toString();
    }
}
