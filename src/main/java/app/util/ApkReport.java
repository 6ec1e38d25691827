package app.util;

/**
 * Facts about one installed package's APK (path, MD5, certificate, size, version) that the scan
 * cache (AppInfoCache2) looks up by MD5.
 */
public class ApkReport {
    private final String packageName;
    private String md5;
    private String certSha1;
    private long fileSize;
    private String apkPath;
    private int versionCode;
    private String versionName;
    private boolean systemApp;
    private String appName;
    private String summary;
    private String category;
    private String title;
    private String url;
    private boolean finished;

    public ApkReport(String packageName) {
        this.packageName = packageName;
    }

    /** Marks the report complete: every field of the APK has been filled in. */
    public void finish() {
        finished = true;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setCertSha1(String certSha1) {
        this.certSha1 = certSha1;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSummary() {
        return summary;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
