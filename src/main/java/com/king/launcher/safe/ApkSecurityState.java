/*
 * Holds seven values about one app package (name, label, digest, certificate, checksum, a state
 * string and its PackageInfo) and moves them between components through Android's Parcel
 * mechanism. Instances are built only from a Parcel, either through CREATOR or the public
 * constructor, and the getters return the values that were read.
 */
package com.king.launcher.safe;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.sys.launcher.app.BaseApplication;

public class ApkSecurityState implements Parcelable {
    /**
     * The framework uses this to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<ApkSecurityState> CREATOR = new Parcelable.Creator<ApkSecurityState>() {

        @Override
        public ApkSecurityState createFromParcel(Parcel parcel) {
            return new ApkSecurityState(parcel);
        }

        @Override
        public ApkSecurityState[] newArray(int i) {
            return new ApkSecurityState[i];
        }
    };
    private String certificate;
    private String checksum;
    private String digest;
    /**
     * The empty default holds only until the parcel constructor runs, which replaces it with
     * whatever string was written, possibly null.
     */
    private String label = "";
    private String packageName;
    private PackageInfo packageInfo;
    private String state;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field that is added or
     * moved must change in both methods at the same position, or every later value shifts into the
     * wrong field.
     */
    public ApkSecurityState(Parcel parcel) {
        this.packageName = parcel.readString();
        this.label = parcel.readString();
        this.digest = parcel.readString();
        this.certificate = parcel.readString();
        this.checksum = parcel.readString();
        this.state = parcel.readString();
        // PackageInfo's own class loader is passed so that its class can be resolved while
        // unparcelling.
        this.packageInfo = (PackageInfo) parcel.readParcelable(PackageInfo.class.getClassLoader());
    }

    public PackageInfo getPackageInfo() {
        return this.packageInfo;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getCertificate() {
        return this.certificate;
    }

    public String getDigest() {
        return this.digest;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getState() {
        return this.state;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            parcel.writeString(this.packageName);
            parcel.writeString(this.label);
            parcel.writeString(this.digest);
            parcel.writeString(this.certificate);
            parcel.writeString(this.checksum);
            parcel.writeString(this.state);
            parcel.writeParcelable(this.packageInfo, 1);
        }
        int counter = 0;
        for (int step = 0; step <= 7; step++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }
}
