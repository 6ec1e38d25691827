/*
 * Draws a launcher item's icon and its label into an off-screen bitmap the size of one workspace
 * cell, and builds layout frames for the workspace, nav, dock, tab and grid item views. renderIcon
 * picks a draw path by item kind. Each path clears the shared scratch canvas over a soft-cached
 * bitmap, centres the icon horizontally and draws the label below it. Cell width, text size, text
 * height and typeface are computed lazily into static fields, and the frame getters build their
 * frame once per built flag. reset clears the metrics and flags, so the next call measures again
 * against the current workspace and settings.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.king.launcher.CellLayout;
import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.Workspace;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds only static state; every render and every frame getter reads the same caches, and a metric
 * computed once is kept until reset clears it.
 */
public class IconLabelRenderer {
    /**
     * Pixel width of a cell, or -1 until getCellWidth has measured it; it is not set while no
     * application context exists.
     */
    private static int workspaceCellWidth = -1;
    /**
     * Soft reference to the last output bitmap, so the garbage collector may drop it between
     * renders; getCachedBitmap treats a cleared or recycled bitmap as absent.
     */
    private static SoftReference<Bitmap> cachedBitmapRef;
    private static Typeface typeface;
    /**
     * Separate copy of getCellWidth used by the frame getters; unlike workspaceCellWidth it keeps
     * even a 0 result until reset.
     */
    private static int cachedCellWidth = -1;
    private static float cachedTextHeight = -1;
    private static float textSizePx = -1;
    private static float textSizeSp = -1;
    /**
     * One canvas reused by every render path; each path points it at the output bitmap with
     * setBitmap before drawing.
     */
    private static Canvas scratchCanvas = new Canvas();
    /**
     * Each built flag guards one frame below; its getter computes the geometry only while the flag
     * is false and then sets it.
     */
    private static boolean workspaceBuilt = false;
    private static RenderFrame workspaceFrame = new RenderFrame(true);
    private static boolean navBuilt = false;
    private static RenderFrame navFrame = new RenderFrame(true);
    private static boolean dockBuilt = false;
    private static RenderFrame dockFrame = new RenderFrame(true);
    private static boolean tabBuilt = false;
    /**
     * Built with false, so its dispatchRender never forwards state to a target.
     */
    private static RenderFrame tabFrame = new RenderFrame(false);
    private static boolean gridBuilt = false;
    private static RenderFrame gridFrame = new RenderFrame(true);
    private static SoftReference<Bitmap> fallbackBitmapRef = null;
    /**
     * Returns null for any kind other than the three handled here. The returned bitmap is the
     * shared cached one, so a later render of the same size draws over it.
     */
    public static Bitmap renderIcon(RenderItem item) {
        Bitmap result = null;
        RenderType.Kind type = item.getType();
        if (type == RenderType.Kind.LAYERED) {
            result = renderLayeredIcon(item);
        } else if (type == RenderType.Kind.BADGED) {
            result = renderBadgedIcon(item);
        } else if (type == RenderType.Kind.PLAIN) {
            result = renderPlainIcon(item);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }
    /**
     * Returns null when there is no application context, when the item has no icon key, or when
     * the icon cache has no bitmap for that key.
     */
    public static Bitmap renderBadgedIcon(RenderItem item) {
        Bitmap background = null;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Bitmap iconOnly = null;
            if (item.getIconKey() != null) {
                iconOnly = LauncherCore.getInstance().getIconCache().getIconForIntent(item.getIconKey());
            }
            if (iconOnly != null) {
                background = getOrCreateBitmap();
                Canvas canvas = scratchCanvas;
                canvas.setBitmap(background);
                clearCanvas(canvas);
                float cellOffset = 0.0f;
                int paddingExtra = 0;
                int iconTop = 0;
                // The cached icon bitmap is wrapped as a drawable so it goes through the same
                // centring code as the other kinds. drawCenteredDrawable places it using the
                // drawable's bounds.
                Drawable badgeDrawable = ImageUtils2.createDrawable(iconOnly);
                drawCenteredDrawable(canvas, badgeDrawable, cellOffset + paddingExtra, iconTop);
                // Passing the icon size as the vertical offset starts the label directly below the
                // icon area.
                drawLabel(canvas, item.getLabel(), cellOffset, getIconSize(), item.showLabel);
            }
        }
        List<String> fallback = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                fallback.add(StringDecoder.decode("") + i);
            }
        }
        if (fallback.isEmpty()) {
            return null;
        }
        return background;
    }
    /**
     * The item's info must be FolderData, because the cast throws otherwise, and its background
     * drawable must be non-null, because the fast draw does no null check. The label comes from
     * the folder title, not from item.getLabel().
     */
    private static Bitmap renderLayeredIcon(RenderItem item) {
        Bitmap background = null;
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            FolderData folderInfo = (FolderData) item.getInfo();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            background = getOrCreateBitmap();
            Canvas canvas = scratchCanvas;
            canvas.setBitmap(background);
            clearCanvas(canvas);
            int paddingExtra = 0;
            int iconTop = 0;
            Drawable bgDrawable = item.getBackground();
            float cellOffset = 0.0f;
            drawCenteredDrawableFast(canvas, bgDrawable, cellOffset + paddingExtra, iconTop);
            drawLabel(canvas, folderInfo.title, cellOffset, getIconSize(), item.showLabel);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return background;
    }

    /**
     * PorterDuff CLEAR ignores the colour and sets every pixel to transparent. This is needed
     * because the bitmap is reused, and without it the previous item's pixels would remain.
     */
    private static void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
    }
    /**
     * Uses the item's background drawable as the whole icon; with no background nothing is
     * allocated and null is returned.
     */
    private static Bitmap renderPlainIcon(RenderItem item) {
        Bitmap result = null;
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        if (item.getBackground() != null) {
            result = getOrCreateBitmap();
            Canvas canvas = scratchCanvas;
            canvas.setBitmap(result);
            clearCanvas(canvas);
            float cellOffset = 0.0f;
            int paddingExtra = 0;
            int iconTop = 0;
            Drawable mainDrawable = item.getBackground();
            drawCenteredDrawable(canvas, mainDrawable, cellOffset + paddingExtra, iconTop);
            drawLabel(canvas, item.getLabel(), cellOffset, getIconSize(), item.showLabel);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }
    /**
     * Takes the first CellLayout's cell width minus 24 px, so a 264 px cell gives 240. With no
     * launcher or workspace yet it falls back to 80dp, which is 240 px at density 3. The value is
     * cached until reset.
     */
    public static int getCellWidth() {
        int cellWidth;
        if (BaseApplication.getAppContext() == null) {
            cellWidth = 0;
        } else {
            // Measured only once; a workspace laid out later is not picked up until reset sets
            // this back to -1.
            if (workspaceCellWidth == -1) {
                Workspace workspace = null;
                Launcher launcher = LauncherCore.getInstance().getCallback();
                if (launcher == null) {
                    workspace = null;
                } else {
                    workspace = launcher.getWorkspace();
                }
                if (workspace != null && workspace.getChildAt(0) != null) {
                    int availableWidth = ((CellLayout) workspace.getChildAt(0)).getCellWidth()
                            - 24;
                    workspaceCellWidth = availableWidth;
                } else {
                    Context context = LauncherCore.getInstance().getContext();
                    int fallbackWidth = DensityUtils.dpToPx(context, 80f);
                    workspaceCellWidth = fallbackWidth;
                }
            }
            cellWidth = workspaceCellWidth;
        }
        try {
            List<String> widthKeys = new ArrayList<>(3);
            widthKeys.add(StringDecoder.decode(""));
            widthKeys.add(StringDecoder.decode(""));
            widthKeys.add(StringDecoder.decode(""));
            int validCount = widthKeys.size();
            if (validCount == 0)
                return 0;
            for (int i = 0; i < validCount; i++) {
                AppLog2.infoDefault(String.valueOf(widthKeys.get(i)));
            }
            return cellWidth;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Leaves room for the icon, two label lines and twice the small shadow radius. For example,
     * icon 144, text height 40 and radius 4 give 144 + 80 + 8 = 232 px. Two text heights are
     * needed because drawLabel draws the label twice, one line apart.
     */
    public static int getItemHeight() {
        int iconHeight = Math.round(getIconSize() +
                getTextHeight() * 2 +
                +WallpaperUtils2.shadowSmall.radius * 2);
        return iconHeight;
    }
    /**
     * Not cached here; each call asks IconSizeHelper again.
     */
    public static float getIconSize() {
        IconSizeHelper iconSizeHelper = IconSizeHelper.getInstance();
        return iconSizeHelper.getIconSize();
    }

    /**
     * If the context is missing at first call, 0 is cached here and stays until reset.
     */
    private static float getCachedCellWidth() {
        int width;
        if (cachedCellWidth == -1) {
            cachedCellWidth = getCellWidth();
        }
        width = cachedCellWidth;
        return width;
    }

    public static float getTextSizePx() {
        int counter = 0;
        for (int i = 0; i <= 7; i++) {
            if (counter / 2 == 0) {
                counter -= 1;
            } else {
                counter += 1;
            }
        }
        // Converts the configured sp size with the display metrics, so 12sp at a scaled density of
        // 3 becomes 36 px. The result is stored once; a font-scale change needs reset to take
        // effect.
        if (textSizePx == -1) {
            LauncherCore holder = LauncherCore.getInstance();
            float spValue = IconSizeHelper.getInstance().getTextSize();
            Context context = holder.getContext();
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics);
            textSizePx = px;
        }
        float result = textSizePx;
        Set<String> keys = new HashSet<>();
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        keys.add(StringDecoder.decode(""));
        if (keys.isEmpty()) {
            return 0f;
        }
        keys.add(StringDecoder.decode(""));
        return result;
    }

    /**
     * Gives the height of one text line as descent minus ascent at the current text size. It
     * returns 0 without caching when no application context exists.
     */
    public static float getTextHeight() {

        float textHeight = 0;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            return 0;
        }
        if (cachedTextHeight == -1) {
            Paint textPaint = new Paint();
            textPaint.setTextSize(getTextSizePx());
            Paint.FontMetrics textFontMetrics = textPaint.getFontMetrics();
            textHeight = textFontMetrics.descent - textFontMetrics.ascent;
            cachedTextHeight = textHeight;
        }
        textHeight = cachedTextHeight;
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return 0;
        }
        return textHeight;

    }

    /**
     * Centres horizontally within the cell width and takes the vertical position from the last
     * parameter. With a 240 px cell and a 144 px wide drawable, left is 48. The drawable's bounds
     * must already be set, since both the width and the draw depend on them.
     */
    private static void drawCenteredDrawable(Canvas canvas, Drawable drawable, float cellOffset, float paddingExtra) {
        int targetWidth = 0;
        int drawableWidth = 0;
        int left = 0;
        float top = 0;
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        if (drawable != null) {
            // The translate is wrapped in save and restore so the label drawn afterwards starts
            // from the original origin.
            canvas.save();
            targetWidth = getCellWidth();
            drawableWidth = drawable.getBounds().width();
            left = (targetWidth - drawableWidth) / 2;
            top = paddingExtra;
            canvas.translate(left + cellOffset, top);
            drawable.draw(canvas);
            canvas.restore();
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }
    /**
     * Same placement as drawCenteredDrawable but without the null check, so a null drawable throws
     * here.
     */
    private static void drawCenteredDrawableFast(Canvas canvas, Drawable drawable, float cellOffset, float paddingExtra) {
        canvas.save();
        int left = (getCellWidth() - drawable.getBounds()
                .width()) / 2;
        float top = paddingExtra;
        canvas.translate(cellOffset + left, top);
        drawable.draw(canvas);
        canvas.restore();
    }
    /**
     * paddingExtra is the vertical offset of the label's first line, and isHighlighted forces the
     * second pass to colour -1, which is opaque white as an ARGB int. An icon config with a text
     * colour other than -1 overrides both passes and turns the shadow on.
     */
    private static void drawLabel(Canvas canvas, CharSequence label, float cellOffset,
                                  float paddingExtra, boolean isHighlighted) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        // The asset typeface is loaded once and kept for every later label; reset does not clear
        // it.
        if (typeface == null) {
            AssetManager assetManager = LauncherCore.getInstance().getContext().getAssets();
            typeface = FontLoader.loadTypeface(assetManager, StringDecoder.decode(""));
        }
        AppSettings2 settings = AppSettings2.getInstance();
        IconConfig config = settings.getIconConfig();
        int textColor = WallpaperUtils2.titleShadowColor;
        int primaryColor = -1;
        String primaryText = null;
        String secondaryText = null;
        if (isHighlighted) {
            textColor = -1;
        }
        // Without a config, the shadow is drawn only when the wallpaper is not flagged dark.
        boolean enableShadow = true ^ WallpaperUtils2.dark;
        boolean useSystemFont = false;
        if (config != null) {
            if (config.getTextColor() != -1) {
                primaryColor = config.getTextColor();
                textColor = config.getTextColor();
            }
            useSystemFont = config.isSystemFont();
            enableShadow = true;
        }
        // The save and restore also undo any translation TextBlock leaves on the canvas while
        // drawing.
        canvas.save();
        canvas.translate(cellOffset, paddingExtra);
        // The label is drawn twice: once in the primary color, then one line lower in the text color.
        TextBlock renderer = new TextBlock();
        renderer.setAntiAlias(true);
        renderer.setSubpixel(true);
        renderer.setTextSize(getTextSizePx());
        renderer.setTextColor(primaryColor);
        renderer.setItalic(false);
        // A config asking for the system font leaves the TextBlock's default typeface in place.
        if (!useSystemFont) {
            renderer.setTypeface(typeface);
        }
        renderer.setWidth(getCellWidth());
        renderer.setLineHeight(Math.round(getTextHeight()));
        primaryText = label == null ? StringDecoder.decode("") : label.toString();
        renderer.drawTextBlock(canvas, false, primaryText);
        // Moves down one text height so the second pass sits on the next line, which matches the
        // two text heights counted in getItemHeight.
        canvas.translate(0, getTextHeight());
        renderer.setTextColor(textColor);
        secondaryText = label == null ? StringDecoder.decode("") : label.toString();
        renderer.drawTextBlock(canvas, enableShadow, secondaryText);
        canvas.restore();
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    /**
     * Reuses the cached bitmap only if it is alive, not recycled, and exactly getCellWidth by
     * getItemHeight. Any size change allocates a new ARGB_8888 bitmap and replaces the soft
     * reference.
     */
    private static Bitmap getOrCreateBitmap() {
        Bitmap cached = null;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return cached;
        }
        cached = getCachedBitmap();
        int targetHeight = getItemHeight();
        int targetWidth = getCellWidth();

        if (cached == null || cached.isRecycled() ||
                targetHeight != cached.getHeight() ||
                targetWidth != cached.getWidth()) {
            // A non-positive measured size falls back to 200 by 200. That size will not equal the
            // measured one on the next call, so a new bitmap is allocated each time until the
            // metrics become positive.
            if (targetWidth <= 0 || targetHeight <= 0) {
                targetHeight = 200;
                targetWidth = 200;
            }
            cached = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            cachedBitmapRef = new SoftReference<>(cached);
        }
        return cached;
    }

    /**
     * Returns null when nothing was cached yet, when the collector cleared the reference, or when
     * the bitmap was recycled.
     */
    private static Bitmap getCachedBitmap() {
        Bitmap result = null;
        int counter = 0;
        for (int i = 0; i <= 3; i++) {
            if (counter / 2 == 0) {
                counter -= 1;
            } else {
                counter += 1;
            }
        }
        SoftReference<Bitmap> ref = cachedBitmapRef;
        if (ref != null) {
            result = ref.get();
            if (result == null || result.isRecycled()) {
                result = null;
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * Clears every built flag and every cached metric so the next getter measures again. The
     * typeface and cached bitmap are kept, but the bitmap is still checked against the new size
     * before reuse.
     */
    public static void reset() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        workspaceBuilt = false;
        navBuilt = false;
        dockBuilt = false;
        tabBuilt = false;
        gridBuilt = false;
        cachedCellWidth = -1;
        workspaceCellWidth = -1;
        textSizePx = -1;
        cachedTextHeight = -1;
        textSizeSp = -1;
    }
    /**
     * The flag passed to the constructor decides both the value handed to FrameLayer and whether
     * dispatchRender forwards anything.
     */
    public static class RenderFrame extends FrameLayer {
        private boolean selected;
        public RenderFrame(boolean selected) {
            // Passes 2 to FrameLayer when selected and 1 otherwise.
            super(selected ? 2 : 1);
            this.selected = selected;
        }
        @Override
        public void dispatchRender(BasePoolItem item) {
            DrawState drawState = (DrawState) item;
            // Only filtered draw states reach the target, and only for frames built with true.
            // Their enabled value is applied at index 1 of the target frame, while setFrameEnabled
            // uses index 0.
            if (drawState.filtered && selected) {
                FrameLayer frame = (FrameLayer) drawState.target;
                boolean transform = drawState.enabled;
                frame.apply(1, transform);
            }
        }
    }

    /**
     * A null frame is ignored.
     */
    public static void setFrameEnabled(RenderFrame frame, boolean enabled) {
        if (frame != null) {
            frame.apply(0, enabled);
        }
    }
    public static void setAllFramesEnabled(boolean enabled) {
        setFrameEnabled(workspaceFrame, enabled);
        setFrameEnabled(navFrame, enabled);
        setFrameEnabled(dockFrame, enabled);
        setFrameEnabled(tabFrame, enabled);
        setFrameEnabled(gridFrame, enabled);
    }
    /**
     * Path 0 is the icon box and path 1 is the label box. With a 240 px cell and a 144 px icon,
     * paddingX is 48, so the icon box spans 48 to 192. Dark mode disables the frame when it is
     * first built.
     */
    public static RenderFrame getWorkspaceFrame() {
        RenderFrame result = null;
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (!workspaceBuilt) {
                workspaceBuilt = true;
                int frameWidth = getCellWidth();
                int frameHeight = getItemHeight();
                float iconBoundWidth = getIconSize();
                // Screens above 480 dpi get an icon box 2 px taller.
                int iconVerticalOffset = PathResolver.getScreenDpi() <= 480 ? 0 : 2;
                float iconBoundHeight = getIconSize() + iconVerticalOffset;
                float paddingX = (frameWidth - iconBoundWidth) / 2.0f;
                float textWidth = getCachedCellWidth();
                float textHeight = getTextHeight();
                workspaceFrame.setBounds(frameWidth, frameHeight);
                float iconTop = 0f;
                float labelWidth = textWidth;
                float labelLeft = 0f;
                // The label box starts 5dp below the icon box.
                float labelTop = iconBoundHeight
                        + DensityUtils.dpToPx(LauncherCore.getInstance().getContext(), 5f);
                float labelRight = textWidth;
                float labelBottom = iconBoundHeight + textHeight;
                workspaceFrame.setPath(0, iconBoundWidth, iconBoundHeight, paddingX, 0f, 0f, paddingX, 0f, paddingX + iconBoundWidth, iconBoundHeight);
                workspaceFrame.setPath(1, labelWidth, textHeight, labelLeft, labelTop, 0f, iconTop, iconBoundHeight, labelRight, labelBottom);
                boolean darkMode = AppSettings2.getInstance().isDarkMode();
                if (darkMode) {
                    setFrameEnabled(workspaceFrame, false);
                } else {
                    setFrameEnabled(workspaceFrame, true);
                }
            }
            result = workspaceFrame;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }
    /**
     * Same icon box as the workspace frame. The label box starts 1 px plus 5dp below the icon, and
     * its extents reach down two text heights plus the shadow radius to cover both label passes.
     */
    public static RenderFrame getNavFrame() {
        RenderFrame result = null;
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!navBuilt) {
            navBuilt = true;
            int iconBorderOffset = getCellWidth();
            int iconBorderSize = getItemHeight();
            float iconBorderWidth = getIconSize();
            int iconBorderOffsetY = PathResolver.getScreenDpi() <= 480 ? 0 : 2;
            float iconBorderHeight = getIconSize() + iconBorderOffsetY;
            float iconBorderLeft = (iconBorderOffset - iconBorderWidth) / 2.0f;
            float borderTop = 0.0f;
            float textBorderWidth = getCachedCellWidth();
            float textBorderHeight = getTextHeight();
            float textBorderLeft = 0.0f;
            float textBorderTop = iconBorderHeight + 1.0f;
            float textBorderRight = textBorderWidth;
            navFrame.setBounds(iconBorderOffset, iconBorderSize);
            navFrame.setPath(
                    0,
                    iconBorderWidth,
                    iconBorderHeight,
                    iconBorderLeft,
                    borderTop,
                    0.0f,
                    iconBorderLeft,
                    borderTop,
                    iconBorderLeft + iconBorderWidth,
                    iconBorderHeight
            );
            navFrame.setPath(
                    1,
                    textBorderWidth,
                    textBorderHeight + WallpaperUtils2.shadowSmall.radius,
                    0.0f,
                    textBorderTop + DensityUtils.dpToPx(LauncherApplication.getInstance(), 5f),
                    0.0f,
                    textBorderLeft,
                    textBorderTop + textBorderHeight,
                    textBorderRight,
                    textBorderTop + textBorderHeight * 2 + WallpaperUtils2.shadowSmall.radius
            );
            boolean darkMode = AppSettings2.getInstance().isDarkMode();
            if (darkMode) {
                setFrameEnabled(navFrame, false);
            } else {
                setFrameEnabled(navFrame, true);
            }
        }
        result = navFrame;
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        return result;
    }
    /**
     * The label box here is 3dp below the icon rather than 5dp, and its horizontal extents go
     * beyond the cell on both sides.
     */
    public static RenderFrame getDockFrame() {
        RenderFrame result = null;
        Set<String> items = new HashSet<>(6);
        items.add(StringDecoder.decode(""));
        items.add(StringDecoder.decode(""));
        if (!items.isEmpty()) {
            items.add(StringDecoder.decode(""));
            if (!dockBuilt) {
                dockBuilt = true;
                int iconBorderOffset = getCellWidth();
                int iconBorderSize = getItemHeight();
                float iconBorderWidth = getIconSize();
                int iconBorderOffsetY = PathResolver.getScreenDpi() <= 480 ? 0 : 2;
                float iconBorderHeight = getIconSize() + iconBorderOffsetY;
                float iconBorderLeft = (iconBorderOffset - iconBorderWidth) / 2.0f;
                float borderTop = 0.0f;
                float textBorderWidth = getCachedCellWidth();
                float textBorderHeight = getTextHeight();
                float textBorderTop = iconBorderHeight + 1.0f;
                // The label area is widened by 5dp on each side and its height scaled to match.
                float textBorderLeft = -DensityUtils.dpToPx(LauncherApplication.getInstance(), 5f);
                float textBorderRight = textBorderWidth + DensityUtils.dpToPx(LauncherApplication.getInstance(), 5f);
                // The text height is scaled by the same ratio as the widened width. For width 240,
                // 5dp = 15 px and height 40, this gives 255 × 40 / 240 = 42.5 px.
                float scaledTextHeight = (textBorderWidth + DensityUtils.dpToPx(LauncherApplication.getInstance(), 5f))
                        * textBorderHeight / textBorderWidth;
                // Reserves two scaled lines plus the shadow radius, which matches the two label
                // passes.
                float textBorderBottom = textBorderTop + scaledTextHeight + scaledTextHeight + WallpaperUtils2.shadowSmall.radius;
                dockFrame.setBounds(iconBorderOffset, iconBorderSize);
                dockFrame.setPath(
                        0,
                        iconBorderWidth,
                        iconBorderHeight,
                        iconBorderLeft,
                        borderTop,
                        0.0f,
                        iconBorderLeft,
                        borderTop,
                        iconBorderLeft + iconBorderWidth,
                        iconBorderHeight
                );
                dockFrame.setPath(
                        1,
                        textBorderWidth,
                        textBorderHeight + WallpaperUtils2.shadowSmall.radius,
                        0.0f,
                        textBorderTop + DensityUtils.dpToPx(LauncherApplication.getInstance(), 3f),
                        0.0f,
                        textBorderLeft,
                        textBorderTop + textBorderHeight,
                        textBorderRight,
                        textBorderBottom
                );
                boolean darkMode = AppSettings2.getInstance().isDarkMode();
                if (darkMode) {
                    setFrameEnabled(dockFrame, false);
                } else {
                    setFrameEnabled(dockFrame, true);
                }
            }
            result = dockFrame;
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }
    /**
     * Keeps the cached metrics, so frames rebuilt after this use the old sizes; reset clears both.
     */
    public static void clearBuiltFlags() {
        workspaceBuilt = false;
        navBuilt = false;
        dockBuilt = false;
        tabBuilt = false;
        gridBuilt = false;
    }
    /**
     * Has the same effect as reset.
     */
    public static void resetAll() {
        reset();
    }
    public static void clearTabAndGridFlags() {
        tabBuilt = false;
        gridBuilt = false;
    }
    /**
     * Has only an icon box, with no label path. Its height is exactly the icon size, with no extra
     * for high-dpi screens.
     */
    public static RenderFrame getTabFrame() {
        RenderFrame resultFrame = null;
        List<String> keys = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                keys.add(StringDecoder.decode("") + i);
            }
        }
        if (!keys.isEmpty()) {
            if (!tabBuilt) {
                tabBuilt = true;
                int iconBorderOffset = getCellWidth();
                int iconBorderSize = getItemHeight();
                float iconBorderWidth = getIconSize();
                float iconBorderHeight = getIconSize();
                float startX = (iconBorderOffset - iconBorderWidth) / 2.0f;
                tabFrame.setBounds(iconBorderOffset, iconBorderSize);
                tabFrame.setPath(
                        0,
                        iconBorderWidth,
                        iconBorderHeight,
                        0f,
                        0f,
                        0f,
                        startX,
                        0f,
                        startX + iconBorderWidth,
                        iconBorderHeight
                );
                boolean darkMode = AppSettings2.getInstance().isDarkMode();
                if (darkMode) {
                    setFrameEnabled(tabFrame, false);
                } else {
                    setFrameEnabled(tabFrame, true);
                }
            }
            resultFrame = tabFrame;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return resultFrame;
    }
    /**
     * Every size is scaled by gridWidth / baseWidth. For example, base 240 by 232 and a 10 px cut
     * give gridWidth 230 and height 232 × 230 / 240 = 222 by integer division. A 144 px icon
     * becomes 138 wide and 137 tall after the 1 px cut, and is centred at left 46.
     */
    public static RenderFrame getGridFrame() {
        RenderFrame resultFrame = null;
        if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            if (!gridBuilt) {
                gridBuilt = true;
                int baseWidth = getCellWidth();
                int baseHeight = getItemHeight();
                // The grid frame is the normal frame shrunk by 3.33dp in width, scaled proportionally.
                int gridWidth = baseWidth - DensityUtils.dpToPx(LauncherApplication.getInstance(), 3.33f);
                // Multiplying before dividing keeps integer precision; dividing first would
                // truncate the ratio to 0.
                int gridHeight = baseHeight * gridWidth / baseWidth;
                float scale = (float) gridWidth / baseWidth;
                float iconWidth = getIconSize() * scale;
                int iconVerticalOffset = PathResolver.getScreenDpi() <= 480 ? 0 : 2;
                float iconHeight = (getIconSize() + iconVerticalOffset) * scale - 1.0f;
                float iconLeft = ((float) gridWidth - iconWidth) / 2.0f;
                float textWidth = getCachedCellWidth() * scale;
                float textHeight = getTextHeight() * scale;
                float textLeft = 0.0f;
                float textTop = iconHeight + 1.0f;
                float textRight = textWidth;
                gridFrame.setBounds(gridWidth, gridHeight);
                gridFrame.setPath(
                        0,
                        iconWidth,
                        iconHeight,
                        iconLeft,
                        0f,
                        0f,
                        iconLeft,
                        0f,
                        iconLeft + iconWidth,
                        iconHeight
                );
                gridFrame.setPath(
                        1,
                        textWidth,
                        textHeight + WallpaperUtils2.shadowSmall.radius,
                        0.0f,
                        textTop + DensityUtils.dpToPx(LauncherApplication.getInstance(), 5f),
                        0.0f,
                        textLeft,
                        textTop + textHeight,
                        textRight,
                        textTop + textHeight * 2 + WallpaperUtils2.shadowSmall.radius
                );
                boolean darkMode = AppSettings2.getInstance().isDarkMode();
                if (darkMode) {
                    setFrameEnabled(gridFrame, false);
                } else {
                    setFrameEnabled(gridFrame, true);
                }
            }
            resultFrame = gridFrame;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return resultFrame;
    }
    /**
     * Resolves the target size from the base renderer's fields and hands everything to
     * drawWrappedText.
     */
    static class TextBlock extends TextRenderer {
        private TextBlock() {
        }
        public void drawTextBlock(Canvas canvas, boolean applyShadow, String text) {
            TextPaint paint = getPaint();
            setText(text);
            // setText fills textWidth and textHeight; if either is 0, nothing is drawn.
            if (textWidth == 0 || textHeight == 0) {
                return;
            }
            int targetWidth = 0;
            int targetHeight = 0;
            if (hasWidthOverride && widthOverride != 0) {
                targetWidth = widthOverride;
            } else {
                targetWidth = textWidth;
            }
            // With a width override the height is left at 0, which makes drawWrappedText lay the
            // text out over several lines instead of trimming it to one.
            if (hasWidthOverride) {
                targetHeight = 0;
            } else {
                targetHeight = textHeight;
            }
            int textInset = inset;
            int padding = extraPadding;
            boolean isCentered = centered;
            boolean isVCentered = verticalCenter;
            int baseX = textX;
            int baseY = textY;
            boolean drawBg = drawBackground;
            int bgColor = backgroundColor;
            float radius = cornerRadius;
            drawWrappedText(canvas, text, applyShadow, targetWidth, targetHeight, textInset, padding, paint, isCentered, isVCentered, baseX, baseY, drawBg, bgColor, radius);
        }
        /**
         * With targetHeight 0, text is laid out by StaticLayout and drawn in full. Otherwise one
         * line is drawn, cut to fit targetWidth if needed, and its baseline is taken from the font
         * metrics.
         */
        public void drawWrappedText(Canvas canvas, String text, boolean applyShadow, int targetWidth, int targetHeight, int inset, int extraPadding, TextPaint paint, boolean centered, boolean verticalCenter, int x, int y, boolean drawBackground, int fillColor, float radius) {
            // Null text is drawn as a single space, so the layout and measuring below never see
            // null.
            String resolvedText = text == null ? " " : text;
            boolean usingBounded = false;
            StaticLayout layout = null;
            String trimmed = resolvedText;

            // Without a fixed height the text is laid out over several lines.
            if (targetHeight == 0) {
                Layout.Alignment alignment = centered ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;

                // Line spacing is the plain font spacing, with multiplier 1 and no extra, and
                // includePad is off. The layout is wrapped to targetWidth plus the inset.
                layout = new StaticLayout(resolvedText, paint, targetWidth + inset, alignment, 1.0f, 0f, false);
                targetHeight = layout.getHeight();
                usingBounded = true;
            }

            if (drawBackground) {
                Rect backgroundRect = new Rect(0, 0, targetWidth, targetHeight);
                RectF rectF = new RectF(backgroundRect);
                Paint bgPaint = new Paint();
                bgPaint.setAntiAlias(true);
                bgPaint.setColor(fillColor);
                canvas.drawRoundRect(rectF, radius, radius, bgPaint);
                // The width is narrowed by both corner radii after the box is drawn, so the text
                // is trimmed to the rounded rectangle's straight part. In the multi-line path the
                // layout already exists and this has no effect.
                targetWidth = (int) (targetWidth - (radius * 2));
            }
            // The paint is reused across both label passes, so the shadow has to be cleared
            // explicitly, or the first pass's setting would carry over.
            if (applyShadow) {
                paint.setShadowLayer(WallpaperUtils2.shadowSmall.radius, WallpaperUtils2.shadowSmall.dx,
                        WallpaperUtils2.shadowSmall.dy, WallpaperUtils2.shadowSmall.color);
            } else {
                paint.clearShadowLayer();
            }
            float measuredWidth = paint.measureText(resolvedText, 0, resolvedText.length());
            // A single line that is too wide is cut to the longest prefix that fits with the suffix.
            if (usingBounded == false && measuredWidth > targetWidth) {
                int max = resolvedText.length();
                int end = 0;
                String shrinking = "";
                // Grows the prefix one character at a time with the suffix appended and keeps the
                // last candidate that still fits. If even one character plus the suffix is too
                // wide, the text becomes empty.
                while (end < max) {
                    String partial = resolvedText.substring(0, end + 1) + StringDecoder.decode("");
                    float partialWidth = paint.measureText(partial, 0, partial.length());
                    if (partialWidth > targetWidth) {
                        break;
                    }
                    measuredWidth = partialWidth;
                    shrinking = partial;
                    end = end + 1;
                }
                trimmed = shrinking;
            }
            if (usingBounded) {
                // targetHeight equals the layout height here, so the offset comes down to y either
                // way. The translation is not restored in this method, and drawLabel's restore
                // undoes it.
                canvas.translate(0f, verticalCenter ? (targetHeight - layout.getHeight()) / 2.0f + y : y);
                layout.draw(canvas);
                return;
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // FontMetrics.top is negative, so bottom minus top is the full line height, which is
            // used as the baseline of the first line.
            float baseline = metrics.bottom - metrics.top;
            if (verticalCenter) {
                // Centres the line box in targetHeight, then lifts it by the descent and 1 px. For
                // example, height 60, top -40 and bottom 10 give a baseline of 60 - 5 - 10 - 1 =
                // 44.
                baseline = targetHeight - (targetHeight - baseline) / 2.0f - metrics.bottom - 1.0f;
            }
            if (centered) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.save();
                // Centres against widthOverride rather than targetWidth. For widthOverride 240 and
                // measured width 180, the shift is 30 px, applied in a saved canvas state.
                canvas.translate((widthOverride - measuredWidth) / 2.0f, baseline);
                canvas.drawText(trimmed, x, y, paint);
                canvas.restore();
                return;
            }
            canvas.drawText(trimmed, x, baseline + y, paint);
        }
    }

}
