/*
 * Notification entry that adds a pinned flag, a selection flag, a list position and a label to
 * NotificationInfo3, and sorts newest first. The end time is kept in its own timestamp field:
 * getEndTime and setEndTime use it, and compareTo orders by it through compareTimestamp, so
 * sorting puts the largest end time first.
 */
package app.util;

/**
 * 带有状态的消息通知
 */
public class ListItem2 extends NotificationInfo3 implements Comparable {

    private static final long serialVersionUID = 4033410044408070037L;

    /**
     * pinned is set only by the boolean constructor and is what isPinned reports; there is no
     * setter.
     */
    private boolean           pinned           = false;
    private boolean           selected         = false;
    /**
     * -1 marks an unset position, which hasPosition tests for.
     */
    private int               position         = -1;

    private String            label;
    private long              timestamp;

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when other is not a ListItem2.
        ListItem2 item = (ListItem2) other;
        return compareTimestamp(item);
    }

    /**
     * 默认构造器
     */
    public ListItem2() {
    }

    /**
     * 构造器
     * 
     * @param notificationInfo
     */
    public ListItem2(NotificationInfo3 notificationInfo) {
        // Copies each field through the setters, so the source end time lands in timestamp and the
        // source label becomes this item's label; pinned, selected and position keep their
        // defaults.
        setItemLabel(notificationInfo.getLabel());
        setRead(notificationInfo.isPinned());
        setCreateTime(notificationInfo.getCreateTime());
        setTitle(notificationInfo.getTitle());
        setContent(notificationInfo.getContent());
        setLevel(notificationInfo.getLevel());
        setType(notificationInfo.getType());
        setEndTime(notificationInfo.getEndTime());
        setStartTime(notificationInfo.getStartTime());
        setRead(notificationInfo.isRead());
        setSummary(notificationInfo.getSummary());
        setUrl(notificationInfo.getUrl());
        setCount(notificationInfo.getCount());
    }

    /**
     * 构造器
     * 
     * @param pinned
     */
    public ListItem2(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getEndTime() {
        return timestamp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEndTime(long persistDate) {
        this.timestamp = persistDate;
    }

    public String getItemLabel() {
        return label;
    }

    public void setItemLabel(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 是否已设置位置
     */
    public boolean hasPosition() {
        return position != -1;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 按时间降序排列
     * 
     * @param other 源头
     */
    public int compareTimestamp(ListItem2 other) {
        if (other == null) {
            return 0;
        }
        // The arguments are swapped to sort descending: this at 5 and other at 10 gives
        // Long.compare(10, 5) = 1, so the newer item comes first. A null other counts as equal.
        return Long.compare(other.timestamp, timestamp);
    }
}
