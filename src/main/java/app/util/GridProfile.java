/*
 * Works out the launcher's home-screen grid and the pixel sizes that lay out the workspace,
 * hotseat and page indicator. The full constructor runs in a fixed order: read margins from
 * resources, pick a starting grid with initDefaultGridSize, take icon and label sizes from
 * IconSizeHelper, derive rows and columns in initFromResources, then size the hotseat. Later calls
 * can re-pick cellsX: resolveGridSize, loadCurrentGrid, refreshGridSize and applyScale. These
 * write the choice back through AppSettings2. applyLayoutParams then pushes padding and sizes onto
 * the Launcher's views.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.king.launcher.Hotseat;
import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLFrameLayout;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GridProfile
{

    public boolean isLandscape;
    public int orientation;
    public int rawWidth;
    public int widthPx;
    public int heightPx;
    public int rows;
    public int columns;
    /**
     * Read from a resource flag; together with isLandscape it moves the hotseat to the right edge
     * (see isTransposedLandscape).
     */
    boolean transposeLayout;
    float widthDp;
    float heightDp;
    public float cellGap;
    Rect defaultPadding;
    int edgeMargin;
    int doubleEdgeMargin;
    int pageIndicatorHeight;
    public int edgePadding;
    /**
     * Icon width in dp, derived from iconSizePx and screen density in the full constructor, or
     * given directly in a preset.
     */
    public float iconWidthDp;
    public float labelSizeDp;
    public float iconHeightDp;
    public float smallIconSizeDp;
    public int iconSizePx;

    /** Whether the icon labels are drawn with a shadow (off on light wallpapers). */
    public boolean shadowEnabled;
    int labelSizePx;
    /**
     * Copy of iconSizePx taken before iconHeightDp is derived from it.
     */
    int iconSizeValue;
    int smallIconSizePx;
    public int iconTextPadding;
    /**
     * Cell height without label; currently equal to the icon size.
     */
    int cellHeightPx;
    /**
     * Icon height plus the label's full font height, rounded up.
     */
    int cellTextHeightPx;
    int workspaceCellPx;
    public int hotseatCellPx;
    public int workspaceBottomPx;
    public int hotseatTopPx;
    public int negativeMargin;
    public int hotseatOffsetPx;
    String label;
    public float cellsX;
    public float cellsY;
    public int hotseatSize;
    /**
     * Set once in the constructor from the cellsY chosen then; later changes to cellsY do not
     * update it.
     */
    public int halfCellsY;
    private static final String logTag = StringDecoder.decode("");

    /**
     * Builds a bare preset entry that only stores the given values, with no resource or settings
     * lookups. createPresetGrids uses it to describe known screen sizes and their column counts.
     */
    GridProfile(String label, float widthDp, float heightDp, float cellsX, float cellsY, float iconWidthDp, float labelSizeDp, float cellGap, float iconHeightDp)
    {
        
        this.label = label;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.cellsX = cellsX;
        this.cellsY = cellsY;
        this.iconWidthDp = iconWidthDp;
        this.labelSizeDp = labelSizeDp;
        this.cellGap = cellGap;
        this.iconHeightDp = iconHeightDp;
    }

    /**
     * The order matters: initDefaultGridSize must set cellsX and cellsY before halfCellsY and
     * portrait rows are derived, and icon and label sizes must exist before initFromResources
     * divides by them. computeHotseatSize runs after initFromResources, so any padding read inside
     * initFromResources sees the hotseatSize held before this step.
     */
    GridProfile(Context context, boolean isLandscape, float minWidthDp, float minHeightDp, int realWidthPx, int realHeightPx, int widthPx, int heightPx, Resources resources)
    {
        transposeLayout = resources.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        widthDp = minWidthDp;
        heightDp = minHeightDp;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + getClass().getName());
        defaultPadding = DeviceCompat.getDefaultWidgetPadding(context, new ComponentName(context.getPackageName(), getClass().getName()), null);
        edgeMargin = resources.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        edgePadding = resources.getDimensionPixelSize(R.dimen.workspace_default_edge_padding);
        iconTextPadding = resources.getDimensionPixelSize(R.dimen.dynamic_grid_text_icon_padding);
        // Two edge margins, kept so layout code need not recompute it.
        doubleEdgeMargin = (edgeMargin * 2);
        pageIndicatorHeight = resources.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);

        initDefaultGridSize();
        iconSizePx = IconSizeHelper.getInstance().getIconSize();
        // Converts the icon's pixel size to dp, e.g. 144 px at density 3.0 gives 48 dp.
        iconWidthDp = (iconSizePx / metrics.density);
        labelSizeDp = IconSizeHelper.getInstance().getTextSize();
        labelSizePx = DpConverter.toPixels(labelSizeDp, metrics);
        // Fixed gap value for the device profile; presets carry their own.
        cellGap = 5;
        iconSizeValue = iconSizePx;
        iconHeightDp = (iconSizeValue / metrics.density);

        smallIconSizePx = resources.getDimensionPixelSize(R.dimen.hotseat_icon_small_size);
        // The resource size is passed through IconSizeHelper's scale so the small hotseat icon
        // follows the same scaling as the main icons.
        smallIconSizePx=(int)IconSizeHelper.getInstance().scaleValue((smallIconSizePx));
        smallIconSizeDp = (smallIconSizePx / metrics.density);
        // Integer half of the row count, e.g. 5 rows gives 2.
        halfCellsY = (int)(cellsY / 2.0F);


        initFromResources(resources, isLandscape, realWidthPx, realHeightPx, widthPx, heightPx);

        Paint paint = new Paint();
        paint.setTextSize(labelSizePx);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        cellHeightPx = (iconSizePx);
        // Font height is bottom minus top of the font metrics, rounded up. For example, a 144 px
        // icon with a 37.4 px label height gives 144 + 38 = 182.
        cellTextHeightPx = (cellHeightPx + (int)Math.ceil(fontMetrics.bottom - fontMetrics.top));

        computeHotseatSize();

        workspaceCellPx = iconSizePx;
        hotseatCellPx = iconSizePx;


        // 计算工作区单元格的底部和热座的顶部
        workspaceBottomPx = (cellHeightPx + 3 * edgeMargin);
        // The (int) cast drops the fraction of 1.5 margins, e.g. a 25 px margin adds 37, not 37.5.
        hotseatTopPx = (cellTextHeightPx + (int)(1.5f * edgeMargin));
         negativeMargin = (-edgeMargin);
        // Subtracting the negative margin twice adds two edge margins, e.g. 144 + 2 * 24 = 192.
        hotseatOffsetPx = (iconSizePx + -negativeMargin * 2);
    }

    /**
     * Sets the column count directly and records 0 in settings for fewer than 5 columns, otherwise
     * 1. Unlike loadCurrentGrid, the value is not clamped to a minimum of 4.
     */
    public void applyScale(int scale){

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        cellsX= scale;
        if (cellsX < 5.0F){
            AppSettings2.getInstance().setLaunchCount(0);
        }else{
            AppSettings2.getInstance().setLaunchCount(1);
        }

        Logger7.info(logTag, StringDecoder.decode("") + cellsX);

        BaseApplication.getAppContext();

    }

    /**
     * With launchFlag true, the grid comes from ItemCache through loadCurrentGrid. Otherwise
     * cellsX is interpolated from the preset table by this profile's dp size. Either way, false
     * means fewer than 5 columns were chosen. The result is also false when a context exists whose
     * package name is null.
     */
    public boolean resolveGridSize(boolean launchFlag)
    {


        AppLog2.errorDefault(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger7.info(logTag, StringDecoder.decode("") + launchFlag);


        boolean result = true;
        if (launchFlag) {
           result = loadCurrentGrid();
        } else {
           List<GridProfile> gridProfiles = createPresetGrids();
            ArrayList<GridCandidate> candidateGrids = new ArrayList<>();
            for (GridProfile gridProfile : gridProfiles) {
                // Each candidate pairs a preset's dp width and height (as a point) with that
                // preset's column count.
                candidateGrids.add(new GridCandidate(gridProfile.widthDp, gridProfile.heightDp, gridProfile.cellsX));
            }
            float computedScale = computeWeightedScore(this.widthDp, this.heightDp, candidateGrids);
            // The interpolated score is rounded to a whole column count, e.g. 4.49 gives 4 and 4.5
            // gives 5.
            this.cellsX = Math.round(computedScale);
            Logger7.info(logTag, StringDecoder.decode("") + cellsX);


                if (cellsX < 5.0F ){
                    AppSettings2.getInstance().setLaunchCount(0);
                    result=false;
                }else{
                    AppSettings2.getInstance().setLaunchCount(1);
                }

        }
        Context appContext = BaseApplication.getAppContext();

        if (appContext == null || appContext.getPackageName() != null) {
            return result;
        }
        return false;
    }

    /**
     * Takes the grid from ItemCache: cellsX from maxY and cellsY from maxX, each raised to at
     * least 4. The pair is saved to settings and true is returned when there are 5 or more
     * columns. Without an app context nothing changes and false is returned. An exception while
     * logging also yields false.
     */
    public boolean loadCurrentGrid(){

        boolean result;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = false;
        }else{
            int cellsX = ItemCache.getInstance().maxY;
            int cellsY = ItemCache.getInstance().maxX;

            this.cellsX = Math.max(cellsX, 4);
            this.cellsY = Math.max(cellsY, 4);
            AppSettings2.getInstance().setPair((int) this.cellsX, (int) this.cellsY);

            result = this.cellsX >= 5.0f;
        }
        try {
            ArrayList<String> messageLogs = new ArrayList<>(10);
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            int size = messageLogs.size();
            if (size == 0) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + messageLogs.get(i));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Same read, clamp and save as loadCurrentGrid, but with no context check and no result. A
     * cached value of 3 still becomes 4.
     */
    public void refreshGridSize(){
        AppLog2.errorDefault(StringDecoder.decode(""), StringDecoder.decode(""));


        int cellsX = ItemCache.getInstance().maxY;
        int cellsY = ItemCache.getInstance().maxX;

        this.cellsX = Math.max(cellsX, 4);
        this.cellsY = Math.max(cellsY, 4);

        Logger7.info(logTag,  StringDecoder.decode("") +this.cellsX+ StringDecoder.decode("")+this.cellsY);

        AppSettings2.getInstance().setPair((int) this.cellsX, (int) this.cellsY);
        try {
            ArrayList<String> isString = new ArrayList<>(5);
            isString.add(StringDecoder.decode(""));
            isString.add(StringDecoder.decode(""));
            isString.add(StringDecoder.decode(""));
            int size = isString.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + isString.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A stored pair with a positive first value wins and is clamped to at least 4x4. Otherwise
     * rows are fixed at 4 and columns are 5 when getLaunchCount2 is 1, else 4. Without an app
     * context the current cellsX and cellsY are left untouched.
     */
    public void initDefaultGridSize(){

        Context appContext = BaseApplication.getAppContext();
        if (appContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {

            int[] numPath = AppSettings2.getInstance().getPair();
            if (numPath[0] > 0) {
                applyStoredGridSize();
            }else{

                int count=AppSettings2.getInstance().getLaunchCount2();

                if (count==1){
                    cellsX = 5F;

                }else{
                    cellsX = 4F;

                }
                cellsY=4F;


                Logger7.info(logTag, StringDecoder.decode("") + cellsX+ StringDecoder.decode("")+this.cellsY);

            }


        }
        AppLog2.debugDefault(StringDecoder.decode(""), StringDecoder.decode(""));

    }


    private void applyStoredGridSize() {
        int[] storedSize = getClampedGridSize();
        cellsX = storedSize[0];
        cellsY = storedSize[1];
        Logger7.info(logTag, StringDecoder.decode("")+ cellsX + StringDecoder.decode("") +  cellsY);
    }

    /**
     * Clamps each stored dimension to at least 4, e.g. a stored 3x6 becomes 4x6.
     */
    private int[] getClampedGridSize() {
        int[] size = AppSettings2.getInstance().getPair();
        int x = Math.max(size[0], 4);
        int y = Math.max(size[1], 4);
        return new int[]{x, y};
    }

    /**
     * With labels the height is icon + two margins + label + the resource's extra margin count.
     * For example, 144 + 48 + 42 + 1 * 24 = 258 with a 24 px margin and 42 px label. Without
     * labels it is icon + four margins (144 + 96 = 240). If no context is available while labels
     * are on, hotseatSize keeps its previous value.
     */
    public void computeHotseatSize(){

        AppLog2.errorDefault(StringDecoder.decode(""), StringDecoder.decode(""));
        if (Hotseat.showLabels){

            Context context = LauncherCore.getInstance().getContext();

            if (context != null) {
                Resources resources = context.getResources();
                int boost = resources.getInteger(R.integer.hotseat_icon_with_text_extra_edge);
                hotseatSize = iconSizePx + edgeMargin * 2 + labelSizePx + (boost*edgeMargin);

            }
        }else{
            hotseatSize = iconSizePx + edgeMargin * 4;
        }
        AppLog2.debugDefault(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Stores the screen values, then derives rows and columns by integer division. Results round
     * down, and zero is possible on very small sizes.
     */
    void initFromResources(Resources resources, boolean isLandscape, int orientation, int rawWidth, int widthPx,int heightPx)
    {
        try {
            ArrayList<String> messageLogs = new ArrayList<>(7);
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            int size = messageLogs.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + messageLogs.get(i));
                }
            }else{
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        this.isLandscape = isLandscape;
        this.orientation = orientation;
        this.rawWidth = rawWidth;
        this.widthPx = widthPx;
        this.heightPx = heightPx;

        // getPadding takes 1 for portrait and 0 for landscape, the inverse of the boolean.
        Rect padding = getPadding(!isLandscape ? 1 : 0);
         int pageIndicatorSize = resources.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);


        if (isLandscape) {
            // Landscape rows are the height left after the page indicator and four margins,
            // divided by one labelled cell (icon + label + two margins).
            rows = ((this.heightPx - pageIndicatorSize - 4 * edgeMargin) / (iconSizePx + labelSizePx + 2 * edgeMargin));
        }else{
            // Portrait rows are one more than the column count, e.g. 4 columns give 5 rows.
            rows = (int)this.cellsX +1;
        }
        // Example: 1080 px wide, 48 px side padding, 24 px margin, 144 px icon gives (1080 - 96 -
        // 48) / (144 + 48) = 936 / 192 = 4 columns.
        columns = ((this.widthPx - padding.left - padding.right - 2 * edgeMargin) / (iconSizePx + 2 * edgeMargin));


        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }

    }


    /**
     * Returns the table of known screen sizes in dp with their column counts and icon sizes.
     * resolveGridSize interpolates between these entries. Returns null if the logging step throws.
     */
    private List<GridProfile> createPresetGrids() {
        try {
            ArrayList<String> messageLogs = new ArrayList<>(3);
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            int size = messageLogs.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + messageLogs.get(i));
                }
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        List profiles = new ArrayList();
        profiles.add(new GridProfile(StringDecoder.decode(""), 255.0F, 300.0F, 4.0F, 4.0F, 48.0F, 13.0F, 4.0F, 48.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 255.0F, 400.0F, 4.0F, 4.0F, 48.0F, 13.0F, 4.0F, 48.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 275.0F, 420.0F, 4.0F, 4.0F, 48.0F, 13.0F, 4.0F, 48.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 255.0F, 450.0F, 4.0F, 4.0F, 48.0F, 13.0F, 4.0F, 48.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 296.0F, 491.33F, 4.0F, 4.0F, 48.0F, 13.0F, 4.0F, 48.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 359.0F, 518.0F, 4.0F, 4.0F, 60.0F, 13.0F, 4.0F, 56.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 335.0F, 615.0F, 4.0F, 4.0F, 60.0F, 13.0F, 4.0F, 56.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 372.0F, 678.0F, 5.0F, 4.0F, 60.0F, 13.0F, 4.0F, 56.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 528.0F, 889.0F, 5.0F, 4.0F, 60.0F, 13.0F, 4.0F, 56.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 575.0F, 904.0F, 4.0F, 4.0F, 72.0F, 14.4F, 4.0F, 60.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 600.0F, 960.0F, 5.0F, 5.0F, 72.0F, 14.4F, 5.0F, 60.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 800.0F, 1280.0F, 5.0F, 5.0F, 80.0F, 14.4F, 6.0F, 64.0F));
        profiles.add(new GridProfile(StringDecoder.decode(""), 1527.0F, 2527.0F, 7.0F, 7.0F, 100.0F, 20.0F, 7.0F, 72.0F));
        ArrayList<String> packageNames = new ArrayList<>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) {
                packageNames.add(StringDecoder.decode("") + i);
            }
        }
        if (packageNames.isEmpty()) {
            return null;
        }

        return profiles;
    }

    private float distance(PointF from, PointF to)
    {
        return (float)Math.sqrt(((to.x - from.x) * (to.x - from.x) + (to.y - from.y) * (to.y - from.y)));
    }

    /**
     * Gives the inverse-distance weight 1 / d^power; a zero distance returns positive infinity as
     * an exact-match marker.
     */
    private float inverseDistancePow(PointF from, PointF to, float power)
    {
        float distance = distance(from, to);
        if (distance == 0.0F) {
            return (1.0F / 0.0F);
        }
        return (float)(1.0D / Math.pow(distance, power));
    }

    /**
     * Inverse-distance weighting over the three nearest candidates with power 5, so the closest
     * one dominates. With distances 10, 20 and 40 and weights 4, 4 and 5, the weights are about
     * 1e-5, 3.1e-7 and 9.8e-9. The result is about 4.001. The result is always between the
     * smallest and largest of those three weights. It returns 0 when no app context exists.
     */
    private float computeWeightedScore(float sizeWidth, float sizeHeight, ArrayList<GridCandidate> gridCandidates)
    {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        float pow = 0F, score = 0F;
        PointF origin = new PointF(sizeWidth, sizeHeight);

        // nearest candidates first
        Collections.sort(gridCandidates, new Comparator<GridCandidate>() {
            @Override
            public int compare(GridCandidate item1, GridCandidate item2) {
                // Truncating to int makes distances within 1 dp compare equal; Collections.sort is
                // stable, so such candidates keep table order.
                return (int)(distance(origin, item1.point) - distance(origin, item2.point));
            }
        });

        // sum the inverse-distance weights of the three nearest candidates
        boolean exactMatch = false;
        for (int i = 0; i < gridCandidates.size(); i++) {
            GridCandidate candidate = gridCandidates.get(i);
            if (i < 3) {
               float temp = inverseDistancePow(origin, candidate.point, 5f);
                // an exact match with a candidate: return its weight
                if (temp == Float.POSITIVE_INFINITY) {
                    pow = candidate.weight;
                    exactMatch = true;
                    break;
                }

                score += temp;
            }
        }

        // The second pass divides by the total from the first pass, so the three normalized
        // weights sum to 1.
        if (!exactMatch) {
            for (int i = 0; i < gridCandidates.size(); i++) {
                GridCandidate candidate = gridCandidates.get(i);
                if (i < 3) {
                    pow += inverseDistancePow(origin, candidate.point, 5f) * candidate.weight / score;
                }
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return 0f;
        }
        return pow;
    }

    /**
     * Pass 0 for landscape and 1 for portrait. Transposed landscape reserves the hotseat on the
     * right with edge margins above and below. Other cases use the side edge padding and a top
     * inset from the search bar height, or the workspace top margin when the bar is hidden. The
     * bottom then reserves room for the hotseat and page indicator.
     */
    public Rect getPadding(int orientation)
    {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        Rect padding = new Rect();
        if ((orientation == 0) && (transposeLayout)) {
            padding.set(0, edgeMargin, hotseatSize, edgeMargin);
        } else {
            Resources res = LauncherCore.getInstance().getContext().getResources();
            boolean flag = ConfigHolder3.getInstance().getConfig().isBarVisible();
            int i;
            if (flag) {
                i = res.getDimensionPixelOffset(com.king.theme.R.dimen.search_bar_height);

                 } else {
                i = res.getDimensionPixelOffset(R.dimen.workspace_margin_top);
            }
            padding.set(edgePadding, i, edgePadding, hotseatSize + pageIndicatorHeight);
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        return padding;
    }

    /**
     * Integer.MAX_VALUE leaves the far edge open: the right edge when the hotseat sits at the
     * right, otherwise the bottom edge.
     */
    public Rect getHotseatRect()
    {
        if(isTransposedLandscape())
            return new Rect(widthPx - hotseatSize, 0, 2147483647, heightPx);
        else
            return new Rect(0, heightPx - hotseatSize, widthPx, 2147483647);
    }

    /**
     * Integer division rounds down, e.g. 1000 / 192 = 5; a zero cell size throws
     * ArithmeticException.
     */
    public int cellCount(final int step, final int workspaceCellPx) {
        return step / workspaceCellPx;
    }

    public int spanCount(final int step, final int workspaceCellPx) {
        return step / workspaceCellPx;
    }


    boolean isTransposedLandscape()
    {
        return isLandscape && transposeLayout;
    }

    /**
     * Applies this profile to the launcher's workspace, hotseat and page indicator. The bottom
     * system inset is added so that content clears it. Call after hotseatSize and the margins are
     * set, since every size here reads them.
     */
    public void applyLayoutParams(final Launcher launcher)
    {
        boolean proceed = true;
        try {
            ArrayList<String> messageLogs = new ArrayList<>(8);
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            messageLogs.add(StringDecoder.decode(""));
            int size = messageLogs.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + messageLogs.get(i));
                }
            }else{
                proceed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }


        if (proceed) {
            final boolean is_transposed_landscape = isTransposedLandscape();
            final GLView workspace = launcher.findView(R.id.workspace);
            final GLFrameLayout.LayoutParams workspaceParams = (GLFrameLayout.LayoutParams) workspace.getLayoutParams();
            // 17 is Gravity.CENTER.
            workspaceParams.gravity = 17;
            Rect padding = getPadding(!isLandscape ? 1 : 0);
            // The launcher's bottom inset is added on top of the padding so workspace content
            // clears the system bar.
            workspace.setPadding(padding.left, padding.top, padding.right, padding.bottom + launcher.getBottomInset());
            workspace.setLayoutParams(workspaceParams);
            final GLView hotseat = launcher.findView(R.id.hotseat);
            // The hotseat's layout params are changed in place; their width, height and gravity
            // depend on where the hotseat sits.
            final GLFrameLayout.LayoutParams hotseatParams = (GLFrameLayout.LayoutParams) hotseat.getLayoutParams();

            if (is_transposed_landscape) {
                hotseatParams.gravity = Gravity.RIGHT;
                hotseatParams.width = hotseatSize;
                hotseatParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                hotseat.setPadding(0, edgeMargin * 2, edgeMargin * 2, edgeMargin * 2);
            } else {
                hotseatParams.gravity = Gravity.BOTTOM;
                hotseatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                hotseatParams.height = hotseatSize;
                hotseatParams.bottomMargin=launcher.getBottomInset();
                GLView contentView = hotseat.findViewById(com.king.theme.R.id.layout);
                // The hotseat's inner layout is given no padding in portrait, so its height is
                // exactly hotseatSize.
                contentView.setPadding(0,
                        0
                        ,0
                        ,0);

            }
            GLView pageIndicator = launcher.findView(R.id.page_indicator);
            if (pageIndicator != null) {
                if (is_transposed_landscape) {
                    pageIndicator.setVisibility(View.GONE);
                } else {
                    GLFrameLayout.LayoutParams pageIndicatorParams = (GLFrameLayout.LayoutParams) pageIndicator.getLayoutParams();
                    pageIndicatorParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    pageIndicatorParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    pageIndicatorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Places the indicator just above the hotseat, which itself sits above the
                    // bottom inset.
                    pageIndicatorParams.bottomMargin = hotseatSize + launcher.getBottomInset();
                    pageIndicator.setLayoutParams(pageIndicatorParams);
                }
            }
        }

        AppLog2.errorDefault(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    public float getCellsY() {
        return cellsY;
    }

    public float getCellsX() {
        return cellsX;
    }
}
