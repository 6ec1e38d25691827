/*
 * One recently played game: its id, type, jump and thumbnail URLs, two ad ids and a deletable
 * flag. It is written into a Parcel and rebuilt from one through CREATOR, with the fields in one
 * fixed order. It is also Serializable. Two beans are equal when their ids match ignoring case,
 * their types match, and their jump URLs are both empty or equal ignoring case.
 */
package com.king.launcher.game.bean;

import app.util.AppLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.Preconditions3;
import app.util.StringLookup;
import kotlin.text.StringsKt;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.Serializable;
import java.util.HashSet;

public final class RecentGameBean implements Parcelable, Serializable {
    /**
     * Parcelable looks up this static field by the name CREATOR when rebuilding beans.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    /**
     * 游戏ID
     */
    private String id = "";
    public final String getId() {
        String id = this.id;
        return id;
    }
    public final void setId(String id) {
        Preconditions3.checkNotNull(id, StringLookup.decode(""));
        this.id = id;
    }
    /**
     * 游戏类型
     */
    private int type;
    public final int getType() {
        int type = this.type;
        return type;
    }
    public final void setType(int type) {
        this.type = type;
    }
    /**
     * 游戏跳转URL
     */
    private String jumpUrl;
    public final String getJumpUrl() {
        String jumpUrl = this.jumpUrl;

        return jumpUrl;
    }
    public final void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * 游戏icon
     */
    private String thumbUrl;
    public final String getThumbUrl() {
        String thumbPicUrl = this.thumbUrl;

        return thumbPicUrl;
    }
    public final void setThumbUrl(String thumbUrl) {

        this.thumbUrl = thumbUrl;
    }

    /**
     * 广告ID-插页
     */
    private String plaqueAdID;

    public final String getPlaqueAdID() {
        return plaqueAdID;
    }

    public final void setPlaqueAdID(String plaqueAdID) {

        this.plaqueAdID = plaqueAdID;
    }


    /**
     * 广告ID-视频
     */
    private String videoAdID;

    public final String getVideoAdID() {
        return videoAdID;
    }

    public final void setVideoAdID(String videoAdID) {

        this.videoAdID = videoAdID;
    }


    /**
     * 是否可删除
     */
    private boolean isDelete;
    public final boolean isDelete() {
        return isDelete;
    }
    public final void setDelete(boolean delete) {
        isDelete = delete;
    }


    /**
     * Fields are read in exactly the order writeToParcel writes them: id, type, jump URL,
     * thumbnail URL, plaque ad id, video ad id, then the flag as one byte. Changing one order
     * without the other corrupts rebuilt beans.
     */
    public RecentGameBean(Parcel parcel) {
        Preconditions3.checkNotNull(parcel, StringLookup.decode(""));
        String readId = parcel.readString();
        Preconditions3.checkValidValue(readId, StringLookup.decode(""));
        this.id = readId;
        this.type = parcel.readInt();
        this.jumpUrl = parcel.readString();
        this.thumbUrl = parcel.readString();
        this.plaqueAdID = parcel.readString();
        this.videoAdID = parcel.readString();
        // Any nonzero byte means deletable; writeToParcel writes only 1 or 0.
        this.isDelete = parcel.readByte() != (byte)0;
    }
    public RecentGameBean() {
    }
    @Override
    public boolean equals(Object other) {
        boolean result = false;
        HashSet<String> set = new HashSet<>(10);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            // Jump URLs match when both are empty, or when this one is non-empty and equal to the
            // other's ignoring case. For example, ids "A1" and "a1" with the same type and both
            // URLs null are equal. The thumbnail, ad ids and flag are ignored.
            if (other instanceof RecentGameBean&&StringsKt.equals(this.id, ((RecentGameBean) other).id, true) && this.type == ((RecentGameBean) other).type&&(TextUtils.isEmpty(this.jumpUrl)&&TextUtils.isEmpty(((RecentGameBean) other).jumpUrl)||!TextUtils.isEmpty(this.jumpUrl)&& StringsKt.equals(this.jumpUrl, ((RecentGameBean) other).jumpUrl, true))) {
                result = true;
            }
        }
        // Whatever the fields hold, the result is false while BaseApplication has no application
        // context.
        if (BaseApplication.getAppContext() == null) {
            return false;
        } else {
            return result;
        }
    }
    @Override
    public int describeContents() {
        // No special contents are flagged, so this is 0.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        Preconditions3.checkNotNull(dest, StringLookup.decode(""));
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.plaqueAdID);
        dest.writeString(this.videoAdID);
        dest.writeByte((byte)(this.isDelete ? 1 : 0));
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }
    /**
     * Rebuilds beans from parcels and allocates typed arrays; the generic Creator methods forward
     * to createBean and createBeanArray.
     */
    public static final  class CREATOR implements Parcelable.Creator {
        private CREATOR() {
        }

        public RecentGameBean createBean(Parcel parcel) {
            Preconditions3.checkNotNull(parcel, StringLookup.decode(""));
            return new RecentGameBean(parcel);
        }
        public RecentGameBean[] createBeanArray(int size) {
            return new RecentGameBean[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createBean(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createBeanArray(i);
        }

        /**
         * The marker is ignored; this only forwards to the private constructor, and the static
         * CREATOR field is built through it with null.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

}
