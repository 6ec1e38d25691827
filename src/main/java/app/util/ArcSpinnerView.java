/*
 * Draws a circular progress spinner from five textured quads that share the half-ring bitmap built
 * by createIconBitmap. setRotation takes a progress fraction and turns it into an angle for
 * updateArcs, which gives each quad its corner gradient and rotation. It also picks a target
 * colour by threshold. Each onDrawStart then steps the current colour toward that target, pushes
 * it to every quad and invalidates until the two match. The constructor lays out the quads once
 * and runs updateArcs(0), so every quad has corners before the first draw.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ArcSpinnerView extends BaseView
{
	/**
	 * Threshold palette returned by pickColor. These shared instances are only read, because
	 * onDrawStart copies targetColor into an array rather than changing it.
	 */
	private static final ArgbColor colorSafeAlt = new ArgbColor(0xFF0DC2F4);
	private static final ArgbColor colorSafe = new ArgbColor(0xFF8BC34A);
	private static final ArgbColor colorWarn = new ArgbColor(0xFFFFC107);
	private static final ArgbColor colorDanger = new ArgbColor(0xFFFF5722);

	private ParticleSystem2 arcGroup;
	/**
	 * Corner tints indexed by quad. The constructor fills rows 0 to 3: row 0 serves quads 0 and 4,
	 * and rows 1 to 3 serve quads 1 to 3.
	 */
	private Vector3[][] gradientColors = new Vector3[5][4];
	/**
	 * All-black corners given to quads that the current angle has not reached yet.
	 */
	private Vector3[] placeholderColors = new Vector3[4];

	private double degreesToRadians = Math.PI / 180.0;
	private double phase = 0;
	private float rotation;

	/**
	 * Animated colour, changed in place each frame by onDrawStart, while setRotation replaces
	 * targetColor with a palette instance.
	 */
	private ArgbColor currentColor = new ArgbColor(colorSafe);
	private ArgbColor targetColor = new ArgbColor(colorSafe);

	/**
	 * Scratch channel buffers, index 0 alpha through 3 blue, refilled on every colour step.
	 */
	private int[] currentChannels = new int[4];
	private int[] targetChannels = new int[4];


	public ArcSpinnerView(float size)
	{
		gradientColors[0][0] = new Vector3(1.0f, 0.5f, 0.0f);
		gradientColors[0][1] = new Vector3(0.5f, 0.5f, 0.0f);
		gradientColors[0][2] = new Vector3(1.0f, 0.0f, 0.0f);
		gradientColors[0][3] = new Vector3(0.5f, 0.0f, 0.0f);
		gradientColors[1][0] = new Vector3(0.5f, 0.5f, 0.0f);
		gradientColors[1][1] = new Vector3(0.0f, 0.5f, 0.0f);
		gradientColors[1][2] = new Vector3(0.5f, 0.0f, 0.0f);
		gradientColors[1][3] = new Vector3(0.0f, 0.0f, 0.0f);
		gradientColors[2][0] = new Vector3(0.5f, 1.0f, 0.0f);
		gradientColors[2][1] = new Vector3(0.0f, 1.0f, 0.0f);
		gradientColors[2][2] = new Vector3(0.5f, 0.5f, 0.0f);
		gradientColors[2][3] = new Vector3(0.0f, 0.5f, 0.0f);
		gradientColors[3][0] = new Vector3(1.0f, 1.0f, 0.0f);
		gradientColors[3][1] = new Vector3(0.5f, 1.0f, 0.0f);
		gradientColors[3][2] = new Vector3(1.0f, 0.5f, 0.0f);
		gradientColors[3][3] = new Vector3(0.5f, 0.5f, 0.0f);

		placeholderColors[0] = new Vector3(0.0f, 0.0f, 0.0f);
		placeholderColors[1] = new Vector3(0.0f, 0.0f, 0.0f);
		placeholderColors[2] = new Vector3(0.0f, 0.0f, 0.0f);
		placeholderColors[3] = new Vector3(0.0f, 0.0f, 0.0f);

		// Writes the given colour into every particle, so all five quads always share one tint.
		arcGroup = new ParticleSystem2(5, true)
		{
			@Override
			public void setDefaultColor(ArgbColor color)
			{
				int count = getParticleCount();

				for (int i = 0; i < count; i++)
				{
					arcGroup.getParticle(i).setColor(color.a, color.r, color.g, color.b);
				}
			}
		};
		arcGroup.texture(new BitmapTexture(new BitmapTexture.BitmapCreator()
		{
			@Override
			public Bitmap create()
			{
				return createIconBitmap();
			}
		}));

		// top right
		float arcHalfSize = size / 2;
		// With size 100, each quad is 50 wide and centred 25 from the origin on each axis, so four
		// quads tile a 100 by 100 square and the fifth overlaps the top-right one.
		float spacingX = arcHalfSize;
		float spacingY = arcHalfSize;
		Actor particle = arcGroup.getParticle(0);
		particle.setX(spacingX / 2);
		particle.setY(spacingY / 2);
		particle.setWidth(arcHalfSize);
		particle.setHeight(arcHalfSize);
		particle.setCorners(gradientColors[0]);

		// top left
		particle = arcGroup.getParticle(1);
		particle.setX(-spacingX / 2);
		particle.setY(spacingY / 2);
		particle.setWidth(arcHalfSize);
		particle.setHeight(arcHalfSize);

		// bottom left
		particle = arcGroup.getParticle(2);
		particle.setX(-spacingX / 2);
		particle.setY(-spacingY / 2);
		particle.setWidth(arcHalfSize);
		particle.setHeight(arcHalfSize);

		// bottom right
		particle = arcGroup.getParticle(3);
		particle.setX(spacingX / 2);
		particle.setY(-spacingY / 2);
		particle.setWidth(arcHalfSize);
		particle.setHeight(arcHalfSize);

		// rotator
		particle = arcGroup.getParticle(4);
		particle.setX(spacingX / 2);
		particle.setY(spacingY / 2);
		particle.setWidth(arcHalfSize);
		particle.setHeight(arcHalfSize);

		addChild(arcGroup);

		// Sets corners for quads 1 to 4 at angle 0 before the starting colour is applied.
		updateArcs(0);
		arcGroup.setDefaultColor(currentColor);
	}

	public Bitmap createIconBitmap()
	{
		// Stays null if the labelled block is left early, and that null is what the texture
		// creator receives.
		Bitmap bitmap = null;

		drawing:
		{
			try
			{
				List<String> testMessages = new ArrayList<String>(3);
				testMessages.add(StringLookup.decode(""));
				testMessages.add(StringLookup.decode(""));
				testMessages.add(StringLookup.decode(""));

				int count = testMessages.size();

				if (count == 0)
				{
					break drawing;
				}

				for (int i = 0; i < count; i++)
				{
					AppLog2.infoDefault("" + testMessages.get(i));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();

				break drawing;
			}

			// The stroke is centred on the oval, so insetting by padding plus half the stroke
			// width keeps the stroke's outer edge at the padding.
			int iconSize = (int)BoostIconNode.iconSize;
			float padding = Dimens.dp(8);
			float arcRadius = Dimens.dp(13);
			float offset = arcRadius / 2.0f;
			bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(0xFFFFFFFF);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(arcRadius);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);
			RectF rect = new RectF();
			rect.set(padding + offset,
			         padding + offset,
			         (float)iconSize - padding - offset,
			         (float)iconSize - padding - offset);
			// Android measures angles clockwise from three o'clock, so starting at 90 and sweeping
			// 180 draws the left half of the ring.
			canvas.drawArc(rect, 90.0f, 180.0f, false, paint);
		}

		AppLog2.info(StringLookup.decode(""),
		             StringLookup.decode(""));

		return bitmap;
	}

	@Override
	public void onDrawStart()
	{
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

		final int speed = 3;

		// Once current equals target, nothing changes and no further invalidate is requested,
		// which ends the animation.
		if (!currentColor.isSameAs(targetColor))
		{
			copyColorToArray(currentColor, currentChannels);
			copyColorToArray(targetColor, targetChannels);

			// Each channel moves at most 3 per frame and is clamped so it cannot overshoot. Red
			// going from 139 to 255 takes 39 frames, and the last step goes from 253 to 255.
			for (int i = 0; i < 4; i++)
			{
				if (currentChannels[i] > targetChannels[i])
				{
					currentChannels[i] -= speed;

					if (currentChannels[i] < targetChannels[i])
					{
						currentChannels[i] = targetChannels[i];
					}
				}
				else if (currentChannels[i] < targetChannels[i])
				{
					currentChannels[i] += speed;

					if (currentChannels[i] > targetChannels[i])
					{
						currentChannels[i] = targetChannels[i];
					}
				}
			}

			copyArrayToColor(currentChannels, currentColor);

			arcGroup.setDefaultColor(currentColor);

			// Requests another frame so the next onDrawStart continues the fade.
			invalidate();
		}

		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	public void copyColorToArray(ArgbColor color, int[] channels)
	{
		channels[0] = color.a;
		channels[1] = color.r;
		channels[2] = color.g;
		channels[3] = color.b;
	}

	public void copyArrayToColor(int[] channels, ArgbColor color)
	{
		color.a = channels[0];
		color.r = channels[1];
		color.g = channels[2];
		color.b = channels[3];
	}

	public float getRotation()
	{
		return rotation;
	}

	/**
	 * Expects a progress fraction. For example, 0.85 gives an arc angle of 306 and the warning
	 * colour.
	 */
	public void setRotation(float value)
	{
		rotation = value;
		targetColor = pickColor(value, false);

		updateArcs(value * 360.0f);

		invalidate();
	}

	/**
	 * Below 0.8 gives the safe colour, or its alternate when altColor is set. From 0.8 up to 0.9
	 * gives the warning colour, and anything higher gives danger. The returned instance is shared,
	 * so callers must not modify it.
	 */
	public static ArgbColor pickColor(float value, boolean altColor)
	{
		ArgbColor color = null;

		HashSet<String> testMessages = new HashSet<String>();
		testMessages.add(StringLookup.decode(""));
		testMessages.add(StringLookup.decode(""));
		testMessages.add(StringLookup.decode(""));

		if (!testMessages.isEmpty())
		{
			testMessages.add(StringLookup.decode(""));

			if (value < 0.8f)
			{
				color = altColor ? colorSafeAlt : colorSafe;
			}
			else if (value < 0.9f)
			{
				color = colorWarn;
			}
			else
			{
				color = colorDanger;
			}
		}

		AppLog2.info(StringLookup.decode(""),
		             StringLookup.decode(""));

		return color;
	}

	public void updateArcs(float angle)
	{
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));

		// Only a single negative turn is wrapped into range before the modulo.
		if (angle < 0.0f)
		{
			angle += 360.0f;
		}

		// the branch is picked from the angle scaled to 0..340, the arcs get it shifted by -180
		angle = (angle % 360.0f);
		// Example: 180 degrees scales to 170, so the third branch runs, quads 2 and 3 get arcAngle
		// -10, and quad 1 stays fixed at -90.
		angle = angle / 360.0f * 340;
		float arcAngle = angle - 180.0f;

		Actor particle1 = arcGroup.getParticle(1);
		Actor particle2 = arcGroup.getParticle(2);
		Actor particle3 = arcGroup.getParticle(3);
		Actor particle4 = arcGroup.getParticle(4);

		// Quad 0 keeps its constructor corners. Quads 1, 2, 3 and 4 light up in turn as the scaled
		// angle passes 45, 135 and 225, and quads already passed are frozen at -90 or 0. The
		// scaled angle never exceeds 340, so the last branch covers 225 to 340.
		if (angle < 45.0f)
		{
			particle1.setCornersUv(gradientColors[1], arcAngle);
			particle2.setCornersUv(placeholderColors, arcAngle);
			particle3.setCornersUv(placeholderColors, arcAngle);
			particle4.setCorners(placeholderColors);
		}
		else if (angle < 135.0f)
		{
			particle1.setCornersUv(gradientColors[1], arcAngle);
			particle2.setCornersUv(gradientColors[2], arcAngle);
			particle3.setCorners(placeholderColors);
			particle4.setCorners(placeholderColors);
		}
		else if (angle < 225.0f)
		{
			particle1.setCornersUv(gradientColors[1], -90.0f);
			particle2.setCornersUv(gradientColors[2], arcAngle);
			particle3.setCornersUv(gradientColors[3], arcAngle);
			particle4.setCorners(placeholderColors);
		}
		else
		{
			particle1.setCornersUv(gradientColors[1], -90.0f);
			particle2.setCornersUv(gradientColors[2], 0.0f);
			particle3.setCornersUv(gradientColors[3], arcAngle);
			particle4.setCornersUv(gradientColors[0], arcAngle);
		}

		try
		{
			List<String> testMessages = new ArrayList<String>(5);
			testMessages.add(StringLookup.decode(""));
			testMessages.add(StringLookup.decode(""));
			testMessages.add(StringLookup.decode(""));

			int count = testMessages.size();

			if (count == 0)
			{
				return;
			}

			for (int i = 0; i < count; i++)
			{
				AppLog2.infoDefault("" + testMessages.get(i));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
