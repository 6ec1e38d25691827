/*
 * Flows its children into rows, at most maxLines rows of at most three views each. It then widens
 * each row's views to share the leftover width and colours them with one random highlight per row.
 * onMeasure rebuilds the public lines list through resetLines and startNextLine, and onLayout
 * positions those FlowLine rows, so it depends on the rows from the preceding measure pass. The
 * first onLayout also runs applyRandomHighlight, and each positioning pass ends by notifying the
 * LayoutResultListener.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.business.sdk.search.model.TrendingSearchData;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class TagFlowLayout extends ViewGroup {

    /**
     * Pixels counted after every placed child in onMeasure's running width and put between
     * neighbours in layoutViews.
     */
    private int horizontalSpacing = 3; // 横向间距
    private int verticalSpacing = 3;   // 纵向间距
    private LinkedList<String> colorQueue = new LinkedList<>();
    private LinkedList<String> pressedColorQueue = new LinkedList<>();

    /**
     * Until an onLayout call arrives with changed true, this stays set and onLayout positions
     * nothing; once it is cleared, every later pass positions the rows.
     */
    boolean layoutPending = true;
    /**
     * Running width of the row being filled, including one horizontalSpacing after each child
     * already placed in it.
     */
    private int currentLineWidth = 0;   // 当前行的宽度
    public final List<FlowLine> lines = new ArrayList<FlowLine>();   // 保存所有的行
    public FlowLine currentLine = null;     // 当前行
    private int maxLines = 3; //支持的最大行数

    /**
     * Makes applyRandomHighlight run on the first onLayout only; nothing here sets it back to
     * true.
     */
    public boolean firstLayoutPending = true;

    public static final String WHITE_BG_COLOR = StringDecoder.decode("");
    public static final String WHITE_TEXT_COLOR = StringDecoder.decode("");
    public static final String OTHER_TEXT_COLOR = StringDecoder.decode("");
    public static final String WHITE_PRESSED_COLOR = StringDecoder.decode("");

    /**
     * Both four-entry tables are dealt out in order by getColor and getPressedColor, one pair per
     * highlighted view.
     */
    private static final String[] DEFAULT_COLORS = {StringDecoder.decode(""),
           StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private static final String[] DEFAULT_PRESSED_COLORS = {StringDecoder.decode(""),
           StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public TagFlowLayout(Context context) {
        super(context);
        currentLine = new FlowLine();
    }

    public void setHorizontalSpacing(int hs) {
        // Unchanged values are ignored; a change asks for a fresh measure and layout so the rows
        // are rebuilt with it.
        if (this.horizontalSpacing != hs) {
            this.horizontalSpacing = hs;
            requestRelayout();
        }
    }

    public void setVerticalSpacing(int vs) {
        if (this.verticalSpacing != vs) {
            this.verticalSpacing = vs;
            requestRelayout();
        }
    }

    public void setMaxLines(int num) {
        if (this.maxLines != num) {
            this.maxLines = num;
            requestRelayout();
        }
    }

     private void requestRelayout() {
        int h = 0;
         for(int i=0;i<=9;i++)
         {
             if(h/2==0){
                 h=h-1;
             }else{
                 h=h+1;
             }
         }
        MainThread.runOrPost(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                    }
                });

         try {
             ArrayList<String> urls = new ArrayList<>(2);
             urls.add(StringDecoder.decode(""));
             urls.add(StringDecoder.decode(""));
             urls.add(StringDecoder.decode(""));
             int size = urls.size();

             if (size == 0) {
                 return;
             }
             for (int i = 0; i < size; i++) {
                 AppLog2.infoDefault(("" + urls.get(i)));
             }
         }catch (Exception e){
             e.printStackTrace();
         }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {     //16
            int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
            int selfHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

            int selfModeWidth = MeasureSpec.getMode(widthMeasureSpec);
            int selfModeHeight = MeasureSpec.getMode(heightMeasureSpec);

            resetLines();
            //先计算有多少行,依次摆放所有子View
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                // An EXACTLY parent size becomes an AT_MOST limit for children, so a child may
                // measure narrower than the row: a tag that wraps to 120px in a 300px-wide layout
                // stays 120 instead of being forced to 300.
                int modeWidth = selfModeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : selfModeWidth;
                int modeHeight = selfModeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : selfModeHeight;

                int widthMeasureSpecChild = MeasureSpec.makeMeasureSpec(selfWidth, modeWidth);
                int heightMeasureSpecChild = MeasureSpec.makeMeasureSpec(selfHeight, modeHeight);
                child.measure(widthMeasureSpecChild, heightMeasureSpecChild);

                int childWidth = child.getMeasuredWidth();
                currentLineWidth += childWidth;
                // 如果当前行摆不下这个子View
                if (currentLineWidth > selfWidth) {
                    if (currentLine.getViewCount() == 0) {        // 当前View就已经放不下
                        currentLine.addView(child);               // 就把它独占1行
                        // An oversized child gets a row to itself; if no further row is allowed,
                        // the loop stops, and the remaining children belong to no line, so
                        // onLayout never positions them.
                        if (!startNextLine()) {                      // 开始下一行
                            break;
                        }
                    } else {                                         // 当前行摆不下这个子View 但是这个子View并不能自己就能摆满1行,那么它可以摆到下一行去
                        if (!startNextLine()) {                      // 开始下一行
                            break;
                        }
                        currentLine.addView(child);
                        // startNextLine reset the tally to 0, so this starts the new row with this
                        // child and its trailing gap.
                        currentLineWidth += childWidth + horizontalSpacing;
                    }
                } else {
                    // 添加子View成功
                    currentLine.addView(child);
                    // The gap after each child is counted now, so the next fit test includes it;
                    // tags of 100 and 90 with spacing 3 leave the tally at 196 before a third tag
                    // is tried.
                    currentLineWidth += horizontalSpacing;
                    // 当前行放不下下个View的时候，就准备摆到下一行,
                    if (currentLineWidth >= selfWidth) {
                        if (!startNextLine()) {
                            break;
                        }
                    } else if(currentLine.getViewCount() == 3){
                        if (!startNextLine()) {
                            break;
                        }
                    }
                }
            }
            // 备份下最后1行数据
            if (currentLine != null && currentLine.getViewCount() > 0 && !lines.contains(currentLine)) {
                // When the loop broke on the row cap, currentLine is already in lines, and
                // contains keeps it from being added twice.
                lines.add(currentLine);
            }

            // 得到宽度
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // 计算高度值
            int heightSize = getPaddingTop() + getPaddingBottom();
            for (int i = 0, len = lines.size(); i < len; i++) {
                heightSize += lines.get(i).lineHeight;
            }
            // For rows 40 and 50 high, verticalSpacing 3 and no padding, the height is 40 + 50 + 3
            // = 93 before resolveSize applies the parent's limits; the width is taken whole from
            // the spec.
            heightSize += verticalSpacing * (lines.size() - 1);

            // 保存自身的宽- 高值
            setMeasuredDimension(widthSize, resolveSize(heightSize, heightMeasureSpec));
        }

        if(BaseApplication.getAppContext()==null){
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    protected void onLayout(boolean changd, int l, int t, int r, int b) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Colours are assigned once, before the first positioning, using the rows built by the
        // preceding measure pass.
        if(firstLayoutPending){
            firstLayoutPending = false;
            applyRandomHighlight();
        }
        if(!layoutPending || changd){
            layoutPending = false;

            int left = getPaddingLeft();
            int top = getPaddingTop();
            for (int i = 0, len = lines.size(); i < len; i++) {
                FlowLine line = lines.get(i);
                line.layoutViews(left, top);
                top += line.lineHeight + verticalSpacing;
            }
            // The listener fires only after a pass that actually positioned the rows.
            if (layoutResultListener != null) {
                layoutResultListener.onLayoutResult();
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /********************************************************************************/
    // 重置所有行
    private void resetLines() {
        lines.clear();
        currentLine = new FlowLine();
        currentLineWidth = 0;
    }

    /**
     * 开始摆放下一行
     * @return 返回true, 说明添加了新的一行; 否则说明不能再添加
     */
    private boolean startNextLine() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // The current row is stored unconditionally, and a new empty row replaces it only while
        // fewer than maxLines rows exist. With maxLines 3, the first and second calls return true
        // and the third returns false, leaving currentLine equal to the last stored row.
        lines.add(currentLine);
        boolean added;
        if (lines.size() < maxLines) {
            currentLine = new FlowLine();
            currentLineWidth = 0;
            added = true;
        } else {
            added = false;
        }
        // Without an application context the result is false even after a new row was started,
        // which ends onMeasure's loop; that fresh empty row is then never stored.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return added;
    }

    /**
     * Counts views placed in rows, which leaves out children cut off by the row cap or hidden as
     * GONE.
     */
    public int getShowTotalCount(){
        int total =0;
        for(int i=0;i<lines.size();i++){
            total+=lines.get(i).getViewCount();
        }
        return total;
    }

    /**
     * For each row of one to three views, picks one random view to take the rotating colours and
     * gives the rest the white style. A row containing a selected item gets no random pick, and
     * its selected views take the rotating colours instead.
     */
    public void applyRandomHighlight(){
        AppLog2.info(StringDecoder.decode(""),
             StringDecoder.decode("") + System.currentTimeMillis());
        if(lines == null || lines.size()==0){
            return;
        }

        for(int i=0; i < lines.size(); i++){
            List<View> views =  lines.get(i).getViews();
            if(views.size() ==0 || views.size() > 3){
                continue;
            }

            // nextInt draws from 0 to size - 1, so a row of three gets index 0, 1 or 2.
            int indexOfHighlight = new Random().nextInt(views.size());

            for(int j=0;j < views.size();j++){
                View view = views.get(j);
                if(view!=null && view.getTag() instanceof TrendingSearchData) {
                    if(((TrendingSearchData)view.getTag()).isSelected()){
                        // -1 matches no index, so in this row only selected items leave the white
                        // style.
                        indexOfHighlight = -1;//selected , don't set this line
                        break;
                    }
                }
            }

            for(int m=0;m < views.size();m++){
                View v = views.get(m);
                if(v!=null){
                    // Every non-null view must be a TextView tagged with a TrendingSearchData,
                    // because the casts and tag.isSelected() depend on it.
                    TextView view = (TextView)v;
                    TrendingSearchData tag = (TrendingSearchData)v.getTag();
                    if (m != indexOfHighlight && !tag.isSelected()) {
                        setWhiteBgAndTextColor(view);
                    } else {
                        setOtherBgAndTextColor(view);
                    }
                }
            }
        }
    }

    private void setOtherBgAndTextColor(TextView v) {
        if(AppLauncher4.searchEnabled){
            FileLogger.getInstance(StringDecoder.decode("")).log(
                    StringDecoder.decode("")+ Color.parseColor(OTHER_TEXT_COLOR) + StringDecoder.decode("")+ OTHER_TEXT_COLOR);
        }

        LauncherHelper2.applyTextStyle(v,
                getColor(), getPressedColor(), Color.parseColor(OTHER_TEXT_COLOR));
    }

    private void setWhiteBgAndTextColor(TextView v) {
        if(AppLauncher4.searchEnabled) {
            FileLogger.getInstance(StringDecoder.decode("")).log(
                    StringDecoder.decode("")+ Color.parseColor(WHITE_TEXT_COLOR) + StringDecoder.decode("")+ WHITE_TEXT_COLOR);
        }
        LauncherHelper2.applyTextStyle(v,
                WHITE_BG_COLOR, WHITE_PRESSED_COLOR, Color.parseColor(WHITE_TEXT_COLOR));
    }

    private void fillColorQueue() {
        for (String color : DEFAULT_COLORS) {
            colorQueue.add(color);
        }
    }

    private void fillPressedColorQueue() {
        for (String color : DEFAULT_PRESSED_COLORS) {
            pressedColorQueue.add(color);
        }
    }

    /**
     * Deals DEFAULT_COLORS out in order and refills the queue once it is empty, so the fifth call
     * returns the first colour again; the queue persists across rows and calls.
     */
    private String getColor() {
        if(colorQueue== null || colorQueue.size() ==0){
            fillColorQueue();
        }
        return colorQueue.removeFirst();
    }

    private String getPressedColor() {
        if(pressedColorQueue == null || pressedColorQueue.size() ==0){
            fillPressedColorQueue();
        }
        return pressedColorQueue.removeFirst();
    }

    /**
     * One row: its views in insertion order, their summed measured width without gaps, and the
     * tallest measured height.
     */
    class FlowLine {
        int lineWidth = 0;      // 当前行的宽度
        int lineHeight = 0;      // 获取最大的子View的高度
        List<View> views = new ArrayList<>();

        public void addView(View child) {
            views.add(child);
            lineWidth += child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            lineHeight = lineHeight >= childHeight ? lineHeight : childHeight;
        }

        public int getViewCount() {
            return views.size();
        }

        public List<View> getViews() {
            return views;
        }

        public void layoutViews(int l, int t) {
            int viewCount = getViewCount();

            // 第一种特殊情况，当前行所有View(包含间隙)总宽度未超出ViewGroup的可用宽度, 剩余空间均摊
            int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lineWidth
                    - ( horizontalSpacing * (viewCount - 1));
            // Leftover space is split evenly. For an inner width of 300, two views totalling 240
            // and spacing 3, available is 57 and each view gets 28 extra, leaving 1px unused.
            if (availableWidth >= 0) {
                int extraChildWidth = (int) ((availableWidth / viewCount) + 0.5);
                // 为每个View设置额外的大小
                for (int i = 0; i < viewCount; i++) {
                    View child = views.get(i);
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    // Centres the child vertically in the row, rounding half up: lineHeight 50 and
                    // child height 41 give an offset of 5.
                    int top = (int) (((double)(lineHeight - childHeight)/2) + 0.5);
                    if (top < 0) {
                        top = 0;
                    }
                    // 需要先设置宽度，再计算高度
                    childWidth += extraChildWidth;
                    child.getLayoutParams().width = childWidth;
                    // Widened children are re-measured at exactly their new size so their content
                    // fits it; with no extra width the earlier measurement stands.
                    if(extraChildWidth > 0) {
                        child.measure(
                                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                    }
                    child.layout(l, t + top, l + childWidth, t + top + childHeight);
                    l += childWidth + horizontalSpacing;
                }
            }
            // 当前行只有1个View且已经超出ViewGroup的可用宽度, 那么这个View在填完满布局之外将不再被layout()相关函数被调用，需要手动再设置一次,
            // 否则，ViewGroup总是无法知道这个View被摆在哪里。
            else if (viewCount == 1) {
                View child = views.get(0);
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
        }
    }

    /**
     * 添加一个自定义扩展监听器
     * @param listener
     */
    public void setLayoutResultListener(LayoutResultListener listener) {
        // Only one listener is held; setting another replaces it, and null removes it because
        // onLayout checks for null.
        layoutResultListener = listener;
    }

    private LayoutResultListener layoutResultListener;
    /**
     * 自定义扩展监听器用来定制 onLayout 布局结束之后的回调
     *
     */
    public interface LayoutResultListener {

        public void onLayoutResult();
    }
}
