package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.king.launcher.R;

/** Builds the view of a loaded native ad: picture, icon, title, text and action, registered with the ad. */
public final class AdViewFactory {
    public static final AdViewFactory INSTANCE = new AdViewFactory();

    private AdViewFactory() {
    }

    public View createView(Context context, final AdData adData, final AdEventListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.ad_factory_native_view, null);
        ((TextView) view.findViewById(R.id.ad_factory_title)).setText(adData.getTitle());
        ((TextView) view.findViewById(R.id.ad_factory_desc)).setText(adData.getDescription());
        ((TextView) view.findViewById(R.id.ad_factory_action)).setText(adData.getCallToAction());
        Glide.with(context).load(adData.getIconUrl()).into((ImageView) view.findViewById(R.id.ad_factory_icon));
        Glide.with(context).load(adData.getImageUrl()).into((ImageView) view.findViewById(R.id.ad_factory_image));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        adData.registerView(view);
        if (listener != null) {
            listener.onShow();
        }
        return view;
    }
}
