/*
 * Holds basic facts about a package: system flag, version, APK path, names, MD5, certificate SHA-1
 * and APK size. It offers getters, setters and a JSON form. The path-only constructor measures the
 * APK file. Other fields are filled through the full constructor or through setters.
 */
package app.util;

import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplePkgInfo {
    private boolean systemApp;
    private int versionCode;
    private String versionName;
    private String apkPath;
    private String appName;
    private String packageName;
    private String md5;
    /**
     * fileSize and fileSizeMb are set only by the path constructor; the other constructors leave
     * both at 0, and no setter changes them.
     */
    private long fileSize;
    private float fileSizeMb;
    private String certSha1;

    /**
     * Takes every identity field except md5 and leaves the size fields at 0.
     */
    public SimplePkgInfo(String certSha1, boolean isSystemAp, int versionCode,
                         String versionName, String apkPath, String appName, String packageName) {
        this.systemApp = isSystemAp;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkPath = apkPath;
        this.appName = appName;
        this.packageName = packageName;
        this.certSha1 = certSha1;
    }

    /**
     * Sets only the path and the sizes; package name, version and the other fields must come from
     * setters.
     */
    public SimplePkgInfo(String apkPath) {
        this.apkPath = apkPath;
        if(apkPath == null || apkPath.isEmpty()) {
            fileSize = 0;
            fileSizeMb = 0.0f;
        } else {
            File f = new File(apkPath);
            // File.length returns 0 for a missing or unreadable path, which gives 0 MB rather than
            // an error.
            fileSize = f.length();
            // Uses binary megabytes, so 5,242,880 bytes / 1024 / 1024 = 5.0.
            fileSizeMb = fileSize / 1024.0f / 1024.0f;
        }
    }

    public String getVersionName() {
        return versionName;
    }

    public void setCertSha1(String certSha1) {
        this.certSha1 = certSha1;
    }

    public SimplePkgInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public String getCertSha1() {
        return certSha1;
    }

    public float getFileSizeMb() {
        return fileSizeMb;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Serializes the identity fields but not the size values. Putting a null value removes its
     * key, so unset fields are left out of the object instead of being written as null.
     */
    public JSONObject toJson() {
        JSONObject pkg = new JSONObject();
        try {
            pkg.put("isSystemAp", systemApp);
            pkg.put("packageName", packageName);
            pkg.put("appName", appName);
            pkg.put("md5", md5);
            pkg.put("versionCode", versionCode);
            pkg.put("versionName", versionName);
            pkg.put("apkPath", apkPath);
            pkg.put("certSha1", certSha1);
            pkg.toString();
        } catch (JSONException e) {
            // On failure the error is logged and the partly filled object is still returned.
            Log.e("TL", StringBuilderFactory.create("toJSON JSONException: ").append(e.getMessage()).toString());
        }
        return pkg;
    }

    public String getMd5() {
        return md5;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public String getApkPath() {
        return apkPath;
    }

    @Override
    public String toString() {
        // Lists the same fields as toJson, again without the size values.
        return StringBuilderFactory.create("SimplifiedPkgInfo{, isSystemAp=").append(systemApp)
                .append(", versionCode=").append(versionCode)
                .append(", versionName='").append(versionName).append('\'')
                .append(", apkPath='").append(apkPath).append('\'')
                .append(", appName='").append(appName).append('\'')
                .append(", packageName='").append(packageName).append('\'')
                .append(", md5='").append(md5).append('\'')
                .append(", certSha1='").append(certSha1).append('\'')
                .append('}').toString();
    }
}
