/*
 * Draws debug marks for a drag over a CellLayout and builds a slide-out panel whose seek bars and
 * spinner write their values straight into the fields of DEFAULT. A single shared instance comes
 * from getInstance(). attach() creates the paints and the panel once. show() stores the touch
 * point, cell and highlight rectangle and sets active. draw() paints those while active is true,
 * and hide() clears active and invalidates the layout. The panel's info button flips showText,
 * which decides whether draw() also renders the cell text and the anchor marks. update() drops the
 * panel so the next attach() builds a new one.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.king.launcher.CellLayout;
import com.king.launcher.DragLayer;
import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug overlay drawn over a CellLayout, with a panel of seek bars
 * that set the shared effect values directly.
 */
public class TuningOverlay implements DragEffect {

    /**
     * Panel built entirely in code. It holds five labelled seek bars, a two-item mode spinner,
     * reset and info buttons, and a top tab that slides the panel. Each control change is pushed
     * to DEFAULT at once.
     */
    class TuningPanel extends RelativeLayout {

	    private final int textColor = Color.argb(255, 225, 225, 225);
	    /**
	     * Direction of the next togglePanel() call; it starts true and flips after every animation
	     * start.
	     */
	    private boolean slideUp = true;
	    
	    private ObjectAnimator animator;
	    private Resources resources;
	    
	    private SeekBar widthSeek;
	    private TextView widthLabel;
	    private SeekBar dragSeek;
	    private TextView scaleLabel;
	    private SeekBar thresholdSeek;
	    private TextView thresholdLabel;
	    private SeekBar radiusSeek;
	    private TextView radiusLabel;
	    private SeekBar heightSeek;
	    private TextView heightLabel;
	    private Spinner modeSpinner;

	    /**
	     * The order is required: buildLayout() assigns the seek bars and labels, bindListeners()
	     * then sets their maxima and listeners, and resetValues() moves each bar off 0 so the
	     * listener fills the labels and DEFAULT.
	     */
	    public TuningPanel(Context context) {
	      super(context);
	      this.resources = getResources();

	      addView(buildLayout());
	      bindListeners();
	      resetValues();
	    }

	    /**
	     * All bars share one listener, which tells them apart by identity. The ranges run 0–2000
	     * for width, 0–1500 for drag (shown as scale 0.0–1.5), and 0–1000 for threshold, radius
	     * and height.
	     */
	    private void bindListeners() {
	      SeekListener seekListener = new SeekListener();
	      widthSeek.setMax(2000);
	      widthSeek.setOnSeekBarChangeListener(seekListener);
	      dragSeek.setMax(1500);
	      dragSeek.setOnSeekBarChangeListener(seekListener);
	      thresholdSeek.setMax(1000);
	      thresholdSeek.setOnSeekBarChangeListener(seekListener);
	      radiusSeek.setMax(1000);
	      radiusSeek.setOnSeekBarChangeListener(seekListener);
	      heightSeek.setMax(1000);
	      heightSeek.setOnSeekBarChangeListener(seekListener);
	    }

	    /**
	     * A running animation is cancelled first so two animators never drive the same property.
	     * The new one starts from its fixed endpoint, not from the current value.
	     */
	    private void togglePanel() {
	      if (animator != null && animator.isRunning())
	        animator.cancel();

	      // Offset leaves 20dp of the panel unmoved; with a 400dp-tall root at density 2.0,
	      // getHeight() is 800 and the offset is 800 - 40 = 760px.
	      int yTranslation = getHeight() - dpToPx(20f, resources);
	      if (slideUp)
	    	  animator = ObjectAnimator.ofFloat(this, StringDecoder.decode(""), 0f, yTranslation);
	      else
	    	  animator = ObjectAnimator.ofFloat(this, StringDecoder.decode(""), yTranslation, 0f);

	      animator.setDuration(300L);
	      animator.setInterpolator(new AccelerateInterpolator());
	      animator.start();
	      // Flipped after start(), so calls alternate between 0→offset and offset→0.
	      slideUp = !slideUp;
	    }

	    /**
	     * Builds the view structure of this panel
	     * 
	     * Elements:
	     * LinearLayout - Holds components
	     * Spinner - Selects mode
	     * TextView - Labels
	     * SeekBar - Effect values
	     * Button - Reset and info toggle buttons
	     * 
	     * @return The constructed ViewGroup
	     */
	    public View buildLayout() {
	      // padding variables
	      Context context = getContext();
	      int paddingPx2 = dpToPx(3, resources);
	      int paddingPx3 = dpToPx(5, resources);
	      int paddingPx5 = dpToPx(10, resources);
	      int paddingPx10 = dpToPx(20, resources);
	      int paddingPx20 = dpToPx(40, resources);
	      // Text View layout options
	      LinearLayout.LayoutParams paramsTxtView = linearParams(paddingPx2);
	      // Seek Bar layout options
	      LinearLayout.LayoutParams paramsSeekBar = linearParams(paddingPx10);     
	      
	      // Root Layout
	      FrameLayout root = new FrameLayout(context);
	      // Returning true consumes every touch that reaches the root, so taps on the panel's
	      // empty areas do not fall through to views beneath it.
	      root.setOnTouchListener(new OnTouchListener() {
	          @Override
	          public boolean onTouch(View view, MotionEvent motionEvent) {
	            return true;
	          }
	      });
	      // Fixed panel height of 400dp; the total of the rows, spinner and buttons must fit
	      // inside it.
	      int heightPx256 = dpToPx(400, resources);
	      root.setLayoutParams(frameParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx256));
	      
	      // Background Layout
	      FrameLayout background = new FrameLayout(context);
	      FrameLayout.LayoutParams paramsBG = matchParentParams();
	      // The background starts 40dp below the root top with 20dp top padding (paddingPx20 / 2).
	      // The 40dp-tall move tab at the top of the root therefore overhangs it.
	      paramsBG.setMargins(0,paddingPx10,0,0);
	      background.setPadding(0,paddingPx20 / 2,0,0);
	      background.setLayoutParams(paramsBG);
	      background.setBackgroundColor(Color.argb(220, 0, 0, 0));
	      root.addView(background);

	      // Vertical linear layout to contain options and button
	      LinearLayout container = new LinearLayout(context);
	      FrameLayout.LayoutParams paramsContainer = matchWidthParams();
	      paramsContainer.setMargins(0, 0, 0, paddingPx3);
	      container.setLayoutParams(paramsContainer);
	      container.setOrientation(LinearLayout.VERTICAL);
	      background.addView(container);

	      LinearLayout linearLayoutWidth = new LinearLayout(context);
	      FrameLayout.LayoutParams paramsLinLayStrg = matchWidthParams();
	      paramsLinLayStrg.setMargins(paddingPx3, paddingPx5, paddingPx3, paddingPx10);
	      linearLayoutWidth.setLayoutParams(paramsLinLayStrg);
	      linearLayoutWidth.setOrientation(LinearLayout.VERTICAL);
	      container.addView(linearLayoutWidth);

	      widthLabel = new TextView(context);
	      widthLabel.setTextColor(textColor);
	      int widthViewPx = dpToPx(50, resources);
	      FrameLayout.LayoutParams paramsStrgView = frameParams(widthViewPx , ViewGroup.LayoutParams.MATCH_PARENT);
	      widthLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	      widthLabel.setMaxLines(1);
	      // paramsTxtView and paramsSeekBar are single objects shared by every label and every
	      // bar, so editing one of them changes all rows at once.
	      linearLayoutWidth.addView(widthLabel, paramsTxtView);

	      widthSeek = new SeekBar(context);
	      linearLayoutWidth.addView(widthSeek, paramsSeekBar);
	      
	      LinearLayout linearLayoutScale = new LinearLayout(context);
	      FrameLayout.LayoutParams paramsLinLayStrSp = matchWidthParams();
	      paramsLinLayStrSp.setMargins(paddingPx3, paddingPx5, paddingPx3, paddingPx10);
	      linearLayoutScale.setLayoutParams(paramsLinLayStrSp);
	      linearLayoutScale.setOrientation(LinearLayout.VERTICAL);
	      container.addView(linearLayoutScale);

	      scaleLabel = new TextView(context);
	      scaleLabel.setTextColor(textColor);
	      scaleLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	      scaleLabel.setLayoutParams(paramsTxtView);
	      scaleLabel.setMaxLines(1);
	      linearLayoutScale.addView(scaleLabel);

	      dragSeek = new SeekBar(context);
	      dragSeek.setLayoutParams(paramsSeekBar);
	      linearLayoutScale.addView(dragSeek);
	      
	      LinearLayout linearLayoutThresh = new LinearLayout(context);
	      FrameLayout.LayoutParams paramsLinLayStrgS = matchWidthParams();
	      paramsLinLayStrgS.setMargins(paddingPx3, paddingPx5, paddingPx3, paddingPx10);
	      linearLayoutThresh.setLayoutParams(paramsLinLayStrgS);
	      linearLayoutThresh.setOrientation(LinearLayout.VERTICAL);
	      container.addView(linearLayoutThresh);

	      thresholdLabel = new TextView(context);
	      thresholdLabel.setTextColor(textColor);
	      int thresholdViewPx = dpToPx(50, resources);
	      FrameLayout.LayoutParams paramsStrView = frameParams(thresholdViewPx, ViewGroup.LayoutParams.MATCH_PARENT);
	      thresholdLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	      thresholdLabel.setLayoutParams(paramsTxtView);
	      thresholdLabel.setMaxLines(1);
	      linearLayoutThresh.addView(thresholdLabel);

	      thresholdSeek = new SeekBar(context);
	      thresholdSeek.setLayoutParams(paramsSeekBar);
	      linearLayoutThresh.addView(thresholdSeek);
	      
	      LinearLayout linearLayoutRadius = new LinearLayout(context);
	      FrameLayout.LayoutParams paramsLinLayStrg2 = matchWidthParams();
	      paramsLinLayStrg2.setMargins(paddingPx3, paddingPx5, paddingPx3, paddingPx10);
	      linearLayoutRadius.setLayoutParams(paramsLinLayStrg2);
	      linearLayoutRadius.setOrientation(LinearLayout.VERTICAL);
	      container.addView(linearLayoutRadius);

	      radiusLabel = new TextView(context);
	      radiusLabel.setTextColor(textColor);
	      int radiusViewPx = dpToPx(50, resources);
	      FrameLayout.LayoutParams paramsStrView2 = frameParams(radiusViewPx, ViewGroup.LayoutParams.MATCH_PARENT);
	      radiusLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	      radiusLabel.setLayoutParams(paramsTxtView);
	      radiusLabel.setMaxLines(1);
	      linearLayoutRadius.addView(radiusLabel);

	      radiusSeek = new SeekBar(context);
	      radiusSeek.setLayoutParams(paramsSeekBar);
	      linearLayoutRadius.addView(radiusSeek);
	      
	      LinearLayout linearLayoutHeight = new LinearLayout(context);
	      FrameLayout.LayoutParams paramsLinLayStrg3 = matchWidthParams();
	      paramsLinLayStrg3.setMargins(paddingPx3, paddingPx5, paddingPx3, paddingPx10);
	      linearLayoutHeight.setLayoutParams(paramsLinLayStrg3);
	      linearLayoutHeight.setOrientation(LinearLayout.VERTICAL);
	      container.addView(linearLayoutHeight);

	      heightLabel = new TextView(context);
	      heightLabel.setTextColor(textColor);
	      int heightViewPx = dpToPx(50, resources);
	      FrameLayout.LayoutParams paramsStrView3 = frameParams(heightViewPx, ViewGroup.LayoutParams.MATCH_PARENT);
	      heightLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	      heightLabel.setLayoutParams(paramsTxtView);
	      heightLabel.setMaxLines(1);
	      linearLayoutHeight.addView(heightLabel);

	      heightSeek = new SeekBar(context);
	      heightSeek.setLayoutParams(paramsSeekBar);
	      linearLayoutHeight.addView(heightSeek);

	      // Dialog mode shows the choices in a popup; the adapter below supplies its two entries.
	      modeSpinner = new Spinner(context, Spinner.MODE_DIALOG);
	      modeSpinner.setLayoutParams(matchWidthParams());
	      container.addView(modeSpinner);
	      
	      StringAdapter stringAdapter = new StringAdapter(context);
	      stringAdapter.addItem(StringDecoder.decode(""));
	      stringAdapter.addItem(StringDecoder.decode(""));
	      
	      modeSpinner.setAdapter(stringAdapter);
	      modeSpinner.setOnItemSelectedListener(new ModeSpinnerListener());
	      // Position 0 makes ModeSpinnerListener set DEFAULT.mode to false.
	      modeSpinner.setSelection(0);

	      Button resetButton = new Button(context);
	      resetButton.setText(StringDecoder.decode(""));
	      resetButton.setBackgroundColor(Color.argb(255, 0, 164, 209));
	      // Reset restores the default progress values, and through the listener the labels and
	      // DEFAULT too.
	      resetButton.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          resetValues();
	        }
	      });
	      FrameLayout.LayoutParams paramsButton0 = frameParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	      paramsButton0.setMargins(dpToPx(45, resources), 0, 0, dpToPx(10, resources));
	      paramsButton0.gravity = Gravity.LEFT | Gravity.BOTTOM;
	      resetButton.setLayoutParams(paramsButton0);
	      background.addView(resetButton);

	      final Button infoButton = new Button(context);
	      infoButton.setText(StringDecoder.decode(""));
	      infoButton.setBackgroundColor(Color.argb(255, 0, 164, 209));
	      // Writes the outer showText flag, which draw() reads on its next pass. The label
	      // switches between two strings to match the new state.
	      infoButton.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          showText = !showText;
	          infoButton.setText(StringDecoder.decode(!showText ? "" : ""));
	        }
	      });
	      FrameLayout.LayoutParams paramsButton2 = frameParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	      paramsButton2.setMargins(0, 0, dpToPx(45 ,resources), dpToPx(10, resources));
	      paramsButton2.gravity = Gravity.RIGHT | Gravity.BOTTOM;
	      infoButton.setLayoutParams(paramsButton2);
	      background.addView(infoButton);

	      View moveButton = new View(context);
	      // Tab 60dp wide and 40dp tall, centred at the top of the root; it is the only control
	      // that slides the panel.
	      FrameLayout.LayoutParams paramsButton = new FrameLayout.LayoutParams(dpToPx(60, resources), paddingPx20);
	      paramsButton.gravity = Gravity.CENTER | Gravity.TOP;
	      moveButton.setLayoutParams(paramsButton);
	      moveButton.setOnTouchListener(new OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	          // Toggles only on ACTION_DOWN, so one tap slides once even though it later sends
	          // MOVE and UP events; all events are consumed.
	          if (event.getAction() == MotionEvent.ACTION_DOWN)
	            togglePanel();
	          return true;
	        }
	      });
	      moveButton.setBackgroundColor(Color.argb(255, 0, 164, 209));
	      root.addView(moveButton);

	      return root;
	    }

	    /**
	     * Defaults are threshold 500, width 400, drag 800 (scale 0.8), radius 55 and height 400. A
	     * bar already at its value does not report a change, so its label and DEFAULT stay as they
	     * were.
	     */
	    public void resetValues() {
	      thresholdSeek.setProgress(500);
	      widthSeek.setProgress(400);
	      dragSeek.setProgress(800);
	      radiusSeek.setProgress(55);
	      heightSeek.setProgress(400);
	      modeSpinner.setSelection(0);
	    }

	    /**
	     * Routes every bar change to its label and its DEFAULT field, whether it comes from the
	     * user or from setProgress.
	     */
	    class SeekListener implements SeekBar.OnSeekBarChangeListener {
	      private SeekListener() {
	      }

	      @Override
	      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	        // Identity checks against the panel's fields pick the target, and a bar not listed
	        // here is ignored.
	        if (seekBar == thresholdSeek) {
	          thresholdLabel.setText(StringDecoder.decode("") + progress);
	          DEFAULT.threshold = progress;
	        } else if (seekBar == widthSeek) {
	          widthLabel.setText(StringDecoder.decode("") + progress);
	          DEFAULT.width = progress;
	        } else if (seekBar == dragSeek) {
	          // Rounds to one decimal: progress 800 gives 0.8f, 1234 gives 12.34, rounded to 12,
	          // then 1.2. Only these 0.1 steps reach DEFAULT.scale.
	          float scale = Math.round(progress / 1000f * 10f) / 10f;
	          scaleLabel.setText(StringDecoder.decode("") + scale);
	          DEFAULT.scale = scale;
	        } else if (seekBar == radiusSeek) {
	          radiusLabel.setText(StringDecoder.decode("") + progress);
	          DEFAULT.radius = progress;
	        } else if (seekBar == heightSeek) {
	          heightLabel.setText(StringDecoder.decode("") + progress);
	          DEFAULT.height = progress;
	        }
	      }

	      @Override
	      public void onStartTrackingTouch(SeekBar seekBar) {
	      }

	      @Override
	      public void onStopTrackingTouch(SeekBar seekBar) {
	      }
	    }

	    /**
	     * Turns the spinner position into the boolean DEFAULT.mode.
	     */
	    class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
	      private ModeSpinnerListener() {
	      }

	      @Override
	      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
	        // Only the second entry (position 1) sets mode true; any other position sets it false.
	        DEFAULT.mode = position == 1;
	      }

	      @Override
	      public void onNothingSelected(AdapterView<?> adapterView) {
	      }
	    }

	    /**
	     * Minimal list adapter for the spinner; items are shown in the order they were added.
	     */
	    class StringAdapter extends BaseAdapter {
	      private final Context context;
	      private final List<String> items;

	      public StringAdapter(Context context) {
	        this.context = context;
	        items = new ArrayList<String>();
	      }

	      @Override
	      public int getCount() {
	        return items.size();
	      }

	      @Override
	      public Object getItem(int i) {
	        return items.get(i);
	      }

	      @Override
	      public long getItemId(int i) {
	        return i;
	      }

	      @Override
	      public View getView(int i, View view, ViewGroup viewGroup) {
	        TextView textView;
	        // Reuses the recycled view when one is given; only a new TextView gets the layout
	        // params, 3dp padding and text colour.
	        if (view == null) {
	          textView = new TextView(context);
	          textView.setLayoutParams(new AbsListView.LayoutParams(
	                  AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
	          int paddingPx = dpToPx(3, getResources());
	          textView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
	          textView.setTextColor(textColor);
	        } else {
	          textView = (TextView) view;
	        }
	        textView.setText(items.get(i));
	        return textView;
	      }

	      /**
	       * Notifies observers so a spinner already showing this adapter picks up the new entry.
	       */
	      public void addItem(String string) {
	        items.add(string);
	        notifyDataSetChanged();
	      }
	    }	    
	  }

	/**
	 * Lazily created by getInstance() and kept for the life of the process.
	 */
	private static TuningOverlay instance;
	private DragLayer dragLayer;
	private TextPaint textPaint;
	private Paint shadePaint, greenPaint, yellowPaint, redPaint;
	/**
	 * Toggled by the panel's info button; when true, draw() adds the cell text, the anchor dot and
	 * the connecting line.
	 */
	private boolean showText = false;
	/**
	 * Set with panel by attach() and cleared by update(); together they keep attach() from
	 * building a second panel.
	 */
	private boolean panelVisible = false;
	private TuningPanel panel;

	private RectF highlightRect;

	/**
	 * Replaced by the caller's arrays in show(), so later changes the caller makes to them show up
	 * on the next draw().
	 */
	private float[] touchPoint = new float[] { 0, 0 };
	private int [] cellPos = { 0, 0 };
	private int [] anchorPos = { 0, 0 };
	private boolean active = false;

	/**
	 * Set after the first initPaints() so later calls keep the paints already created.
	 */
	private boolean paintsReady;

	private TuningOverlay() {
	}

	/**
	 * Returns the same object on every call after the first.
	 */
	public static TuningOverlay getInstance() {
		if (instance == null) {
			instance = new TuningOverlay();
		}
		return instance;
	}

	/**
	 * Creates every paint draw() needs: blue 45px text, solid green and yellow fills, a
	 * translucent cyan shade and a 2px red outline.
	 */
	private void initPaints() {
		if (!TextUtils.isEmpty(StringDecoder.decode("")) || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
			// Guards against rebuilding the paints, so the objects from the first call remain in
			// use.
			if (!paintsReady) {
				textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
				textPaint.setColor(Color.BLUE);
				textPaint.setStyle(Paint.Style.FILL);
				textPaint.setTextSize(45);

				greenPaint = new Paint();
				greenPaint.setColor(Color.GREEN);
				greenPaint.setStyle(Paint.Style.FILL);

				yellowPaint = new Paint();
				yellowPaint.setColor(Color.YELLOW);
				yellowPaint.setStyle(Paint.Style.FILL);

				shadePaint = new Paint();
				shadePaint.setColor(0x5000FFFF);
				shadePaint.setStyle(Paint.Style.FILL);

				redPaint = new Paint();
				redPaint.setColor(Color.RED);
				redPaint.setStyle(Paint.Style.STROKE);
				redPaint.setStrokeWidth(2);
			}
			paintsReady = true;
		}
		if (BaseApplication.getAppContext() == null)
			AppLog2.warnDefault(StringDecoder.decode(""));
	}

	/**
	 * Only the first call, while panel is null, builds the paints, takes the launcher's DragLayer
	 * and creates the panel. Later calls only log until update() clears the panel.
	 */
	public void attach(Launcher launcher) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

		if (!panelVisible && panel == null) {

			initPaints();

			dragLayer = launcher.getDragLayer();
			panel = new TuningPanel(launcher);
			FrameLayout.LayoutParams lp = TuningOverlay.matchWidthParams();
			lp.gravity = Gravity.BOTTOM;

			panelVisible = true;

		}
		BaseApplication.getAppContext();
	}

	/**
	 * Nothing is drawn unless show() has set active and initPaints() has created every paint;
	 * draw() before attach() therefore does nothing.
	 */
	public void draw(Canvas canvas, CellLayout cellLayout) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		if (active && textPaint != null) {
			if (greenPaint != null && yellowPaint != null && shadePaint != null && redPaint != null) {

				// Green dot of radius 10 at the last touch point recorded by show().
				canvas.drawCircle(touchPoint[0], touchPoint[1], 10, greenPaint);

				if (highlightRect != null) {
					canvas.drawRect(highlightRect, shadePaint);
				}

				View shortcutsView = cellLayout.getChildAt(0);
				CellContainer cellContainer = (CellContainer) shortcutsView;
				// getChildAt(0) returns null when the layout has no children, and casting null
				// succeeds, so this check covers an empty layout.
				if (cellContainer != null) {
					int childCount = cellContainer.getChildCount();
					for (int i = 0; i < childCount; i++) {
					}
				}

				// Text sits at x=10 and 200px below the touch point; for a touch at y=300 it is
				// drawn at y=500.
				if (showText) {
					canvas.drawText(StringDecoder.decode("") +
							cellPos[0] + StringDecoder.decode("") +
							cellPos[1] + StringDecoder.decode(""), 10, touchPoint[1] + 200, textPaint);
					canvas.drawCircle(anchorPos[0], anchorPos[1], 10, yellowPaint);

					canvas.drawLine(touchPoint[0], touchPoint[1], anchorPos[0], anchorPos[1], greenPaint);
				}
			}
		}
		if (BaseApplication.getAppContext() == null)
			AppLog2.warnDefault(StringDecoder.decode(""));
	}

	/**
	 * Stores the given arrays and rectangle as references, not copies, and enables drawing. It
	 * does not invalidate the layout, so the marks appear on the next redraw that happens for
	 * another reason.
	 */
	public void show(CellLayout cellLayout, float[] coord, int[] cell, RectF rect) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

		active = true;
		touchPoint = coord;
		cellPos = cell;
		highlightRect = rect;

		try {
			List<String> list = new ArrayList<String>(5);

			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));

			int count = list.size();
		
			if (count == 0) {
				return;
			}
		
			for (int i = 0; i < count; i++) {
				AppLog2.infoDefault("" + list.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears active and invalidates, so the next draw() pass paints none of the debug marks.
	 */
	public void hide(CellLayout cellLayout) {
		active = false;
		cellLayout.invalidate();
	}

	public void update() {
		// Only changes a local counter
		int counter = 0;
		for (int i = 0; i <= 7; i++) {
			if (counter / 2 == 0) {
				counter--;
			} else {
				counter++;
			}
		}

		// Dropping the panel and clearing panelVisible lets the next attach() build a new panel.
		// This only happens when attach() has already set the DragLayer.
		if (panelVisible && panel != null && dragLayer != null) {
			panel = null;
			panelVisible = false;
		}
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
	/* misc method */

	/**
	 * @return Frame layout params as wide as the parent and wrapping the content height
	 */
	public final static FrameLayout.LayoutParams matchWidthParams() {
		return (FrameLayout.LayoutParams) frameParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Full width and wrapped height, with x pixels of left margin; the other margins stay 0.
	 */
	public static final LinearLayout.LayoutParams linearParams(int x) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		return params;
	}
	
	/**
	 * Plain FrameLayout params of the given width and height, which may be pixel sizes or the
	 * MATCH_PARENT and WRAP_CONTENT constants.
	 */
	public static final FrameLayout.LayoutParams frameParams(int w, int h) {
		return new FrameLayout.LayoutParams(w, h);
	}
	
	public final static FrameLayout.LayoutParams matchParentParams() {
		return (FrameLayout.LayoutParams) frameParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * @return Number of screen pixels represented by inputted DP value
	 */
	public final static int dpToPx(float dp, Resources resources) {
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Multiplies by the display density and truncates toward zero: 20dp at density 2.0 gives
		// 40px, and 3dp at density 1.5 gives 4.5, truncated to 4.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}
}
