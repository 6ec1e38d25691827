package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/** A notice over the home screen: picture, title, text and up to two buttons (0 for none). */
public class NotificationBuilder {
    private final AlertDialog.Builder builder;

    /** The style is the notice's kind; every kind shows as the same dialog. */
    public NotificationBuilder(Context context, int style) {
        this.builder = new AlertDialog.Builder(context);
    }

    public void setContent(int titleRes, int messageRes, int positiveRes, int negativeRes, Bitmap picture,
                           final View.OnClickListener onPositive, final View.OnClickListener onNegative) {
        builder.setTitle(titleRes).setMessage(messageRes);
        if (picture != null) {
            builder.setIcon(new BitmapDrawable(builder.getContext().getResources(), picture));
        }
        if (positiveRes != 0) {
            builder.setPositiveButton(positiveRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onPositive != null) {
                        onPositive.onClick(null);
                    }
                }
            });
        }
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onNegative != null) {
                        onNegative.onClick(null);
                    }
                }
            });
        }
    }

    public void show() {
        builder.show();
    }
}
