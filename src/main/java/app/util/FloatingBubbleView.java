/*
 * Shows an image bubble in a drag layer that follows the finger during a drag. The constructor
 * takes the drag layer from the Context, which must be a DragController. show() adds the view and
 * plays a short grow-in animation, moveTo() repositions it on each move, and fadeOut() or
 * scaleOut() animate it away and detach it. Positions are translations within the layer, corrected
 * by the touch point that show() records, so moveTo() relies on show() having run first.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.king.launcher.guide.GuideDragLayer;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class FloatingBubbleView extends ImageView{
	
    private GuideDragLayer layer;
    /**
     * Touch position inside the bubble recorded by show(); moveTo() subtracts it so the same point
     * of the bubble stays under the finger.
     */
    private float startTouchX;
    private float startTouchY;
    private int width;
    private int height;
    private float targetX;
    private float targetY;

    /**
     * Time of show() in ms; moves within 200 ms of it are posted for later instead of cutting the
     * grow-in animation short.
     */
    private long showTime;
    private int dragLevel;
    private long lastAnimateTime;
    /**
     * Length of each follow animation and the minimum gap between two of them: 16 ms plus 10 ms
     * per drag level.
     */
    private int delayMillis;
    private int offsetX;
    private int offsetY;
    private Runnable moveRunnable = new Runnable() {

        @Override
        public void run() {
        	// Clears any listener left on the view's shared animate() animator, such as the one
        	// fadeOut() or scaleOut() adds to detach the view, so this move cannot remove it.
        	FloatingBubbleView.this.animate().translationX(targetX).translationY(targetY)
                    .setDuration(delayMillis).setListener(null).start();
        }
    };

    public FloatingBubbleView(Context context, int w1, int h1, int x, int y) {
        super(context);
        

        width = w1;
        height = h1;

        offsetX = x;
        offsetY = y;

        // Throws ClassCastException unless the Context implements DragController.
        DragController controller = (DragController) context;

        layer = controller.getDragLayer();
    }

    public void show(float x, float y, float touchX, float touchY, int dragLevel) {
		// Below Jelly Bean nothing is added or animated, so the bubble never appears.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startTouchX = touchX;
            startTouchY = touchY;
            // Example: x = 100, touchX = 30 and offsetX = 10 give targetX = 80. The bubble is
            // placed there, then slides to 70 (x - touchX) while growing to 1.2x over 200 ms.
            targetX = x - touchX + offsetX;
            targetY = y - touchY + offsetY;
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width, height);

            layer.addView(this, lp1);

            setTranslationX(targetX);
            setTranslationY(targetY);

            this.animate().scaleX(1.2f).scaleY(1.2f).translationX(targetX - offsetX)
                    .translationY(targetY - offsetY).setDuration(200).start();

            showTime = System.currentTimeMillis();

            // The field keeps the caller's level, but the clamp below changes only the parameter,
            // so the delay uses at most level 4: level 7 gives 16 + 4 * 10 = 56 ms.
            this.dragLevel = dragLevel;
            if (this.dragLevel > 4) {
                dragLevel = 4;
            }

            delayMillis = 16 + dragLevel * 10;
        }

		HashSet<String> set = new HashSet<>();
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));

		if(set.isEmpty()) {
			return;
		}
        set.add(StringLookup.decode(""));
    }

    public void moveTo(float x, float y) {
    	
    	AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    	
        targetX = x - startTouchX;
        targetY = y - startTouchY;
        if (dragLevel > 0) {
            long now = System.currentTimeMillis();
            // Each call in this window posts another runnable and removes none. All of them read
            // targetX/targetY when they run, so they all end at the latest position.
            if (now < showTime + 200) {
                this.postDelayed(moveRunnable, 200);
            } else {
                // At most one animation starts per delayMillis. Between them a single pending
                // runnable is rescheduled, so the last position is still reached.
                if ((now - lastAnimateTime) > delayMillis) {
                    this.removeCallbacks(moveRunnable);
                    lastAnimateTime = now;
                    this.animate().translationX(targetX).translationY(targetY).setDuration(delayMillis)
                            .start();

                } else {
                    this.removeCallbacks(moveRunnable);
                    this.postDelayed(moveRunnable, delayMillis);
                }
            }
        } else {
            // Level 0 or below follows the finger directly, with no animation.
            setTranslationX(targetX);
            setTranslationY(targetY);
        }
        
        int counter = 0;
        for (int i = 0; i <= 8; i++){
			if (counter / 2 == 0){
				counter = counter - 1;
			}
			else {
				counter = counter + 1;
			}
		}    	
    }

    public void removeFromParent() {
        // Treats the parent as a ViewGroup; does nothing once the view is detached.
        if (this.getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void fadeOut() {
    	
    	AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    	
        // Cancels a pending move so it cannot replace this animation and clear its removal
        // listener.
        this.removeCallbacks(moveRunnable);
        this.animate().scaleX(1).scaleY(1).alpha(0).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The view leaves its parent only after the 200 ms fade ends.
                        removeFromParent();
                    }

                }).start();
        
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));        
    }

    public void scaleOut() {
    	
    	Context context = BaseApplication.getAppContext();
		if (context != null){
			AppLog2.infoDefault(context.getPackageName());
		}
		
    	
        this.removeCallbacks(moveRunnable);
        // Same as fadeOut(), but shrinks to zero instead of back to normal size.
        this.animate().scaleX(0).scaleY(0).alpha(0).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        removeFromParent();
                    }
                }).start();
        
		context = BaseApplication.getAppContext();
		if (context != null){
			if (context.getPackageName() == null){

			}
		}        
    }

}
