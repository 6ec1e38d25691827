/*
 * Shows the launcher's workspace pages as preview cells on a 3D ring that the user can spin,
 * reorder, trim and extend. populate builds one ScreenCell per workspace page inside a CellStrip
 * and zooms the view in with ZoomUpdateListener; once laid out, layoutCells computes the ring
 * radius and centering offset, and later ring moves reuse them. Touches pass through the
 * GestureDetector first: taps pick a page, set the default or delete an empty page, and long
 * presses lift a cell. onTouchEvent then handles spinning, flinging and dragging, and a drop goes
 * through removeCell. The cells list must stay in the same order as the strip's children, because
 * callers read page order and ids from it. zoomOutToWorkspace reverses the zoom and clears
 * everything.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.king.launcher.CellLayout;
import com.king.launcher.Hotseat;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.search.view.GLSearchBar;
import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.view.GLViewPropertyAnimator;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ScreenManagerView extends GLFrameLayout {
    private static final String TAG = StringLookup.decode("");

    /**
     * Number of slots on the ring, and the cap on cells before the add button is hidden. populate
     * raises it to the page count but nothing lowers it again, and being static the raised value
     * carries over to later instances. With 20 slots each slot spans 360 / 20 = 18 degrees.
     */
    private static int maxChildCount = 20;

    /**
     * Used as a vertical distance, not a cell size: it is where the strip ends up at the end of
     * the zoom and the extra drop for the add button's slide-in.
     */
    private static int cellWidth =
            DensityUtils.dpToPx(LauncherApplication.getInstance().getApplicationContext(), 70);

    private static final int margin = DensityUtils.dpToPx(LauncherApplication.getInstance()
            .getApplicationContext(), 20);

    /**
     * Height reserved under each preview for the edit icon. It is added to the frame and
     * add-button heights and bounds the tap zones. At density 2, margin is 40 px and 5 dp is 10
     * px, so this is 40 + 20 + 10 = 70 px.
     */
    private static final int cellBottomSpace = margin
            + 20
            + DensityUtils
                    .dpToPx(LauncherApplication.getInstance().getApplicationContext(), 5);
    /**
     * Sets the height of the edit-icon tap band, and the half-size of the square around the
     * preview center that deletes an empty page.
     */
    private static final int closeIconSize =
            DensityUtils.dpToPx(LauncherApplication.getInstance().getApplicationContext(), 20);

    /**
     * Gap added to a cell's width when the ring radius is derived, so neighbouring cells on the
     * ring do not touch.
     */
    private static final int shadowSpacing =
            DensityUtils.dpToPx(LauncherApplication.getInstance().getApplicationContext(), 7);

    private boolean dragging = false;
    /**
     * While true, onTouchEvent ignores every event. onAddClick and removeCell set it, and only the
     * end of the drop animation in removeCell clears it.
     */
    private boolean animating = false;
    /**
     * Blocks a second deleteCell until the strip has laid out again after the previous removal.
     */
    private boolean deleting = false;
    /**
     * Throttles reordering during a drag: dragView sets it before calling animateCells, and
     * animateCells clears it 200 ms later, matching its animation length.
     */
    private boolean reordering = false;

    /**
     * Scaled workspace page size plus margins, set in populate. The ScreenCell constructor and
     * every pivot read these, so cells built before populate sets them would get zero-sized
     * frames.
     */
    private int pageWidth = 0, pageHeight = 0;
    /**
     * Strip slot where the dragged view would land, or -1 when no gap is open.
     */
    private int pendingIndex = -1;
    /**
     * -1 means not yet computed. layoutCells fills both on its first call, and every later ring
     * placement reuses them unchanged.
     */
    private float radius = -1, xOffset = -1;
    private float touchDownX = 0;
    private float touchDownY = 0;
    private float touchSlop = 0;
    /**
     * Strip rotation when a finger spin or fling began; rotateTo is given this plus the movement
     * since then, so rotation never accumulates rounding from frame to frame.
     */
    private float startRotation = 0;
    /**
     * Translation of the dragged view when it was picked up; dragView adds finger movement to
     * this.
     */
    private float dragStartTranslationX = 0;
    private float dragStartTranslationY = 0;
    private float maxFlingVelocity;
    private float minFlingVelocity;
    /**
     * Screen ids of pages deleted in this session. getDeletedIds hands out this list itself.
     */
    private List<Long> deletedIds = new ArrayList<Long>();
    /**
     * The pages in the order the user sees them. It matches cellStrip's children, except while a
     * cell is lifted: the drag copy then holds the lifted cell's place here but is a direct child
     * of this view.
     */
    private List<ScreenCell> cells = new ArrayList<ScreenCell>();
    private Rect tempRect = new Rect();
    /**
     * Drives flings. Its x travel is turned into degrees in computeScroll.
     */
    private Scroller scroller = null;
    private VelocityTracker velocityTracker = null;
    private GestureDetector gestureDetector = null;
    private CellStrip cellStrip = null;
    private GLImageView addButton = null;
    private GLImageView shadowView = null;
    /**
     * View that follows the finger: a lifted cell's copy, a view picked on touch down, or the add
     * button after a tap on it.
     */
    private GLView draggedView = null;
    /**
     * Cell marked as the default screen. Copies made during drag and drop take over this role so
     * getDefaultIndex still finds it in cells.
     */
    private ScreenCell defaultCell = null;
    private Interpolator interpolator = new DecelerateInterpolator(2);

    /**
     * Holds the ScreenCells side by side. Their ring positions come only from rotation and
     * translation, and before every draw it dims cells that face away. The pre-draw listener is
     * added on attach and removed on detach, so a detached strip is not kept alive by the
     * observer.
     */
    class CellStrip extends GLFrameLayout implements GLViewTreeObserver.OnPreDrawListener {
        public CellStrip(Context context) {
            super(context);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnPreDrawListener(this);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(this);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Cells are laid out side by side; their ring positions come from translations.
            for (int i = 0; i < getChildCount(); i++) {
                GLView child = getChildAt(i);
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                // The child's layout left is its index times its own measured width. The
                // translationX set in layoutCells cancels getLeft(), so ring placement does not
                // depend on where a cell lands here.
                child.layout(left + i * childWidth, top, left + i * childWidth + childWidth, top
                        + childHeight);
            }
        }

        @Override
        public boolean onPreDraw() {
            // Back-facing cells drop to 0.1 alpha instead of disappearing, so the far side of the
            // ring stays faintly visible.
            for (int i = 0; i < getChildCount(); i++) {
                GLView cell = getChildAt(i);
                cell.setAlpha(isCellVisible(cell) ? 1f : 0.1f);
            }
            // Returning true lets the frame be drawn.
            return true;
        }
    }

    /**
     * Image view that draws a page texture straight into the GL recording canvas when it has one,
     * and otherwise draws its normal image. It reports the page size as its minimum size, so a
     * small icon such as the close icon still gets a full page-sized slot.
     */
    class PreviewImageView extends GLImageView {
        private DrawingTexture texture;

        public PreviewImageView(Context context) {
            super(context);
        }

        public void setTexture(DrawingTexture t) {
            texture = t;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The offsets center the texture inside the padded cell. pageWidth adds margin / 2, so
            // margin / 4 is left on each side; pageHeight adds margin, and margin / 2 is placed
            // above.
            if (canvas instanceof GLES20RecordingCanvas && texture != null) {
                ((GLES20RecordingCanvas) canvas).drawTexture(texture, margin / 4, margin / 2, null);
            } else {
                super.onDraw(canvas);
            }
        }

        public DrawingTexture getTexture() {
            return texture;
        }

        @Override
        public int getSuggestedMinimumWidth() {
            return pageWidth;
        }

        @Override
        public int getSuggestedMinimumHeight() {
            return pageHeight;
        }
    }

    /**
     * Maps one animation progress value v to the whole zoom. The value runs 0 to 1 when entering
     * and 1 to 0 when leaving. At v = 0 this view is scaled by 1 / scale, so the previews cover
     * the workspace pages they show. At v = 1 everything sits at its manager position.
     */
    class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private int workspaceIndex;
        private float startScale;
        private int dimenDelta;
        private Launcher launcher;

        ZoomUpdateListener(Launcher launcher, float scale, int workspaceIndex) {
            this.launcher = launcher;
            this.workspaceIndex = workspaceIndex;
            // Scale at v = 0. With scale 0.5 the view starts at 2x, so a half-size preview looks
            // like a full page.
            startScale = 1 / scale;
            Resources res = getContext().getResources();
            dimenDelta =
                    res.getDimensionPixelOffset(com.king.theme.R.dimen.search_bar_height)
                            - res.getDimensionPixelOffset(R.dimen.workspace_margin_top);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float v = ((Float) animation.getAnimatedValue()).floatValue();
            Hotseat hotseat = launcher.getHotseat();
            Workspace workspace = launcher.getWorkspace();
            // Stops quietly when the activity is finishing or its views are gone, since the
            // animation can outlive them.
            if (launcher.isFinishing() || workspace == null || hotseat == null) {
                return;
            }
            if (workspace.getPageView() != null) {
                // Pushes the hotseat down by v times the gap between this view's bottom and the
                // page bottom, so at v = 1 it sits below the pages.
                hotseat.setTranslationY(v
                        * (ScreenManagerView.this.getHeight() - workspace.getPageView().getBottom()));
            }
            // Linear blend from startScale to 1. With startScale 2, v = 0.5 gives 2 * 0.5 + 0.5 =
            // 1.25.
            float scale = startScale * (1 - v) + v;
            setScaleX(scale);
            setScaleY(scale);
            // Scaling pivots around the center, which moves the top edge to h(1 - s) / 2. Adding
            // h(s - 1) / 2 cancels that, so the top edge stays pinned while the view grows or
            // shrinks.
            setTranslationY(ScreenManagerView.this.getHeight() * (scale - 1) / 2f);
            GLSearchBar searchBar = launcher.getSearchBar();
            if (searchBar != null && searchBar.getVisibility() == View.VISIBLE) {
                // The search bar slides up out of view. The strip moves from just under the bar to
                // cellWidth from the top, and the bar's bottom is divided by scale because this
                // view is scaled.
                searchBar.setTranslationY(-searchBar.getBottom() * v);
                int searchBarBottom = searchBar.getBottom();
                cellStrip.setTranslationY((searchBarBottom / scale - margin / 2) * (1 - v)
                        + cellWidth * v);
            } else if (searchBar != null && searchBar.getVisibility() == View.GONE) {
                // Without a search bar the strip starts slightly above the top and ends at the
                // same cellWidth offset.
                cellStrip.setTranslationY(-margin / 8 * (1 - v) + cellWidth * v);
            }
            cellStrip.setRotationX(v * 0);
            // Frames and edit icons fade in with v: 0 at v = 0 and 255 at v = 1.
            int alpha = (int) (v * 255);
            for (int i = 0; i < cellStrip.getChildCount(); i++) {
                ScreenCell cell = (ScreenCell) cellStrip.getChildAt(i);
                cell.getFrameDrawable().setAlpha(alpha);
                cell.editIcon.setAlpha(alpha);
            }
            // A wallpaper-backed background fades with the zoom; without one the launcher's blur
            // view follows the same progress instead.
            if (getBackground() != null) {
                getBackground().setAlpha(alpha);
            } else {
                launcher.getBlurView().setBlurLevel(v);
            }
        }
    }

    /**
     * One ring slot: a frame image behind a vertical column of preview and edit icon. cellId is
     * the workspace screen id, or -1 for a page added here. isAddCell marks a page with no
     * shortcuts, which shows the close icon and can be deleted by tapping.
     */
    class ScreenCell extends GLFrameLayout {
        private boolean isAddCell = false;
        private boolean selectedState = false;
        private long cellId = -1;
        private GLImageView editIcon = null;
        private GLImageView frameView = null;
        private PreviewImageView previewView = null;

        public ScreenCell(Context context) {
            super(context);
            setFreeLayoutEnabled(true);
            setLayoutParams(new GLViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            GLLinearLayout contentView = new GLLinearLayout(getContext());
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setLayoutParams(new GLViewGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            GLLinearLayout.LayoutParams editIconParams =
                    new GLLinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            editIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            editIcon = new GLImageView(getContext());
            editIcon.setLayoutParams(editIconParams);
            editIcon.setImageResource(R.drawable.icon_edit_home);

            GLLinearLayout.LayoutParams previewViewParams =
                    new GLLinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            previewView = new PreviewImageView(getContext());
            previewView.setLayoutParams(previewViewParams);
            contentView.addView(previewView);
            contentView.addView(editIcon);

            // The frame size is read from the outer fields at construction, so populate sets
            // pageWidth and pageHeight before it creates any cell.
            LayoutParams frameViewParams =
                    new LayoutParams(pageWidth, pageHeight + cellBottomSpace);
            frameView = new GLImageView(getContext());
            frameView.setLayoutParams(frameViewParams);
            frameView.setScaleType(GLImageView.ScaleType.FIT_XY);

            // The frame is added first so that it is drawn beneath the preview and icon.
            addView(frameView);
            addView(contentView);
        }

        /**
         * The selected cell shows a fully opaque edit icon and the highlighted border; other cells
         * get a 0.3-alpha icon and the plain border. setDefaultCell keeps exactly one cell in the
         * selected state.
         */
        public void setSelectedState(boolean s) {
            selectedState = s;
            editIcon.setImageResource(R.drawable.icon_edit_home);
            if (s) {
                editIcon.setAlpha(1.0f);
            } else {
                editIcon.setAlpha(0.3f);
            }
            setFrameResource(selectedState ? R.drawable.screenmanager_border_selected
                    : R.drawable.screenmanager_border);
            invalidate();
        }

        public void setPreviewScaleType(GLImageView.ScaleType scaleType) {
            previewView.setScaleType(scaleType);
        }

        public void setPreviewResource(int drawable) {
            previewView.setImageResource(drawable);
        }

        public void setPreviewBitmap(Bitmap bitmap) {
            previewView.setImageBitmap(bitmap);
        }

        public void setPreviewDrawable(Drawable drawable) {
            previewView.setImageDrawable(drawable);
        }

        public Drawable getPreviewDrawable() {
            return previewView.getDrawable();
        }

        public void setPreviewTexture(DrawingTexture t) {
            previewView.setTexture(t);
        }

        public DrawingTexture getPreviewTexture() {
            return previewView.getTexture();
        }

        public void setFrameResource(int drawable) {
            frameView.setImageResource(drawable);
        }

        public Drawable getFrameDrawable() {
            return frameView.getDrawable();
        }
    }

    /**
     * Handles taps and long presses before onTouchEvent sees the same events. A tap that returns
     * true here skips spinning and dragging for that event.
     */
    class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        private GestureHandler() {
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A single page cannot be reordered, so long presses are ignored then.
            if (cellStrip.getChildCount() <= 1) {
                return;
            }
            // The first cell whose projected ring bounds contain the press is lifted. The
            // touch-down point is reset here because dragView measures finger movement from it.
            for (int i = 0; i < cellStrip.getChildCount(); i++) {
                ScreenCell cell = (ScreenCell) cellStrip.getChildAt(i);
                getCellBounds(cell, tempRect);
                if (tempRect.contains((int) e.getX(), (int) e.getY())) {
                    touchDownX = e.getX();
                    touchDownY = e.getY();
                    beginDrag(cell);
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    return;
                }
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The add button is checked first, so a tap on it wins over any cell drawn behind it.
            if (addButton != null) {
                addButton.getHitRect(tempRect);
                if (tempRect.contains((int) e.getX(), (int) e.getY())) {
                    onAddClick();
                    return true;
                }
            }

            for (int i = 0; i < cellStrip.getChildCount(); i++) {
                ScreenCell cell = (ScreenCell) cellStrip.getChildAt(i);
                // Back-facing cells are skipped, because their projected bounds can overlap the
                // cells in front.
                if (!isCellVisible(cell)) {
                    continue;
                }

                getCellBounds(cell, tempRect);
                if (tempRect.contains((int) e.getX(), (int) e.getY())) {
                    // Tap on the edit icon below the preview makes this the default screen.
                    if (e.getY() > tempRect.bottom - cellBottomSpace - closeIconSize
                            && e.getY() < tempRect.bottom
                            && e.getX() < tempRect.centerX() + cellBottomSpace / 2
                            && e.getX() > tempRect.centerX() - cellBottomSpace / 2) {
                        // setDefaultCell does nothing for the cell that is already default, so
                        // repeated taps show no repeated toast.
                        setDefaultCell(cell);
                    } else {
                        // Only empty pages can be deleted. The hit square has side 2 *
                        // closeIconSize around the center of the preview area, which is the bounds
                        // minus the bottom space. With top 100, bottom 400 and space 70, the
                        // center y is (330 + 100) / 2 = 215.
                        if (cell.isAddCell) {
                            int closeIconCenterX = (tempRect.right + tempRect.left) / 2;
                            int closeIconCenterY = (tempRect.bottom - cellBottomSpace + tempRect.top) / 2;
                            if (e.getY() > closeIconCenterY - closeIconSize
                                    && e.getY() < closeIconCenterY + closeIconSize
                                    && e.getX() < closeIconCenterX + closeIconSize
                                    && e.getX() > closeIconCenterX - closeIconSize) {
                                deleteCell(cell);
                                return true;
                            }
                        }
                        // Any other tap in the cell jumps the workspace to that page without
                        // animation; the position in cells is the page index. Without a launcher,
                        // the strip turns to bring the cell to the front.
                        final Launcher launcher = LauncherCore.getInstance().getCallback();
                        if (launcher != null) {
                            launcher.getWorkspace().snapToPage(cells.indexOf(cell), false);
                        } else {
                            cellStrip.animate().rotationY(-cell.getRotationY());
                        }
                    }
                    // Every tap inside a visible cell is consumed, even when no branch acted on
                    // it.
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Reads the system touch slop and fling velocity limits, and builds the fling scroller with
     * the shared decelerate interpolator. The gesture detector is only created in populate, so
     * touches must not arrive before populate runs.
     */
    public ScreenManagerView(Context context) {
        super(context);
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();

        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        scroller = new Scroller(getContext(), interpolator);
    }

    /**
     * Builds one cell per workspace page and starts the zoom-in animation.
     *
     * @param host the launcher activity.
     * @param scale the scale of the page previews relative to the workspace pages.
     */
    public void populate(final Launcher host, final float scale) {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        final Workspace w = host.getWorkspace();
        // Makes room for every existing page, so a workspace with 25 pages gets 25 slots of 14.4
        // degrees.
        maxChildCount = w.getPageCount() > maxChildCount ? w.getPageCount() : maxChildCount;
        if (WallpaperUtils2.hasWallpaperSet(getContext())) {
            setBackgroundResource(R.drawable.screenmanager_bg);
        } else {
            // Without a wallpaper background, a gradient tinted with the accent color fills the
            // bottom half of the screen. Its id lets onTouchEvent skip it when picking a view to
            // drag.
            GLImageView bottomSpace = new GLImageView(getContext());
            // The id marks this view as not being a cell view.
            bottomSpace.setId(R.id.background);
            Drawable gradient =
                    getContext().getResources().getDrawable(
                            R.drawable.screen_manager_bottom_shader);
            // The gradient is rendered into a fixed 360x338 bitmap, recolored, and then stretched
            // with FIT_XY.
            gradient.setBounds(0, 0, 360, 338);

            Bitmap gradientBp = Bitmap.createBitmap(360, 338, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(gradientBp);
            gradient.draw(c);
            int px[] = new int[gradientBp.getWidth() * gradientBp.getHeight()];
            gradientBp.getPixels(px, 0, gradientBp.getWidth(), 0, 0, gradientBp.getWidth(),
                    gradientBp.getHeight());

            // Tint the gradient with the accent color, keeping 80% of its alpha.
            int baseColorRed = Color.red(WallpaperUtils2.accentColor);
            int baseColorGreene = Color.green(WallpaperUtils2.accentColor);
            int baseColorBlue = Color.blue(WallpaperUtils2.accentColor);
            int colorIndex = 0;
            // Walks the pixels row by row in the order getPixels filled them, with the bitmap
            // width as stride, so colorIndex lines up with (x, y).
            for (int y = 0; y < gradientBp.getHeight(); y++) {
                for (int x = 0; x < gradientBp.getWidth(); x++) {
                    int pixelAlpha = Color.alpha(px[colorIndex]);
                    // Each pixel keeps only its alpha, cut to 80%, and takes the accent color's
                    // RGB. An alpha of 200 becomes 160.
                    px[colorIndex] =
                            Color.argb((int) (pixelAlpha * 0.8f), baseColorRed, baseColorGreene,
                                    baseColorBlue);
                    colorIndex++;
                }
            }
            gradientBp.setPixels(px, 0, gradientBp.getWidth(), 0, 0, gradientBp.getWidth(),
                    gradientBp.getHeight());
            bottomSpace.setImageBitmap(gradientBp);
            bottomSpace.setScaleType(GLImageView.ScaleType.FIT_XY);
            GLFrameLayout.LayoutParams bottomSpaceParams =
                    new GLFrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            PathResolver.getScreenHeight() / 2);
            bottomSpaceParams.gravity = Gravity.BOTTOM;
            addView(bottomSpace, bottomSpaceParams);
        }

        // The strip is as wide as a workspace page; its cells lie side by side past that width and
        // are then moved onto the ring.
        cellStrip = new CellStrip(host);
        LayoutParams stripParams = new LayoutParams(w.getPageWidth(), LayoutParams.WRAP_CONTENT);
        addView(cellStrip, stripParams);
        // Layout transitions are turned off on both containers, so adding or removing cells moves
        // them only through the animators in this class.
        setLayoutTransition(null);
        cellStrip.setLayoutTransition(null);

        // Every preview is sized from the first page. A 1080x1600 page at scale 0.5 with a 40 px
        // margin gives pageWidth 560 and pageHeight 840.
        GLView currentChild = w.getChildAt(0);
        pageWidth = (int) (currentChild.getMeasuredWidth() * scale) + (margin / 2);
        pageHeight = (int) (currentChild.getMeasuredHeight() * scale) + margin;

        // With no current page, the first page starts selected.
        int selectionIndex = w.getCurrentPage() == -1 ? 0 : w.getCurrentPage();

        for (int i = 0; i < w.getPageCount(); i++) {
            GLView child = w.getChildAt(i);
            ScreenCell cell = new ScreenCell(host);

            cell.cellId = w.getScreenIdForPage(i);
            // A page with no shortcuts becomes an empty, deletable cell that shows the close icon
            // instead of a preview.
            cell.isAddCell = ((CellLayout) child).getShortcutsContainer().getChildCount() == 0;
            cell.setPreviewScaleType(GLImageView.ScaleType.CENTER_INSIDE);
            if (cell.isAddCell) {
                cell.setPreviewResource(R.drawable.icon_close);
            } else {
                // A GPU texture of the page is used when one can be built.
                DrawingTexture texture = child.buildDrawingTexture(scale);
                if (texture == null) {
                    // Fall back to the drawing cache when no texture could be built.
                    child.buildDrawingCache();
                    Bitmap pagePreview = child.getDrawingCache();
                    cell.setPreviewBitmap(pagePreview);
                } else {
                    cell.setPreviewTexture(texture);
                }
            }

            // The current page starts as both the selected cell and the default cell.
            cell.setSelectedState(i == selectionIndex ? true : false);
            if (i == selectionIndex) {
                defaultCell = cell;
            }
            // Adding at i in both the strip and cells keeps the two in the same order from the
            // start.
            cellStrip.addView(cell, i);
            cells.add(i, cell);
        }

        // The ring geometry needs laid-out cells, because layoutCells reads getLeft and getWidth.
        // The setup waits for the first global layout and removes its listener so it runs only
        // once.
        getViewTreeObserver().addOnGlobalLayoutListener(new GLViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ValueAnimator zoom = ValueAnimator.ofFloat(0, 1);
                zoom.addUpdateListener(new ZoomUpdateListener(host, scale, w.getCurrentPage()));
                zoom.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The zoom ends at scale 1; setting it again leaves no rounding left over
                        // from the last animation frame.
                        setScaleX(1f);
                        setScaleY(1f);
                    }
                });
                zoom.setDuration(500);
                zoom.start();
                // With from = 0, the first cell supplies the width used for the radius.
                layoutCells(cellStrip, 0, maxChildCount, false);
                // The cells sit on a circle whose center is at z = -radius, so pivoting the strip
                // there turns the ring around its own axis.
                cellStrip.setPivotZ(-radius);
                cellStrip.setPivotX(cellStrip.getLayoutParams().width * 0.5f);
                cellStrip.setPivotY(cellStrip.getLayoutParams().height * 0.5f);
                // Turning the strip by the negative of the current page's slot angle brings that
                // page to the front. Page 3 with 18-degree slots sits at 54 degrees, so the strip
                // turns to -54.
                cellStrip.setRotationY(-cellStrip.getChildAt(w.getCurrentPage())
                        .getRotationY());
            }
        });

        // The add button is added after the cells because addAddButton counts them against
        // maxChildCount.
        addAddButton();
        gestureDetector = new GestureDetector(getContext(), new GestureHandler());

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void addAddButton() {
        HashSet<String> markers = new HashSet<String>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));
            // The button is shown only while there are fewer cells than ring slots. countCells
            // includes a lifted cell, so the count stays the same during a drag.
            if (countCells() >= maxChildCount) {
                addButton = null;
            } else {
                // The button has a cell's size and border, is tilted back 65 degrees around X, and
                // is centered horizontally.
                addButton = new GLImageView(getContext());
                GLFrameLayout.LayoutParams addbtnlp =
                        new GLFrameLayout.LayoutParams(pageWidth, pageHeight + cellBottomSpace);
                addButton.setLayoutParams(addbtnlp);
                addButton.setScaleType(GLImageView.ScaleType.CENTER);
                addButton.setImageResource(R.drawable.icon_plus);
                addButton.setBackgroundResource(R.drawable.screenmanager_border);
                addButton.setRotationX(-65);
                addButton.setTranslationX((PathResolver.getScreenWidth() - pageWidth) / 2);
                // The shadow is created once and reused across calls. It is 1.5 times the button's
                // size so it spreads beyond it.
                if (shadowView == null) {
                    shadowView = new GLImageView(getContext());
                    GLFrameLayout.LayoutParams vlp =
                            new GLFrameLayout.LayoutParams((int) (pageWidth * 1.5f),
                                    (int) ((pageHeight + cellBottomSpace) * 1.5f));
                    shadowView.setLayoutParams(vlp);
                    shadowView.setBackgroundResource(R.drawable.shadow);
                    shadowView.setRotationX(-65);
                    shadowView.setTranslationX((PathResolver.getScreenWidth() - vlp.width) / 2);
                }
                // Start below the screen and slide in once laid out.
                addButton.setTranslationY(PathResolver.getScreenHeight());
                shadowView.setTranslationY(PathResolver.getScreenHeight()
                        - (int) ((pageHeight + cellBottomSpace) * 0.35f) + 2 * margin);
                // After layout, the button moves from the screen bottom to half the screen height
                // plus cellWidth. The shadow's target is lowered by the same amount as its start,
                // so both travel the same distance and stay aligned.
                addButton.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new GLViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The button can be cleared or replaced before this layout
                                // callback fires.
                                if (addButton != null) {
                                    addButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    addButton.animate()
                                            .translationY(PathResolver.getScreenHeight() / 2 + cellWidth)
                                            .setInterpolator(interpolator);
                                }
                                if (shadowView != null) {
                                    shadowView.animate()
                                            .translationY(
                                                    PathResolver.getScreenHeight()
                                                            / 2
                                                            - (int) ((pageHeight + cellBottomSpace) * 0.35f)
                                                            + 2 * margin + cellWidth)
                                            .setInterpolator(interpolator);
                                }
                            }
                        });
                addView(addButton);
                // A reused shadow may still be attached, and adding it twice would fail.
                if (shadowView.getParent() == null) {
                    addView(shadowView);
                }
            }
        }
        try {
            ArrayList<String> names = new ArrayList<String>(3);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int size = names.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(""
                        + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts strip cells plus ScreenCells that are direct children of this view, which covers a
     * copy lifted out during a drag. Without an application context it reports 0.
     */
    private int countCells() {
        AppLog2.debug(StringLookup.decode(""),
                StringLookup.decode(""));

        int count = cellStrip.getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ScreenCell) {
                count++;
            }
        }
        Context c1 = BaseApplication.getAppContext();
        if (c1 == null)
        {
            return 0;
        }
        else 
            return count;
    }

    /**
     * Lays out the cells on the ring and clamps the strip rotation so that
     * neither the first nor the last cell is rotated past the front.
     * 
     * @param parent the parent container.
     * @param from the index of the first cell to layout.
     * @param pageCount the number of cell slots on the ring.
     */
    public void rotateCells(GLViewGroup parent, int from, int pageCount) {
        if (BaseApplication.getAppContext() == null) {
        } else {
            layoutCells(parent, from, pageCount, false);
            float stripRotation = cellStrip.getRotationY();
            // Clamps the strip rotation to the ring's ends. If the first cell's angle plus the
            // strip rotation is above 0, the strip has turned past the first cell and snaps back
            // to it. With five cells the last sits at 72 degrees, so a strip rotation of -80 gives
            // -8 and snaps to -72. The int cast drops fractional degrees.
            if (cellStrip.getChildAt(0).getRotationY() + stripRotation > 0) {
                stripRotation = -((int) cellStrip.getChildAt(0).getRotationY());
                cellStrip.setRotationY(stripRotation);
            } else if (cellStrip.getChildAt(cellStrip.getChildCount() - 1).getRotationY()
                    + stripRotation < 0) {
                stripRotation =
                        -((int) (cellStrip.getChildAt(cellStrip.getChildCount() - 1)
                                .getRotationY()));
                cellStrip.setRotationY(stripRotation);
            } else {
                // Inside the range, the current rotation is applied again unchanged.
                cellStrip.setRotationY(stripRotation);
            }
        }
        Context c = BaseApplication.getAppContext();
        if (c != null && c.getPackageName() == null) {
            return;
        }
    }

    /**
     * Lays out children of the parent container on a ring around the
     * parent's pivot. The ring radius and the x offset are computed from the
     * cell at {@code from} on first use.
     * 
     * @param parent the parent container.
     * @param from the index of the cell used to compute the ring geometry.
     * @param pageCount the number of cell slots on the ring.
     * @param animate whether the rotation of the cells is animated.
     */
    public void layoutCells(GLViewGroup parent, int from, int pageCount, boolean animate) {
        // On API levels below 16 the cells are not moved onto the ring.
        if (Build.VERSION.SDK_INT >= 16) {
            // Angle between neighbouring slots: 360 / 20 = 18 degrees.
            float degrees = 360f / pageCount;

            GLView cell = parent.getChildAt(from);
            // Simplifies to screenWidth / 2 - width / 2, the left edge that centers a cell on
            // screen. A 1080 px screen and a 560 px cell give 260.
            if (xOffset == -1) {
                xOffset =
                        cell.getLeft()
                                - (cell.getLeft() + cell.getWidth() / 2 - PathResolver
                                        .getScreenWidth() / 2);
            }
            if (radius == -1) {
                // The cell width plus the gap must fit the chord of one slot, so the radius is
                // half that width divided by tan(degrees / 2). For 560 + 14 px and 18 degrees: 287
                // / tan 9° ≈ 287 / 0.158 ≈ 1812 px.
                float radiansPerCell = (float) Math.tan(Math.toRadians(degrees / 2));
                radius = (cell.getWidth() + shadowSpacing) / 2f / radiansPerCell;
            }

            // Cell i goes to slot angle i * degrees. translationX cancels its layout left, centers
            // it through xOffset and then shifts it by sin * radius. translationZ is -radius + cos
            // * radius, so slot 0 sits at depth 0 and the others recede. At i = 5 with 18-degree
            // slots, the angle is 90: shifted right by the radius and pushed back by the radius.
            for (int i = 0; i < parent.getChildCount(); i++) {
                cell = parent.getChildAt(i);
                final float angle = i * degrees;
                float offsetX = (float) (Math.sin(Math.toRadians(angle)) * radius);
                float offsetZ = (float) (Math.cos(Math.toRadians(angle)) * radius);
                // Rotations turn each cell around its preview's center.
                cell.setPivotX(pageWidth / 2);
                cell.setPivotY(pageHeight / 2);
                if (animate) {
                    // translationZ with negative value move the cell
                    // into the screen while translationX with positive
                    // value move it to the right.
                    cell.animate().rotationY(angle).setDuration(300).start();
                    cell.setTranslationX(xOffset - cell.getLeft() + offsetX);
                    cell.setTranslationZ(-radius + offsetZ);
                } else {
                    cell.setRotationY(angle);
                    cell.setTranslationX(xOffset - cell.getLeft() + offsetX);
                    cell.setTranslationZ(-radius + offsetZ);
                }
            }

        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Animates children of the parent container to their new position on the
     * ring while a dragged cell hovers over the strip.
     * 
     * @param parent the parent container.
     * @param from the new insertion index.
     * @param to the previous insertion index, or -1 to shift all cells from
     *            {@code from} on.
     * @param cellCount the number of cell slots on the ring.
     */
    public void animateCells(GLViewGroup parent, int from, int to, int cellCount) {
        final Context c1 = BaseApplication.getAppContext();
        if (c1 == null || c1.getPackageName() != null) {
            float degrees = 360f / cellCount;
            // The ring geometry is copied into locals that the loops read.
            final float xOffset = this.xOffset;
            final float radius = this.radius;

            // The new insertion index lies left of the previous one, or no gap was open. Cells
            // from `from` up to the previous gap (or the end) move one slot right. With the gap at
            // 4 moving to 2, cells 2 and 3 move to slots 3 and 4.
            if (to == -1 || from < to) {
                if (to == -1) {
                    to = parent.getChildCount();
                }

                // Shift cells one slot to the right to make room.
                for (int i = from; i < to; i++) {
                    GLView cell = parent.getChildAt(i);
                    if (cell == null) {
                        // An index past the last child ends the loop.
                        break;
                    }
                    cell.setPivotX(pageWidth / 2);
                    cell.setPivotY(pageHeight / 2);
                    int index = i + 1;
                    float angle = index * degrees;
                    float offsetX = (float) (Math.sin(Math.toRadians(angle)) * radius);
                    float offsetZ = (float) (Math.cos(Math.toRadians(angle)) * radius);
                    cell.animate().cancel();
                    cell.animate()
                            .rotationY(angle)
                            .translationX(xOffset - cell.getLeft() + offsetX)
                            // translationZ with negative value move the cell
                            // into
                            // the screen.
                            .translationZ(-radius + offsetZ)
                            .setDuration(200)
                            .start();
                }
            } else if (from > to) {
                // Move cells back to their own slots.
                for (int i = to; i < from; i++) {
                    GLView cell = parent.getChildAt(i);
                    if (cell == null) {
                        break;
                    }
                    cell.setPivotX(pageWidth / 2);
                    cell.setPivotY(pageHeight / 2);
                    float angle = i * degrees;
                    float offsetX = (float) (Math.sin(Math.toRadians(angle)) * radius);
                    float offsetZ = (float) (Math.cos(Math.toRadians(angle)) * radius);
                    cell.animate().cancel();
                    cell.animate()
                            .rotationY(angle)
                            .translationX(xOffset - cell.getLeft() + offsetX)
                            // translationZ with negative value move the cell
                            // into
                            // the screen.
                            .translationZ(-radius + offsetZ)
                            .setDuration(200)
                            .start();
                }
            }
            // Runs even when from equals to and nothing moved, so reordering is always released
            // after the 200 ms animation time.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    reordering = false;
                }
            }, 200);
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Animates children of the parent container from the given index on back
     * to their regular positions on the ring.
     * 
     * @param parent the parent container.
     * @param from the index of the first of the rearanged cells.
     * @param cellCount the number of cell slots on the ring.
     */
    public void positionCells(GLViewGroup parent, int from, int cellCount) {
        final Context c1 = BaseApplication.getAppContext();
        if (c1 != null) {
            AppLog2.infoDefault(c1.getPackageName());
        }

        float degrees = 360f / cellCount;
        final float xOffset = this.xOffset;
        final float radius = this.radius;

        // Moves every cell from `from` on back to its own slot, closing a gap opened during a
        // drag. dragView calls this when the dragged view leaves the strip area.
        for (int i = from; i < parent.getChildCount(); i++) {
            GLView cell = parent.getChildAt(i);
            cell.setPivotX(pageWidth / 2);
            cell.setPivotY(pageHeight / 2);
            float angle = i * degrees;
            float offsetX = (float) (Math.sin(Math.toRadians(angle)) * radius);
            float offsetZ = (float) (Math.cos(Math.toRadians(angle)) * radius);
            cell.animate().cancel();
            cell.animate()
                    .rotationY(angle)
                    .translationX(xOffset - cell.getLeft() + offsetX)
                    // translationZ with negative value move the cell into the
                    // screen while translationX with positive value move it to
                    // the
                    // right.
                    .translationZ(-radius + offsetZ)
                    .setDuration(200)
                    .start();
        }

        // Example: five cells with 18-degree slots and the strip at -80 give -80 + 72 = -8, so the
        // strip turns by +18 to -62.
        if (cellStrip.getRotationY() + (cellStrip.getChildCount() - 1) * degrees < 0) {
            // The last cell is past the front; rotate back by one slot.
            cellStrip.animate().rotationYBy(degrees);
        }
        try {
            ArrayList<String> names = new ArrayList<String>(6);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int size = names.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(""
                        + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the property animators on the strip's cells, the strip and the add button, so that new
     * placements and animations start with none of those still running.
     */
    private void cancelAnimations() {
        final Context c1 = BaseApplication.getAppContext();
        if (c1 == null || c1.getPackageName() != null) {
            for (int i = 0, l = cellStrip.getChildCount(); i < l; i++) {
                GLView cell = cellStrip.getChildAt(i);
                if (cell != null) {
                    GLViewPropertyAnimator animator = cell.getAnimator();
                    if (animator != null) {
                        animator.end();
                    }
                }
            }
            GLViewPropertyAnimator animator = cellStrip.getAnimator();
            if (animator != null) {
                animator.end();
            }
            if (addButton != null) {
                animator = addButton.getAnimator();
                if (animator != null) {
                    animator.end();
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Sets the default screen cell.
     * 
     * @param cell the default screen cell to display.
     */
    public void setDefaultCell(ScreenCell cell) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // Picking the current default again shows no toast.
            if (defaultCell == cell) {
                return;
            }
            // The old default is cleared first, so only one cell shows the selected frame.
            if (defaultCell != null) {
                defaultCell.setSelectedState(false);
            }
            cell.setSelectedState(true);
            defaultCell = cell;
            Toast.makeText(getContext(), R.string.default_screen_set_success,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the index of default screen cell.
     * 
     * @return the index of default screen cell. Return 0 if no default screen
     *         cell is selected.
     */
    public int getDefaultIndex() {
        // The index is the position in cells, which is the page order the user arranged, not the
        // workspace's original order.
        if (defaultCell == null) {
            return 0;
        }
        int index = cells.indexOf(defaultCell);
        return index != -1 ? index : 0;
    }

    /**
     * Rotates to the given cell, then zooms back into the workspace, shows
     * it again and removes this view.
     * 
     * @param launcher the launcher activity.
     * @param workspace the workspace containing the pages.
     * @param scale the scale of the page previews relative to the workspace pages.
     * @param index the index in the cell list of the page to rotate to, or -1
     *            for the workspace's current page.
     */
    public void zoomOutToWorkspace(final Launcher launcher, final Workspace workspace,
            final float scale, final int index) {

        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
        // Running ring and button animations are ended before the strip starts its final rotation.
        cancelAnimations();
        // With -1, the workspace's current page index is used directly as a strip position.
        // Otherwise the chosen entry in cells is looked up in the strip.
        final int pageViewIndex =
                index == -1 ? workspace.getCurrentPage() : cellStrip.indexOfChild(cells
                        .get(index));
        // Fall back to the last cell when the index is out of range.
        float delta =
                cellStrip.getChildCount() > pageViewIndex ? cellStrip.getChildAt(pageViewIndex)
                        .getRotationY() : cellStrip.getChildAt(
                        cellStrip.getChildCount() - 1).getRotationY();
        // The strip turns that cell to the front, taking longer for larger angles, and only then
        // starts the zoom.
        cellStrip.animate().rotationY(-delta).setDuration(getDurationFor(-delta))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The same update listener is driven from 1 down to 0, so the hotseat,
                        // search bar, strip and background all retrace their zoom-in paths.
                        ValueAnimator zoomIn = ValueAnimator.ofFloat(1, 0);
                        zoomIn.addUpdateListener(new ZoomUpdateListener(launcher, scale, workspace
                                .getCurrentPage()));
                        zoomIn.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Scale 0 hides this view for the moment before it is removed.
                                setScaleX(0f);
                                setScaleY(0f);
                                // If the activity is finishing or the page view is gone, the
                                // workspace is not shown again and this view stays in place.
                                if (launcher.isFinishing() || workspace == null
                                        || workspace.getPageView() == null) {
                                    return;
                                }
                                workspace.setVisibility(View.VISIBLE);
                                workspace.getPageView().setVisibility(
                                        View.VISIBLE);
                                if (launcher.getOverlayContainer() != null) {
                                    launcher.getOverlayContainer().removeView(ScreenManagerView.this);
                                }
                                // Each texture built in populate is released once it is no longer
                                // drawn. Copies share their original's texture object, so each
                                // texture is released through the entry in cells.
                                for (GLView view : cells) {
                                    if (view instanceof ScreenCell) {
                                        DrawingTexture texture =
                                                ((ScreenCell) view).getPreviewTexture();
                                        if (texture != null) {
                                            texture.release();
                                        }
                                    }
                                }
                                // All child views and the cell list are dropped after this view
                                // leaves the overlay.
                                ScreenManagerView.this.removeAllViews();
                                cells.clear();
                            }
                        });
                        zoomIn.setDuration(500);
                        zoomIn.start();
                    }
                }).start();

        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder reversed = new StringBuilder(new StringBuffer().append(text).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            reversed.append(text.charAt(i));
        }
        text = reversed.toString();
        if (text == null || text.isEmpty()) {
            return;
        }
    }

    /**
     * Rotates the cells in the horizontal grid according to given degrees
     * without animation, clamped so that neither end rotates past the front.
     * 
     * @param degrees to rotate to.
     * @param cancelLaunchAnimation if an ongoing fling should be stopped when
     *            an end is reached.
     */
    private void rotateTo(float degrees, boolean cancelLaunchAnimation) {
        HashSet<String> markers = new HashSet<String>(5);
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));
            // Same end clamp as rotateCells, but tested against the requested angle instead of the
            // current one. With the first cell at 0 degrees, any request above 0 pins the strip at
            // 0.
            if (cellStrip.getChildAt(0).getRotationY() + degrees > 0) {
                cellStrip.setRotationY(-cellStrip.getChildAt(0).getRotationY());
                if (cancelLaunchAnimation) {
                    // A fling that reaches an end stops there instead of pressing on against the
                    // clamp for the rest of its run.
                    scroller.forceFinished(true);
                }
            } else if (cellStrip.getChildAt(cellStrip.getChildCount() - 1).getRotationY()
                    + degrees < 0) {
                cellStrip.setRotationY(-cellStrip.getChildAt(cellStrip.getChildCount() - 1)
                        .getRotationY());
                if (cancelLaunchAnimation) {
                    scroller.forceFinished(true);
                }
            } else {
                cellStrip.setRotationY(degrees);
            }
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Moves the dragged view with the finger, tilts it while it hovers over
     * the strip and reorders the cells around its insertion point.
     */
    private void dragView(GLView draggedView, MotionEvent e) {
        AppLog2.verbose(StringLookup.decode(""),
                StringLookup.decode(""));

        // The view moves by the finger's travel since touch down, starting from where it was
        // picked up.
        draggedView.setTranslationX(dragStartTranslationX + e.getX() - touchDownX);
        draggedView.setTranslationY(dragStartTranslationY + (e.getY() - touchDownY));

        // All strip cells share one row, so the first cell's projected bottom stands for the
        // strip's lower edge. The dragged view counts as over the strip once its top rises to that
        // edge.
        getCellBounds(draggedView, tempRect);
        int draggedViewTop = tempRect.top;
        getCellBounds(cellStrip.getChildAt(0), tempRect);
        int halfwayMark = tempRect.bottom;
        if (draggedViewTop <= halfwayMark) {
            // The distance above the edge is capped at 300 px and sets the tilt. At the edge,
            // delta = 0 gives -65 degrees (the add button's tilt); 150 px above gives -32.5; 300
            // px or more gives 0, flat like the ring's cells.
            int delta = Math.max(0, Math.min(300, Math.abs(halfwayMark - draggedViewTop)));
            draggedView.setRotationX((delta - 300) / 300f * Math.abs(-65));
            if (!reordering) {
                int index = findInsertIndex(draggedView);
                // Cells move only when the insertion point changes. The old pendingIndex is passed
                // as the previous gap so animateCells knows which side to shift.
                if (index != pendingIndex && index != -1) {
                    reordering = true;
                    animateCells(cellStrip, index, pendingIndex, maxChildCount);
                    pendingIndex = index;
                }
            }
            // Releasing over the strip drops the view into the open gap. A view that is not a
            // ScreenCell, such as the add button, is passed as null, which makes removeCell create
            // a new empty page.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                removeCell(this.draggedView instanceof ScreenCell ? (ScreenCell) this.draggedView : null,
                        pendingIndex);
            }
        } else {
            // Below the strip the view keeps the full back tilt, and any open gap is closed.
            draggedView.setRotationX(-65);
            if (pendingIndex != -1) {
                positionCells(cellStrip, pendingIndex, maxChildCount);
                pendingIndex = -1;
            }
            // Releasing below the strip only stops tracking the view; nothing is dropped into the
            // ring.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                this.draggedView = null;
            }
        }

        AppLog2.error(StringLookup.decode(""),
                StringLookup.decode(""));
    }

    private int findInsertIndex(GLView view) {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());

        // The dragged view's left and right edges are tested against the projected bounds of each
        // front-facing cell, in strip order.
        getCellBounds(view, tempRect);
        int dragPos = tempRect.left;
        int dragPosRight = tempRect.right;

        int l = cellStrip.getChildCount();
        int index = l - 1;
        for (int i = 0; i < l; i++) {
            GLView child = cellStrip.getChildAt(i);
            if (isCellVisible(child)) {
                getCellBounds(child, tempRect);

                int cellStart = tempRect.left;
                int cellEnd = tempRect.right;

                if (dragPos >= cellStart && dragPos <= cellEnd) {
                    // An edge inside a cell picks the side it is closer to. With a cell spanning
                    // 100..400 and a left edge at 300, the gap is 200 from the start and 100 from
                    // the end, so the index is i + 1.
                    index = dragPos - cellStart < cellEnd - dragPos ? i : i + 1;
                    break;
                } else if (dragPosRight >= cellStart && dragPosRight <= cellEnd) {
                    index = dragPosRight - cellStart < cellEnd - dragPosRight ? i : i + 1;
                    break;
                } else if (i == 0 && dragPosRight < cellStart) {
                    index = 0;
                    break;
                } else if (i == l - 1 && dragPos > cellEnd) {
                    index = l;
                    break;
                }
            }
        }
        Context c1 = BaseApplication.getAppContext();
        if (c1 == null)
        {
            // Without an application context the index is always 0.
            return 0;
        }
        else 
            return index;
    }

    private boolean isCellVisible(GLView cell) {
        String text = StringLookup.decode("");
        int length = text.length();
        StringBuilder reversed = new StringBuilder(new StringBuffer().append(text).append(StringLookup.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            reversed.append(text.charAt(i));
        }
        boolean isVisible = false;
        if (!reversed.toString().isEmpty()) {
            // The cell's facing is its own slot angle plus the strip rotation, counted only for
            // cells inside the strip.
            float rotationY = 0;
            if (cell.getParent() == cellStrip) {
                rotationY = cellStrip.getRotationY();
            }
            rotationY += cell.getRotationY();
            // Cells facing away from the viewer are not visible.
            isVisible = rotationY >= 90 && rotationY <= 270 ? false : true;
            if (rotationY >= -270 && rotationY <= -90) {
                isVisible = false;
            }
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        return isVisible;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        HashSet<String> markers = new HashSet<String>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));
            super.dispatchDraw(canvas);
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Gets a cell's bounds for the purpose of hit testing and rotation offsets.
     * 
     * @param cell the cell to gets its bounds.
     * @param cellBounds the Rect to set the bounds into.
     */
    private void getCellBounds(GLView cell, Rect cellBounds) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (cell == null) {
            cellBounds.setEmpty();
        } else if (cell.getParent() == cellStrip) {
            // Project the cell's position on the ring onto the screen's x axis.
            float angle =
                    (float) Math.toRadians(cell.getRotationY() + cellStrip.getRotationY());
            float radians = angle;
            // Projects the cell's center onto the x axis as radius * (1 + sin θ). companion then
            // shifts the result so that θ = 0 lands in the middle of this view.
            float offset =
                    (float) (radius * (1.0 + Math.sin(radians) / 1.0));
            // Half of the projected cell width.
            float xOffset =
                    (float) (cell.getMeasuredWidth() * Math.cos(radians)) / 2;
            int companion = (int) (this.radius - getMeasuredWidth() / 2);
            // Only top and bottom are kept from the on-screen bounds; left and right are replaced
            // by the projection.
            cell.getBoundsOnScreen(cellBounds);
            cellBounds.set((int) (offset - xOffset) - companion, cellBounds.top, (int) (offset
                    + xOffset)
                    - companion, cellBounds.bottom);
        } else {
            cell.getBoundsOnScreen(cellBounds);
            cellBounds.set(cellBounds.left, cellBounds.top, cellBounds.right,
                    cellBounds.bottom);
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Ids in the user's current order. Pages added here report -1.
     */
    public List<Long> getCellIds() {
        List<Long> ids = new ArrayList<Long>(cells.size());
        for (ScreenCell cell : cells) {
            ids.add(cell.cellId);
        }
        return ids;
    }

    /**
     * Rotates to the end of the strip and drops the add button in as a new
     * empty cell.
     */
    private void onAddClick() {
        // A tap during a pending drop is ignored, so only one insertion runs at a time.
        if (BaseApplication.getAppContext() != null && pendingIndex == -1) {
            animating = true;
            // The add button itself becomes the dragged view, so removeCell animates it onto the
            // new cell, and the new slot is at the end of the strip.
            draggedView = addButton;
            pendingIndex = cellStrip.getChildCount();
            if (shadowView != null) {
                // The shadow fades out and is detached. addAddButton later builds a fresh one,
                // since the field is reset to null.
                shadowView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeView(shadowView);
                        shadowView = null;
                    }
                }).start();
                // The strip turns so the last cell faces front, next to where the new page will
                // appear.
                float delta = -cellStrip.getChildAt(cellStrip.getChildCount() - 1).getRotationY();
                cellStrip.animate().setDuration(getDurationFor(delta)).rotationY(delta)
                        .setInterpolator(interpolator).start();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the 200 ms turn starts settling, an empty page is inserted at the
                        // end. Passing null makes copyCell build a fresh add cell.
                        removeCell(null, pendingIndex);
                    }
                }, 200);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    public long getDurationFor(float theta)
    {
        // About 800 ms per full turn of distance from the current rotation, never less than 100
        // ms. Turning from 0 to -90 takes 90 / 360 * 800 = 200 ms; a 10-degree turn would compute
        // 22 ms and is raised to 100.
        return Math.max(
                (long) (Math.abs(theta - cellStrip.getRotationY()) / 360f
                        * 4
                        * 200), 100);
    }

    public List<Long> getDeletedIds() {
        return deletedIds;
    }

    /**
     * Adds a copy of a cell to the cell strip and animates the dragged view
     * onto it.
     * 
     * @param view the cell to add or null if the add button cell should be
     *            added or re-added.
     * @param position the position this cell should be added at.
     */
    public void removeCell(ScreenCell view, int position) {
        HashSet<String> markers = new HashSet<String>();
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        markers.add(StringLookup.decode(""));
        if (!markers.isEmpty()) {
            markers.add(StringLookup.decode(""));
            // Touches stay blocked until the dragged view lands on the copy.
            animating = true;
            cancelAnimations();
            // The drop target is always a new copy. If the dragged cell was the default, the
            // default moves to the copy so getDefaultIndex keeps finding it.
            final ScreenCell copy = copyCell(view);
            if (view == defaultCell) {
                defaultCell = copy;
            }
            // The copy stays hidden until the dragged view has flown onto it, so the user sees
            // only one cell.
            copy.setVisibility(View.INVISIBLE);
            copy.getViewTreeObserver().addOnGlobalLayoutListener(
                    new GLViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            copy.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Once the copy is laid out, the ring is placed again and clamped, and
                            // the copy's projected position becomes the flight target.
                            rotateCells(cellStrip, -1, maxChildCount);
                            getCellBounds(copy, tempRect);
                            float x = tempRect.left;
                            float y = tempRect.top;
                            // Depth of the copy's slot relative to the front: (cos θ - 1) *
                            // radius. At θ = 0 this is 0; at 18 degrees with r = 1812 it is about
                            // -90.
                            float z =
                                    (float) ((Math.cos(Math.toRadians(copy.getRotationY()
                                            + cellStrip.getRotationY())) - 1) * radius);
                            draggedView.setPivotX(pageWidth / 2);
                            draggedView.setPivotY(pageHeight / 2);
                            // The dragged view flies to the copy's screen position, depth and
                            // facing, and flattens its back tilt.
                            draggedView.animate()
                                    .translationX(x)
                                    .translationY(y)
                                    .translationZ(z)
                                    .rotationX(0)
                                    .rotationY(copy.getRotationY() + cellStrip.getRotationY())
                                    .setDuration(200).setInterpolator(interpolator)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // On landing, the dragged view is removed and the copy
                                            // is shown. A new add button replaces one that was
                                            // dropped, and the drag state and touch block are
                                            // cleared.
                                            removeView(draggedView);
                                            if (draggedView == addButton) {
                                                addAddButton();
                                            }
                                            draggedView = null;
                                            copy.setVisibility(View.VISIBLE);
                                            pendingIndex = -1;
                                            animating = false;
                                        }
                                    }).start();
                        }
                    });

            // The strip position is clamped to the child count, so a too-large index appends.
            int positionSafe =
                    cellStrip.getChildCount() >= position ? position : cellStrip.getChildCount();
            cellStrip.addView(copy, positionSafe);
            // The drag copy's place in cells is given up before the new copy is inserted. If cells
            // now has 4 entries and position is 6, the copy is appended at 4.
            if (draggedView instanceof ScreenCell) {
                cells.remove(draggedView);
            }
            int cellSafeIndex = cells.size();
            if (position <= cellSafeIndex) {
                cells.add(position, copy);
            } else {
                cells.add(cellSafeIndex, copy);
            }
        }
        String text = StringLookup.decode("");
        String time = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(time)) {
            return;
        }
    }

    private ScreenCell copyCell(ScreenCell target) {
        ScreenCell copy = null;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            copy = new ScreenCell(getContext());
            // A null target yields a new empty page with id -1, not selected.
            if (target == null) {
                copy.cellId = -1;
                copy.isAddCell = true;
                copy.setSelectedState(false);
                copy.setPreviewScaleType(GLImageView.ScaleType.CENTER_INSIDE);
                copy.setPreviewResource(R.drawable.icon_close);
            } else {
                // A copy keeps the id, empty flag and selection. It is handed the same preview
                // drawable and texture object as its original, so nothing is rebuilt.
                copy.cellId = target.cellId;
                copy.isAddCell = target.isAddCell;
                copy.setSelectedState(target.selectedState);
                copy.setPreviewScaleType(GLImageView.ScaleType.CENTER_INSIDE);
                if (copy.isAddCell) {
                    copy.setPreviewResource(R.drawable.icon_close);
                } else {
                    copy.setPreviewDrawable(target.getPreviewDrawable());
                    copy.setPreviewTexture(target.getPreviewTexture());
                }
            }
            copy
                    .setFrameResource(copy.selectedState ? R.drawable.screenmanager_border_selected
                            : R.drawable.screenmanager_border);
        }
        final Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null)
            return null;
        else
        return copy;
    }

    /**
     * Deletes a target cell.
     * 
     * @param target the cell to delete.
     */
    private void deleteCell(final ScreenCell target) {
        // Requires API 16 or higher, no deletion already in progress, and at least two cells, so
        // the last page can never be deleted.
        if (Build.VERSION.SDK_INT >= 16 && !deleting && cellStrip.getChildCount() > 1) {
            deleting = true;
            // Deleting the default passes the default to a neighbour: the second cell when the
            // target is first, otherwise the first cell.
            if (target.selectedState) {
                int remainingViewIndex = cellStrip.indexOfChild(target) == 0 ? 1 : 0;
                setDefaultCell((ScreenCell) cellStrip.getChildAt(remainingViewIndex));
            }
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // The id is recorded at once, before the animation, so getDeletedIds includes it even
            // if the view is torn down mid-animation.
            deletedIds.add(target.cellId);
            target.animate().translationY(-cellStrip.getBottom()).setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The listener is registered before removeView, so the layout that the
                            // removal triggers runs it. It then clamps the ring and clears
                            // deleting.
                            cellStrip.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new GLViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            cellStrip.getViewTreeObserver()
                                                    .removeOnGlobalLayoutListener(this);
                                            rotateCells(cellStrip, -1, maxChildCount);
                                            deleting = false;
                                        }
                                    });
                            cellStrip.removeView(target);
                            cells.remove(target);
                            // With one page fewer, the add button comes back if it had been hidden
                            // at the limit.
                            if (addButton == null) {
                                addAddButton();
                            }
                        }
                    }).start();

            // The target is still in the strip here, because the removal waits for its fly-away
            // animation. A last cell makes the strip turn to its predecessor.
            int deletedPos = cellStrip.indexOfChild(target);
            if (deletedPos >= cellStrip.getChildCount() - 1) {
                if (deletedPos > 0) {
                    GLView predecessor = cellStrip.getChildAt(deletedPos - 1);
                    cellStrip.animate().rotationY(-predecessor.getRotationY());
                }
            } else {
                // Move the following cells one slot to the left.
                float degrees = 360f / maxChildCount;
                final float xOffset = this.xOffset;
                final float radius = this.radius;
                // Every cell after the target slides one slot left into the space the target will
                // leave.
                for (int i = deletedPos + 1; i < cellStrip.getChildCount(); i++) {
                    final GLView cell = cellStrip.getChildAt(i);
                    cell.setPivotX(pageWidth / 2);
                    cell.setPivotY(pageHeight / 2);
                    float angle = (i - 1) * degrees;
                    double angleInRadians = Math.toRadians(angle);
                    float offsetX = (float) (Math.sin(angleInRadians) * radius);
                    float offsetZ = (float) (Math.cos(angleInRadians) * radius);
                    cell.animate().cancel();
                    cell.animate()
                            .rotationY(angle)
                            .translationX(
                                    xOffset - cell.getLeft()
                                            + offsetX
                                    )
                            // translationZ with negative
                            // value move the cell
                            // into
                            // the screen.
                            .translationZ(-radius + offsetZ)
                            .setDuration(200)
                            .start();
                }
                // The child count still includes the target, hence the extra -1. With five cells,
                // 18-degree slots and the strip at -72, -72 + 3 * 18 = -18 is below 0, so the
                // strip turns to -54.
                if (cellStrip.getRotationY() + (cellStrip.getChildCount() - 1 - 1) * degrees < 0) {
                    float degree = 360f / maxChildCount;
                    cellStrip.animate()
                            .rotationY(cellStrip.getRotationY() + degree)
                            .setDuration(200)
                            .start();
                }
            }
        }
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());
    }

    /**
     * Lifts a cell out of the strip and replaces it with a copy that follows
     * the finger.
     */
    private void beginDrag(final ScreenCell view) {
        try {
            ArrayList<String> names = new ArrayList<String>(2);
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            names.add(StringLookup.decode(""));
            int size = names.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(""
                        + names.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The index and on-screen position are captured while the cell is still in the strip.
        final int index = cellStrip.indexOfChild(view);
        getCellBounds(view, tempRect);
        final int startLeft = tempRect.left;
        final int startTop = tempRect.top;
        cellStrip.getViewTreeObserver().addOnGlobalLayoutListener(
                new GLViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // After the strip lays out without the lifted cell, every cell from its
                        // old index moves one slot right. This keeps an open gap where the cell
                        // was.
                        cellStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Keep the following cells one slot to the right, leaving a gap.
                        float degrees = 360f / maxChildCount;
                        float xOffset = ScreenManagerView.this.xOffset;
                        float radius = ScreenManagerView.this.radius;
                        for (int i = index; i < cellStrip.getChildCount(); i++) {
                            GLView cell = cellStrip.getChildAt(i);
                            cell.setPivotX(pageWidth / 2);
                            cell.setPivotY(pageHeight / 2);
                            int paddedI = i + 1;
                            float angle = paddedI * degrees;
                            float offsetX = (float) (Math.sin(Math.toRadians(angle)) * radius);
                            float offsetZ = (float) (Math.cos(Math.toRadians(angle)) * radius);
                            cell.setRotationY(angle);
                            cell.setTranslationX(xOffset - cell.getLeft() + offsetX);
                            // translationZ with
                            // negative
                            // value move the cell
                            // into
                            // the screen.
                            cell.setTranslationZ(-ScreenManagerView.this.radius + offsetZ);
                        }

                        // A copy goes directly into this view at the captured position and
                        // replaces the original in cells and as the default. The lifted cell is
                        // held only by this copy from here on.
                        ScreenCell dragView = copyCell(view);
                        int cellIndex = cells.indexOf(view);
                        if (cellIndex >= 0) {
                            cells.remove(view);
                            cells.add(cellIndex, dragView);
                        }
                        addView(dragView);
                        if (view == defaultCell) {
                            defaultCell = dragView;
                        }

                        dragView.setTranslationX(startLeft);
                        dragView.setTranslationY(startTop);

                        draggedView = dragView;
                        dragStartTranslationX = startLeft;
                        dragStartTranslationY = startTop;
                    }
                });
        // The removal triggers the layout that runs the listener above.
        cellStrip.removeView(view);
    }

    @Override
    public void computeScroll() {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());
        // The fling is stepped only while it runs; each step requests another frame until the
        // scroller finishes.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                // Convert the scroller's travel into degrees relative to the
                // ring radius.
                int touchDelta = scroller.getCurrX() - scroller.getStartX();
                // Scroller travel becomes degrees relative to the ring size: 3000 px with r = 1812
                // gives 3000 * 60 / 1812 ≈ 99 degrees.
                float delta = touchDelta * 60 / radius;
                rotateTo(startRotation + delta, true);
                postInvalidateOnAnimation();
            }
        }
        final Context context = BaseApplication.getAppContext();
        if (context != null)
        {
            AppLog2.infoDefault(context.getPackageName());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = false;
        // While animating, every event is ignored and reported as unhandled.
        if (!animating) {
            // The gesture detector gets each event first. When it consumes a tap, nothing below
            // runs for that event.
            if (!gestureDetector.onTouchEvent(e)) {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(e);
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new touch stops a running fling where it is.
                        if (!scroller.isFinished()) {
                            scroller.abortAnimation();
                        }
                        touchDownX = e.getX();
                        touchDownY = e.getY();
                        // Pick the topmost view under the finger that is not
                        // part of the fixed layout.
                        if (draggedView == null) {
                            // Children are scanned from the topmost down, so a lifted cell sitting
                            // on top of other views is found first.
                            for (int i = getChildCount() - 1; i >= 0; i--) {
                                GLView view = getChildAt(i);
                                if (view == cellStrip || view == addButton || view == shadowView) {
                                    continue;
                                }
                                if (view.getId() == R.id.background) {
                                    continue;
                                }
                                view.getHitRect(tempRect);
                                if (tempRect.contains((int) touchDownX, (int) touchDownY)) {
                                    draggedView = view;
                                    dragStartTranslationX = view.getTranslationX();
                                    dragStartTranslationY = draggedView.getTranslationY();
                                    break;
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // An up or cancel event gives dragView a last chance to drop or release
                        // the dragged view.
                        if (draggedView != null) {
                            dragView(draggedView, e);
                        }
                        if (dragging) {
                            if (velocityTracker != null) {
                                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                                float scrollVelocity = velocityTracker.getXVelocity();

                                // Only spins fast enough to count as a fling keep turning after
                                // release.
                                if (Math.abs(scrollVelocity) > minFlingVelocity) {
                                    startRotation = cellStrip.getRotationY();
                                    // startRotation will be taken into
                                    // consideration on computeScroll
                                    scroller.fling(scrollVelocity < 0 ? Integer.MAX_VALUE : 0, 0,
                                            (int) scrollVelocity, 0, 0, Integer.MAX_VALUE, 0, 0);
                                    postInvalidateOnAnimation();
                                }
                            }
                        }
                        dragging = false;
                        // The tracker is returned to its pool after every gesture and obtained
                        // again on the next event.
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (draggedView == null && !dragging) {
                            // Spinning starts only after horizontal travel beyond the touch slop,
                            // and never while a view is being dragged.
                            if (Math.abs(e.getX() - touchDownX) > touchSlop) {
                                dragging = true;
                                startRotation = cellStrip.getRotationY();
                            }
                        }
                        if (draggedView != null) {
                            dragView(draggedView, e);
                        }
                        if (dragging) {
                            float delta = e.getX() - touchDownX;
                            // 6 * radius is close to the ring's circumference (2πr ≈ 6.28r), so
                            // moving a finger that far turns the strip about one full turn. With r
                            // = 1812, 100 px turns it about 3.3 degrees.
                            rotateTo(startRotation + delta * 360f / (radius * 6), false);
                        }
                        break;
                }
            }
            // Every event that arrives while not animating is claimed, whether or not anything
            // acted on it.
            handled = true;
        }
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode(""))
                        .append(System.currentTimeMillis()).toString());
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepts, so every touch reaches this view's onTouchEvent and none reach the
        // child views.
        return true;
    }
}
