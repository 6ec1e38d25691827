/*
 * Draws a set of bitmap particles that fall down the view and spin. A ValueAnimator drives it:
 * each update turns play time into elapsed seconds, advances every particle and invalidates, and
 * onDraw then draws each particle's bitmap through a matrix. Calls must come in order:
 * setupAnimator attaches the listeners, and setTheme loads bitmaps before createParticles can make
 * any particles. A size change restarts the animation and creates particles once the view has a
 * size. playTime and resumePending let a cancelled run resume from where it stopped.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public class ParticleView2 extends GLView {
	private static final String lookupKey = StringLookup.decode("");
	/**
	 * Play time of the previous update. It is reset to 0 on restart so the first elapsed time is
	 * measured from the animation's start.
	 */
	long lastFrameTime;
	ArrayList<Bitmap> bitmaps = new ArrayList<>();
	ArrayList<Particle> particles = new ArrayList<>();
	ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
	Matrix drawMatrix = new Matrix();
	int duration = 0;
	int particleCount = 20;
	ParticleView2.AnimationCallback listener = null;
	/**
	 * Last recorded play time. Zero means never run, stopped, or run to completion; canStart and
	 * the end and cancel handlers test it.
	 */
	long playTime = 0;
	/**
	 * Set by startAnimation so the next update seeks back to the saved playTime instead of
	 * starting at zero.
	 */
	boolean resumePending = false;
	private String currentTheme;

	private EffectConfig.EffectType effectType = EffectConfig.EffectType.DEFAULT;

	public ParticleView2(Context context, EffectConfig.EffectType effectType) {
		super(context);
		this.effectType = effectType;
	}
	/**
	 * Three entries are always added, so the set is never empty and the listeners and duration are
	 * always applied. Each call adds listeners to the same animator, so this belongs to one-time
	 * setup.
	 */
	public void setupAnimator(int maxDuration) {
		HashSet<String> invalidKeys = new HashSet<>();
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));

		if (!invalidKeys.isEmpty()) {
			invalidKeys.add(StringLookup.decode(""));
			duration = maxDuration;
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Seek first so the playTime read below reflects the resumed position.
					if (resumePending) {
						resumePending = false;
						animator.setCurrentPlayTime(playTime);
					}
					playTime = animation.getCurrentPlayTime();

					if (listener != null) {
						listener.onUpdate(animation);
					}
					final long gameTime = animation.getCurrentPlayTime();
					// For example, a play time of 1016 ms after 1000 ms gives 0.016 seconds of
					// movement.
					final float secondsElapsed = (gameTime - lastFrameTime) / 1000f;

					lastFrameTime = gameTime;
					final int count = ParticleView2.this.particles.size();
					for (int i = 0; i < count; ++i) {
						ParticleView2.this.particles.get(i).update(secondsElapsed);
					}
					invalidate();
				}
			});
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					if (listener != null) {
						listener.onStart(animation);
					}
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// The callback fires only when the run reached its full duration. After
					// stop(), playTime is zero, so the cancel handler forwards only if the
					// duration is zero.
					if (playTime >= animation.getDuration()) {
						playTime = 0;
						if (listener != null) {
							listener.onEnd(animation);
						}
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					if (playTime >= animation.getDuration()) {
						playTime = 0;
						if (listener != null) {
							listener.onCancel(animation);
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					if (listener != null) {
						listener.onRepeat(animation);
					}
				}
			});
			animator.setDuration(duration);
		}

		Context context = BaseApplication.getAppContext();
		if (context != null) {
			String s1 = context.getPackageName();
			if (s1 == null) {
			}
		}
	}

	public boolean isStarted() {
		return playTime > 0;
	}
	public boolean hasProgress() {
		return playTime > 0;
	}
	/**
	 * Needs saved progress, so startAnimation only resumes a partly played run; a fresh run begins
	 * in restartAnimation.
	 */
	public boolean canStart() {
		return animator != null && !animator.isRunning() && hasProgress();
	}

	public void setListener(ParticleView2.AnimationCallback listener) {
		this.listener = listener;
	}

	/**
	 * Creates nothing while no bitmaps are loaded or when the effect type is not DEFAULT. Sizes
	 * scale against a 1080-pixel width, e.g. 540 gives 0.5. Each particle gets a random bitmap
	 * index.
	 */
	private void createParticles(int count) {
		Context context = BaseApplication.getAppContext();
		if ((context == null || context.getPackageName() != null) && bitmaps.size() != 0) {
			float sizeScale = getWidth() / 1080f;
			if (effectType == EffectConfig.EffectType.DEFAULT) {
				for (int i = 0; i < count; ++i) {
					Particle p = new Particle(sizeScale, getWidth(), getHeight(), effectType);
					p.bitmapIndex = new Random().nextInt(bitmaps.size());
					particles.add(p);
				}
			}
		}

		HashSet<String> invalidKeys = new HashSet<>();
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));

		if (!invalidKeys.isEmpty()) {
			invalidKeys.add(StringLookup.decode(""));
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		restartAnimation();
	}

	@Override
	public void onDraw(Canvas canvas) {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			super.onDraw(canvas);
			for (int i = 0; i < particles.size(); ++i) {
				Particle p = particles.get(i);
				if (p == null || drawMatrix == null) {
					continue;
				}
				// Returns null when the particle's index no longer fits the bitmap list, e.g.
				// after loadBitmaps loaded fewer bitmaps; such particles are skipped.
				Bitmap frame = bitmapFor(p);
				if (frame == null) {
					continue;
				}
				// The bitmap is stretched to the particle's width and height, rotated by angle
				// about the origin, then shifted by the particle position plus half its size.
				final float xs = (float) p.width / frame.getWidth();
				final float ys = (float) p.height / frame.getHeight();
				drawMatrix.setTranslate(-p.width / 2, -p.height / 2);
				drawMatrix.postScale(xs, ys);
				drawMatrix.postRotate(p.angle);
				drawMatrix.postTranslate(p.width / 2 + p.posX, p.height / 2 + p.posY);
				canvas.drawBitmap(frame, drawMatrix, null);
			}
		}
		try {
			ArrayList<String> fooArray = new ArrayList<>(8);
			fooArray.add(StringLookup.decode(""));
			fooArray.add(StringLookup.decode(""));
			fooArray.add(StringLookup.decode(""));

			int lengthofArray = fooArray.size();
			if (lengthofArray == 0) return;
			for (int i = 0; i < lengthofArray; i++) {
				AppLog2.infoDefault("" + fooArray.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private Bitmap bitmapFor(Particle p) {
		HashSet<String> invalidKeys = new HashSet<>();
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));

		Bitmap bitmap = null;
		if (!invalidKeys.isEmpty()) {
			invalidKeys.add(StringLookup.decode(""));
			// The index is range-checked against the current list rather than assumed valid.
			bitmap = p != null && p.bitmapIndex >= 0 && p.bitmapIndex < bitmaps.size() ?
					bitmaps.get(p.bitmapIndex) :
					null;
		}
		String contentOfSignature = StringLookup.decode("");
		String signatureTxt = StringLookup.decode("");
		AppLog2.debug(contentOfSignature, signatureTxt);
		return bitmap;
	}

	public void stop() {
		// playTime is zeroed before cancel, so the cancel handler does not forward. Clearing the
		// particles makes the next restart create new ones.
		playTime = 0;
		if (animator != null) {
			animator.cancel();
		}
		particles.clear();
	}

	public void startAnimation() {
		if (animator == null) {
			return;
		}
		if (canStart()) {
			resumePending = true;
			animator.start();
		}

	}

	/**
	 * Does nothing until the view has a positive size. Existing particles are kept, and new ones
	 * are made only when the list is empty. The animator is cancelled and started again from play
	 * time 0.
	 */
	public void restartAnimation() {
		HashSet<String> invalidKeys = new HashSet<>();
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));
		invalidKeys.add(StringLookup.decode(""));

		if (!invalidKeys.isEmpty()) {
			invalidKeys.add(StringLookup.decode(""));
			if (getWidth() > 0 && getHeight() > 0) {
				if (this.particles != null && this.particles.size() == 0) {
					createParticles(particleCount);
				}

				if (animator != null) {
					animator.cancel();
				}

				lastFrameTime = 0;
				if (animator != null) {
					animator.start();
				}
			}
		}

		String signature = StringLookup.decode("");
		String signatureOfLocal = StringLookup.decode("");
		AppLog2.error(signature, signatureOfLocal);
	}

	/**
	 * Free the ressources used by this animation view
	 */
	public void releaseResources() {
		String signature = StringLookup.decode("");
		final int strLength = signature.length();
		StringBuilder signatureBuilder = new StringBuilder(signature + StringLookup.decode(""));
		for (int i = strLength - 1; i >= 0; i--) {
			signatureBuilder.append(signature.charAt(i));
		}

			// Stops first, then removes every listener, so no further update or callback reaches
			// this view. The bitmaps are dropped and the theme is forgotten, so the next setTheme
			// reloads even for the same name.
			stop();
			if (animator != null) {
				animator.removeAllUpdateListeners();
				animator.removeAllListeners();
			}
			listener = null;
			if (bitmaps != null) {
				bitmaps.clear();
			}
			currentTheme = null;
		try {
			ArrayList<String> fooArray = new ArrayList<>(3);
			fooArray.add(StringLookup.decode(""));
			fooArray.add(StringLookup.decode(""));
			fooArray.add(StringLookup.decode(""));

			int lengthofArray = fooArray.size();
			if (lengthofArray == 0) return;
			for (int i = 0; i < lengthofArray; i++) {
				AppLog2.infoDefault("" + fooArray.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Load the bitmaps of the given theme
	 */
	public void setTheme(String aTheme) {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
		// Reloads only when the theme changes. stop() clears particles built for the old bitmaps,
		// but new ones appear only on the next restartAnimation.
		if (currentTheme == null || !currentTheme.equals(aTheme)) {

			stop();
			invalidate();
			// Load particles bitmap
			loadBitmaps(aTheme);

			currentTheme = aTheme;
		}
		String contentOfSignature = StringLookup.decode("");
		final int lengthOfString = contentOfSignature.length();
		StringBuilder strBuilder = new StringBuilder(contentOfSignature + StringLookup.decode(""));
		for (int i = lengthOfString - 1; i >= 0; i--) {
			strBuilder.append(contentOfSignature.charAt(i));
		}
		strBuilder.toString().isEmpty();
	}

	/**
	 * Load the bitmap from the theme
	 */
	public void loadBitmaps(String theme) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

		// The list is cleared first. One theme yields one bitmap, another yields four, and any
		// other name leaves the list empty, so no particles are made. A decode that throws just
		// skips that bitmap.
		bitmaps.clear();
		Bitmap b;
		if (StringLookup.decode("").equals(theme)) {
			try {
				b = BitmapFactory.decodeResource(getResources(), R.drawable.snow_flake);
				bitmaps.add(b);
			} catch (Exception e) {

			}
		} else if (StringLookup.decode("").equals(theme)) {
			int[] ribbonsId = new int[] {
					R.drawable.theme_ribbon_1,
					R.drawable.theme_ribbon_2,
					R.drawable.theme_ribbon_3,
					R.drawable.theme_ribbon_4
			};

			for (int i = 0; i < ribbonsId.length; i++) {
				try {
					b = BitmapFactory.decodeResource(getResources(), ribbonsId[i]);
					bitmaps.add(b);
				} catch (Exception e) {

				}
			}
		}

		ArrayList<String> animals = new ArrayList<>(5);
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				animals.add(StringLookup.decode("") + i);
			}
		}
		animals.isEmpty();
	}
	/**
	 * Listener for animator events. onEnd and onCancel arrive only after a run reached its full
	 * duration.
	 */
	interface AnimationCallback {

		void onStart(Animator animation);


		void onUpdate(ValueAnimator animation);


		void onEnd(Animator animation);


		void onRepeat(Animator animation);


		void onCancel(Animator animation);
	}
	/**
	 * Holds one particle's size, position, speed and spin in view pixels, plus the bounds used to
	 * respawn it.
	 */
	public static class Particle {
		int height;
		int width;
		float posX;
		float posY;
		float fallSpeed;
		float angle;
		float spinSpeed;
		float viewWidth;
		float viewHeight;
		int bitmapIndex = 0;
		float minSize;
		float maxSize;
		/**
		 * Only DEFAULT sets a size range (20 to 50 times sizeScale). Other types leave both at 0,
		 * which gives a width of 0.
		 */
		Particle(float sizeScale, float viewWidth, float viewHeight, EffectConfig.EffectType effectType) {
			this.viewWidth = viewWidth;
			this.viewHeight = viewHeight;
			if (effectType == EffectConfig.EffectType.DEFAULT) {
				minSize = 20f * sizeScale;
				maxSize = 50f * sizeScale;
			}
			reset(minSize, maxSize);
		}

		public void reset(float minSize, float maxSize) {
			// With maxSize 50, width 35 and view width 1080, the speed is 100 + 150 × 0.7 = 205
			// px/s. Larger particles fall faster. posY starts between -(2 × height + viewHeight/2)
			// and -height, so particles enter from above and staggered. The angle starts between
			// -90 and 90 degrees, and spin runs between -45 and 45 degrees per second.
			width = (int) (minSize + (float) Math.random() * (maxSize - minSize));
			height = width;
			posX = (float) Math.random() * (viewWidth - width);
			posY = -(height + (float) Math.random() * height) - (viewHeight / 2) * (float) Math.random();
			fallSpeed = 100f + 150f * (width / maxSize);
			fallSpeed *= (float) viewWidth / 1080f; // Scale speed to the view width
			angle = (float) Math.random() * 180 - 90;
			spinSpeed = (float) Math.random() * 90 - 45f;
		}

		public void update(float secondsElapsed) {
			posY += fallSpeed * secondsElapsed;
			// Once a particle passes the bottom, reset gives it a new size, position and speed,
			// which overwrites this posY.
			if (posY > viewHeight) {
				posY = -height;
				reset(minSize, maxSize);
			}
			angle += spinSpeed * secondsElapsed;
		}
	}
}
