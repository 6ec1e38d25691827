/*
 * Creates, refreshes and deletes OpenGL ES 2.0 textures from Android bitmaps, drawable resources
 * or empty storage, keeping a TextureConfig's id, size and bitmap copy in step with the GL object.
 * New 2D textures built from bitmaps go through uploadBitmapToTexture, which retries through an
 * ARGB_8888 redraw when the direct upload throws. Cube maps come either from one vertical strip or
 * from six resources. Each texture created here is reported to GcMetrics.recordTexture, and
 * recycleTexture reports the matching release; the GL calls need a current GL context on the
 * calling thread.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class TextureHelper {
	/**
	 * Shared result that loadCubeMap fills and returns on each successful call, so every call
	 * overwrites the last result; read its fields before loading another cube map.
	 */
	private final static TextureInfo tempInfo = new TextureInfo();

	public static TextureConfig createTexture(Bitmap bitmap) {
		return createTexture(bitmap, false);
	}

	public static TextureConfig createTexture(Bitmap bitmap, boolean recycle) {
		TextureConfig texture = new TextureConfig(0);

		texture.setTextureId(uploadBitmapToTexture(bitmap, texture));
		texture.setSize(bitmap.getWidth(), bitmap.getHeight());

		return texture;
	}

	// Builds a cube map from a vertical strip of six square faces.
	public static TextureConfig uploadBitmap(Bitmap bitmap, TextureConfig texture) {

		int[] textures = new int[1];

		GLES20.glGenTextures(1, textures, 0);

		// Name 0 means no texture was generated; null is returned and neither the config nor the
		// bitmap is changed or recycled.
		if (textures[0] == 0) {
			return null;
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, textures[0]);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		// Square i of the strip, counted from the top, is uploaded to cubePos[i], so the top
		// square becomes negative X and the bottom one positive Z.
		int[] cubePos = { GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X,
				GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X,
				GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y,
				GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y,
				GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z,
				GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, };

		int bw = bitmap.getWidth();
		Bitmap b = Bitmap.createBitmap(bw, bw, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);

		for (int i = 0; i < 6; i++) {
			// Drawing at -i*bw shifts square i to the top of the scratch bitmap; with bw 256 and i
			// 2, strip rows 512 to 767 land in b.
			canvas.drawBitmap(bitmap, 0, -i * bw, null);
			GLUtils.texImage2D(cubePos[i], 0, b, 0);
			// Clears the scratch bitmap to transparent so the next face is not drawn over what
			// remains of this one.
			canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		texture.setTextureId(textures[0]);
		// The recorded size is the whole strip, for example 256x1536, not a single face.
		texture.setSize(bitmap.getWidth(), bitmap.getHeight());

		// The caller's strip is recycled as well, so it must not be used after this call.
		b.recycle();
		bitmap.recycle();

		GcMetrics.recordTexture(texture.getTextureId(), texture.getWidth(),
				texture.getHeight());

		return texture;
	}

	/**
	 * Copies id and size out of the shared tempInfo at once, so a later loadCubeMap call cannot
	 * change what this config holds.
	 */
	public static TextureConfig loadCubeFaces(Context context, int[] resIds,
			TextureConfig texture) {
		TextureInfo info = loadCubeMap(context, resIds);
		texture.setTextureId(info.textureId);
		texture.setSize(info.width, info.height);
		return texture;
	}

	public static void initEmptyTexture(int width, int height, TextureConfig texture) {
		texture.setTextureId(createEmptyTexture(width, height));
		texture.setSize(width, height);
	}

	public static void updateTexture(TextureConfig oldTexture, Bitmap bitmap) {
		updateTexture(oldTexture, bitmap, false);
	}

	/**
	 * Three paths: a config with id 0 gets a new texture; one whose stored size matches the bitmap
	 * keeps its GL storage and is overwritten in place by uploadSubImage; any other has its old
	 * texture released through recycleTexture and a new one uploaded. The bitmap is recycled only
	 * when recycle is true, and a render is requested at the end.
	 */
	public static void updateTexture(TextureConfig oldTexture, Bitmap bitmap,
			boolean recycle) {
		// A null or recycled bitmap returns at once, with nothing uploaded and no render
		// requested.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		if (oldTexture != null) {
			if (oldTexture.getTextureId() == 0) {
				oldTexture.setTextureId(uploadBitmapToTexture(bitmap,
						oldTexture));
				oldTexture.setSize(bitmap.getWidth(), bitmap.getHeight());
			} else {
				// A 128x64 config and a 128x64 bitmap take the in-place path, while a 128x65
				// bitmap takes the reallocation path.
				if (oldTexture.getWidth() == bitmap.getWidth()
						&& oldTexture.getHeight() == bitmap.getHeight()) {
					uploadSubImage(oldTexture.getTextureId(), bitmap, 0, 0);
				} else {
					if (oldTexture.getTextureId() != 0) {
						recycleTexture(oldTexture);
					}
					oldTexture.setTextureId(uploadBitmapToTexture(bitmap,
							oldTexture));
					oldTexture.setSize(bitmap.getWidth(), bitmap.getHeight());
				}
			}
			oldTexture.setSize(bitmap.getWidth(), bitmap.getHeight());
		}

		if (recycle) {
			bitmap.recycle();
		}

		ActivityHolder.getInstance().requestRender();
	}


	/**
	 * Overwrites a region of level 0 of an existing 2D texture, with the bitmap's top-left corner
	 * at (x, y); the region must fit inside the texture's allocated size. If the direct upload
	 * throws, the bitmap is redrawn into an ARGB_8888 copy and uploaded again, and the following
	 * GL error check is given a message describing the texture and bitmap.
	 */
	public static void uploadSubImage(int textureId, Bitmap bitmap, int x, int y) {
		GlUtils.assertGlError("TextureManager");
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GlUtils.assertGlError("TextureManager");
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GlUtils.assertGlError("TextureManager");
		try {
			GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, x, y, bitmap);
			GlUtils.assertGlError("TextureManager");
		} catch (Exception e) {

			// Checked before the retry so the message can report whether the id still names a
			// texture.
			boolean isTexture = GLES20.glIsTexture(textureId);
			Bitmap b = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);

			canvas.drawBitmap(bitmap, 0, 0, null);
			GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, x, y, b);

			b.recycle();

			if (bitmap != null) {
				GlUtils.assertGlError("TextureManager isValid:" + isTexture
						+ "Bitmap format :"
						+ (bitmap.getConfig() != null ? bitmap.getConfig()
								.toString() : "null") + "   width:"
						+ bitmap.getWidth() + "   height:" + bitmap.getHeight());
			} else {
				GlUtils.assertGlError("TextureManager isValid:" + isTexture
						+ "Bitmap is null");
			}
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	public static int createEmptyTexture(int width, int height) {
		return createEmptyTexture(width, height, GLES20.GL_RGBA, false);
	}

	public static int createEmptyTexture(int width, int height, int colorType,
			boolean isMipmap) {
		return createEmptyTexture(width, height, colorType, isMipmap, true);
	}

	public static int createEmptyTexture(int width, int height, int pixFormat,
			boolean isMipmap, boolean enlargeAllow) {
		return allocateTexture(width, height, pixFormat, isMipmap, enlargeAllow);
	}

	/**
	 * Generates a name, uploads the bitmap as level 0, applies the config's filter and wrap
	 * settings, builds mipmaps if enabled, keeps an ARGB_8888 copy in the config and records the
	 * texture. The id is returned but not stored; each caller stores it with setTextureId.
	 */
	private static int uploadBitmapToTexture(Bitmap bitmap, TextureConfig texture) {
		int[] textures = new int[1];

		GlUtils.assertGlError("TextureManager");
		GLES20.glGenTextures(1, textures, 0);
		int textureId = textures[0];

		GlUtils.assertGlError("TextureManager");
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		GlUtils.assertGlError("TextureManager");

		try {

			// Odd-width RGB_565 bitmaps are uploaded through the ARGB_8888 fallback below.
			if (bitmap.getConfig() == Bitmap.Config.RGB_565
					&& bitmap.getWidth() % 2 == 1) {
				// Throwing sends this case into the catch block, the same path taken when the
				// GLUtils upload itself fails.
				throw new RuntimeException("opengl not support odd textures");
			}

			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			GlUtils.assertGlError("TextureManager");
		} catch (Exception e) {

			// Same-sized ARGB_8888 redraw of the source, uploaded in its place; the scratch bitmap
			// is recycled right after, because GL has already copied the pixels.
			Bitmap b = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);

			canvas.drawBitmap(bitmap, 0, 0, null);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, b, 0);

			b.recycle();

			GlUtils.assertGlError("TextureManager");
		}

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MIN_FILTER, texture.getMinFilter());
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
				GLES20.GL_TEXTURE_MAG_FILTER, texture.getMagFilter());
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
				texture.getWrapS());
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
				texture.getWrapT());

		// Mipmaps are derived from the level 0 image uploaded above, so this step must come after
		// the upload.
		if (texture.isMipmapEnabled()) {
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GlUtils.assertGlError("TextureManager");
		// The stored copy is separate from the caller's bitmap, so recycling the source afterwards
		// leaves the copy intact.
		texture.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));

		GcMetrics
				.recordTexture(textureId, bitmap.getWidth(), bitmap.getHeight());

		return textureId;
	}

	/**
	 * Allocates an uninitialised 2D texture. With isMipmap the filters are LINEAR_MIPMAP_LINEAR
	 * and LINEAR whatever enlargeAllow says; without it, enlargeAllow true gives LINEAR for both
	 * filters and false gives NEAREST. Both axes are clamped to the edge in every case.
	 */
	public static int allocateTexture(int width, int height, int format,
			boolean isMipmap, boolean enlargeAllow) {

		GlUtils.assertGlError("TextureManager");

		int[] textureNames = new int[1];
		GLES20.glGenTextures(1, textureNames, 0);

		GlUtils.assertGlError("TextureManager");
		int textureId = textureNames[0];

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		GlUtils.assertGlError("TextureManager");

		int filterParamLinear = GLES20.GL_LINEAR;
		int filterParamNearest = GLES20.GL_NEAREST;

		if (isMipmap) {
			if (enlargeAllow) {
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER,
						GLES20.GL_LINEAR_MIPMAP_LINEAR);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER, filterParamLinear);
			} else {
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER,
						GLES20.GL_LINEAR_MIPMAP_LINEAR);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER, filterParamLinear);
			}
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GlUtils.assertGlError("TextureManager");

		} else {
			if (enlargeAllow) {
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, filterParamLinear);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER, filterParamLinear);
			} else {
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER, filterParamNearest);
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER, filterParamNearest);
			}
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GlUtils.assertGlError("TextureManager");
		}

		// Null data reserves storage without filling it, and format serves as both internal and
		// pixel format, which GLES 2.0 requires to match; an RGBA 512x256 texture takes 512*256*4
		// = 524288 bytes.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0,
				format, GLES20.GL_UNSIGNED_BYTE, null);
		GlUtils.assertGlError("TextureManager");
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GlUtils.assertGlError("TextureManager");

		GcMetrics.recordTexture(textureId, width, height);

		return textureId;
	}

	public static class TextureInfo {
		public int textureId;
		public int width;
		public int height;
	}

	/**
	 * Decodes six drawable resources in cubePos order and uploads each to its own face of a new
	 * cube map, so resIds needs at least six entries. If any decode returns null, the texture is
	 * deleted and null is returned.
	 */
	public static TextureInfo loadCubeMap(Context context, int[] resIds) {
		int[] textures = new int[1];

		GLES20.glGenTextures(1, textures, 0);
		if (textures[0] == 0) {
			return null;
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, textures[0]);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP,
				GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP,
				GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;

		int[] cubePos = { GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X,
				GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X,
				GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y,
				GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y,
				GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z,
				GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, };

		for (int i = 0; i < 6; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), resIds[i], opt);
			if (bitmap == null) {

				GLES20.glDeleteTextures(1, textures, 0);
				return null;
			}

			// Size comes from the first face only, with the height multiplied by six to match
			// uploadBitmap's strip layout: 512x512 faces give 512x3072.
			if (i == 0) {
				tempInfo.width = bitmap.getWidth();
				tempInfo.height = bitmap.getHeight() * 6;
			}

			GLUtils.texImage2D(cubePos[i], 0, bitmap, 0);
			bitmap.recycle();
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		tempInfo.textureId = textures[0];
		GcMetrics.recordTexture(textures[0], tempInfo.width, tempInfo.height);

		return tempInfo;
	}

	/**
	 * If ActivityHolder is valid and the config holds a texture, reports the release, deletes the
	 * GL texture and resets id, size and bitmap, so a later updateTexture sees id 0 and uploads
	 * afresh. Otherwise only GcMetrics.flushPending runs, and the config keeps its id.
	 */
	public static void recycleTexture(TextureConfig texture) {
		if (ActivityHolder.isValid()) {
			if (texture.getTextureId() != 0) {
				GcMetrics.releaseTexture(texture.getTextureId(),
						texture.getWidth(), texture.getHeight());
				deleteTexture(texture.getTextureId());
				// Reset only after the release call, which still needs the recorded width and
				// height.
				texture.setTextureId(0);
				texture.setSize(0, 0);
				texture.setBitmap(null);
			}
		} else {
			GcMetrics.flushPending();
		}
	}

	public static void deleteTexture(int textureId) {
		GlUtils.assertGlError("TextureManager");
		int[] textureNames = new int[1];
		textureNames[0] = textureId;
		GLES20.glDeleteTextures(1, textureNames, 0);
		GlUtils.assertGlError("TextureManager");
	}
	
	/**
	 * Clears GcMetrics' records only; no GL texture is deleted.
	 */
	public static void clearTextures(){
		GcMetrics.clearRecords();
	}
}
