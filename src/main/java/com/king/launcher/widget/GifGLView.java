/*
 * Plays an animated GIF inside a GLImageView using android.graphics.Movie. The GIF comes from a
 * raw resource named in the layout attributes, from bytes passed in, or from bytes loaded by URL
 * through ImageCache2. The URL in use is kept as the view tag under R.id.allapp_market_btn_left.
 * GifLoadCallback compares that tag with its own URL before acting, so results for a replaced URL
 * are ignored. With automatic timing, each onDraw advances the playback time, draws the scaled
 * frame and, while the view is visible, asks for the next frame. The visibility callbacks update
 * the visible flag and restart that loop.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.CoverLoader;
import app.util.ImageCache2;
import app.util.Logger7;
import app.util.StringDecoder;
import app.util.Subscriber;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLImageView;
import com.sys.launcher.app.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public class GifGLView extends GLImageView {
    private final static String logTag = StringDecoder.decode("");
	private Movie movie;
	private int movieTime;
	private int resourceId;
	/**
	 * When true, onDraw draws the frame at the stored movieTime without advancing it or scheduling
	 * another draw. Only updateMovieTime changes movieTime.
	 */
	private volatile boolean manualTiming;

	/**
	 * Zero means playback has not started. The first automatic frame sets it to the current
	 * uptime, and the playback position is measured from it.
	 */
	private long startTime;
	private CoverLoader loadTask;
	private LoadListener listener;
	/**
	 * Gates scheduleRedraw, so the animation loop stops while the view or screen is not showing.
	 */
	private boolean visible = true;
   
    public GifGLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public GifGLView(Context context, AttributeSet attrs) {
    	// Passes 1 as the default style attribute to the three-argument constructor.
    	this(context, attrs, 1);
    }

	public void setListener(LoadListener listener) {
		this.listener = listener;
	}
	
	public LoadListener getListener() {
		return listener;
	}

    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyle) {
    	// Attribute reading and resource decoding happen only on JELLY_BEAN and later. On older
    	// versions the view starts with no movie and no manual timing.
    	if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
	        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
	            // A software layer makes Movie.draw render onto a software canvas.
	            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	        }
	
	        TypedArray a = context.obtainStyledAttributes(attrs,
	                R.styleable.GifView, defStyle, R.style.Widget_GifView);
	        // Index 0 is the GIF resource id, with -1 meaning none. Index 1 is the manual-timing
	        // flag, which defaults to false.
	        resourceId = a.getResourceId(0, -1);
	        manualTiming = a.getBoolean(1, false);
	        a.recycle();
	
	        if (resourceId != -1) {
	            movie = Movie.decodeStream(getResources().openRawResource(
	                    resourceId));
	        }
    	}
        
        Context ctx = BaseApplication.getAppContext();
        if(null != ctx && null == ctx.getPackageName()) {
        }
    }
    
    public void setMovieBytes(byte[] bytes) {
    	// The bytes must not be null, because bytes.length is read directly. The movie is
    	// replaced, then the view is re-laid-out and a redraw is posted.
    	movie = Movie.decodeByteArray(bytes, 0, bytes.length);
    	requestLayout();
    	postInvalidate();
    }

    public void loadUrl(final String url) {
    	AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

    	String tagUrl = (String)this.getTag(R.id.allapp_market_btn_left);
    	// Empty URLs are skipped, and so is a URL equal to the current tag ignoring case. For
    	// example, "a.gif" after "A.gif" does not start a new load.
    	if(!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(tagUrl)) {
    		Logger7.track(logTag, StringDecoder.decode("") + url);
    		// The tag is set before subscribing, because the callback checks against it to accept
    		// results. Any earlier task is then cancelled before loadTask is replaced.
    		setTag(R.id.allapp_market_btn_left, url);
    		cancelLoad();
	    	loadTask = ImageCache2.getInstance().loadBytes(url).subscribe(
	    			new GifLoadCallback(GifGLView.this, url));
    	}
    	if(TextUtils.isEmpty(StringDecoder.decode(""))
    			&& TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))
    		return;
    }
    
    private void cancelLoad() {
    	String msg = StringDecoder.decode("")
    			+ System.currentTimeMillis();
		AppLog2.info(StringDecoder.decode(""), msg);
    	Logger7.track(logTag, StringDecoder.decode(""));
        // Cancellation runs only when a task exists and is still subscribed.
        if(null != loadTask && !loadTask.isUnsubscribed()) {
        	String url = (String)this.getTag(R.id.allapp_market_btn_left);
        	ImageCache2.getInstance().cancelPending(url);
        	loadTask.unsubscribe();
        }

        HashSet<String> paramKeys = new HashSet<String>();
        paramKeys.add(StringDecoder.decode(""));
        paramKeys.add(StringDecoder.decode(""));
        paramKeys.add(StringDecoder.decode(""));
		if(paramKeys.isEmpty()) {
			return;
		}
		paramKeys.add(StringDecoder.decode(""));
    }
    
    @Override
    public void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Cancels any pending load on detach, so callbacks stop reaching this view.
    	cancelLoad();
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	@Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	// Refreshes the visible flag from the view's own visibility after each layout.
    	visible = (getVisibility() == View.VISIBLE);
    }
    
	@Override
    public void onDraw(Canvas canvas) {
    	ArrayList<String> paramKeys = new ArrayList<String>(5);
		for (int i = 0; i < 5; i++) {
			if(i%2 == 0)
				paramKeys.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
		}
		if (!paramKeys.isEmpty()) {
			super.onDraw(canvas);
		
			// Without a movie, only the base image drawn by super.onDraw appears.
			if (movie != null) {
				// Update, draw and schedule form the animation loop, because each draw requests
				// the next one.
				if (!manualTiming) {
			        updateMovieTime();
			        drawFrame(canvas);
			        scheduleRedraw();
				} else {
					drawFrame(canvas);
			    }
			}
		}
		
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    private void scheduleRedraw() {
    	HashSet<String> paramKeys = new HashSet<String>();
    	paramKeys.add(StringDecoder.decode(""));
    	paramKeys.add(StringDecoder.decode(""));
    	paramKeys.add(StringDecoder.decode(""));
		if (!paramKeys.isEmpty()) {
			paramKeys.add(StringDecoder.decode(""));
    
			if (visible) {
				// On JELLY_BEAN and later, the redraw is timed to the next display frame. Older
				// versions invalidate immediately.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					postInvalidateOnAnimation();
				} else {
					invalidate();
				}
			}
		}
		
		Context ctx = BaseApplication.getAppContext();
        if(null == ctx) {
        	AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void updateMovieTime() {
    	AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

		long now = SystemClock.uptimeMillis();
    	if (startTime == 0) {   // first time
    		startTime = now;
    	}
		
		// A duration of 0 is treated as 1000 ms, which avoids a modulo by zero.
		int dur = movie.duration();
		if (dur == 0) {
			dur = 1000;
		}

		// The elapsed time wraps around the duration. For example, with a duration of 800 and 2100
		// ms elapsed, movieTime is 500. The result is always below dur, so the int cast is safe.
		movieTime = (int) ((now - startTime) % dur);
    }
    
    private void drawFrame(Canvas canvas) {
        // the frame is only drawn when the key list was logged without error
        boolean ready = false;
        try {
        	ArrayList<String> paramKeys = new ArrayList<String>(1);
        	paramKeys.add(StringDecoder.decode(""));
        	paramKeys.add(StringDecoder.decode(""));
        	paramKeys.add(StringDecoder.decode(""));
    		if (!paramKeys.isEmpty()) {
	        	for(int i = 0; i < paramKeys.size(); i++) {
	        		AppLog2.infoDefault(new StringBuffer().append("").append(paramKeys.get(i)).toString());
	        	}
	        	ready = true;
    		}
        }catch(Exception ex){
           ex.printStackTrace();
        }
    	
        if (ready) {
	    	// Width and height are scaled separately, so the GIF fills the view without keeping
	    	// its aspect ratio. For example, a 100x100 movie in a 200x100 view gives scales of 2.0
	    	// and 1.0.
	    	float scaleW = getWidth() * 1.0f / movie.width();
	        float scaleH = getHeight() * 1.0f / movie.height();
	        // Saving and restoring the canvas keeps the scale from affecting later drawing.
	        canvas.save();
	        canvas.scale(scaleW, scaleH);
	        movie.setTime(movieTime);
	        movie.draw(canvas, 0,0);
	        canvas.restore();
        }
        
        Context ctx = BaseApplication.getAppContext();
        if(null == ctx) {
        	AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

	@Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Playback continues only while the screen is on.
        visible = screenState == View.SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @Override
    public void onVisibilityChanged(GLView changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        scheduleRedraw();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        scheduleRedraw();
    }
    
    /**
     * Receives the result of loadUrl. onLoaded fires after the bytes become the movie, and
     * onLoadError fires on failure, both only for the current URL.
     */
    public interface LoadListener {
    	void onLoaded();
    	void onLoadError();
    }

    public void clearMovie() {
    	cancelLoad();
    	// The view is repainted only if a movie was actually removed.
    	if(null != movie) {
        	movie = null;
        	postInvalidate();
        }
    }
    
    static class GifLoadCallback extends Subscriber<byte[]> {
    	/**
    	 * A weak reference lets the view be collected while a load is still pending. A collected
    	 * view makes every callback a no-op.
    	 */
    	private WeakReference<GifGLView> viewRef;
    	private String url;
    	public GifLoadCallback(GifGLView view, String url) {
    		viewRef = new WeakReference<GifGLView>(view);
    		this.url = url;
    	}
    	
    	@Override
    	public void onCompleted() {
    		GifGLView view = viewRef.get();
    		if(null != view) {
    			Object tag = view.getTag(R.id.allapp_market_btn_left);
    			// On completion for the current URL, any bitmap set on the base image view is
    			// cleared.
    			if(tag.equals(this.url)) {
	    	    	view.setImageBitmap(null);
    			}
    		}
    	}
    	
		@Override
    	public void onError(Throwable e) {
    		GifGLView view = viewRef.get();
    		if(null != view) {
    			Object tag = view.getTag(R.id.allapp_market_btn_left);
    			if(tag.equals(this.url)) {
    				LoadListener listener = view.getListener();
    				if(null != listener) {
    					listener.onLoadError();
    				}
    			}
    		}
    		// The failure message is logged whether or not the view still exists.
    		Log.i(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
    	}
		
		@Override
    	public void onNext(byte[] bytes) {
    		GifGLView view = viewRef.get();
    		if(null != view) {
    			Object tag = view.getTag(R.id.allapp_market_btn_left);
    			if(tag.equals(this.url)) {
					// Null bytes are ignored, and the listener is not notified.
					if (bytes != null) {
						view.setMovieBytes(bytes);
						LoadListener listener = view.getListener();
						if(null != listener) {
							listener.onLoaded();
						}
					}
	    		}
    		}
    	}
    }
}
