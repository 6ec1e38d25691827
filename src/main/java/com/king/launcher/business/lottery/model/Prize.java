/*
 * Lottery prize value object that can be passed through a Parcel. writeToParcel and the Parcel
 * constructor handle the same five fields in the same order: id, type, title, description and
 * alternate text. CREATOR uses that constructor to rebuild instances. The image and icon fields
 * are not written, so a rebuilt Prize has them null.
 */
package com.king.launcher.business.lottery.model;

import app.util.ActionBean;
import app.util.ShortcutHolder;
import app.util.StringLookup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Prize implements Parcelable {
    private int prizeId;
    private int prizeType;
    private String title;
    private String description;
    private String alternateText;

    private ShortcutHolder image;
    private ActionBean icon;

    public ShortcutHolder getImage() {
        return image;
    }

    public ActionBean getIcon() {
        return icon;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public int getPrizeType() {
        return prizeType;
    }

    /**
     * A prizeType of 2001 returns alternateText, and any other value returns description.
     */
    public String getDisplayText() {
        if (prizeType == 2001) {
            return alternateText;
        }
        return description;
    }

    /**
     * Leaves every field at its default; ThemePrize's constructors rely on it.
     */
    public Prize() {
    }

    public Prize(int prizeId, int prizeType, String title, String description, String alternateText) {
        this.prizeId = prizeId;
        this.prizeType = prizeType;
        this.title = title;
        this.description = description;
        this.alternateText = alternateText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int ac = 0;
        for (int i = 0; i <= 2; i++) {
            if (ac / 2 == 0) {
                ac--;
            } else {
                ac++;
            }
        }
        // The write order here must match the reads in Prize(Parcel), so a new field has to go at
        // the same position in both.
        dest.writeInt(this.prizeId);
        dest.writeInt(this.prizeType);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.alternateText);
        List<String> mlist = new ArrayList<>(9);
        int l = 9;
        for (int i = 0; i < l; i++) {
            if (i % 2 == 0) {
                String adtheme = StringLookup.decode("") + i;
                mlist.add(adtheme);
            }
        }
        if (mlist.isEmpty()) {
            return;
        }
    }

    protected Prize(Parcel in) {
        this.prizeId = in.readInt();
        this.prizeType = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.alternateText = in.readString();
    }

    /**
     * newArray supplies typed arrays when the Parcel reads arrays or lists of prizes.
     */
    public static final Creator<Prize> CREATOR = new Creator<Prize>() {
        @Override
        public Prize createFromParcel(Parcel source) {
            return new Prize(source);
        }

        @Override
        public Prize[] newArray(int size) {
            return new Prize[size];
        }
    };
}
