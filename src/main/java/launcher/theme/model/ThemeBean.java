package launcher.theme.model;

import java.io.Serializable;

/**
 * A theme of the theme store as the server describes it and as a downloaded theme keeps it beside its files
 * (written with FileUtils.writeObject, read back with readObject); the download fills in file path and progress.
 */
public class ThemeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String themeId;
    private String title;
    private String packageName;
    private int themeType;
    private String author;
    private String versionName;
    private String downloadUrl;
    private String md5;
    private String tag;
    private String filePath;
    private float progress;

    public String getThemeId() {
        return themeId;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getThemeType() {
        return themeType;
    }

    public String getAuthor() {
        return author;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getTag() {
        return tag;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
