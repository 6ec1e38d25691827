/*
 * Builds and drives a 3D card that flips between a front frame and a back "dialog" face, inside a
 * gently swaying root group. Taps on the models and on invisible touch meshes either request a
 * flip through rotateTo or forward to selectCallback. rotateTo only records the request; the next
 * onDrawStart consumes it and tweens rootGroup, showing or hiding dialogGroup and fading in the
 * slot items. loadImages fills the cover sprite and the six slots from an adapter. The static
 * helpers resolve theme paths and load models, bitmaps, lazily decoded textures and cubemaps,
 * which buildScene must create before the models that use them.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Set;

public class CarouselScene extends SceneBase {
	public static final String BASE_DIR = StringDecoder.decode("");
	/**
	 * Lazily decoded normal map shared by the frame and dialog models; buildScene assigns it
	 * before either model is created.
	 */
	private CachedTexture normalTexture;
	/**
	 * Cubemap shared by the content model and the dialog model; the frame model takes its cubemap
	 * from the theme instead.
	 */
	private BitmapCubemap cubemapTexture;
	/**
	 * Set from the crash-report setting in prepareChecks; while true, the first flip consumed in
	 * onDrawStart schedules a flip back 3000 ms later, and the flag is then cleared so this
	 * happens once.
	 */
	private boolean pendingRefresh = false;
	private BaseView rootGroup;
	/********************** group ****************************/
	private BaseView itemGroup;
	/**
	 * Left-hand picture; starts with the placeholder and is retextured and resized by loadImages.
	 */
	private GridMesh coverSprite;
	/**
	 * Six meshes on the back face, created in createSlotGroup; loadImages requires that to have
	 * run.
	 */
	private GridMesh[] slots;
	/**
	 * Back-face group, hidden until a flip toward it starts and hidden again when the flip back
	 * completes.
	 */
	private BaseView dialogGroup;
	/**
	 * Created in createFrameModel and shared with the dialog model; stays null if there was no
	 * application context then.
	 */
	private FrameSource frameTexture;
	private ScaleProvider scaleProvider;
	/************** refresh ****************/

	double angleX = Math.random() * Math.PI, angleY = Math.random() * Math.PI, angleStepX = Math.PI / 100, angleStepY = Math.PI / 150;

	/**
	 * Set by rotateTo and consumed by the next onDrawStart, so several requests between two frames
	 * collapse into one.
	 */
	private boolean refreshRequested = false;

	/**
	 * Direction of the most recent request: true for taps on the right half of the screen.
	 */
	private boolean rotateClockwise = false;

	/************** rotation **************/
	private boolean animating = false;
	/**
	 * Which face the current or last flip targets; toggled once per flip that actually starts.
	 */
	private boolean flipped = false;

	public CarouselScene(Typeface f) {
		super(f);
	}

	@Override
	protected void onCreateScene() {
		// buildScene must run first, because the delayed rotateTo scheduled by prepareChecks
		// relies on rootGroup and dialogGroup existing.
		buildScene();
		prepareChecks();
	}

	private void prepareChecks() {
		Set<String> keys = new HashSet<String>(9);
		keys.add(StringDecoder.decode(""));
		keys.add(StringDecoder.decode(""));
		if (!keys.isEmpty()) {
			keys.add(StringDecoder.decode(""));
			// Clearing the setting inside the delayed task means the automatic flip happens once,
			// not on every creation.
			pendingRefresh = AppSettings2.getInstance().isCrashReportEnabled();
			if (pendingRefresh) {
				ActivityHolder.getHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						rotateTo(true);
						AppSettings2.getInstance().setCrashReportEnabled(false);
					}
				}, 3000);
			}
		}
		String text = StringDecoder.decode("");
		int len = text.length();
		StringBuilder str = new StringBuilder(text + StringDecoder.decode(""));
		for (int i = len - 1; i >= 0; i--) {
			str.append(text.charAt(i));
		}
		if (str.toString().isEmpty()) {
			return;
		}
	}

	@Override
	public void onDrawStart() {
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
		// Idle sway of up to ±10 on each axis; with steps of π/100 and π/150 a full cycle takes
		// 200 and 300 frames, and the random start phases keep instances out of step.
		rotation().x = (float) (10 * Math.sin(angleX));
		rotation().y = (float) (10 * Math.sin(angleY));
		angleX += angleStepX;
		angleY += angleStepY;
		/************** animation **************/
		if (refreshRequested) {
			// Schedules the automatic flip back only on the first consumed request while the
			// crash-report flag is still pending.
			if (pendingRefresh) {
				pendingRefresh = false;
				ActivityHolder.getHandler().postDelayedOnce(new Runnable() {
					@Override
					public void run() {
						rotateTo(false);
					}
				}, 3000);
			}
			invalidate();
			// The request is cleared even when a tween is already running, so taps during a flip
			// are dropped, not queued.
			refreshRequested = false;
			if (!animating) {
				animating = true;
				flipped = !flipped;
				if (flipped) {
					// The back face is made visible before the tween starts so that it is shown
					// while the group turns.
					dialogGroup.visible(true);
					AnimationValues values = new AnimationValues() {
						@Override
						public void onPrepare() {
							// Releases the guard; until this hook runs, every new request is
							// discarded by the animating check.
							animating = false;
						}
					};
					// Target 180 for clockwise requests and -180 otherwise.
					values.setTranslationY(rotateClockwise ? 180 : -180.f);
					values.setListener(Easing.DEFAULT);
					// Stops any running tween on rootGroup so that two tweens never drive it at
					// once.
					TweenManager.cancel(rootGroup);
					TweenManager.animate(rootGroup, 1000, values);
					animateItemsIn();
				} else {
					AnimationValues values = new AnimationValues() {
						@Override
						public void onPrepare() {
							// Completion hides the back face and normalises rotation y to 0, so
							// every flip back ends at the same angle.
							dialogGroup.visible(false);
							animating = false;
							rootGroup.rotation().y = 0;
						}
					};
					// Picks a target that keeps turning the same way and ends a full turn from 0.
					// Example: at 180 clockwise goes to 360, otherwise back to 0; at -180
					// clockwise goes to 0, otherwise to -360.
					float h = 360.f;
					float rot = rootGroup.rotation().y;
					if (rot == 180.f) {
						h = rotateClockwise ? h : 0;
					} else {
						h = rotateClockwise ? 0 : -h;
					}
					values.setTranslationY(h);
					values.setListener(Easing.DEFAULT);
					TweenManager.cancel(rootGroup);
					TweenManager.animate(rootGroup, 1000, values);
				}
			}
		}
		Set<String> keys = new HashSet<String>();
		keys.add(StringDecoder.decode(""));
		keys.add(StringDecoder.decode(""));
		keys.add(StringDecoder.decode(""));
		if (keys.isEmpty()) return;
		keys.add(StringDecoder.decode(""));
	}

	/**
	 * Order matters: the textures come first, then the frame model, which creates frameTexture,
	 * and then the flip model, which textures itself with frameTexture.
	 */
	private void buildScene() {
		cubemapTexture = createCubemap(BASE_DIR, StringDecoder.decode(""));
		normalTexture = createLazyTexture(BASE_DIR, StringDecoder.decode(""));
		rootGroup = new BaseView();
		float s = Dimens.scale;
		// Initial scale from Dimens; onSizeChange replaces it with a fit-to-size scale.
		rootGroup.scale().set(s, s, s);
		BitmapTexture bt = createLazyTexture(BASE_DIR, StringDecoder.decode(""));
		/************************** contents **************************/
		BaseView contentBase = createModel(context, BASE_DIR, StringDecoder.decode(""));
		// The loaded models are scaled by 10 to match the pixel-sized meshes added later.
		contentBase.scale().set(10, 10, 10);
		contentBase.setCustomShader(ThemeManager.getInstance().getTheme().getPack().getShaderSet().getShader());
		contentBase.texture(bt);
		contentBase.textureCubemap(cubemapTexture);
		contentBase.setLightPosition(0, 200, 1000);
		rootGroup.addChild(contentBase);
		/************************** frame **************************/
		BaseView frameBase = createFrameModel();
		frameBase.scale().set(10, 10, 10);
		frameBase.calAABB();
		frameBase.setMouseEventListener(new GestureListener(frameBase) {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Tapping the right half flips clockwise. Example: on a 1080-wide screen, x = 700
				// > 540 gives rotateTo(true).
				rotateTo(e.getX() > Dimens.screenWidth / 2.0f);
				return true;
			}
		});
		rootGroup.addChild(frameBase);
		// 350x350 placeholder placed on the left at x = -300, slightly in front of the models (z =
		// 5).
		coverSprite = new GridMesh(350, 350);
		coverSprite.texture(ResourceBitmapTexture.getInstance(context, R.raw.unknown));
		coverSprite.position().x = -300;
		coverSprite.position().y = -20;
		coverSprite.position().z = 5;
		BaseView dialogBase = createFlipModel();
		// Lets the flipped model still receive taps on its back side.
		dialogBase.doubleSidedClickEnabled(true);
		dialogBase.scale().set(10, 10, 10);
		dialogBase.calAABB();
		dialogBase.setMouseEventListener(new GestureListener(dialogBase) {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				rotateTo(e.getX() > Dimens.screenWidth / 2.0f);
				return true;
			}
		});
		rootGroup.addChild(dialogBase);
		rootGroup.addChild(coverSprite);
		// Flips only once frameTexture reports ready; otherwise it asks the callback to retry.
		// frameTexture must be non-null here.
		final GridMesh touchArea = new GridMesh(400, 50);
		touchArea.position().x = 180;
		touchArea.position().y = 80;
		touchArea.position().z = 30;
		touchArea.calAABB();
		touchArea.setMouseEventListener(new GestureListener(touchArea) {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (frameTexture.isReady()) {
					rotateTo(true);
				} else {
					if (selectCallback != null) selectCallback.onRetry();
				}
				return true;
			}
		});
		rootGroup.addChild(touchArea);
		// Tap area placed below the first one; it only forwards onMore.
		final GridMesh touchArea2 = new GridMesh(300, 130);
		touchArea2.position().x = 120;
		touchArea2.position().y = -20;
		touchArea2.position().z = 30;
		touchArea2.calAABB();
		touchArea2.setMouseEventListener(new GestureListener(touchArea2) {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (selectCallback != null) selectCallback.onMore();
				return true;
			}
		});
		rootGroup.addChild(touchArea2);
		// Left-side tap area over the cover that forwards onClose.
		final GridMesh bottomLeft = new GridMesh(200, 200);
		bottomLeft.position().x = -250;
		bottomLeft.position().y = 0;
		bottomLeft.position().z = 30;
		bottomLeft.setMouseEventListener(new GestureListener(bottomLeft) {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (selectCallback != null) selectCallback.onClose();
				return true;
			}
		});
		bottomLeft.calAABB();
		rootGroup.addChild(bottomLeft);
		// Attaches the finished hierarchy to the scene only after all children are configured.
		addChild(rootGroup);
		try {
			String[] parts = { StringDecoder.decode(""), StringDecoder.decode(""),
			        StringDecoder.decode("") };
			int len = parts.length;
			if (len == 0) return;
			for (int i = 0; i < len; i++) {
				AppLog2.infoDefault(parts[i] + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void rotateTo(boolean next) {
		int a = 0;
		for (int i = 0; i <= 4; i++) {
			a = (a / 2 == 0 ? a - 1 : a + 1);
		}
		refreshRequested = true;
		rotateClockwise = next;
		invalidate();
		StatsManager.getInstance().onStart();
		Context context = BaseApplication.getAppContext();
		if (context != null) {
			AppLog2.infoDefault(context.getPackageName());
		}
	}

	/**
	 * Builds six 12x10 meshes spaced 14.166667 apart from -35.416668, giving x = -35.42, -21.25,
	 * -7.08, 7.08, 21.25, 35.42, centred on 0.
	 */
	private BaseView createSlotGroup() {
		try {
			String[] parts = { StringDecoder.decode(""), StringDecoder.decode(""),
			        StringDecoder.decode("") };
			int len = parts.length;
			if (len == 0) return null;
			for (int i = 0; i < len; i++) {
				AppLog2.infoDefault(parts[i] + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		BaseView group = new BaseView();
		float startX = -35.416668f;
		slots = new GridMesh[6];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new GridMesh(12, 10, false);
			slots[i].position().x = startX;
			group.addChild(slots[i]);
			startX += 14.166667f;
		}
		// Turned 180 on y so that the slots face the same way as the back of the flipped card.
		group.rotation().y = 180;
		group.position().y = -4;
		group.position().z = -6;
		// itemGroup and slots are assigned even when the method returns null for a missing
		// context.
		this.itemGroup = group;
		return BaseApplication.getAppContext() == null ? null : group;
	}

	/**
	 * Fades the slot items in with a random delay each
	 */
	private void animateItemsIn() {
		// reset stuff
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		// Resets each item below its rest position and fully transparent before the delayed tween
		// runs.
		for (int i = 0; i < itemGroup.numChildren(); i++) {
			BaseView child = itemGroup.getChildAt(i);
			child.position().y = -10;
			child.alpha(0.f);
		}
		// initialize animation (with a delay)
		ActivityHolder.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 300 ms later; each child gets its own random value in [0, 500) through
				// setGravity, so the items do not move together.
				for (int i = 0; i < itemGroup.numChildren(); i++) {
					BaseView child = itemGroup.getChildAt(i);
					AnimationValues values = new AnimationValues();
					values.setRotation(0);
					values.setListener(Easing.DEFAULT);
					values.setGravity((int) (Math.random() * 500));
					values.setBackgroundColor(255);
					// Cancels any running tween on the child so that a quick second flip restarts
					// the fade cleanly.
					TweenManager.cancel(child);
					TweenManager.animate(child, 1000, values);
				}
			}
		}, 300);
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	@Override
	public void onDestroyScene() {
		int a = 0;
		for (int i = 0; i <= 3; i++) {
			a = (a / 2 == 0 ? a - 1 : a + 1);
		}
		// frameTexture may be null if the frame model was never built.
		if (frameTexture != null) {
			frameTexture.release();
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
	}

	@Override
	public void onItemChanged(String url) {
		Context c = BaseApplication.getAppContext();
		// Runs when there is no context or when the context reports a package name; the new URL is
		// applied before loadImages rebuilds from an empty adapter.
		if (c == null || c.getPackageName() != null) {
			if (frameTexture != null) {
				frameTexture.setSource(url);
			}
			loadImages(null);
		}
		Set<String> keys = new HashSet<String>(2);
		keys.add(StringDecoder.decode(""));
		keys.add(StringDecoder.decode(""));
		if (keys.isEmpty()) return;
		keys.add(StringDecoder.decode(""));
	}

	@Override
	public void loadImages(WeatherInfo2 cityInfo) {
		if (BaseApplication.getAppContext() != null) {
			BaseWeatherAdapter adapter = new BaseWeatherAdapter(context, cityInfo);
			if (frameTexture != null) {
				frameTexture.setAdapter(adapter);
			}
			boolean hasSrc = adapter.hasData();
			ResourceBitmapTexture tex;
			if (hasSrc) {
				if (frameTexture != null) {
					// When the adapter has data, the frame's own source is cleared and the cover
					// uses the first image path.
					frameTexture.setSource(null);
				}
				tex = ResourceBitmapTexture.getInstance(context, adapter.getImagePath(0));
			} else {
				tex = ResourceBitmapTexture.getInstance(context, R.raw.unknown);
			}
			coverSprite.texture(tex);
			float s = 1.9f;
			// Scales the cover to 1.9 times the texture size, for example 100x80 becomes 190x152.
			coverSprite.resize(tex.getWidth() * s, tex.getHeight() * s);
			int len = adapter.getItemCount();
			for (int i = 0; i < slots.length; i++) {
				// Only the first min(itemCount, 6) slots get images; the rest are cleaned so that
				// no earlier image remains.
				if (i < len) {
					slots[i].texture(ResourceBitmapTexture.getInstance(context,
					        adapter.getItemPath(i)));
				} else {
					slots[i].cleanTexture();
				}
			}
		} else {
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
		String text = StringDecoder.decode("");
		int len = text.length();
		StringBuilder str = new StringBuilder(text + StringDecoder.decode(""));
		for (int i = len - 1; i >= 0; i--) {
			str.append(text.charAt(i));
		}
		if (str.toString().isEmpty()) {
			return;
		}
	}

	/**
	 * Lazily creates one provider returning 1.3 and hands the same instance to the frame and
	 * dialog models.
	 */
	private ScaleProvider getScaleProvider() {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		if (scaleProvider == null) {
			scaleProvider = new ScaleProvider() {
				@Override
				public float getScale() {
					return 1.3f;
				}
			};
		}
		ScaleProvider tex = scaleProvider;
		Set<String> keys = new HashSet<String>(9);
		keys.add(StringDecoder.decode(""));
		keys.add(StringDecoder.decode(""));
		if (keys.isEmpty()) return null;
		keys.add(StringDecoder.decode(""));
		return tex;
	}

	/**
	 * Returns null without an application context, and in that case frameTexture is not created.
	 */
	private BaseView createFrameModel() {
		BaseView frameBase = null;
		if (BaseApplication.getAppContext() != null) {
			frameBase = createModel(context, BASE_DIR, StringDecoder.decode(""));
			frameBase.texture(frameTexture = new FrameSource(context, sourceProvider));
			frameBase.textureNormal(normalTexture);
			// Uses the theme's cubemap, unlike the dialog model, which uses cubemapTexture.
			frameBase.textureCubemap(ThemeManager.getInstance().getTheme().getPack().getShaderSet()
			        .getCubemap());
			frameBase.setLightPosition(0, 200, 1000);
			frameBase.setCustomShader(getScaleProvider());
		}
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		return frameBase;
	}

	/**
	 * Groups the dialog model with the slot group; dialogGroup is assigned and hidden even when
	 * null is returned.
	 */
	private BaseView createFlipModel() {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		BaseView g = new BaseView();
		// create the dialog background and configure the shader
		BaseView dialogBase = createModel(context, BASE_DIR, StringDecoder.decode(""));
		// texture
		dialogBase.texture(frameTexture);
		dialogBase.textureCubemap(cubemapTexture);
		// lighting
		dialogBase.setLightPosition(0, 200, 1000);
		dialogBase.setCustomShader(getScaleProvider());
		dialogBase.textureNormal(normalTexture);
		g.addChild(dialogBase);
		// the group for the slot items
		g.addChild(createSlotGroup());
		dialogGroup = g;
		g.visible(false);
		return BaseApplication.getAppContext() == null ? null : g;
	}

	@Override
	public void onDrawEnd() {
		int a = 0;
		for (int i = 0; i <= 5; i++) {
			a = (a / 2 == 0 ? a - 1 : a + 1);
		}
		if (frameTexture != null) {
			frameTexture.release();
		}
		int v = Build.VERSION.SDK_INT;
	}

	@Override
	public void onSizeChange(float width, float height) {
		AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
		if (width != 0 && height != 0) {
			float scaleX = width / 1032;
			float scaleY = height / 293;
			float sc = Math.min(scaleX, scaleY);
			rootGroup.scale().set(sc, sc, sc);
		}
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	/**
	 * Returns null below API 16. Otherwise it loads the resolved theme file and detaches the
	 * loader root's first child so that it can be added to another parent; a missing file is
	 * printed, not thrown.
	 */
	public static BaseView createModel(Context context, String base, String path) {
		BaseView model = null;
		if (Build.VERSION.SDK_INT >= 16) {
			path = ThemeManager.getInstance().resolvePath(base, path);
			SceneLoader loader = new SceneLoader(context, 0);
			try {
				loader.load(new FileInputStream(path));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			model = loader.getRoot().getChildAt(0);
			model.removeFromParent();
		}
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		return model;
	}

	/**
	 * Decodes the bitmap immediately, unlike the texture helpers below.
	 */
	public static Bitmap loadBitmap(String base, String path) {
		path = ThemeManager.getInstance().resolvePath(base, path);
		Bitmap bitmap = BitmapDecoder2.decodeFile(path);
		return bitmap;
	}

	/**
	 * The path is resolved now, but decoding is deferred until the texture calls its creator;
	 * without an application context it returns null.
	 */
	public static BitmapTexture createLazyTexture(String base, String path) {
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
		final String finalPath = ThemeManager.getInstance().resolvePath(base, path);
		BitmapTexture bt = new BitmapTexture(new BitmapTexture.BitmapCreator() {
			@Override
			public Bitmap create() {
				return BitmapDecoder2.decodeFile(finalPath);
			}
		});
		return BaseApplication.getAppContext() == null ? null : bt;
	}

	/**
	 * Same deferred decoding as createLazyTexture; it returns null when there is no application
	 * context or when listed is false.
	 */
	public static BitmapCubemap createCubemap(String base, String path) {
		boolean listed = true;
		try {
			String[] parts = { StringDecoder.decode(""), StringDecoder.decode(""),
			        StringDecoder.decode("") };
			int len = parts.length;
			if (len == 0) {
				listed = false;
			}
			for (int i = 0; i < len; i++) {
				AppLog2.infoDefault(parts[i] + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			listed = false;
		}
		BitmapCubemap bc = null;
		if (listed) {
			final String finalPath = ThemeManager.getInstance().resolvePath(base, path);
			bc = new BitmapCubemap(new BitmapCubemap.CubemapCreator() {
				@Override
				public Bitmap create() {
					return BitmapDecoder2.decodeFile(finalPath);
				}
			});
		}
		if (BaseApplication.getAppContext() == null) {
			AppLog2.warnDefault(StringDecoder.decode(""));
			return null;
		}
		return bc;
	}
}
