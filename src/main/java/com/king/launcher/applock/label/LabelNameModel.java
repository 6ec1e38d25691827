/*
 * Holds one label record (a record id, a package name, the label text and a last-change time) and
 * carries it across an Android Parcel. writeToParcel and readFromParcel must keep the same field
 * order (long, string, string, long) because a Parcel is read back by position. CREATOR rebuilds
 * instances by passing the Parcel to the constructor, which reads through readFromParcel.
 */
package com.king.launcher.applock.label;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 业务对象:标记模型
 * 
 */
public final class LabelNameModel implements Parcelable {
	public long recordId;
	public String packageName; // 包名
	public String labelText; // 提示消息
	public Long updateTime;// 最后修改时间

	public static final Creator<LabelNameModel> CREATOR = new Creator<LabelNameModel>() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
		@Override
		public LabelNameModel createFromParcel(android.os.Parcel source) {
			return new LabelNameModel(source);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public LabelNameModel[] newArray(int size) {
			return new LabelNameModel[size];
		}

	};

	public LabelNameModel() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(recordId);
		dest.writeString(packageName);
		dest.writeString(labelText);
		// updateTime is a boxed Long that writeLong unboxes, so it must be set before writing; the
		// empty constructor leaves it null.
		dest.writeLong(updateTime);
	}

	/**
	 * 读序列化
	 * 
	 * @param source
	 */
	public void readFromParcel(Parcel source) {
		recordId = source.readLong();
		packageName = source.readString();
		labelText = source.readString();
		// The read value is autoboxed, so after reading updateTime is never null.
		updateTime = source.readLong();
	}

	/**
	 * 序列化构造方法
	 * 
	 * @param source
	 */
	public LabelNameModel(Parcel source) {
		readFromParcel(source);
	}

}
