/*
 * A Parcelable holder for information about a running app process, so that it can be passed across
 * a Parcel. writeToParcel and readFromParcel handle the same fields in the same order. The private
 * Parcel constructor reuses readFromParcel, and CREATOR calls that constructor to rebuild
 * instances and to allocate typed arrays.
 */
package com.selderex.activitymanagerhelper;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

public class RunningAppProcessInfo implements Parcelable{

    public String processName;
    public int pid;
    public int uid;
    public String pkgList[];
    public int importance;
    public int lru;
    public int processState;
    public int importanceReasonPid;
    public int importanceReasonCode;
    public int lastTrimLevel;
    public ComponentName importanceReasonComponent;
    public int lastActivityTime;
    public int flags;

    /**
     * These defaults last only until readFromParcel overwrites every field.
     */
    public RunningAppProcessInfo() {
        processState = 100;
        importanceReasonCode = 0;
        flags = 3;
    }
    
    /**
     * The order of writes is the wire format: readFromParcel must read the same types in the same
     * sequence, or every later field is shifted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(processName);
        parcel.writeInt(pid);
        parcel.writeInt(uid);
        parcel.writeStringArray(pkgList);
        parcel.writeInt(importance);
        parcel.writeInt(lru);
        parcel.writeInt(processState);
        parcel.writeInt(importanceReasonPid);
        parcel.writeInt(importanceReasonCode);
        parcel.writeInt(lastTrimLevel);
        // The static ComponentName helper also accepts a null component, and
        // ComponentName.readFromParcel gives null back on the read side.
        ComponentName.writeToParcel(importanceReasonComponent, parcel);
        parcel.writeInt(lastActivityTime);
        parcel.writeInt(flags);
    }

    public void readFromParcel(Parcel parcel)
    {
        processName = parcel.readString();
        pid = parcel.readInt();
        uid = parcel.readInt();
        // createStringArray pairs with writeStringArray, which records the length before the
        // elements.
        pkgList = parcel.createStringArray();
        importance = parcel.readInt();
        lru = parcel.readInt();
        processState = parcel.readInt();
        importanceReasonPid = parcel.readInt();
        importanceReasonCode = parcel.readInt();
        lastTrimLevel = parcel.readInt();
        importanceReasonComponent = ComponentName.readFromParcel(parcel);
        lastActivityTime = parcel.readInt();
        flags = parcel.readInt();
    }

    /**
     * Only CREATOR's fromParcel calls this constructor.
     */
    private RunningAppProcessInfo(Parcel parcel)
    {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * createFromParcel and newArray pass straight to the typed fromParcel and arrayOf helpers
     * below.
     */
    public static final Parcelable.Creator<RunningAppProcessInfo> CREATOR = new Parcelable.Creator()
    {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i)
        {
            return arrayOf(i);
        }

        public RunningAppProcessInfo fromParcel(Parcel parcel)
        {
            return new RunningAppProcessInfo(parcel);
        }

        public RunningAppProcessInfo[] arrayOf(int i)
        {
            return new RunningAppProcessInfo[i];
        }

    };
}
