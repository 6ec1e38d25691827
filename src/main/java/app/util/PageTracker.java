/*
 * Tracks pager position, scroll state and per-page scale, and tells a PageListener how far each
 * page is scaled during a swipe. The owner supplies setPageCount, setScrollState, setSmoothScroll
 * and setCurrentItem, then calls onPageScrolled at each scroll step. That method picks the page
 * being left and the page being entered, resets every other page to scale 1, and reports progress
 * through applyItemScale and updateItemScale. pageScales and selectedPages remember what was last
 * reported, so repeated resets and selection callbacks are skipped.
 */
package app.util;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageTracker
{
    private int currentPosition;
    private int lastPosition;
    private int pageCount;
    private SparseArray<Float> pageScales;
    private PageListener listener;
    private int scrollState;
    private boolean smoothScroll;
    private float positionOffset;
    private SparseBooleanArray selectedPages;

    public PageTracker()
    {
        this.selectedPages = new SparseBooleanArray();
        this.pageScales = new SparseArray<>();
    }

    public void onPageScrolled(
        int toPosition,
        float offset,
        int offsetPixels)
    {
        // Absolute scroll position as page index plus fraction; for example, page 2 at offset 0.3
        // gives 2.3. Comparing it with the previous value gives the direction.
        float toOffset = toPosition + offset;
        boolean forward = positionOffset <= toOffset;
        if(scrollState != 0)
        {

            // An unchanged position produces no callbacks and leaves positionOffset as it is.
            if(toOffset == positionOffset)
            {
                return;
            }

            // By default the active pair is toPosition and the page after it. When the offset has
            // just reached zero while moving forward, the pair becomes the page before and
            // toPosition. Example: previous 2.9, now toPosition 3 with offset 0, gives
            // fromPosition 2 and pageOffset 0.
            int fromPosition = toPosition + 1;
            int pageOffset = 1;
            if(offset == 0.0F && forward)
            {
                fromPosition = toPosition - 1;
                pageOffset = 0;
            }

            // Pages outside the active pair whose recorded scale is not already 1 are reset to 1,
            // so only two pages animate at once.
            for(int position = 0; position < pageCount; ++position)
            {
                if(position != toPosition
                    && position != fromPosition
                    && pageScales.get(position, 0.0F) != 1.0F)
                {
                    applyItemScale(position, 1.0F, forward, true);
                }
            }

            if(pageOffset != 0)
            {
                if(forward)
                {
                    // Forward example: previous 2.1, now 2.3, so page 2 gets applyItemScale with
                    // 0.3 and page 3 gets updateItemScale with 0.3.
                    applyItemScale(toPosition, offset, true, false);
                    updateItemScale(fromPosition, offset, true, false);
                }
                else   //从右向左
                {
                    // Backward example: previous 2.5, now 2.3, so reversedOffset is 0.7, applied
                    // to page 3 and updated on page 2.
                    float reversedOffset = 1.0F - offset;
                    applyItemScale(fromPosition, reversedOffset, false, false);
                    updateItemScale(toPosition, reversedOffset, false, false);
                }
            }
            else
            {
                // In the offset-zero case both pages get 1 - 0. Page 2 receives scale 1, and page
                // 3 is updated with 1, which is stored as 0 in pageScales.
                float reversedOffset = 1.0F - offset;
                applyItemScale(fromPosition, reversedOffset, true, false);
                updateItemScale(toPosition, reversedOffset, true, false);
            }
        }
        else // idle
        {
            // At rest, each page other than the current one is reported selected once and reset to
            // scale 1. The current page is then updated with 1 and reported through
            // onPageDeselected.
            for(int position = 0; position < pageCount; ++position)
            {
                if(position != currentPosition)
                {
                    if(!selectedPages.get(position))
                    {
                        dispatchSelected(position);
                    }

                    if(pageScales.get(position, 0.0F) != 1.0F)
                    {
                        applyItemScale(position, 1.0F, false, true);
                    }
                }
            }

            updateItemScale(currentPosition, 1.0F, false, true);
            dispatchDeselected(currentPosition);
        }

        // Saved on every path except the unchanged-position return, so the next call can derive
        // the direction.
        positionOffset = toOffset;
    }

    private void updateItemScale(
        int position,
        float scale,
        boolean bWConScroll,
        boolean onIdle)
    {
        // Reports and records only when smooth scrolling is on, the page is the current one,
        // scrollState is 1, or the call comes from the idle path. Otherwise nothing is reported or
        // stored.
        if(smoothScroll || position == currentPosition || scrollState == 1 || onIdle)
        {
            if(listener != null)
            {
                listener.onPageScaled(position, pageCount, scale, bWConScroll);
            }

            // Stores the complement of the reported scale, unlike applyItemScale, which stores the
            // scale itself. The reset checks against 1 read these stored values.
            pageScales.put(position, 1.0F - scale);
        }
    }

    private void applyItemScale(
        int position,
        float scale,
        boolean bWConScroll,
        boolean onIdle)
    {
        // Because && binds tighter than ||, the neighbour test needs both conditions: the page is
        // adjacent to the current one, and its recorded scale differs from 1. Any one of the other
        // conditions is enough on its own.
        if(smoothScroll
            || position == lastPosition
            || scrollState == 1
            || (position == currentPosition - 1 || position == currentPosition + 1)
            && pageScales.get(position, 0.0F) != 1.0F
            || onIdle)
        {
            if(listener != null)
            {
                listener.onPageScaleChanged(position, pageCount, scale, bWConScroll);
            }

            pageScales.put(position, scale);
        }

    }

    private void dispatchDeselected(int position)
    {
        if(listener != null)
        {
            listener.onPageDeselected(position, pageCount);
        }

        selectedPages.put(position, false);
    }

    /**
     * Marks the page true, so the idle path and setCurrentItem fire onPageSelected for it only
     * once until the mark is cleared or reset to false.
     */
    private void dispatchSelected(int position)
    {
        if(listener != null)
        {
            listener.onPageSelected(position, pageCount);
        }

        selectedPages.put(position, true);
    }

    public void setCurrentItem(int position)
    {
        // lastPosition keeps the previous current page, and applyItemScale still accepts it as a
        // page it may report.
        lastPosition = currentPosition;
        currentPosition = position;
        // The new current page is reported through onPageDeselected and marked false. Each other
        // page not yet marked then receives onPageSelected, and the parameter is reused as the
        // loop counter.
        dispatchDeselected(position);

        for(position = 0; position < pageCount; ++position)
        {
            if(position != currentPosition && !selectedPages.get(position))
            {
                dispatchSelected(position);
            }
        }

    }

    public void setScrollState(int scrollState)
    {
        this.scrollState = scrollState;
    }

    public void setListener(PageListener listener)
    {
        this.listener = listener;
    }

    public void setSmoothScroll(boolean smoothScroll)
    {
        this.smoothScroll = smoothScroll;
    }

    /**
     * Changing the count clears both records, so the next idle pass repeats selection callbacks
     * and resets for every page.
     */
    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
        this.selectedPages.clear();
        this.pageScales.clear();
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public int getCurrentItem()
    {
        return currentPosition;
    }

    public int getScrollState()
    {
        return scrollState;
    }

    public interface PageListener
    {
        void onPageScaled(
            int position,
            int pageCount,
            float scale,
            boolean bWConScroll);

        void onPageScaleChanged(
            int position,
            int pageCount,
            float scale,
            boolean bWConScroll);

        void onPageSelected(
            int position,
            int pageCount);

        void onPageDeselected(
            int position,
            int pageCount);
    }
}
