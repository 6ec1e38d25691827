package app.util;

import android.content.Context;
import android.util.AttributeSet;

import com.sys.gl.view.callbacks.HardwareDrawCallback;
import com.sys.gl.widget.GLFrameLayout;

/**
 * One page of the horizontal all-apps pager (FirstPage, OtherPage): while the pages move, the pager draws
 * it from a hardware layer by its page effect.
 */
public abstract class AdapterCallbacks extends GLFrameLayout {

    /** Handed with the apps to a page, for the taps on them. */
    public interface ItemListener {
    }

    private HardwareDrawCallback hardwareCallback;

    public AdapterCallbacks(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pages start to move: the page is drawn from its hardware layer. */
    public void setHardwareCallback(HardwareDrawCallback callback) {
        this.hardwareCallback = callback;
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /** The pages stopped: the page is drawn as a view again. */
    public void dispatchEffect() {
        this.hardwareCallback = null;
        setLayerType(LAYER_TYPE_NONE, null);
    }

    /** The pages stopped with the effects off: the page keeps its layer. */
    public void cacheLayer() {
        this.hardwareCallback = null;
    }

    /** The app at the index changed (its icon). */
    public void updateItem(int index) {
    }
}
