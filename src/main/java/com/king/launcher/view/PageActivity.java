/*
 * Hosts a stack of Page objects inside one FrameLayout that is the activity's content view.
 * pageStack and the container's children change together: showPage pushes a page and adds its
 * view, replacePage swaps the top page, and onBackPressed and clearPages pop pages and remove
 * their views. The getResult bundle of each removed page goes to initContent. Activity start,
 * resume and stop callbacks are passed on to every stacked page, and onDestroy empties both the
 * container and the stack. One shared LayoutTransition decides on each call whether views switch
 * instantly or slide sideways over 300 ms.
 */
package com.king.launcher.view;

import app.util.AdManager5;
import app.util.AppLog2;
import app.util.StringLookup;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.king.launcher.app.CustomActivity;
import com.king.launcher.theme.ThemeDetail;
import com.king.launcher.theme.core.IThemeApplyController;
import com.king.launcher.wallpaper.WallpaperDetail;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * {@link android.app.Activity} with stacked {@link Page Pages}.
 */
public abstract class PageActivity extends CustomActivity {

    /**
     * Stack of the shown pages.
     */
    protected final Stack<Page> pageStack = new Stack<>();

    /**
     * Container, middleware of all the pages.
     */
    protected FrameLayout pageContainer;

    /**
     * Indicate the default layoutTransition of container.
     */
    final LayoutTransition layoutTransition = new LayoutTransition();

    /**
     * Decides whether onDestroy calls onRelease on the top page; a back press that finishes the
     * activity clears it, and onResume sets it back to true.
     */
    private boolean backPressedExit = true;

    /**
     * Result data is stored in this bundle.
     */
    protected abstract void initContent(Bundle savedInstanceState);

    public void onPageCreated() {
    }

    /**
     * Lets callers decide whether the top page gets onRelease when the activity is destroyed.
     */
    public void setBackPressedExit(boolean backPressedExit) {
        this.backPressedExit = backPressedExit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is built in code, and it must exist before any page is shown: showPage and
        // replacePage do nothing while it is null.
        pageContainer = new FrameLayout(this);
        setContentView(pageContainer);
        // Attaching the shared transition here means each later addView or removeView on the
        // container uses whatever duration and animators the latest page operation set.
        pageContainer.setLayoutTransition(layoutTransition);
        // Clears the ad manager's shown state each time the activity is created.
        AdManager5.getInstance().resetAdShown();
    }

    /**
     * Pushes a page on top; a null page, a null container or a null content view leaves the stack
     * and the container unchanged.
     */
    public final void showPage(Page page) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (page != null && pageContainer != null) {
            // Attach the page to current activity.
            page.attachTo(this);
            // attachTo runs before getContent, so the page already has its activity when it is
            // asked for its view.
            View content = page.getContent();

            if (content != null) {
                // Stop the page currently on top
                if (pageStack.size() > 0) {
                    // The covered page stays in both the stack and the container; it only receives
                    // onStop2.
                    Page prePage = pageStack.peek();
                    prePage.onStop2();
                }

                // Without a pending transition, every existing child is hidden and the duration is
                // set to 0, so the new view appears at once over invisible siblings that stay
                // attached.
                if (!page.getPendingTransition()) {
                    for (int i = 0; i < pageContainer.getChildCount(); i++) {
                        pageContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                    layoutTransition.setDuration(0);
                } else {
                    // With a container 1080 px wide, an appearing view moves from 1080 to 0 and a
                    // disappearing one from 0 to 1080; the target is null because LayoutTransition
                    // sets it per view.
                    ObjectAnimator animIn = ObjectAnimator.ofFloat(null, StringLookup.decode(""), pageContainer.getWidth(), 0f);
                    ObjectAnimator animOut = ObjectAnimator.ofFloat(null, StringLookup.decode(""), 0f, pageContainer.getWidth());

                    layoutTransition.setAnimator(LayoutTransition.APPEARING, animIn);
                    layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
                    layoutTransition.setDuration(300);
                }

                // The view is added before onStart2 and the push, so the page's content is already
                // in the hierarchy when the page starts.
                pageContainer.addView(content);
                page.onStart2();

                pageStack.add(page);
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

    }

    /**
     * Swaps the top page for a new one: the old top is paused, taken off the stack, removed from
     * the container and stopped, and its result goes to initContent before the new view is added.
     */
    public final void replacePage(Page page) {
        replace:
        {
            try {
                List<String> nums = new ArrayList<String>(10);
                nums.add(StringLookup.decode(""));
                nums.add(StringLookup.decode(""));
                nums.add(StringLookup.decode(""));
                if (nums.isEmpty()) {
                    break replace;
                }
                for (String s : nums) {
                    AppLog2.infoDefault("" + s);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break replace;
            }
            // Nothing happens while a layout transition is running, so a replace never starts in
            // the middle of an animation.
            if (page != null && pageContainer != null && !layoutTransition.isRunning()) {
                // Attach the page to current activity.
                page.attachTo(this);
                View newContent = page.getContent();

                if (newContent != null) {
                    Page prePage = null;

                    // Current top page, replaced by the new one
                    if (pageStack.size() > 0) {
                        prePage = pageStack.peek();
                    }

                    if (!page.getPendingTransition()) {
                        for (int i = 0; i < pageContainer.getChildCount(); i++) {
                            pageContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                        }
                        layoutTransition.setDuration(0);
                    } else {
                        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, StringLookup.decode(""), pageContainer.getWidth(), 0f);
                        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, StringLookup.decode(""), 0f, pageContainer.getWidth());

                        layoutTransition.setAnimator(LayoutTransition.APPEARING, animIn);
                        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
                        layoutTransition.setDuration(300);
                    }

                    if (prePage != null) {
                        View preContent = prePage.getContent();
                        if (preContent != null) {
                            prePage.onPause();
                            // prePage is the top entry, so remove drops the same element pop
                            // would.
                            pageStack.remove(prePage);
                            preContent.setVisibility(View.GONE);
                            pageContainer.removeView(preContent);
                            prePage.onStop2();

                            // The outgoing page's result is passed to initContent, the same
                            // hand-off that onBackPressed and clearPages use.
                            initContent(prePage.getResult());
                        }

                        pageContainer.addView(newContent);
                        page.onStart2();

                        pageStack.add(page);
                    }
                }
            }
        }

        Set<String> names = new HashSet<String>();
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
            return;
        }
        names.add(StringLookup.decode(""));
    }

    /**
     * Back goes to the top page first; if its handlesBack returns true, nothing else happens. An
     * empty stack, or a top page without a content view, finishes the activity and clears
     * backPressedExit, so onDestroy skips onRelease.
     */
    @Override
    public void onBackPressed() {
        // With no application context, back only logs a warning.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (pageStack.isEmpty()) {
            backPressedExit = false;
            finish();
        } else {
            Page page = pageStack.peek();
            if (!page.handlesBack()) {
                View content = page.getContent();
                if (content != null) {

                    page.onPause();
                    pageStack.pop();
                    // Unlike showPage, the instant case leaves the other children's visibility
                    // alone and only sets the duration to zero.
                    if (!page.getPendingTransition()) {
                        layoutTransition.setDuration(0);
                    } else {
                        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, StringLookup.decode(""), pageContainer.getWidth(), 0f);
                        ObjectAnimator animOut = ObjectAnimator.ofFloat(null, StringLookup.decode(""), 0f, pageContainer.getWidth());

                        layoutTransition.setAnimator(LayoutTransition.APPEARING, animIn);
                        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, animOut);
                        layoutTransition.setDuration(300);
                    }

                    if (pageStack.size() > 0) {
                        ((View) pageStack.peek()).setVisibility(View.VISIBLE);
                    }

                    content.setVisibility(View.GONE);
                    pageContainer.removeView(content);
                    page.onStop2();

                    // The page underneath restarts only after the removed page has stopped, the
                    // same stop-before-start order showPage uses.
                    if (pageStack.size() > 0) {
                        pageStack.peek().onStart2();
                    }

                    // The popped page's result reaches initContent after the page below has
                    // restarted.
                    initContent(page.getResult());
                } else {
                    backPressedExit = false;
                    finish();
                }
            }
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * The container's children are removed and the field set to null; then only the top page gets
     * onRelease, and only if backPressedExit is still true, before every page is popped and paused
     * from top to bottom.
     */
    @Override
    public void onDestroy() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onDestroy();

        if (null != pageContainer) {
            pageContainer.removeAllViews();
            pageContainer = null;
        }

        if (null != pageStack && !pageStack.isEmpty()) {
            if (backPressedExit) {
                pageStack.peek().onRelease();
            }
            while (!pageStack.isEmpty()) {
                Page poll = pageStack.pop();
                // A null entry ends the loop early, so any pages below it stay in the stack.
                if (null == poll) {
                    break;
                }
                poll.onPause();
            }
        }

        List<String> nums = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++) {
            if (0 == i % 2) {
                nums.add(StringLookup.decode("") + i);
            }
        }

        if (nums.isEmpty()) {
            return;
        }
    }

    @Override
    public void onResume() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        super.onResume();
        // Re-arms the flag, since a back press that finished the activity may have cleared it.
        backPressedExit = true;
        if (null != pageStack) {
            // Every page, covered ones included, gets onResume2, starting from the bottom entry at
            // index 0.
            for (int i = 0; i < pageStack.size(); i++) {
                Page page = pageStack.get(i);
                if (page != null) {
                    page.onResume2();
                }
            }
        }

        BaseApplication.getAppContext();
    }

    @Override
    protected void onStart() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onStart();
        if (null != pageStack) {
            // onStart2 goes to every stacked page, bottom first, not only to the visible top page.
            for (int i = 0; i < pageStack.size(); i++) {
                Page page = pageStack.get(i);
                if (null != page) {
                    page.onStart2();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        super.onStop();
        if (null != pageStack) {
            // Every stacked page is stopped, bottom first, in the same order onStart uses.
            for (int i = 0; i < pageStack.size(); i++) {
                Page page = pageStack.get(i);
                if (null != page) {
                    page.onStop2();
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public abstract IThemeApplyController getThemeController();

    public FrameLayout getPageContainer() {
        return pageContainer;
    }

    /**
     * Returns null when no page is shown, where a bare Stack.peek would throw EmptyStackException.
     */
    public Page getTopPage() {
        if (pageStack == null || pageStack.isEmpty()) {
            return null;
        } else {
            return pageStack.peek();
        }
    }

    /**
     * Pops pages down to the bottom one, pausing, removing and stopping each and passing its
     * result to initContent, then restarts the page that remains.
     */
    public void clearPages() {
        // The current time never converts to an empty string, so the clearing block always runs.
        if (!TextUtils.isEmpty(StringLookup.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            pageStack.size();
            do {
                Page prePage = pageStack.peek();
                View preContent = prePage.getContent();
                if (preContent != null) {
                    prePage.onPause();
                    pageStack.pop();
                    pageContainer.removeView(preContent);
                    prePage.onStop2();
                    initContent(prePage.getResult());
                }
            } while (pageStack.size() > 1);

            if (pageStack.size() > 0) {
                ((View) pageStack.peek()).setVisibility(View.VISIBLE);
            }

            if (pageStack.size() > 0) {
                pageStack.peek().onStart2();
            }
        }

        Set<String> names = new HashSet<String>(3);
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
            return;
        }
        names.add(StringLookup.decode(""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pageStack != null) {
            // Searches from the bottom of the stack and passes the result only to the first
            // ThemeDetail or WallpaperDetail found, so at most one page handles it.
            for (int index = 0; index < pageStack.size(); index++) {
                Page page = pageStack.get(index);
                if (page == null) {
                    continue;
                }
                if (page instanceof ThemeDetail) {
                    ((ThemeDetail) page).handleActivityResult(requestCode, resultCode, data);
                    break;
                } else if (page instanceof WallpaperDetail) {
                    ((WallpaperDetail) page).handleActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
        }

        Set<String> names = new HashSet<String>();
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        names.add(StringLookup.decode(""));
        if (names.isEmpty()) {
            return;
        }
        names.add(StringLookup.decode(""));
    }

    /**
     * Use this interface to deal with page's lifecycle.
     */
    public interface Page {
        // Methods for activity to use or override
        /**
         * Called by the Activity to get the view of this page.
         *
         * @return an android view.
         */
        View getContent();

        /**
         * The bundle passed to initContent when this page is removed from the stack.
         */
        Bundle getResult();

        /**
         * Called before getContent each time the page is shown or swapped in.
         */
        void attachTo(PageActivity activity);

        /**
         * Called when the page becomes the top page, and on every page when the activity starts.
         */
        void onStart2();

        void onResume2();

        /**
         * Called when the page is covered or removed, and on every page when the activity stops.
         */
        void onStop2();

        /**
         * Called before the page leaves the stack, and on every page during onDestroy.
         */
        void onPause();

        /**
         * Called only on the top page in onDestroy, and only while backPressedExit is true.
         */
        void onRelease();

        /**
         * Returning true makes onBackPressed leave the stack unchanged.
         */
        boolean handlesBack();

        /**
         * True selects the 300 ms slide; false switches views instantly.
         */
        boolean getPendingTransition();
    }

}
