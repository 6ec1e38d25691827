/*
 * Describes one scanned package with its verdict, score, level and metadata, and orders results by
 * descending score. equals compares package names only. updateVerdict maps a raw score to a
 * verdict label, then replaces the score and the level with constants from RiskLevels.
 */
package app.util;

import java.io.Serializable;

public class ScanResult implements Serializable, Comparable {
    /**
     * Fixed value, so serialized instances keep matching this class across compatible changes.
     */
    static final long serialVersionUID = 6639583737921199633L;

    private String packageName;
    private String title;
    private String description;
    private String verdict;
    private String category;
    private String url;
    private String[] tags;
    private String[] permissions;
    private long timestamp;
    private int score;
    private int level;
    private int count;
    private boolean flagged;
    private boolean sensitive;

    /**
     * Delegates with an empty description.
     */
    public ScanResult(String name) {
        this(name, "");
    }

    public String[] getTags() {
        return tags;
    }

    public String getVerdict() {
        return verdict;
    }

    public int getLevel() {
        return level;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setSensitive(boolean b) {
        this.sensitive = b;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public int getScore() {
        return score;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when other is not a ScanResult.
        return compareByScore((ScanResult) other);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanResult)) {
            return false;
        }
        ScanResult r = (ScanResult) obj;
        // Package names alone decide equality; the other fields may differ.
        return this.packageName.equals(r.packageName);
    }

    public String getDescription() {
        return description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setFlagged(boolean g) {
        this.flagged = g;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setVerdict(String v) {
        this.verdict = v;
    }

    public void updateVerdict(int score) {
        // Each branch below overwrites this raw score with a RiskLevels constant.
        this.score = score;
        // Thresholds: 8 and up is malware, 6 or 7 is PUA, 0 to 5 is benign, and negative is
        // unknown; for example, a score of 7 yields Android.PUA.General.
        if (score >= 8) {
            this.verdict = "Android.Malware.General";
            setScore(RiskLevels.MALWARE_SCORE);
            setLevel(RiskLevels.MALWARE_LEVEL);
        } else if (score >= 6) {
            this.verdict = "Android.PUA.General";
            setScore(RiskLevels.PUA_SCORE);
            setLevel(RiskLevels.PUA_LEVEL);
        } else if (score >= 0) {
            this.verdict = "Android.Benign";
            setScore(RiskLevels.BENIGN_SCORE);
            setLevel(RiskLevels.BENIGN_LEVEL);
        } else {
            this.verdict = "Unknown";
            setScore(RiskLevels.UNKNOWN_SCORE);
            setLevel(RiskLevels.UNKNOWN_LEVEL);
        }
    }

    public String getCategory() {
        return category;
    }

    public void setTitle(String t) {
        this.title = t;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Sets flagged to false explicitly; sensitive, count and timestamp keep the Java defaults.
     */
    public ScanResult(String name, String state) {
        this.packageName = name;
        this.description = state;
        // -1 is below every threshold in updateVerdict.
        setScore(-1);
        setFlagged(false);
    }

    public int compareByScore(ScanResult other) {
        if (this == other) {
            return 0;
        }
        // Higher scores sort first: when this has 9 and other has 3, 3 - 9 = -6, so this comes
        // before other.
        return other.score - this.score;
    }
}
