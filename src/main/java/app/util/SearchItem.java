/*
 * Models entries in a search list: an abstract item exposing a title, a key and a visibility flag,
 * with key-based equality, plus a mutable Data subclass that stores these and many more attributes
 * through setters. isValid and equals are built only on the abstract accessors, so any subclass
 * gets them by supplying a title, a key and a visibility flag.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public abstract class SearchItem
{    
    private static final String DECODED_CONSTANT = StringDecoder.decode("");

    public abstract String getTitle();
    
    public abstract String getKey();

    public abstract boolean isVisible();

    /**
     * True only when the item reports not visible and has a non-null, non-empty title. A Data item
     * keeps its default visible = true, so it is never valid until setVisible(false) is called.
     */
    public boolean isValid()
    {
        return !isVisible() && !TextUtils.isEmpty(getTitle());
    }

    /**
     * Zero is the default and means no icon resource. Data overrides this to return the value set
     * through setIconRes.
     */
    public int getIconRes()
    {
        return 0;
    }

    /**
     * Two items are equal when their keys match, but only while the application context is
     * available; without it every comparison, even with itself, returns false. This item's key
     * must be non-null, or getKey().equals throws NullPointerException. The other item's key may
     * be null, and it then compares unequal.
     */
    @Override
    public boolean equals(Object o)
    {
        Context context = BaseApplication.getAppContext();
        boolean result = false;
        if (context != null && o != null && o instanceof SearchItem)
        {
            if (getKey().equals(((SearchItem)o).getKey()))
            {
                result = true;
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    
    /**
     * A plain holder whose fields are written through setters. Only key, title, visible and
     * iconRes are read back here, through the inherited accessors.
     */
    public static class Data extends SearchItem
    {   
        /**
         * Stays null until setKey is called, and equals on such an item throws because it calls
         * equals on this key.
         */
        private String key = null;
        
        /**
         * Read by getTitle, so it feeds isValid's emptiness check, where null counts as empty.
         */
        private String title;

        private int type = 0;

        private String summary = null;

        private String iconUrl = null;
        
        private String packageName = null;

        private String className = null;

        private int iconRes = 0;
        
        private String actionName = null;

        private String category = null;

        private String uri = null;

        private int rank = 0;

        private long count = 0;

        private boolean checked = false;

        private boolean focused = false;

        private boolean pinned = false;
        
        private long duration = 0;
        
        private long modifiedTime = 0;
        
        /**
         * Defaults to true, which makes isValid return false for a newly created item.
         */
        private boolean visible = true;
        
        /**
         * Unlike the other text fields, subtitle and description start as empty strings rather
         * than null.
         */
        private String subtitle = "";

        private String description = "";

        private long timestamp = 0;
        
        public void setChecked(boolean checked)
        {
            this.checked = checked;
        }

        public void setFocused(boolean focused)
        {
            this.focused = focused;
        }

        public void setSubtitle(String subtitle)
        {
            this.subtitle = subtitle;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public void setTimestamp(long timestamp)
        {
            this.timestamp = timestamp;
        }

        public void setDuration(long duration)
        {
            this.duration = duration;
        }

        /**
         * Sets modifiedTime
         *
         * @param modifiedTime the modifiedTime value to set
         */
        public void setModifiedTime(long modifiedTime)
        {
            this.modifiedTime = modifiedTime;
        }

        public void setPinned(boolean pinned)
        {
            this.pinned = pinned;
        }

        public void setCount(long count)
        {
            this.count = count;
        }
        
        @Override
        public String getKey()
        {
            return key;
        }

        public void setKey(String key)
        {
            this.key = key;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public void setSummary(String summary)
        {
            this.summary = summary;
        }

        public void setIconUrl(String iconUrl)
        {
            this.iconUrl = iconUrl;
        }

        public void setPackageName(String packageName)
        {
            this.packageName = packageName;
        }

        public void setClassName(String className)
        {
            this.className = className;
        }
        

        @Override
        public boolean isVisible()
        {
            return visible;
        }

        public void setVisible(boolean visible)
        {
            this.visible = visible;
        }

        @Override
        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public void setIconRes(int iconRes)
        {
            this.iconRes = iconRes;
        }

        public void setActionName(String actionName)
        {
            this.actionName = actionName;
        }

        public void setCategory(String category)
        {
            this.category = category;
        }

        public void setUri(String uri)
        {
            this.uri = uri;
        }

        public void setRank(int rank)
        {
            this.rank = rank;
        }
                
        
        @Override
        public int getIconRes()
        {
            return iconRes;
        }      
    }
    
}
