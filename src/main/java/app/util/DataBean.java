/*
 * Serializable holder of a title, summary, detail text and an integer code, all filled through
 * setters; the title has a setter but no getter.
 */
package app.util;

import java.io.Serializable;

public class DataBean implements Serializable {

    /**
     * Pinned serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -258151659152850560L;
    private String title;
    private String summary;
    private String detail;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
