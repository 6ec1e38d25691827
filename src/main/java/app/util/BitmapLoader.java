/*
 * Decodes a bitmap for a DecodeRequest by reading the same source twice. decode opens a stream
 * through the request's fetcher, and probeImage reads only the bounds and, where allowed, the EXIF
 * orientation. rewindOrReopen then returns the stream to its start or opens a fresh one, and
 * BitmapFactory does the full decode with the sample size chosen by buildOptions. applyTransform
 * finishes the bitmap by scaling it for FIT or FILL, then mirroring and rotating it by the probed
 * orientation. The probe, the rewind and the full decode must run in that order.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;

public class BitmapLoader implements BitmapSource {
    protected static final String TAG_SAMPLE;
    protected static final String TAG_SCALE;
    protected static final String TAG_ROTATE;
    protected static final String TAG_FLIP;
    protected static final String TAG_FAILURE;
    protected static final String TAG_EMPTY;

    protected final boolean debugEnabled;

    /**
     * Result of the bounds-only probe, where size holds the raw width and height with the rotation
     * attached. decode passes size to buildOptions and orientation to applyTransform.
     */
    public static class DecodeResult {
        public final ImageSize size;
        public final Orientation orientation;

        protected DecodeResult(ImageSize iSize, Orientation iOrientation) {
            this.size = iSize;
            this.orientation = iOrientation;
        }
    }

    /**
     * Rotation in degrees, one of 0, 90, 180 or 270 when built by readOrientation, plus whether
     * the image is mirrored horizontally before it is rotated.
     */
    public static class Orientation {
        public final int rotation;
        public final boolean flipped;

        protected Orientation() {
            this.rotation = 0;
            this.flipped = false;
        }

        protected Orientation(int iRotation, boolean iFlipped) {
            this.rotation = iRotation;
            this.flipped = iFlipped;
        }
    }

    static {
        TAG_SAMPLE = StringDecoder.decode("");
        TAG_SCALE = StringDecoder.decode("");
        TAG_ROTATE = StringDecoder.decode("");
        TAG_FLIP = StringDecoder.decode("");
        TAG_FAILURE = StringDecoder.decode("");
        TAG_EMPTY = StringDecoder.decode("");
    }

    public BitmapLoader(boolean enableDebug) {
        this.debugEnabled = enableDebug;
    }

    /**
     * Returns null rather than throwing when no stream opens, when a local source is too large or
     * when BitmapFactory yields nothing. Only an IOException from opening, probing or reopening
     * propagates, and it is logged first. Once a stream is open it is closed on every path.
     */
    @Override
    public Bitmap decode(DecodeRequest request) throws IOException {
        HashSet redundantTags = new HashSet(3);
        redundantTags.add(StringDecoder.decode(""));
        redundantTags.add(StringDecoder.decode(""));
        Bitmap result = null;
        if (!redundantTags.isEmpty()) {
            redundantTags.add(StringDecoder.decode(""));
            boolean isLocal = ImageUriUtils.ExifHelper.isLocal(request.getUri());
            boolean decoding = false;
            try {
                InputStream stream = openStream(request);
                if (stream == null) {
                    AppLog.logErrorMessage(TAG_FAILURE, request.getTag());
                    logResult(request.getUri(), stream, StringDecoder.decode(""), false);
                } else {
                    DecodeResult info = null;
                    try {
                        boolean fileSizeExceed = false;
                        // a local file too big to decode is skipped
                        if (isLocal) {
                            // available() stands in for the file size here. At 52428800 bytes (50
                            // × 1024 × 1024) or more the decode is skipped, result stays null and
                            // decoding stays false, so the empty branch below logs it.
                            int fileSize = stream.available();
                            fileSizeExceed = fileSize >= 52428800L;
                        }
                        if (!fileSizeExceed) {
                            // Set before probing so the logs record that decoding was attempted,
                            // even if BitmapFactory later returns null or a step throws.
                            decoding = true;
                            info = probeImage(stream, request);
                            // The bounds probe has already consumed the header, so without a
                            // rewind the full decode would start mid-stream. The stream returned
                            // here may be a new one, and it replaces the local so that finally
                            // closes it.
                            stream = rewindOrReopen(stream, request);
                            // inSampleSize from buildOptions shrinks the decode: with a factor of
                            // 4, a 4000 × 3000 source decodes to about 1000 × 750.
                            result = BitmapFactory.decodeStream(stream, null,
                                    buildOptions(info.size, request));
                        }
                    } finally {
                        StreamUtils.closeQuietly(stream);
                    }
                    if (result == null) {
                        AppLog.logErrorMessage(TAG_EMPTY, request.getTag());
                        logResult(request.getUri(), stream, StringDecoder.decode(""), decoding);
                    } else {
                        logResult(request.getUri(), stream, null, decoding);
                        // info is set on every path that produces a non-null result, so its
                        // orientation needs no check.
                        result = applyTransform(result, request,
                                info.orientation.rotation,
                                info.orientation.flipped);
                    }
                }
            } catch (IOException e) {
                // Logged with no stream and with the exception message, then rethrown so the
                // caller sees the failure.
                logResult(request.getUri(), null, e.getMessage(), decoding);
                throw e;
            }
        }
        Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return null;
        }
        return result;
    }

    private void logResult(String url, InputStream inputStream, String result, boolean found) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        ImageUriUtils.ExifHelper.isLocal(url);
        int counter = 0;
        int index = 0;
        while (index <= 9) {
            if (counter / 2 == 0) {
                --counter;
            } else {
                ++counter;
            }
            ++index;
        }
    }

    /**
     * Goes through the request's fetcher with its URI and extra data. decode may call this twice
     * for one request when the stream cannot be rewound, so the fetcher must be able to serve the
     * same URI again.
     */
    protected InputStream openStream(DecodeRequest request) throws IOException {
        return request.getFetcher().openStream(request.getUri(), request.getExtra());
    }

    /**
     * inJustDecodeBounds makes BitmapFactory read only the header, filling outWidth, outHeight and
     * outMimeType without allocating pixels. EXIF orientation is read only when the request
     * enables it and isExifSupported accepts the format and the source.
     */
    protected DecodeResult probeImage(InputStream stream, DecodeRequest request) throws IOException {
        ArrayList array = new ArrayList(8);
        int counter = 0;
        while (counter < 8) {
            if (counter % 2 == 0) {
                array.add(new StringBuffer().append(StringDecoder.decode("")).append(counter).toString());
            }
            ++counter;
        }
        boolean isEmpty = array.isEmpty();
        DecodeResult instance = null;
        if (!isEmpty) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            String uri = request.getUri();
            Orientation orientation;
            if (!request.isExifEnabled() || !isExifSupported(uri, options.outMimeType)) {
                orientation = new Orientation();
            } else {
                orientation = readOrientation(uri);
            }
            instance = new DecodeResult(new ImageSize(options.outWidth, options.outHeight, orientation.rotation), orientation);
        }
        Context currentContext = BaseApplication.getAppContext();
        if (currentContext != null) {
            AppLog2.infoDefault(currentContext.getPackageName());
        }
        return instance;
    }

    /**
     * True only when the probed MIME type equals a fixed decoded type, ignoring case, and the URI
     * scheme is content, assets or file. A null format fails the first test.
     */
    private boolean isExifSupported(String imageUri, String format) {
        boolean ret;
        if (!StringDecoder.decode("").equalsIgnoreCase(format) ||
                !(ImageUriUtils.ExifHelper.fromUri(imageUri) == ImageUriUtils.ExifHelper.IMG_CONTENT || ImageUriUtils.ExifHelper.fromUri(imageUri)
                        == ImageUriUtils.ExifHelper.IMG_ASSETS || ImageUriUtils.ExifHelper.fromUri(imageUri) == ImageUriUtils.ExifHelper.IMG_FILE)) {
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    protected Orientation readOrientation(String imageUri) {
        Orientation instance = null;
        boolean ready;
        try {
            ArrayList arrayList = new ArrayList(2);
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            arrayList.add(StringDecoder.decode(""));
            int size = arrayList.size();
            for (int log = 0; log < size; log++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(arrayList.get(log)).toString());
            }
            ready = size != 0;
        } catch (Exception e) {
            e.printStackTrace();
            ready = false;
        }
        if (ready) {
            int rotate = 0;
            boolean flipped = false;
            try {
                int orientation;
                // Only file URIs are read for EXIF. Content and assets URIs pass isExifSupported
                // but get orientation 0, which falls to the default case and leaves the image
                // upright.
                if (ImageUriUtils.ExifHelper.fromUri(imageUri) == ImageUriUtils.ExifHelper.IMG_FILE) {
                    ExifInterface exif = new ExifInterface(ImageUriUtils.ExifHelper.IMG_FILE.stripScheme(imageUri));
                    String orientationAttribute = StringDecoder.decode("");
                    // A missing tag yields ORIENTATION_NORMAL (1), which the switch treats like
                    // any unknown value: no rotation and no mirror.
                    orientation = exif.getAttributeInt(orientationAttribute, ExifInterface.ORIENTATION_NORMAL);
                } else {
                    orientation = 0;
                }
                // Maps the EXIF orientation codes to a mirror-then-rotate pair. For example, 6
                // gives 90 degrees with no mirror, and 5 gives a mirror followed by 270 degrees,
                // which matches the order applyTransform uses.
                switch (orientation) {
                    case 2:
                        flipped = true;
                        break;
                    case 3:
                        rotate = 180;
                        break;
                    case 4:
                        rotate = 180;
                        flipped = true;
                        break;
                    case 5:
                        rotate = 270;
                        flipped = true;
                        break;
                    case 6:
                        rotate = 90;
                        break;
                    case 7:
                        rotate = 90;
                        flipped = true;
                        break;
                    case 8:
                        rotate = 270;
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                // An unreadable file only produces a warning. rotate and flipped keep their
                // defaults, so the image shows unrotated instead of the decode failing.
                AppLog.warn(StringDecoder.decode(""), imageUri);
            }
            instance = new Orientation(rotate, flipped);
        }
        if (TextUtils.isEmpty(StringDecoder.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return instance;
    }

    /**
     * Chooses inSampleSize from the request's transform. NONE keeps full resolution with 1,
     * SIZE_ONLY sizes from the source alone, and every other transform sizes against the target
     * size, with cropping true only for CROP.
     */
    protected BitmapFactory.Options buildOptions(ImageSize size, DecodeRequest request) {
        BitmapFactory.Options options;
        int sampleSize;
        options = null;
        boolean cropping = true;
        HashSet set = new HashSet(5);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (!set.isEmpty()) {
            set.add(StringDecoder.decode(""));
            ImageDefaults instance = request.getTransform();
            if (instance == ImageDefaults.NONE) {
                sampleSize = 1;
            } else if (instance == ImageDefaults.SIZE_ONLY) {
                sampleSize = ImageSizeDeterminer.computeSampleSize(size);
            } else {
                ImageSize targetSize;
                targetSize = request.getTargetSize();
                if (instance != ImageDefaults.CROP) {
                    cropping = false;
                }
                sampleSize = ImageSizeDeterminer.computeSampleSize(size, targetSize, request.isKeepAspect(), cropping);
            }
            if (sampleSize > 1) {
                if (this.debugEnabled) {
                    AppLog.debug(TAG_SAMPLE, size, size.divide(sampleSize), Integer.valueOf(sampleSize), request.getTag());
                }
            }
            // The request's own Options object is reused, so its other settings carry into the
            // decode and inSampleSize is overwritten on each call.
            options = request.getOptions();
            options.inSampleSize = sampleSize;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return options;
    }

    /**
     * Returns the same stream after reset() when the stream supports marks and the reset succeeds.
     * Otherwise it closes the stream and opens a new one through openStream. Returns null when no
     * application context is available.
     */
    protected InputStream rewindOrReopen(InputStream inputStream, DecodeRequest request) throws IOException {
        InputStream readyStream;
        if (BaseApplication.getAppContext() == null) {
            readyStream = null;
        } else {
            readyStream = inputStream;
            boolean rewound = false;
            if (inputStream.markSupported()) {
                try {
                    inputStream.reset();
                    rewound = true;
                } catch (IOException e) {
                    // the stream cannot be rewound, so it is opened again below
                }
            }
            if (!rewound) {
                StreamUtils.closeQuietly(inputStream);
                readyStream = openStream(request);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return readyStream;
    }

    /**
     * Builds one Matrix in a fixed order: the FIT or FILL scale first, then postScale to mirror,
     * then postRotate to turn. This matches the mirror-before-rotate pairs from readOrientation.
     * When a new bitmap is created the input is recycled, so callers must use only the returned
     * one.
     */
    protected Bitmap applyTransform(Bitmap bitmap, DecodeRequest request, int rotation, boolean flipped) {
        Bitmap result;
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = null;
        } else {
            Matrix matrix = new Matrix();
            ImageDefaults instance = request.getTransform();
            if (instance == ImageDefaults.FIT || instance == ImageDefaults.FILL) {
                ImageSize iSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight(), rotation);
                float scale = ImageSizeDeterminer.computeScale(iSize, request.getTargetSize(), request.isKeepAspect(), instance == ImageDefaults.FILL);
                // An exact scale of 1.0 adds no scaling, so a bitmap that is already at its target
                // size is not resampled.
                if (Float.compare(scale, 1.0f) != 0) {
                    matrix.setScale(scale, scale);
                    if (this.debugEnabled) {
                        AppLog.debug(TAG_SCALE, iSize, iSize.scale(scale), Float.valueOf(scale), request.getTag());
                    }
                }
            }
            if (flipped) {
                matrix.postScale(-1.0f, 1.0f);
                if (this.debugEnabled) {
                    AppLog.debug(TAG_FLIP, request.getTag());
                }
            }
            if (rotation != 0) {
                matrix.postRotate(rotation);
                if (this.debugEnabled) {
                    AppLog.debug(TAG_ROTATE, Integer.valueOf(rotation), request.getTag());
                }
            }
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the source itself when the matrix changes nothing, and
            // recycling it then would destroy the bitmap being returned.
            if (transformed != bitmap) {
                bitmap.recycle();
            }
            result = transformed;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }
}
