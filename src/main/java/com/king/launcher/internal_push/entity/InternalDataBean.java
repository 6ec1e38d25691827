package com.king.launcher.internal_push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Internal push data of one scene, as the server sends it (read with Gson): the pushed items,
 * the scene's config values, its cooling time and the times of day it may show.
 */
public class InternalDataBean {

    private List<DatasBean> datas;
    private Map<String, String> config;
    private String coolingtime;
    private List<ShowTimePolicyBean> showTimePolicy;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public String getCoolingtime() {
        return coolingtime;
    }

    public List<ShowTimePolicyBean> getShowTimePolicy() {
        return showTimePolicy;
    }

    public int getConfigIntValue(String key, int defValue) {
        String value = getConfigStringValue(key, null);
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String getConfigStringValue(String key, String defValue) {
        String value = config == null ? null : config.get(key);
        return value == null ? defValue : value;
    }

    public static class ShowTimePolicyBean {
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }

    /** One pushed item: what it shows (title, images) and what a click opens (by type). */
    public static class DatasBean implements Parcelable {
        private String id;
        private int type;
        private String title;
        private String desc;
        private String pkgname;
        private String jumpurl;
        private ArrayList<String> coverurl;
        private ArrayList<String> thumburl;
        private String intentAction;
        private String plaqueAdID;
        private String videoAdID;
        private String cpack;
        private String modelId;
        private int sceneId;
        private String configId;
        private Map<String, String> extend;

        public DatasBean() {
        }

        protected DatasBean(Parcel in) {
            id = in.readString();
            type = in.readInt();
            title = in.readString();
            desc = in.readString();
            pkgname = in.readString();
            jumpurl = in.readString();
            coverurl = in.createStringArrayList();
            thumburl = in.createStringArrayList();
            intentAction = in.readString();
            plaqueAdID = in.readString();
            videoAdID = in.readString();
            cpack = in.readString();
            modelId = in.readString();
            sceneId = in.readInt();
            configId = in.readString();
            extend = in.readHashMap(String.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(pkgname);
            dest.writeString(jumpurl);
            dest.writeStringList(coverurl);
            dest.writeStringList(thumburl);
            dest.writeString(intentAction);
            dest.writeString(plaqueAdID);
            dest.writeString(videoAdID);
            dest.writeString(cpack);
            dest.writeString(modelId);
            dest.writeInt(sceneId);
            dest.writeString(configId);
            dest.writeMap(extend);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel in) {
                return new DatasBean(in);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPkgname() {
            return pkgname;
        }

        public void setPkgname(String pkgname) {
            this.pkgname = pkgname;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }

        public ArrayList<String> getCoverurl() {
            return coverurl;
        }

        public void setCoverurl(ArrayList<String> coverurl) {
            this.coverurl = coverurl;
        }

        public ArrayList<String> getThumburl() {
            return thumburl;
        }

        public String getIntentAction() {
            return intentAction;
        }

        public void setIntentAction(String intentAction) {
            this.intentAction = intentAction;
        }

        public String getPlaqueAdID() {
            return plaqueAdID;
        }

        public void setPlaqueAdID(String plaqueAdID) {
            this.plaqueAdID = plaqueAdID;
        }

        public String getVideoAdID() {
            return videoAdID;
        }

        public void setVideoAdID(String videoAdID) {
            this.videoAdID = videoAdID;
        }

        public String getCpack() {
            return cpack;
        }

        public void setCpack(String cpack) {
            this.cpack = cpack;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public int getSceneId() {
            return sceneId;
        }

        public void setSceneId(int sceneId) {
            this.sceneId = sceneId;
        }

        public String getConfigId() {
            return configId;
        }

        public void setConfigId(String configId) {
            this.configId = configId;
        }

        public String getExtendStringValue(String key, String defValue) {
            String value = extend == null ? null : extend.get(key);
            return value == null ? defValue : value;
        }

        public boolean getExtendBooleanValue(String key, boolean defValue) {
            String value = getExtendStringValue(key, null);
            return value == null ? defValue : Boolean.parseBoolean(value.trim());
        }
    }
}
