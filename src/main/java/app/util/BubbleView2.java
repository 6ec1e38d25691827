/*
 * Builds a speech-bubble overlay placed beside a launcher cell, with an icon, close button, horn,
 * one-line text strip and arrow as children. The host first passes this view's own screen origin
 * to onPoints, then the anchor cell's screen location and width to onPointsRange, which stores
 * them and runs initViews. initViews creates the children once, then on every call recomputes the
 * CellLayout offsets and mirrors the child layout depending on which side of the screen the bubble
 * falls. onMeasure fixes the size from resources, onText fills a child found by tag, and
 * showBubble stores each unseen message in AppSettings2 and plays a scale-in on the horn.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.king.launcher.CellLayout;
import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.view.GLViewGroup;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 图标气泡
 *
 */
public class BubbleView2 extends AbstractGLWidget {

    public static final String TAG = StringDecoder.decode("");

    private int position;

    private GLTextView horn;

    private GLTextView wordsView;

    private GLView iconView;

    private GLView arrowView;

    private GLView closeButton;

    // 是否游戏模式
    private boolean gameMode = false;

    /**
     * Set on the first initViews call so later onPointsRange calls reuse the existing children
     * instead of adding a second set.
     */
    private boolean initialized = false;

    /**
     * Screen coordinates of the anchor cell, copied in onPointsRange; together with selfLocation
     * it turns the anchor position into offsets relative to this view.
     */
    private int[] anchorLocation = new int[2];

    /**
     * This view's own screen origin, copied in onPoints; it stays {0,0} until onPoints is called,
     * so offsets are then measured from the screen origin.
     */
    private int[] selfLocation = new int[2];

    /**
     * Cell width from onPointsRange, used by the side test and by the right-side x offset.
     */
    private int itemWidth;

    public BubbleView2(Context context) {
        this(context, null);
    }

    public BubbleView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are not created here; they only exist once onPointsRange has run initViews, so horn
     * and the other child fields are null before that.
     */
    public BubbleView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the children on first use, then sets layout params and side-specific placement on
     * every call, so it can run again when the anchor moves.
     */
    private void initViews() {
        final Context context = getContext();
        AppLog2.debug(TAG, StringDecoder.decode(""));
        if (!initialized) {
            initialized = true;

            iconView = new GLView(context);
            iconView.setId(-1);
            final GLRelativeLayout.LayoutParams imageLp = new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 43), DensityUtils.dpToPx(context, 43));
            addView(iconView, imageLp);

            closeButton = new GLView(context);
            closeButton.setTag(StringDecoder.decode(""));
            closeButton.setBackgroundResource(R.drawable.bubble_style1_close);
            final GLRelativeLayout.LayoutParams closeButtonLp = new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 18), DensityUtils.dpToPx(context, 18));
            addView(closeButton, closeButtonLp);

            horn = new GLTextView(context);
            final GLRelativeLayout.LayoutParams hornLp = new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 36), DensityUtils.dpToPx(context, 36));
            addView(horn, hornLp);

            wordsView = new GLTextView(context);
            wordsView.setTag(StringDecoder.decode(""));
            // The text strip takes its width from a dimension resource and is 24dp high; the 18dp
            // left and 15dp right padding keep the text inside the strip's background.
            final GLRelativeLayout.LayoutParams wordsLp = new GLRelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.icon_bubble_style1_words_width), DensityUtils.dpToPx(context, 24));
            wordsView.setPadding(DensityUtils.dpToPx(context, 18), 0, DensityUtils.dpToPx(context, 15), 0);
            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.icon_bubble_style1_words_size, outValue, true);
            wordsView.setTextSize(outValue.getFloat());
            wordsView.setTextColor(0xff644a00);
            wordsView.setGravity(Gravity.CENTER_VERTICAL);
            // One line with an end ellipsis, so long text is cut with "…" instead of growing the
            // fixed-height strip.
            wordsView.setMaxLines(1);
            wordsView.setEllipsize(TextUtils.TruncateAt.END);
            addView(wordsView, wordsLp);

            arrowView = new GLView(context);
            arrowView.setId(-1);
            arrowView.setTag(StringDecoder.decode(""));
            final GLRelativeLayout.LayoutParams arrowLp = new GLRelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 4), DensityUtils.dpToPx(context, 8));
            addView(arrowView, arrowLp);
        }

        // 计算气泡位置
        CellLayout.CellLayoutParams lp = new CellLayout.CellLayoutParams(new GLViewGroup.LayoutParams(getBubbleWidth(), getBubbleHeight()));
        // computeLocation returns null when BaseApplication has no app context, so this step needs
        // that context to be set before the bubble is laid out.
        int[] location = computeLocation();
        lp.setOffsetX(location[0]);
        lp.setOffsetY(location[1]);
        setLayoutParams(lp);

        // The side test is repeated here after computeLocation so the child mirroring matches the
        // offset side chosen there.
        if (isRightSide()) {
            // 气泡位于右侧
            layoutRight();
        } else {
            // 气泡位于左侧
            layoutLeft();
        }
        AppLog2.info(TAG, new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }

    public void setGameMode(boolean gameMode){
        this.gameMode = gameMode;
    }

    /**
     * Places the icon, close button, horn and text strip against the parent's left edge and the
     * arrow against the right edge, using the unflipped drawables.
     */
    private void layoutLeft() {
        final Context context = getContext();

        boolean empty = TextUtils.isEmpty(StringDecoder.decode(""));
        // The second test is always true because a timestamp string is never empty, so the
        // placement below runs on every call.
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).topMargin = DensityUtils.dpToPx(context, 13);
            ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).leftMargin = DensityUtils.dpToPx(context, 6);

            ((GLRelativeLayout.LayoutParams) closeButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((GLRelativeLayout.LayoutParams) closeButton.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((GLRelativeLayout.LayoutParams) closeButton.getLayoutParams()).topMargin = DensityUtils.dpToPx(context, 13);

            ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).topMargin = DensityUtils.dpToPx(context, 10);
            ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).leftMargin = DensityUtils.dpToPx(context, 34);
            // The left layout uses the drawables as stored; layoutRight shows them mirrored.
            horn.setBackgroundResource(R.drawable.bubble_style1_horn);

            ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).rightMargin = 0;
            ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).leftMargin = DensityUtils.dpToPx(context, 66);
            ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).topMargin = DensityUtils.dpToPx(context, 12);
            wordsView.setBackgroundResource(R.drawable.bubble_style1_words_bg);

            ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).rightMargin= DensityUtils.dpToPx(context, 10);
            ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).topMargin=DensityUtils.dpToPx(context, 20);
            arrowView.setBackgroundResource(R.drawable.bubble_arrow);
        }

        try {
            List<String> list = new ArrayList<>(4);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.verboseDefault(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将layout设置为右侧气泡布局
     */
    private void layoutRight() {
        // Mirror of layoutLeft with the same margins on the opposite side. Each removeRule clears
        // the rule left by a previous call, and the text strip's leftMargin is reset to 0 so a
        // 66dp margin from an earlier left layout does not remain.
        AppLog2.error(TAG, StringDecoder.decode(""));
        ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).topMargin = DensityUtils.dpToPx(getContext(), 13);
        ((GLRelativeLayout.LayoutParams) iconView.getLayoutParams()).rightMargin = DensityUtils.dpToPx(getContext(), 6);

        ((GLRelativeLayout.LayoutParams) closeButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((GLRelativeLayout.LayoutParams) closeButton.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((GLRelativeLayout.LayoutParams) closeButton.getLayoutParams()).topMargin = DensityUtils.dpToPx(getContext(), 13);

        ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).topMargin = DensityUtils.dpToPx(getContext(), 10);
        ((GLRelativeLayout.LayoutParams) horn.getLayoutParams()).rightMargin = DensityUtils.dpToPx(getContext(), 34);
        horn.setBackground(flipDrawable(R.drawable.bubble_style1_horn));

        ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).leftMargin = 0;
        ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).rightMargin = DensityUtils.dpToPx(getContext(), 66);
        ((GLRelativeLayout.LayoutParams) wordsView.getLayoutParams()).topMargin = DensityUtils.dpToPx(getContext(), 12);
        wordsView.setBackground(flipDrawable(R.drawable.bubble_style1_words_bg));

        ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).leftMargin = DensityUtils.dpToPx(getContext(), 10);
        ((GLRelativeLayout.LayoutParams)arrowView.getLayoutParams()).topMargin = DensityUtils.dpToPx(getContext(), 20);
        arrowView.setBackground(flipDrawable(R.drawable.bubble_arrow));
        AppLog2.info(TAG, StringDecoder.decode(""));
    }

    /**
     * 图片翻转
     *
     * @param resId 原始图片
     * @return 可以直接显示的BitmapDrawable
     */
    private Drawable flipDrawable(int resId) {
        // Decodes the resource, takes a mutable ARGB_8888 copy, and draws it through a matrix
        // scaled by (-1, 1) into a new bitmap, giving a horizontal mirror image. A new bitmap is
        // decoded on every call, so each layoutRight call costs three decodes.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);//此处的bitmap是原始方向的
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);//水平镜像翻转
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

    /**
     * Sets the text on the child found by tag; does nothing when no child carries that tag, for
     * example before initViews has run.
     */
    @Override
    public void onText(String text) {
        final GLTextView textView = (GLTextView) findViewWithTag(StringDecoder.decode(""));
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 判断气泡是否在右侧了
     */
    private boolean isRightSide() {
        // The bubble goes on the right when three cell widths from the anchor would pass the
        // screen width. Example: anchor x 900, cell 120, screen 1080 gives 1260 > 1080, so right;
        // anchor x 200 gives 560, so left.
        return anchorLocation[0] + itemWidth * 3 > getContext().getResources().getDisplayMetrics().widthPixels;
    }

    private int getBubbleWidth() {
        return (int)getResources().getDimension(R.dimen.icon_bubble_style1_width);
    }

    private int getBubbleHeight() {
        return DensityUtils.dpToPx(getContext(), 57);
    }

    /**
     * Converts the anchor's screen position into offsets from this view's origin. Example at
     * density 3: anchor (900, 600), self (0, 100), cell 120, bubble 500×171, right side: x = 900 −
     * 0 + 120 − 500 − 30 = 490, which puts the bubble's right edge 10dp left of the cell's right
     * edge; y = 600 − 100 − 171 = 329, so the bubble's bottom sits on the anchor's top before the
     * cap below is added.
     */
    public int[] computeLocation() {

        Set<String> showFeatures = new HashSet<>();
        showFeatures.add(StringDecoder.decode(""));
        showFeatures.add(StringDecoder.decode(""));
        showFeatures.add(StringDecoder.decode(""));

        int[] retInts = null;

        if (!showFeatures.isEmpty()) {
            showFeatures.add(StringDecoder.decode(""));
            retInts = new int[2];
            // 调整气泡位置
            if (isRightSide()) {
                // 气泡位于右侧
                retInts[0] = anchorLocation[0] - selfLocation[0] + itemWidth - getBubbleWidth() - DensityUtils.dpToPx(getContext(), 10);
                retInts[1] = anchorLocation[1] - selfLocation[1] - getBubbleHeight();
            } else {
                // On the left side the bubble starts 2dp right of the anchor's left edge.
                retInts[0] = anchorLocation[0] - selfLocation[0] + DensityUtils.dpToPx(getContext(), 2);
                retInts[1] = anchorLocation[1] - selfLocation[1] - getBubbleHeight();
            }

            if (gameMode) {
                // The stand-cap dimension moves the bubble down so it overlaps the cell, using a
                // separate value in game mode; compound assignment truncates the float dimension
                // to an int.
                retInts[1] += getResources().getDimension(R.dimen.icon_bubble_style1_stand_cap_game);
            } else {
                retInts[1] += getResources().getDimension(R.dimen.icon_bubble_style1_stand_cap);
            }
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }

        return retInts;
    }

    /**
     * Records the anchor and rebuilds the layout; onPoints should already have set selfLocation,
     * since the offsets are computed here.
     */
    @Override
    public void onPointsRange(int[] location, int cellWidth, int position) {

        boolean empty = TextUtils.isEmpty(StringDecoder.decode(""));
        if (!empty || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            // Only an array of exactly two elements replaces the anchor; null or any other length
            // keeps the previous anchor, which is {0,0} at first.
            if (location != null && location.length == 2) {
                // 记录锚点位置
                anchorLocation[0] = location[0];
                anchorLocation[1] = location[1];
            }
            this.position = position;
            this.itemWidth = cellWidth;

            // Runs on every call, so each new anchor recomputes the offsets and the side layout.
            initViews();
        }

        List<String> showFeatures = new ArrayList<>(7);

        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                showFeatures.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }

        showFeatures.isEmpty();
    }

    /**
     * Like onPointsRange, ignores null or wrongly sized arrays and keeps the previous origin.
     */
    @Override
    public void onPoints(int[] point) {
        if (point != null && point.length == 2) {
            selfLocation[0] = point[0];
            selfLocation[1] = point[1];
        }
    }

    /**
     * Ignores the parent's specs and always measures to the fixed bubble size, so the CellLayout
     * params and the drawn size stay the same.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(GLView.MeasureSpec.makeMeasureSpec(getBubbleWidth(), View.MeasureSpec.EXACTLY), GLView.MeasureSpec.makeMeasureSpec(getBubbleHeight(), View.MeasureSpec.EXACTLY));
    }

    /**
     * Substring test against the stored string, so a text contained in any stored message counts
     * as already seen. Example: stored "hello world" and text "world" gives true.
     */
    private boolean hasMessage(String text) {
        final String message = AppSettings2.getInstance().getTokenA();
        return !TextUtils.isEmpty(message) && message.contains(text);
    }

    private void saveMessage(String text) {

        // The labelled block lets an exception in the logging step skip storing the message while
        // still reaching the statement after the block.
        saving:
        {
            try {
                List<String> list = new ArrayList<>(4);
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                list.add(StringDecoder.decode(""));
                int size = list.size();
                if (size == 0) {
                    break saving;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.verboseDefault(new StringBuffer().append("").append(list.get(i)).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                break saving;
            }

            // Stores the text only if it is absent: an empty store gets the text alone, otherwise
            // it is appended after a separator. The same substring test as hasMessage prevents
            // repeats.
            final String message = AppSettings2.getInstance().getTokenA();
            // 新消息追加到末尾
            if (TextUtils.isEmpty(message) || !message.contains(text)) {
                String newMessage;
                if (!TextUtils.isEmpty(message)) {
                    newMessage = message + StringDecoder.decode("") + text;
                } else {
                    newMessage = text;
                }
                AppSettings2.getInstance().setTokenA(newMessage);
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Without an app context it only logs. Otherwise a message not yet stored is saved and the
     * horn scales from 0.2 to 1.0 about its centre over 400 ms. A repeated message neither changes
     * the store nor animates. initViews must have run first, because horn is created there.
     */
    public void showBubble(String message) {

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (!hasMessage(message)) {
                saveMessage(message);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(400);
                horn.startAnimation(scaleAnimation);
            }
        }
        AppLog2.verbose(TAG, StringDecoder.decode(""));
    }
}
