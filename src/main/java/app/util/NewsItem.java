/*
 * Holds one news article as eight serializable string fields, seven of which have getters;
 * description has none. equals compares every field pair through NullSafe.equal, hashCode folds
 * all eight field hashes, and toString joins the fields between decoded separators.
 */
package app.util;

import java.io.Serializable;

public final class NewsItem implements Serializable {
    private String content;
    private String description;
    private String image;
    private String publish_time;
    private String source_name;
    private String source_url;
    private String title;
    private String url;

    public final String getContent() {
        return this.content;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getPublishTime() {
        return this.publish_time;
    }

    public final String getSourceName() {
        return this.source_name;
    }

    public final String getSourceUrl() {
        return this.source_url;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NewsItem)) {
            return false;
        }
        NewsItem newsItem = (NewsItem) other;
        // Compares fields in declaration order and returns false at the first pair that
        // NullSafe.equal rejects; all eight must match for true.
        if (!NullSafe.equal(this.content, newsItem.content) || !NullSafe.equal(this.description, newsItem.description) || !NullSafe.equal(this.image, newsItem.image) || !NullSafe.equal(this.publish_time, newsItem.publish_time) || !NullSafe.equal(this.source_name, newsItem.source_name) || !NullSafe.equal(this.source_url, newsItem.source_url) || !NullSafe.equal(this.title, newsItem.title) || !NullSafe.equal(this.url, newsItem.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the hashes as h = h × 31 + next, from content through url, and wraps on int
        // overflow. For two fields hashing to 1 and 2 the step gives 1 × 31 + 2 = 33. hashCode is
        // called on each field directly, so every field must be non-null here.
        return (((((((((((((this.content.hashCode() * 31) + this.description.hashCode()) * 31) + this.image.hashCode()) * 31) + this.publish_time.hashCode()) * 31) + this.source_name.hashCode()) * 31) + this.source_url.hashCode()) * 31) + this.title.hashCode()) * 31) + this.url.hashCode();
    }

    @Override
    public String toString() {
        // Each decoded separator comes before its field, and the closing parenthesis ends the
        // text.
        StringBuffer buffer = new StringBuffer();
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.content);
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.description);
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.image);
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.publish_time);
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.source_name);
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.source_url);
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.title);
        buffer.append(StringDecoder.decode(""));
        buffer.append(this.url);
        buffer.append(")");
        return buffer.toString();
    }
}
