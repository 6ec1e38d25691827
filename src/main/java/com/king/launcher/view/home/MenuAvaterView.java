/*
 * Shows one menu entry as an icon and a label. setData takes a MenuConfig entry: the key becomes
 * the view's FunType, the value's first int is an image resource id and its second a string
 * resource id. MenuAnimView fills these views and reads getFunType when one appears or is clicked.
 */
package com.king.launcher.view.home;

import app.util.AppLog2;
import app.util.FunTypeManager.FunType;
import app.util.IntPair;
import app.util.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.launcher.R;

import java.util.Map;

/**
 * Menu item showing an avatar and a name
 */
public class MenuAvaterView extends RelativeLayout {


    ////////////////////////////////////////////////////////////////////////////////
    // Widgets
    private ImageView avatarView;
    private TextView nameView;


    /**
     * Stays DEFAULT until setData receives a valid entry, and keeps its last value on later
     * failures.
     */
    private FunType funType = FunType.DEFAULT;;


    public MenuAvaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public MenuAvaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Call inside constructor */
    private void initViews(Context context) {
        // Inflated into this layout; ivAvatar and tvName must exist in view_menu_avatar.
        LayoutInflater.from(context).inflate(R.layout.view_menu_avatar, this);


        avatarView = findViewById(R.id.ivAvatar);
        nameView = findViewById(R.id.tvName);
    }


    /**
     * Does nothing, apart from logging, if either child view is missing or the entry or its value
     * is null.
     */
    public void setData(Map.Entry<FunType, IntPair> item) {

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // check data
        if (avatarView != null && nameView != null
                && item != null && item.getValue() != null) {

            // Set before the try, so the type changes even if a resource lookup below fails.
            funType = item.getKey();
            try {
                Log.i(StringLookup.decode(""), StringLookup.decode("")+String.valueOf(item.getKey()) +StringLookup.decode("") +item.getValue().toString());
                // An invalid resource id throws and is caught; the icon may already be set while
                // the label keeps its old text.
                avatarView.setImageResource(item.getValue().first);
                String name = getContext().getResources().getString(item.getValue().second);
                Log.i(StringLookup.decode(""), StringLookup.decode("")+name);
                nameView.setText(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    ////////////////////////////////////////////////////////////////////////////////
    ///Getters & Setters
    ////////////////////////////////////////////////////////////////////////////////


    public FunType getFunType() {
        // Used for analytics and for the extra passed to ChatActivity.
        return funType;
    }
}
