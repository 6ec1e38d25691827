/*
 * Draws one launcher icon cell on a GL view: an item tag, a label, four drawable slots and several
 * overlays. applyItemWithRefresh loads the item's bitmap, then sets the tag, the label and
 * drawable slot 1. Setting slot 1 runs refreshIcon, which builds a RenderItem from the tag and
 * label and gets a BitmapUpdateTask for it from CacheFlusher. On a GLES20RecordingCanvas onDraw
 * records a texture draw of that task; on other canvases it draws a bitmap from IconLabelRenderer.
 * draw adds the new-item dot, count badge and status icons around the base drawing. Touch and
 * focus changes keep a snapshot bitmap and report it to the parent CellLayout; attach and detach
 * pair up the AppUsageTracker registration whose setCount callback sets the badge count.
 */
package com.king.launcher;

import app.util.AppInfo3;
import app.util.AppLog2;
import app.util.AppUsageTracker;
import app.util.BaseShortcutInfo;
import app.util.BitmapUpdateTask;
import app.util.BubbleBadge;
import app.util.BubbleStyle;
import app.util.CacheFlusher;
import app.util.CellContainer;
import app.util.SettingsStore2;
import app.util.DensityUtils;
import app.util.FolderData;
import app.util.FolderTag;
import app.util.FrameLayer;
import app.util.GridProfile;
import app.util.IconCache;
import app.util.IconDrawer;
import app.util.IconLabelRenderer;
import app.util.IconSizeHelper;
import app.util.ImageUtils2;
import app.util.GLLayoutHelper;
import app.util.ItemInfo;
import app.util.LauncherCore;
import app.util.Logger7;
import app.util.DefaultAppResolver;
import app.util.ModeManager;
import app.util.RenderItem;
import app.util.ScreenLockManager;
import app.util.ShortcutInfo;
import app.util.ShortcutTag;
import app.util.StatsReporter;
import app.util.StringDecoder;
import app.util.SwitchConfig;
import app.util.ThemeManager;
import app.util.TouchTracker;
import app.util.WallpaperUtils2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.king.launcher.customitem.AllAppsShortcutInfo;
import com.king.launcher.customitem.CleanMemoryShortcutInfo;
import com.king.launcher.customitem.GameMoreAppShortcutInfo;
import com.king.launcher.customitem.MagicShowShourtcutInfo;
import com.king.launcher.customitem.MessageSpiritShortcutInfo;
import com.sys.gl.view.GLES20RecordingCanvas;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewTreeObserver;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Implements AppUsageTracker.CountListener so the tracker can push a count into setCount; the view
 * registers itself in onAttachedToWindow and unregisters in onDetachedFromWindow.
 */
public class BubbleTextView extends GLView
        implements AppUsageTracker.CountListener {
    /**
     * Static, so it is shared by every instance: the visibility report in globalLayoutListener
     * fires at most once per calendar day across all icons. It starts at 0, which
     * DateUtils.isToday reports as not today, so the first qualifying layout reports at once.
     */
    private static long lastReportTime;
    /**
     * Decoded on the first draw that needs it and then shared by all instances; if decoding
     * throws, it stays null and the next draw tries again.
     */
    private static Bitmap downloadIcon;
    private static Bitmap folderPushIcon;

    /**
     * Started on ACTION_DOWN, fed every ACTION_MOVE, and cancelled on up, cancel, pointer-up and
     * cancelLongPress, so it never outlives one gesture.
     */
    private TouchTracker gestureHandler;
    private BubbleStyle bubbleStyle;

    /**
     * init sets all four colors to the same outline_color resource. createIconBitmap passes them
     * unchanged to bubbleStyle.drawInto as its numeric arguments.
     */
    private int pressedGlowColor;
    private int pressedOutlineColor;
    private int focusedGlowColor;
    private int focusedOutlineColor;

    /**
     * Created on the first recorded draw in drawWithRecording. refreshIcon later hands it each new
     * iconImage so the drawer and drawIconTexture draw the same task.
     */
    private IconDrawer iconDrawer;
    /**
     * The task currently shown; it is replaced only by refreshIcon, and only when buildIcon
     * returns a different non-null instance.
     */
    private BitmapUpdateTask iconImage;

    /**
     * Set once by markIconUpdated. When theme effects are on, drawIconTexture then centers the
     * texture vertically on the frame height instead of placing it at the top padding.
     */
    private boolean iconUpdated;

    private int verticalPadding;

    /**
     * Label set by setText or setDisplayText; when it is null, getText falls back to the tag's
     * title.
     */
    private CharSequence text;
    /**
     * Captured from getBackground in init; verifyDrawable, the drawable state update and the
     * attach/detach callbacks all use this reference rather than calling getBackground again.
     */
    private Drawable background;
    /**
     * Recorded on ACTION_DOWN when the base class has already marked the view pressed; while it is
     * true, a later pressed-state change does not report the snapshot to the parent again.
     */
    private boolean longPressed;
    /**
     * An extra vertical size in pixels: onMeasure and the suggested minimum height add it, and
     * drawFocusDot adds it to the dot's centre (only half of it for items inside folders).
     */
    private int container;

    /**
     * Snapshot of the icon with the bubble style applied, built on press or focus. While it is
     * non-null, updateParentCellFocus hands this view to the CellLayout as its pressed icon;
     * clearing it and calling updateParentCellFocus withdraws it.
     */
    private Bitmap cachedBitmap;
    /**
     * One-way flag set by setIconHidden. It suppresses the dot, the count badge and the texture
     * source refresh, picks the dock frame for the texture, and is passed into every RenderItem
     * and new IconDrawer.
     */
    private boolean iconHidden;

    /**
     * Created once by initPaints. dotSize is reloaded from the dimension and rescaled for the icon
     * size level on every drawFocusDot call.
     */
    private Paint dotPaint;
    private float dotSize;
    /**
     * Starts at -2, which drawIconTexture reads as no id set. Any other value selects the
     * workspace frame, and values other than -1 and -2 are also passed to drawTexture;
     * setTextureId also uses the value as the text paint color.
     */
    private int textureId = -2;
    /**
     * Overwritten by draw with shouldDrawBubble on every frame, so a value set through
     * setBubbleVisible holds only until the next draw.
     */
    private boolean bubbleVisible = false;
    /**
     * The label paint: ensureTextFits and drawFocusDot measure text with it, setTextSize sizes it
     * in sp and setTextureId recolors it.
     */
    private Paint textPaint = new Paint();
    /**
     * Built in the constructor before init and not reassigned, so drawableStateChanged finds
     * getLayout non-null when it builds the focus snapshot.
     */
    private Layout layout;
    /**
     * While false, leaving the pressed state drops cachedBitmap before the focus check, so a
     * focused view rebuilds its snapshot with the focus colors.
     */
    private boolean keepFocusBitmap;
    /**
     * Extra gate for shouldDrawBubble; the dot is drawn only while this is true.
     */
    private boolean iconsEnabled = true;
    /**
     * Four fixed slots from setDrawables. Slot 1 holds the icon drawable: createIconInfo copies it
     * into the RenderItem, and the overlay methods read its padding and bounds.
     */
    private Drawable[] drawables = new Drawable[4];
    private StringBuffer scratchBuffer = new StringBuffer();

    // Reports at most once a day while the view is visible on screen.
    private GLViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new GLViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // getGlobalVisibleRect returns true only when some part of the view is on screen, so
            // an icon attached but scrolled off does not count as seen.
            if (BubbleTextView.this.getGlobalVisibleRect(new Rect()) && !DateUtils.isToday(BubbleTextView.lastReportTime)) {
                BubbleTextView.lastReportTime = System.currentTimeMillis();
                StatsReporter.report(42);
            }
        }
    };

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single-line BoringLayout 200 px wide, built before init runs so getLayout is ready for
        // later focus handling.
        this.layout = BoringLayout.make(StringDecoder.decode(""), new TextPaint(), 200, Layout.Alignment.ALIGN_CENTER, 1.0F, 1.0F, new BoringLayout.Metrics(), false);
        init();
    }

    @Override
    public void onFinishInflate() {
        int counter = 0;
        for (int xj = 0; xj <= 3; xj++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }

        super.onFinishInflate();

        GridProfile gridProfile = LauncherCore.getInstance().getScreenLayout().getProfile();
        // The label size comes from the current grid profile in sp; setTextSize ignores the unit
        // argument and converts with spToPx itself.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, gridProfile.labelSizeDp);
        // Read from the hotseat text padding dimension at inflate time, after the resources are
        // available.
        this.verticalPadding = this.getResources().getDimensionPixelSize(R.dimen.hotseat_icon_with_text_vertical_padding);
        textPaint.setColor(Color.BLACK);
        // DST_IN keeps the destination pixels only where this paint's source alpha covers them, so
        // an opaque black paint acts as a mask rather than adding color.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int szi = length - 1; szi >= 0; szi--) {
            builder.append(seed.charAt(szi));
        }
        builder.toString().isEmpty();
    }

    /**
     * Called from the constructor.
     */
    private void init() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        this.gestureHandler = new TouchTracker(this);
        this.background = this.getBackground();
        bubbleStyle = BubbleStyle.of(getContext());
        int color = getContext().getResources().getColor(R.color.outline_color);
        pressedGlowColor = color;
        pressedOutlineColor = color;
        focusedGlowColor = color;
        focusedOutlineColor = color;
        // clearShadow ignores its argument and removes the text paint's shadow layer.
        clearShadow(false);
        // Click sounds follow the theme's sound setting when the view is created; later changes to
        // that setting do not reach existing views.
        this.setSoundEffectsEnabled(!ThemeManager.getInstance().isSoundDisabled());
        initPaints();

        ArrayList<String> arrayList1 = new ArrayList<String>(5);
        for (int i = 0; i < 5; i += 1) {
            if (i % 2 == 0) {
                arrayList1.add(
                        new StringBuffer()
                                .append(StringDecoder.decode("")).append(i)
                                .toString()
                );
            }
        }
        arrayList1.isEmpty();
    }

    /**
     * Same as applyItemWithRefresh with isOnlyUpdate false: there is no explicit invalidate, but
     * setDrawables still redraws whenever refreshIcon installs a new texture task.
     */
    public void applyItem(final ShortcutInfo info, final IconCache mIconCache) {
        applyItemWithRefresh(info, mIconCache, false);
    }

    public void applyItemWithRefresh(final ShortcutInfo info, final IconCache mIconCache, boolean isOnlyUpdate) {
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int szi = length - 1; szi >= 0; szi--) {
            builder.append(seed.charAt(szi));
        }
            Bitmap b = info.loadIcon(mIconCache);
            // For CleanMemoryShortcutInfo the loaded bitmap is discarded, so that item's slot-1
            // drawable is created from null.
            final Bitmap tempB = info instanceof CleanMemoryShortcutInfo ? null : b;
            GridProfile gridProfile = LauncherCore.getInstance().getScreenLayout().getProfile();
            // The RenderItem is queued from the new info before the tag changes, so CacheFlusher
            // sees the incoming item.
            CacheFlusher.enqueue(RenderItem.of(info, iconHidden));

            // Tag and text must be set before setDrawables: setDrawables runs refreshIcon, which
            // builds the RenderItem from getTag and getText. In the other order the texture would
            // be built from the previous item.
            setTag(info);
            setText(info.title);

            setDrawables(null, ImageUtils2.createDrawable(tempB), null, null);
            // The grid's shadow flag is passed in, but clearShadow removes the shadow either way.
            clearShadow(gridProfile.shadowEnabled);
            // Only the refresh path forces a redraw, because the cache may return the same task,
            // in which case refreshIcon does not invalidate.
            if (isOnlyUpdate)
                invalidate();
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void markIconUpdated() {
        iconUpdated = true;
    }

    @Override
    public boolean setFrame(int left, int top, int right, int bottom) {
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // The background captured in init is not known to the base class, so it must be accepted
        // here for its invalidations to redraw this view.
        return who == background || super.verifyDrawable(who);
    }

    @Override
    public void drawableStateChanged() {
        Context appContext = BaseApplication.getAppContext();
        // The state handling runs unless an app context exists whose package name is null; the
        // trailing log call runs in every case.
        if (appContext == null || appContext.getPackageName() != null) {
            if (isPressed()) {
                // Set by ACTION_DOWN when the view was already pressed; in that case the touch
                // handler has already reported the snapshot to the parent.
                if (!longPressed) {
                    updateParentCellFocus();
                }
            } else {
                // Despite its name, this records whether a snapshot was missing before this
                // change; it is compared with the state after the focus handling below.
                boolean predrawed = cachedBitmap == null;
                if (!keepFocusBitmap) {
                    cachedBitmap = null;
                }
                if (this.isFocused()) {
                    if (this.getLayout() == null) {
                        cachedBitmap = null;
                    } else {
                        // A focused view gets a fresh snapshot drawn with the focus colors and
                        // reports it to the parent at once.
                        cachedBitmap = createIconBitmap(scratchCanvas, focusedGlowColor, focusedOutlineColor);
                    }
                    keepFocusBitmap = false;
                    updateParentCellFocus();
                }
                boolean drawing = cachedBitmap == null;
                // Covers a snapshot that existed before and is gone now: for example, on release
                // keepFocusBitmap is false, so cachedBitmap is set to null, and unless the view is
                // focused the parent must be told to drop this view as its pressed icon.
                if (!predrawed && drawing) {
                    // we lost the pressed bitmap
                    updateParentCellFocus();
                }
            }

            final Drawable background = this.background;
            // Only stateful drawables react to state lists; pushing the state makes the background
            // follow pressed and focused like a normal view background.
            if (background != null && background.isStateful()) {
                background.setState(getDrawableState());
            }

            super.drawableStateChanged();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setBubbleVisible(boolean visible) {
        // The assignment in the condition stores the flag first and then creates the paints only
        // when it is true.
        if (bubbleVisible = visible) {
            initPaints();
        }
    }

    /**
     * The flag is overwritten by shouldDrawBubble on the next draw, so this mostly serves to
     * request a redraw.
     */
    public void updateBubbleVisible(boolean visible) {
        setBubbleVisible(visible);
        invalidate();
    }

    private void initPaints() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // Created once per view; later calls only log.
        if (dotPaint == null) {
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setColor(Color.parseColor(StringDecoder.decode("")));
            dotSize = getResources().getDimension(R.dimen.new_app_point_size);
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    /**
     * Renders this view into a larger bitmap canvas, shifted by half the extra size so the view
     * sits centered, and scaled about that center. Items with an ItemInfo tag are clipped at the
     * bottom of the icon so the label is left out. A FolderData tag draws nothing.
     */
    private void drawToCanvas(final Canvas canvas, final int backgroundInset) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        final Rect bounds = this.drawingRect;
        this.getDrawingRect(bounds);
        Object tag = getTag();
        if (!(tag instanceof FolderData)) {
            if (tag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) tag;
                // For container -101 only the icon height counts; other items add the label height
                // plus 5 dp. Example with height 200 and icon 100: container -101 gives bottom
                // (200-100)/2+100 = 150; otherwise, with text 30 and 5 dp = 10 px, content is 140
                // and bottom is 30+100 = 130.
                boolean containInWorkspace = info.container == -101L;
                float contentHeight = IconLabelRenderer.getIconSize() + (containInWorkspace ? 0f
                        : IconLabelRenderer.getTextSizePx() + DensityUtils.dpToPx(LauncherApplication.getInstance(), 5.0f));
                bounds.bottom = (int) ((this.getHeight() - contentHeight) / 2f + (int) IconLabelRenderer.getIconSize());
            }

            int halfScreenSize = backgroundInset / 2;

            canvas.save();
            // The pivot includes the inset so scaling happens about the center of the enlarged
            // bitmap; integer division can move the pivot by half a pixel.
            canvas.scale(getScaleX(), getScaleY(), (getWidth() + backgroundInset) / 2, (getHeight() + backgroundInset) / 2);
            canvas.translate(-getScrollX() + halfScreenSize, -getScrollY() + halfScreenSize);
            // Region.Op.REPLACE replaces the current clip with bounds, but newer platform versions
            // reject clip ops that can enlarge the clip, so from API 26 the intersecting form is
            // used.
            if (Build.VERSION.SDK_INT >= 26) {
                canvas.clipRect(bounds);
            } else {
                canvas.clipRect(bounds, Region.Op.REPLACE);
            }
            this.draw(canvas);
            canvas.restore();
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName);
        }
    }

    /**
     * Returns half the space left beside text of width r under the icon, scaled by a factor for
     * the icon size level (0.2, 0.6, 0.8, 0.9, 1.0 for levels 0 to 4). Example: icon 100, r 60
     * gives l = 20, and level 1 gives 12. Unknown levels return the unscaled half, and a missing
     * app context returns 0.
     */
    private float computeTextOffset(float r) {
        float l;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            l = 0f;
        } else {
            l = (IconLabelRenderer.getIconSize() - r) / 2;
            int i = SettingsStore2.getInstance().getIconSizeLevel();
            float f;
            switch (i) {
                case 0:
                    f = 0.2F;
                    break;
                case 1:
                    f = 0.6F;
                    break;
                case 2:
                    f = 0.8F;
                    break;
                case 3:
                    f = 0.9F;
                    break;
                case 4:
                    f = 1.0F;
                    break;
                default:
                    return l;
            }
            l *= f;
        }
        return l;
    }

    /**
     * Reused for every snapshot; createIconBitmap attaches a new bitmap to it and detaches it
     * after drawing.
     */
    private final Canvas scratchCanvas = new Canvas();
    /**
     * Scratch rectangle shared by drawToCanvas and the non-GL onDraw path; each of them overwrites
     * it before reading.
     */
    private final Rect drawingRect = new Rect();

    /**
     * Returns a bitmap of this view with the bubble style applied, or null when the view is not
     * inside a CellContainer.
     */
    private Bitmap createIconBitmap(final Canvas iconCanvas, int numLabels, int CellNo) {
        Bitmap textureCellBitmap = null;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (this.getParent() instanceof CellContainer) {
            final int leadShortcutCount = bubbleStyle.padding;
            textureCellBitmap = Bitmap.createBitmap(getWidth() + leadShortcutCount, getHeight() + leadShortcutCount,
                    Bitmap.Config.ARGB_8888);

            iconCanvas.setBitmap(textureCellBitmap);

            // Clear the bitmap with a completely transparent color.
            iconCanvas.drawColor(-1, PorterDuff.Mode.CLEAR);
            drawToCanvas(iconCanvas, leadShortcutCount);

            bubbleStyle.drawInto(textureCellBitmap, iconCanvas, CellNo, numLabels, false);

            // Detaching the bitmap stops the shared scratch canvas from holding on to the
            // snapshot.
            iconCanvas.setBitmap(null);
        }

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return textureCellBitmap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Context appContext = BaseApplication.getAppContext();
        boolean result;
        // When a context exists without a package name the event is not handled at all; otherwise
        // the base class runs first, so isPressed below reflects its handling of this event.
        if (appContext != null && appContext.getPackageName() == null) {
            result = false;
        } else {
            result = super.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    gestureHandler.update(event);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Only one snapshot is built per press; a snapshot left from focus is reused.
                    if (cachedBitmap == null) {
                        cachedBitmap = createIconBitmap(scratchCanvas, pressedGlowColor, pressedOutlineColor);
                    }
                    if (this.isPressed()) {
                        // Pressed already at ACTION_DOWN means the press took effect at once, so
                        // the parent is told now and drawableStateChanged skips its own report.
                        longPressed = true;
                        updateParentCellFocus();
                    } else {
                        longPressed = false;
                    }
                    gestureHandler.start(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The snapshot is dropped unless the view is still pressed and has none, so
                    // the parent's pressed icon is cleared when the gesture ends.
                    if (!isPressed() || cachedBitmap != null) {
                        clearIconBitmap();
                    }
                    gestureHandler.cancel();
                    // Ending the gesture also drops a pending long-press check, so a release or
                    // cancel cannot be followed by a long press.
                    removeLongPressCallback();
                    break;
                default:
                    break;
            }
        }
        // With no app context the event is reported as unhandled whatever the base class returned.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return result;
    }

    /**
     * Tells the grandparent CellLayout whether this view is its pressed icon: this view while a
     * snapshot exists, otherwise null. It expects the parent CellContainer to sit inside a
     * CellLayout and does nothing for other parents.
     */
    void updateParentCellFocus() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.getParent() instanceof CellContainer) {
            final CellContainer itemContainer = (CellContainer) this.getParent();
            if (itemContainer != null) {
                final CellLayout cellLayout = (CellLayout) itemContainer.getParent();
                cellLayout.setPressedIcon(cachedBitmap != null ? this : null);
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                        .toString());
    }

    void clearIconBitmap() {
        // The snapshot must be cleared before the parent is updated, so the parent receives null.
        cachedBitmap = null;
        updateParentCellFocus();
    }

    Bitmap getIconBitmap() {
        return cachedBitmap;
    }

    /**
     * Half the bubble padding, which equals the offset drawToCanvas uses to center the view in the
     * snapshot; for padding 8 the icon starts 4 px in.
     */
    int getBubbleRadius() {
        return bubbleStyle.padding / 2;
    }

    @Override
    public void draw(final Canvas dst) {
        if (null != BaseApplication.getAppContext()) {
            // The dot is drawn before the base content so the icon paints over it; the overlays
            // follow in a fixed order, so the edit marker ends up on top of the ad, push, download
            // and count badges.
            if (bubbleVisible = shouldDrawBubble()) {
                this.drawFocusDot(dst);
            }
            super.draw(dst);
            this.drawCornerIcon(dst);
            this.drawDownloadIcon(dst);
            this.drawPushIcon(dst);
            this.drawAdIcon(dst);
            this.drawEditIcon(dst);
        }
        try {
            ArrayList<String> entries = new ArrayList<>(2);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDesktopItem() {
        Object itemData = getTag();
        // True only for ItemInfo tags whose container id is -100; instanceof also rules out a null
        // tag.
        return itemData != null && itemData instanceof ItemInfo && ((ItemInfo) itemData).container == -100L;
    }

    private boolean shouldDrawBubble() {
        // The dot needs a tracked item that is on the desktop, in the hotseat with labels shown,
        // or inside a folder, and it is suppressed for hidden icons or while icons are disabled.
        return isTrackedItem()
                && (isHotseatItem() || isDesktopItem() || isInFolderSet())
                && !iconHidden
                && iconsEnabled;
    }

    /**
     * True when the tag's container is one of the folder ids known to LauncherModel; below API 16
     * it returns false.
     */
    private boolean isInFolderSet() {
        boolean error = false;
        if (Build.VERSION.SDK_INT >= 16 && getTag() instanceof ItemInfo) {
            ItemInfo tag = (ItemInfo) getTag();
            if (LauncherModel.getFolderIds().contains(tag.container)) {
                error = true;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return error;
    }

    private boolean isHotseatItem() {
        Object itemData = getTag();
        // Parsed as (ItemInfo and container -101) ? Hotseat.showLabels : false, so hotseat items
        // count only while the hotseat shows labels.
        boolean hotseatItem = itemData instanceof ItemInfo
                && ((ItemInfo) itemData).container == -101L ? Hotseat.showLabels : false;
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return hotseatItem;
    }

    private boolean isTrackedItem() {
        boolean tracked;
        if (BaseApplication.getAppContext() != null) {
            Object tag = this.getTag();
            // Only ShortcutInfo and AppInfo3 tags are looked up in the model; any other tag, or no
            // context, counts as untracked.
            tracked = tag instanceof ShortcutInfo
                    ? LauncherCore.getInstance().getModel().isTracked((ShortcutInfo) tag)
                    : tag instanceof AppInfo3
                    ? LauncherCore.getInstance().getModel().isTracked((AppInfo3) tag)
                    : false;
        } else {
            tracked = false;
        }
        HashSet<String> keys = new HashSet<>(8);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty()) {
            return false;
        }
        keys.add(StringDecoder.decode(""));
        return tracked;
    }

    /**
     * Shortens the label by halves until it fits under the icon; the result is kept in
     * ellipsizedText.
     */
    private boolean ensureTextFits() {
        final Context appContext = BaseApplication.getAppContext();
        boolean error = true;
        if (appContext != null && appContext.getPackageName() == null) {
            error = false;
        } else {
            final String bitmapTitle = this.getText().toString();
            final float textWidth = this.getTextPaint().measureText(bitmapTitle);
            try {
                // The label may use up to 80 % of the icon width. Example: icon 100 px and a
                // 12-character title 120 px wide: it becomes 6 characters plus the suffix and is
                // measured again.
                if (textWidth > IconLabelRenderer.getIconSize() * 0.8f) {
                    final int segLength = bitmapTitle.length() / 2;
                    // At least one character is kept, so a one-character label still produces a
                    // prefix.
                    final int endIndex = segLength < 1 ? 1 : segLength;
                    ellipsizedText = bitmapTitle.substring(0, endIndex) + StringDecoder.decode("");
                    error = ensureTextFits();
                }
            } catch (Exception e) {
                // If shortening fails, the label drops to its first character plus the suffix, or
                // to the unchanged text when it is empty.
                if (bitmapTitle != null && bitmapTitle.length() >= 1) {
                    ellipsizedText = bitmapTitle.substring(0, 1) + StringDecoder.decode("");
                } else {
                    ellipsizedText = bitmapTitle;
                }
            }
        }
        HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty()) {
            return false;
        }
        keys.add(StringDecoder.decode(""));
        return error;
    }

    /**
     * Draws the new-item dot left of the centered label, at the label's vertical middle below the
     * icon. The canvas is shifted by the horizontal scroll and a fifth of the text height, and the
     * shift is undone after the dot is drawn.
     */
    private void drawFocusDot(Canvas canvas) {
        HashSet<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));
            // Reloaded on every frame before scaling, so the icon size scaling is applied once per
            // frame rather than adding up.
            dotSize = getResources().getDimension(R.dimen.new_app_point_size);
            getTextPaint().getTextSize();
            final int scrollX = getScrollX();
            float y = IconLabelRenderer.getTextHeight() / 5.0F;
            canvas.translate(scrollX, y);
            if (ensureTextFits()) {
                float distance = getDotDistance();
                float textWidth = getTextPaint().measureText(this.getText().toString());
                computeTextOffset(textWidth);
                dotSize = getScaledDotSize();
                // The dot's center sits dotSize plus the gap left of the text start. Example:
                // width 200, text 80, dot 10, gap 4 gives (200-80)/2-10-4 = 46.
                float x = (getWidth() - textWidth) / 2.0F - dotSize - distance;
                float centerY;
                if (isInFolderSet()) {
                    // Items inside folders add only half of the extra height, which keeps the dot
                    // level with their label.
                    centerY = IconLabelRenderer.getIconSize() + IconLabelRenderer.getTextHeight() / 2.0F + getContainer() / 2;
                } else {
                    centerY = IconLabelRenderer.getIconSize() + IconLabelRenderer.getTextHeight() / 2.0F + getContainer();
                }

                float cy = (int) (centerY + getPaddingTop());
                // The x is clamped to dotSize/2 so the circle is not cut off at the left edge;
                // with text 190 wide the raw x is 5-14 = -9 and becomes 5.
                canvas.drawCircle(x < dotSize / 2.0F ? dotSize / 2.0F : x, cy, dotSize / 2.0F, dotPaint);

                canvas.translate(-scrollX, -y);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private float getDotDistance() {
        return getResources().getDimension(R.dimen.new_app_point_distance);
    }

    /**
     * Scales the base dot size by icon size level: 0.8, 0.9, 1.1 and 1.2 for levels 0, 1, 3 and 4;
     * level 2 and unknown levels keep the base size. Example: 10 at level 4 gives 12. Without an
     * app context it returns 0.
     */
    private float getScaledDotSize() {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        float size = dotSize;
        int i = SettingsStore2.getInstance().getIconSizeLevel();
        switch (i) {
            case 0:
                size = dotSize * 0.8F;
                break;
            case 1:
                size = dotSize * 0.9F;
                break;
            case 3:
                size = dotSize * 1.1F;
                break;
            case 4:
                size = dotSize * 1.2F;
                break;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            size = 0;
        }
        return size;
    }

    private void drawCornerIcon(Canvas c) {
        int counter = 0;
        for (int i = 0; i <= 10; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // The count badge is hidden on hidden icons and during selection mode; any non-zero count,
        // negative ones included, draws it, while hasBadge only counts positive values.
        if (!iconHidden && !ModeManager.getInstance().isSelectionActive() && this.badgeCount != 0) {
            final Drawable[] drawables = this.getDrawables();
            if (drawables != null
                    && drawables.length > 1
                    && drawables[1] != null) {
                Rect bound = drawables[1].getBounds();
                int width = bound.right - bound.left;
                // Empty bounds mean the drawable has not been sized yet, so the default icon width
                // is used instead.
                if (width == 0) width = ImageUtils2.iconWidth;

                // x is the icon's right edge: width 200 and icon 100 give (200+100)/2 = 150,
                // computed in integer division first.
                float x = (this.getWidth() + width) / 2;
                float y = this.getPaddingTop();

                final int bubbleWidth = (int) this.getContext().getResources().getDimension(R.dimen.bubble_width);
                final int bubbleDistort = bubbleWidth / 8;
                // At the largest icon size level the badge moves left by 4/9 of its width, 17 px
                // for a 40 px bubble.
                int offsetX = IconSizeHelper.getInstance().isMaxLevel() ? bubbleWidth * 4 / 9 : 0;

                x += this.getScrollX();
                // The badge top sits half a bubble above the top padding, lowered by an eighth of
                // the bubble, and is never above the view. Example: padding 10, bubble 40: 10-20+5
                // = -5, clamped to 0.
                y = this.getScrollY() + Math.max(y - bubbleWidth / 2 + bubbleDistort, 0f);
                c.save();
                c.translate(x - bubbleWidth / 2 - offsetX, y);
                // Pinned shortcuts show BubbleBadge.minCount instead of their own count.
                int numberToDraw = this.isDeletable() ? BubbleBadge.minCount : this.badgeCount;
                BubbleBadge.drawBubble(this.getContext(), c, numberToDraw);
                c.restore();
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void drawDownloadIcon(Canvas c) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        Object tag = getTag();

        if (tag != null && tag instanceof BaseShortcutInfo) {
            // Only MessageSpiritShortcutInfo tags get this icon, and only while switch 1 is off.
            if (tag instanceof MessageSpiritShortcutInfo && !SwitchConfig.isEnabled(1)) {
                int size = (int) IconLabelRenderer.getIconSize();
                // left and top are the icon's right edge and bottom edge: the icon is centered
                // horizontally and starts below the top padding and the slot-1 drawable's top
                // padding.
                int left = (this.getWidth() + size) / 2;

                Rect padding = new Rect(0, 0, 0, 0);
                if (this.getDrawables() != null && this.getDrawables().length > 1) {
                    this.getDrawables()[1].getPadding(padding);
                }
                int top = this.getPaddingTop() + padding.top + size;

                if (downloadIcon == null) {
                    try {
                        downloadIcon = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.ic_download_small);
                    } catch (Throwable ignore) {
                    }
                }

                if (downloadIcon != null) {
                    int margin = DensityUtils.dpToPx(this.getContext(), 4.0F);
                    // The download bitmap's bottom-right corner lands 4 dp outside the icon's
                    // bottom-right corner. Example: left 150, margin 8, bitmap 24 wide gives 134
                    // before adding the scroll.
                    int mLeft = this.getScrollX() + left + margin - downloadIcon.getWidth();
                    int mTop = this.getScrollY() + top + margin - downloadIcon.getHeight();
                    c.translate(mLeft, mTop);
                    c.drawBitmap(downloadIcon, 0, 0, null);
                    c.translate(-mLeft, -mTop);
                }
            }
        }

        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                        .toString());
    }

    //用于绘制 文件夹去更推的icon
    private void drawPushIcon(Canvas c) {
        HashSet<String> keys = new HashSet<>(4);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (!keys.isEmpty()) {
            keys.add(StringDecoder.decode(""));
            // Drawn only while folderPushVisible is set and a tag exists; the bitmap's top-left
            // corner goes to the icon's top-left corner, 1 dp further left.
            if (null != getTag() && folderPushVisible) {
                int size = (int) IconLabelRenderer.getIconSize();
                int left = (this.getWidth() - size) / 2;

                Rect padding = new Rect(0, 0, 0, 0);
                if (this.getDrawables() != null && this.getDrawables().length > 1) {
                    this.getDrawables()[1].getPadding(padding);
                }
                int top = this.getPaddingTop() + padding.top;

                if (folderPushIcon == null) {
                    try {
                        folderPushIcon = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.folder_push_icon_script);
                    } catch (Throwable ignore) {
                    }
                }

                if (folderPushIcon != null) {
                    float offset = DensityUtils.dpToPxFloat(this.getContext(), 1.0F);
                    c.drawBitmap(folderPushIcon, left - offset, top, null);
                }
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }


    /**
     * Two separate static caches: adIcon holds shortinfo_ad_icon for most items, and
     * workspaceAdIcon holds workspace_shortinfo_ad_icon for MagicShowShourtcutInfo items.
     */
    private static Bitmap adIcon;
    private static Bitmap workspaceAdIcon;

    private void drawAdIcon(Canvas c) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        // MagicShowShourtcutInfo items use the second bitmap and sit 9 dp further left and 3 dp
        // higher than other items.
        if (getTag() != null && adBadgeVisible) {
            int topOffset = 0;
            int leftOffset = 0;
            boolean isWorkSpace = true;
            if (this.getTag() instanceof MagicShowShourtcutInfo) {
                isWorkSpace = false;
                topOffset = DensityUtils.dpToPx(getContext(), 3.0F);
                leftOffset = DensityUtils.dpToPx(getContext(), 9.0F);
            }
            Bitmap b = adIcon;
            if (!isWorkSpace) b = workspaceAdIcon;
            if (b == null) {
                try {
                    if (isWorkSpace)
                        b = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.shortinfo_ad_icon);
                    else b = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.workspace_shortinfo_ad_icon);
                } catch (Throwable ignore) {
                }
            }
            if (b != null) {
                // The cache is written only after a bitmap was obtained, so a failed decode is
                // tried again on the next draw.
                if (isWorkSpace)
                    adIcon = b;
                else workspaceAdIcon = b;
                int size = (int) IconLabelRenderer.getIconSize();
                // Puts the badge's bottom-right corner on the icon's bottom-right corner. Example:
                // width 200, icon 100, bitmap 20: 200-50-20 = 130, so its right edge is at 150.
                int left = this.getWidth() - (this.getWidth() - size) / 2 - b.getWidth() - leftOffset;
                Rect padding = new Rect(0, 0, 0, 0);
                if (this.getDrawables() != null && this.getDrawables().length > 1) {
                    this.getDrawables()[1].getPadding(padding);
                }
                int top = this.getPaddingTop() + padding.top + size - b.getHeight() - topOffset;
                c.drawBitmap(b, left, top, null);
            }
        }
        BaseApplication.getAppContext();
    }

    protected boolean isDeletable() {
        int counter = 0;
        for (int i = 0; i <= 9; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // True only for pinned ShortcutInfo tags; drawCornerIcon uses it to choose the count it
        // shows.
        boolean s = this.getTag() instanceof ShortcutInfo
                && ((ShortcutInfo) this.getTag()).isPinned();
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return s;
    }

    @Override
    public void onAttachedToWindow() {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            AppLog2.infoDefault(packageName);
        }

        super.onAttachedToWindow();
        if (this.background != null) {
            // Without this callback the background's own invalidations would not redraw this view;
            // detach sets the callback back to null.
            this.background.setCallback(this);
        }

        ItemInfo itemInfo = (ItemInfo) getTag();
        // Views tagged with all_apps_item_key are left out; onDetachedFromWindow applies the same
        // test, and since it unregisters the current tag, the tag should stay the same item while
        // the view is attached.
        if (itemInfo != null
                && getTag(R.id.all_apps_item_key) == null
        ) {
            AppUsageTracker.getInstance().register(this, (ItemInfo) getTag());
        }
        try {
            if (itemInfo instanceof ShortcutInfo) {
                Intent intent = ((ShortcutInfo) itemInfo).intent;
                if (intent != null) {
                    ComponentName componentName = intent.getComponent();
                    // The daily visibility listener is added only for shortcuts whose component
                    // short class name contains a fixed marker; detach removes it.
                    if (componentName != null && !TextUtils.isEmpty(componentName.getShortClassName())
                            && componentName.getShortClassName().contains(StringDecoder.decode(""))) {
                        getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        int modeType = ModeManager.getInstance().getModeType();
        // A view attached while a selection mode is active works out at once whether it can be
        // selected, so newly created icons show the edit marker.
        if (ModeManager.getInstance().isMode(modeType)) {
            // check if this view item is selected
            boolean canSelect = ModeManager.getInstance().canSelect(modeType, this);
            if (canSelect) {
                selectedInEdit = true;
            } else {
                selectedInEdit = false;
            }
            invalidate();
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onDetachedFromWindow() {
        detach:
        {
            try {
                ArrayList<String> entries = new ArrayList<>(5);
                entries.add(StringDecoder.decode(""));
                entries.add(StringDecoder.decode(""));
                entries.add(StringDecoder.decode(""));
                int size = entries.size();
                if (size == 0) {
                    break detach;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break detach;
            }
            super.onDetachedFromWindow();
            if (this.background != null) {
                // Clearing the callback lets the background stop pointing at this view after it
                // leaves the window.
                this.background.setCallback(null);
            }
            if (getTag() != null
                    && getTag(R.id.all_apps_item_key) == null
            ) {
                AppUsageTracker.getInstance().unregister(this, (ItemInfo) getTag());
            }
            getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void setTextureId(int textureId) {
        // The id is also used as the text paint color; it is applied only when the id changes.
        if (this.textureId != textureId) {
            this.textureId = textureId;
            getTextPaint().setColor(this.textureId);
        }
    }

    public void clearShadow(boolean shadowless) {
        this.getTextPaint().clearShadowLayer();
    }

    private boolean highlighted;

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    private boolean receiversRegistered;

    public void registerReceivers() {
        // Guarded so repeated calls to register or unregister only toggle the flag once.
        if (this.receiversRegistered) {
            return;
        }

        this.receiversRegistered = true;

        this.unusedLayout(WallpaperUtils2.ShadowStyle.shadowSmall,
                WallpaperUtils2.ShadowStyle.shadowLarge,
                WallpaperUtils2.ShadowStyle.shadowFaint,
                WallpaperUtils2.ShadowStyle.shadowMedium
        );
    }

    public void unregisterReceivers() {
        if (!this.receiversRegistered) {
            return;
        }

        this.receiversRegistered = false;

        this.unusedLayout(WallpaperUtils2.ShadowStyle.shadowSmall,
                WallpaperUtils2.ShadowStyle.shadowLarge,
                WallpaperUtils2.ShadowStyle.shadowFaint,
                0
        );
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        // Make sure the TouchTracker gets notified that the tracking is
        // cancelled.
        this.gestureHandler.cancel();
    }

    /**
     * Only positive counts count here, while drawCornerIcon draws any non-zero count.
     */
    public boolean hasBadge() {
        return this.badgeCount > 0;
    }

    private int badgeCount = 0;

    /**
     * Called by AppUsageTracker. Only a changed count is stored and redrawn, through
     * postInvalidate.
     */
    @Override
    public void setCount(int count) {
        update:
        {
            try {
                ArrayList<String> entries = new ArrayList<>(6);
                entries.add(StringDecoder.decode(""));
                entries.add(StringDecoder.decode(""));
                entries.add(StringDecoder.decode(""));
                int size = entries.size();
                if (size == 0) {
                    break update;
                }
                for (int j = 0; j < size; j++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(j)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break update;
            }
            if (this.badgeCount != count) {
                badgeCount = count;
                Object temp = this.getTag();
                if (temp instanceof ShortcutInfo) {
                    ShortcutInfo i = (ShortcutInfo) temp;
                    // When the count drops to zero for the shortcut whose component matches the
                    // launcher component that DefaultAppResolver resolves, a lock broadcast is
                    // sent.
                    if (count == 0
                            && i != null
                            && i.intent != null
                            && i.intent.getComponent() != null
                            && i.intent.getComponent().flattenToString()
                            .equals(DefaultAppResolver
                                    .resolveLauncher(this.getContext())
                                    .flattenToString())
                    ) {
                        ScreenLockManager.sendLockBroadcast();
                    }
                }

                this.postInvalidate();
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                        .toString());
    }

    public Paint getTextPaint() {
        return this.textPaint;
    }

    /**
     * Written by ensureTextFits and reset to empty after each onDraw of an item, so the shortened
     * label is worked out again on every frame.
     */
    private String ellipsizedText;

    public CharSequence getText() {
        HashSet<String> keys = new HashSet<>(3);
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        CharSequence charSequence;
        if (keys.isEmpty()) {
            charSequence = null;
        } else {
            keys.add(StringDecoder.decode(""));
            // The shortened label replaces the full one only while the dot is shown; otherwise the
            // stored text is returned, or the tag's title when none was set.
            if (this.shouldDrawBubble() && !TextUtils.isEmpty(ellipsizedText)) {
                charSequence = ellipsizedText;
            } else {
                charSequence = text;
                if (charSequence == null) {
                    charSequence = ((ItemInfo) getTag()).title;
                }
            }
        }
        // With no app context the method returns null whatever it worked out.
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return charSequence;
    }

    public void setText(CharSequence text) {
        // Only stores the label; unlike setDisplayText it does not redraw and does not refresh the
        // GL texture.
        this.text = text;
    }

    public void setDisplayText(CharSequence text) {
        this.text = text;
        BitmapUpdateTask iconImage = this.iconImage;
        if (iconImage != null) {
            // Re-registers the current texture task so the GL path shows the new label before the
            // redraw.
            iconImage.registerTexture();
        }
        this.invalidate();
    }

    public Drawable[] getDrawables() {
        // Returns the internal array itself; changing its slots directly skips refreshIcon.
        return this.drawables;
    }

    public void setDrawables(Drawable d0, Drawable d1, Drawable d2, Drawable d3) {
        this.drawables[0] = d0;
        this.drawables[1] = d1;
        this.drawables[2] = d2;
        this.drawables[3] = d3;
        // Each slot change rebuilds the texture task, since slot 1 is the icon that createIconInfo
        // copies.
        this.refreshIcon();
    }

    public void setContainer(int container) {
        this.container = container;
    }

    public Layout getLayout() {
        return layout;
    }

    public int getContainer() {
        return container;
    }

    private void setTextSize(int unit, float size) {
        // The unit is ignored; size is always converted from sp.
        this.textPaint.setTextSize(DensityUtils.spToPx(this.getContext(), size));
    }

    public void refreshIcon() {
        BitmapUpdateTask bitmapUpdateTask = this.buildIcon();
        // A null task means an unsupported tag, and the same instance means nothing changed;
        // neither replaces the image or redraws.
        if (bitmapUpdateTask != null && this.iconImage != bitmapUpdateTask) {
            this.iconImage = bitmapUpdateTask;
            if (this.iconDrawer != null) {
                this.iconDrawer.setImage(bitmapUpdateTask);
            }
            this.invalidate();
        }
        int counter = 0;
        for (int i = 0; i <= 1; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    /**
     * Looks up a task already cached for this RenderItem, or makes a new one, points it at the
     * item, then evicts and stores the mapping so the cache holds this task for the item. Tags
     * that createIconInfo does not handle give null.
     */
    private BitmapUpdateTask buildIcon() {
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                        .toString());
        RenderItem info = createIconInfo();
        BitmapUpdateTask bitmapUpdateTask;
        if (info == null) {
            bitmapUpdateTask = null;
        } else {
            bitmapUpdateTask = CacheFlusher.fetch(info);
            if (bitmapUpdateTask == null)
                bitmapUpdateTask = new BitmapUpdateTask();
            bitmapUpdateTask.setSource(info);

            CacheFlusher.evict(info);
            CacheFlusher.store(info, bitmapUpdateTask);
        }
        int counter = 0;
        for (int i = 0; i <= 4; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        return bitmapUpdateTask;
    }


    private RenderItem createIconInfo() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        RenderItem renderItem;
        // The checks run in this order, so a tag matching an earlier type, such as a
        // BaseShortcutInfo that is also a ShortcutInfo, takes the earlier branch.
        if (this.getTag() instanceof BaseShortcutInfo || this.getTag() instanceof FolderTag || this.getTag() instanceof GameMoreAppShortcutInfo || this.getTag() instanceof ShortcutTag) {
            renderItem = RenderItem.of((ItemInfo) this.getTag(), iconHidden);
            renderItem.setIconDrawable(this.getDrawables()[1]);
            renderItem.setText(this.getText());
        } else if (this.getTag() instanceof FolderData) {
            renderItem = RenderItem.of((FolderData) this.getTag(), iconHidden);
            renderItem.setIconDrawable(this.getDrawables()[1]);
            renderItem.setText(this.getText());
        } else if (this.getTag() instanceof ShortcutInfo) {
            ItemInfo item = (ItemInfo) this.getTag();
            renderItem = RenderItem.of(item, iconHidden);
            // Of the plain ShortcutInfo tags, only those with itemType 1 carry the slot-1
            // drawable; other shortcuts and AppInfo3 items get their icon from the RenderItem
            // alone.
            if (((ShortcutInfo) item).itemType == 1) {
                renderItem.setIconDrawable(this.getDrawables()[1]);
            }
            renderItem.setText(this.getText());
        } else if (this.getTag() instanceof AppInfo3) {
            renderItem = RenderItem.of((ItemInfo) this.getTag(), iconHidden);
            renderItem.setText(this.getText());
        } else {
            renderItem = null;
        }
        ArrayList<String> entries = new ArrayList<>(6);
        for (int i = 0; i < 6; i += 1) {
            if (i % 2 == 0) {
                entries.add(
                        new StringBuffer()
                                .append(StringDecoder.decode("")).append(i)
                                .toString()
                );
            }
        }
        if (entries.isEmpty()) return null;
        return renderItem;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Children with a non-zero LinearLayout weight always measure through the base class;
            // others do so only when both specs carry a size.
            if (!(this.getLayoutParams() instanceof GLLinearLayout.LayoutParams)
                    || ((GLLinearLayout.LayoutParams) this.getLayoutParams()).weight == 0) {
                if (GLView.MeasureSpec.getSize(widthMeasureSpec) != 0 && GLView.MeasureSpec.getSize(heightMeasureSpec) != 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // With a zero-size spec the view takes the cell width and icon plus text
                    // height plus the extra container height, paddings and 2 px. Example: icon
                    // 100, text 30, container 0, paddings 8 and 8 give 148.
                    this.setMeasuredDimension(IconLabelRenderer.getCellWidth(), (int) (IconLabelRenderer.getIconSize() + IconLabelRenderer.getTextHeight() + getContainer() + this.getPaddingTop() + this.getPaddingBottom() + 2.0F));
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return IconLabelRenderer.getCellWidth();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // Matches the fallback height in onMeasure, so views measured either way get the same
        // minimum.
        return (int) (IconLabelRenderer.getIconSize() + IconLabelRenderer.getTextHeight() + getContainer() + this.getPaddingTop() + this.getPaddingBottom()) + 2;
    }

    public void setIconHidden() {
        iconHidden = true;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (BaseApplication.getAppContext() != null) {
            super.onDraw(canvas);
            Object itemtag = this.getTag();
            if (itemtag instanceof ItemInfo) {
                ItemInfo info = (ItemInfo) itemtag;

                if (info == null) {
                    Logger7.debug(StringDecoder.decode(""), ellipsizedText + StringDecoder.decode(""));
                } else {
                    // A recording canvas gets the GL texture path; any other canvas gets a
                    // software bitmap of the item.
                    if (canvas instanceof GLES20RecordingCanvas) {
                        this.drawItem(info, (GLES20RecordingCanvas) canvas);
                    } else {
                        // The content height is icon plus label plus 3 dp for container -101 or 5
                        // dp otherwise, and the cell is centered in the view. Example: height 200,
                        // icon 100, text 30, 5 dp = 10 px gives a shift of 30.
                        float height = IconLabelRenderer.getIconSize() + IconLabelRenderer.getTextSizePx()
                                + DensityUtils.dpToPx(this.getContext(), info.container == -101L ? 3.0F : 5.0F);

                        canvas.save();
                        canvas.translate((this.getWidth() - IconLabelRenderer.getCellWidth()) / 2f, (this.getHeight() - height) / 2f);
                        Rect bitmapRect = drawingRect;
                        // Container -101 items copy only the icon area; others copy icon and
                        // label.
                        if (info.container == -101L)
                            bitmapRect.set(0, 0, IconLabelRenderer.getCellWidth(), (int) IconLabelRenderer.getIconSize());
                        else
                            bitmapRect.set(0, 0, IconLabelRenderer.getCellWidth(), (int) (IconLabelRenderer.getIconSize() + IconLabelRenderer.getTextHeight()));

                        Bitmap b = IconLabelRenderer.renderIcon(createIconInfo());

                        // Source and destination are the same rectangle, so the rendered bitmap's
                        // top-left region is drawn 1:1 at the translated origin.
                        canvas.drawBitmap(b, bitmapRect, bitmapRect, null);
                        canvas.restore();
                    }
                    // Clearing the shortened label after each frame makes ensureTextFits start
                    // from the full label on the next frame.
                    ellipsizedText = "";
                }
            } else {
                ellipsizedText = "";
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
    }

    /**
     * The texture is recorded first and the drawer layer only when theme effects are on, so the
     * drawer paints over the texture.
     */
    private void drawItem(ItemInfo item, GLES20RecordingCanvas recordings) {
        this.drawIconTexture(item, recordings);
        if (ThemeManager.getInstance().isEffectsEnabled()) {
            this.drawWithRecording(recordings);
        }
    }

    private void drawWithRecording(GLES20RecordingCanvas c) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        // The drawer type is picked from the tag on the first recorded draw: 1 for folders, 2 for
        // the all-apps shortcut, 0 otherwise. Later tag changes keep that type.
        if (iconDrawer == null) {
            Object tag = getTag();
            if (tag instanceof FolderData) {
                iconDrawer = new IconDrawer(1);
            } else if (tag instanceof AllAppsShortcutInfo) {
                iconDrawer = new IconDrawer(2);
            } else {
                iconDrawer = new IconDrawer(0, iconHidden);
            }
            iconDrawer.setImage(iconImage);
        }

        iconDrawer.drawTo(this, c);
        try {
            ArrayList<String> entries = new ArrayList<>(9);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawIconTexture(ItemInfo item, GLES20RecordingCanvas recordings) {
        if (BaseApplication.getAppContext() != null) {
            if (iconImage != null) {
                // Hidden icons keep the texture source they had; visible ones rebuild it from the
                // current tag and label before every draw.
                if (!iconHidden) {
                    this.iconImage.setSource(this.createIconInfo());
                    this.iconImage.registerTexture();
                }

                float scale;
                FrameLayer layer;
                recordings.save();
                // Frame order: hidden icons use the dock frame, a set texture id uses the
                // workspace frame, container -101 uses the grid or tab frame depending on
                // Hotseat.showLabels, container -100 uses the nav frame, and everything else uses
                // the workspace frame.
                if (iconHidden) {
                    layer = IconLabelRenderer.getDockFrame();
                    scale = layer.getScale(1);
                } else if (textureId != -2) {
                    layer = IconLabelRenderer.getWorkspaceFrame();
                    scale = layer.getScale(1);
                } else if (item.container == -101L) {
                    if (Hotseat.showLabels) {
                        layer = IconLabelRenderer.getGridFrame();
                        scale = layer.getScale(1);
                    } else {
                        layer = IconLabelRenderer.getTabFrame();
                        scale = layer.getScale(0);
                    }
                } else {
                    if (item.container == -100L) {
                        layer = IconLabelRenderer.getNavFrame();
                    } else {
                        layer = IconLabelRenderer.getWorkspaceFrame();
                    }
                    scale = layer.getScale(1);
                }
                float[] size = layer.getSize();

                // The frame scale serves as the texture width, so (width - scale)/2 centers it
                // horizontally.
                if (iconUpdated && ThemeManager.getInstance().isEffectsEnabled())
                    recordings.translate((this.getWidth() - scale) / 2f, (this.getHeight() - size[1]) / 2f);
                else recordings.translate((this.getWidth() - scale) / 2f, this.getPaddingTop());
                // Inside a weighted LinearLayout an icon wider than the measured width is shrunk
                // about the translated origin. Example: scale 120 and width 96 give a factor of
                // 0.8.
                if (scale > this.getMeasuredWidth() && getLayoutParams() instanceof GLLinearLayout.LayoutParams && ((GLLinearLayout.LayoutParams) getLayoutParams()).weight != 0f) {
                    scale = this.getMeasuredWidth() / scale;
                    recordings.scale(scale, scale);
                }

                // -1 and -2 both take the plain draw; any other id is passed along with the frame.
                if (textureId != -1 && textureId != -2)
                    recordings.drawTexture(iconImage, layer, textureId);
                else recordings.drawTexture(iconImage, layer);
                recordings.restore();
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    public void setAdBadgeVisible(boolean adBadgeVisible) {
        // Setting the flag redraws at once so the ad badge appears or disappears on the next
        // frame.
        this.adBadgeVisible = adBadgeVisible;
        this.invalidate();
    }


    private void drawEditIcon(Canvas canvas) {
        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }

        // The marker shows only while selection mode is active and this view can be selected;
        // showingAlternateIcon picks the selected or unselected bitmap.
        if (ModeManager.getInstance().isSelectionActive() && selectedInEdit) {
            if (unselectedEditIcon == null) {
                unselectedEditIcon = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.app_edit_unselect);
            }
            if (selectedEditIcon == null)
                selectedEditIcon = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.app_edit_selected);

            if (unselectedEditIcon != null && selectedEditIcon != null) {
                final int padding = DensityUtils.dpToPx(this.getContext(), 2.0F);
                final int top = DensityUtils.dpToPx(this.getContext(), 1.0F);
                int size = (int) IconLabelRenderer.getIconSize();

                // Centers the marker on the icon's top-left corner, then moves it 2 dp right and 1
                // dp down. Example: width 200, icon 100, marker 24 gives (200-100-24)/2 = 38, plus
                // 4 px for 2 dp.
                int left = (this.getWidth() - size - unselectedEditIcon.getWidth()) / 2 + padding;
                Rect drawablePadding = new Rect(0, 0, 0, 0);
                if (this.getDrawables() != null && this.getDrawables().length > 1) {
                    this.getDrawables()[1].getPadding(drawablePadding);
                }
                int editIconTop = this.getPaddingTop() + drawablePadding.top - unselectedEditIcon.getHeight() / 2 + top;

                // Both coordinates are clamped to 0 so the marker stays inside the view at small
                // sizes.
                if (left < 0)
                    left = 0;
                if (editIconTop < 0)
                    editIconTop = 0;

                if (showingAlternateIcon)
                    canvas.drawBitmap(selectedEditIcon, left, editIconTop, null);
                else canvas.drawBitmap(unselectedEditIcon, left, editIconTop, null);
            }
        }

        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis())
                        .toString());
    }

    public void setEditSelected(int mode) {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer()
                .append(StringDecoder.decode("")).append(System.currentTimeMillis())
                .toString());
        // Only marks the view as selectable and resets it to unselected; ModeManager is not told
        // about any selection change.
        boolean canSelect = ModeManager.getInstance().canSelect(mode, this);
        if (canSelect) {
            this.showingAlternateIcon = false;
            this.selectedInEdit = true;
        } else {
            this.selectedInEdit = false;
        }
        invalidate();
        try {
            ArrayList<String> entries = new ArrayList<>(2);
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            entries.add(StringDecoder.decode(""));
            int size = entries.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(entries.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearEditSelected(int mode) {
        // The mode argument is ignored; the view becomes unselectable and shows as unselected.
        this.showingAlternateIcon = false;
        this.selectedInEdit = false;
        invalidate();
    }

    private boolean adBadgeVisible;
    private boolean folderPushVisible;
    /**
     * Whether the view may be selected in the current edit mode; drawEditIcon shows no marker
     * while it is false.
     */
    private boolean selectedInEdit;//在编辑模式下是否可选中
    /**
     * The selection state shown by the edit marker; setSelection keeps ModeManager in step with
     * it.
     */
    private boolean showingAlternateIcon;

    public void toggleSelection(int mode, GLLayoutHelper parent) {
        // Flips the shown selection; setSelection does nothing if the mode does not allow this
        // view.
        this.setSelection(mode, !this.showingAlternateIcon, parent);
    }

    /**
     * Shared by all instances and decoded on the first edit-mode draw; unlike the other badge
     * bitmaps, these decodes are not wrapped in a try block.
     */
    private static Bitmap unselectedEditIcon;
    private static Bitmap selectedEditIcon;

    public void setSelection(int mode, boolean select, GLLayoutHelper parent) {
        // Only views the mode accepts change state; the redraw comes before ModeManager is told,
        // and non-ItemInfo tags change only visually.
        if (ModeManager.getInstance().canSelect(mode, this)) {
            this.showingAlternateIcon = select;
            invalidate();
            Object itemtag = getTag();
            if (itemtag instanceof ItemInfo) {
                if (this.showingAlternateIcon) {
                    ModeManager.getInstance().onItemSelected(mode, (ItemInfo) itemtag, this, parent);
                } else {
                    ModeManager.getInstance().onItemDeselected(mode, (ItemInfo) itemtag, this, parent);
                }
            }
        }

        String seed = StringDecoder.decode("");
        int length = seed.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(seed)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(seed.charAt(i));
        }
        builder.toString().isEmpty();
    }

    private void unusedLayout(float radius, float dx, float dy, int color) {
    }

    public int getDefaultIndex() {
        return 0;
    }
}
