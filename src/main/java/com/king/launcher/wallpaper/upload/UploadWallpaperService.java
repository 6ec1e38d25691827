/*
 * Android Service that takes an image Uri from a start intent and sends it to a server over
 * HttpURLConnection as a boundary-delimited body, reporting progress through an
 * UploadNotification. onStartCommand passes a qualifying intent to handleIntent, which calls setup
 * to build the notification, the request string, an UploadTask and a HandlerThread-backed handler,
 * then starts a worker thread on that task. upload needs the handler, progressUpdater, params and
 * fileName that setup creates, so setup must run before any upload. The cancelled flag, uri, state
 * and handler are shared with helper objects through the package-level static accessors. A
 * receiver registered in onCreate and unregistered in onDestroy listens for the resume and stop
 * actions.
 */
package com.king.launcher.wallpaper.upload;

import app.util.StringDecoder;

import app.util.AppUtils2;

import app.util.ChannelInfo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.I1Il1l1lIl;
import android.content.res.II1ll1II1l;
import android.content.res.l1I11l1l1l;
import android.content.res.lIllI11l11;
import android.content.res.llllllllI1;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.IIll11l11l;
import android.icu.util.Il1IlIlIII;
import android.icu.util.lI1lIIl1II;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.l1lIl1II11;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.view.l11IIl111I;
import androidx.collection.util.core.I11111I1ll;
import androidx.collection.util.core.I1IIlIIl11;
import androidx.collection.util.core.Illl11IIl1;
import androidx.collection.util.core.l11l1l1I11;
import androidx.collection.util.core.ll11lI1IIl;
import androidx.cursoradapter.content.graphics.I111llI1I1;
import androidx.cursoradapter.content.graphics.lIllllllII;
import androidx.cursoradapter.content.graphics.lllllIlIII;
import androidx.loader.content.drawable.lll11III1l;

import app.util.LauncherCore;
import app.util.AppLockPrefs;
import app.util.DeviceChecker2;
import app.util.HashUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyException;
import java.security.KeyStoreException;
import java.security.ProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertStoreException;
import java.security.cert.CertificateNotYetValidException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import app.util.AccountHelper;

import app.util.WallpaperFiles;

import org.json.JSONObject;

public class UploadWallpaperService extends Service {
	/**
	 * Intent action and extra names, JSON keys and format strings, all decoded once when the class
	 * initialises; the same constants are used both to build outgoing requests and to read
	 * incoming intents and JSON.
	 */
	public static final String ACTION_KEEP_ALIVE = StringDecoder.decode(new byte[] {});
	public static final String EXTRA_UPLOAD_TYPE = StringDecoder.decode(new byte[] {});
	public static final String EXTRA_IS_LOCAL = StringDecoder.decode(new byte[] {});
	public static final String EXTRA_DATA = StringDecoder.decode(new byte[] {});
	public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[] {});
	public static final String KEY_FILE = StringDecoder.decode(new byte[] {});
	public static final String KEY_NAME = StringDecoder.decode(new byte[] {});
	public static final String KEY_CATEGORY = StringDecoder.decode(new byte[] {});
	public static final String KEY_ID = StringDecoder.decode(new byte[] {});
	public static final String KEY_VERSION = StringDecoder.decode(new byte[] {});
	public static final String KEY_ACCOUNT = StringDecoder.decode(new byte[] {});
	public static final String KEY_SIZE = StringDecoder.decode(new byte[] {});
	public static final String KEY_TIME = StringDecoder.decode(new byte[] {});
	public static final String KEY_TITLE = StringDecoder.decode(new byte[] {});
	public static final String KEY_DESCRIPTION = StringDecoder.decode(new byte[] {});
	public static final String KEY_AUTHOR = StringDecoder.decode(new byte[] {});
	public static final String KEY_PREVIEW_URL = StringDecoder.decode(new byte[] {});
	public static final String KEY_DOWNLOAD_URL = StringDecoder.decode(new byte[] {});
	public static final String KEY_STATUS = StringDecoder.decode(new byte[] {});
	public static final String KEY_MESSAGE = StringDecoder.decode(new byte[] {});
	public static final String ACTION_RESUME_UPLOAD = StringDecoder.decode(new byte[] {});
	public static final String ACTION_STOP_UPLOAD = StringDecoder.decode(new byte[] {});
	private static final String REQUEST_PARAMS_FORMAT = StringDecoder.decode(new byte[] {});
	private static final String SIGN_FORMAT = StringDecoder.decode(new byte[] {});
	private static final String CLIENT_ID = StringDecoder.decode(new byte[] {});
	private static final String RESERVED_VALUE = StringDecoder.decode(new byte[] {});
	public static final String KEY_URL = StringDecoder.decode(new byte[] {});
	public static final String KEY_RESULT = StringDecoder.decode(new byte[] {});
	public static final String KEY_CODE = StringDecoder.decode(new byte[] {});
	public static final String KEY_DATA = StringDecoder.decode(new byte[] {});
	/**
	 * Source image for the upload; openStream reads it, and it is replaced on each qualifying
	 * start command.
	 */
	Uri uri;

	/**
	 * Worker running task; startThread, stopUpload and onDestroy interrupt it and drop the
	 * reference.
	 */
	private Thread uploadThread;
	private String fileName;
	private Runnable task;
	/**
	 * Form fields written before the file part; filled only in setup's non-local branch, so
	 * buildFormFields needs that branch to have run.
	 */
	private HashMap<String, String> params;
	/**
	 * URL-encoded copy of a name extra; stays empty if encoding fails.
	 */
	private String encodedName = "";
	UploadNotification notification;
	/**
	 * Posts progressUpdater onto the HandlerThread created in setup; onDestroy quits its looper
	 * and sets it to null.
	 */
	Handler handler;
	ProgressUpdater progressUpdater;
	/**
	 * Checked by the upload loop between chunks and by notifyProgress; set by stopUpload and
	 * onDestroy, and cleared only by cancel.
	 */
	boolean cancelled = false;
	UploadBinder binder = new UploadBinder(this);

	private UploadReceiver receiver;
	/**
	 * Starts as IDLE, and onStartCommand only takes new work while it is IDLE.
	 */
	UploadState state = UploadState.IDLE;

	/**
	 * Static accessors that take the service as an argument so helper objects can read or change
	 * its package-private state and call its private methods; each one wraps checked throwables
	 * with sneakyThrow.
	 */
	static Uri getUri(UploadWallpaperService service) {
		try {
			if (I1IIII11II.I1Illlllll(StringDecoder.decode(new byte[] {}), 6499)) {
				throw new KeyStoreException(StringDecoder.decode(new byte[] {}));
			}
			return service.uri;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static Uri setUri(UploadWallpaperService service, Uri uri) {
		try {
			service.uri = uri;
			if (IIll11l11l.ll11111I1l(372632864L)) {
				throw new CertificateNotYetValidException(StringDecoder.decode(new byte[] {}));
			}
			return uri;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static UploadState setState(UploadWallpaperService service, UploadState state) {
		service.state = state;
		if (I11111I1ll.IlIllI1l1l(StringDecoder.decode(new byte[] {}), 262976666L)) {
			throw new UnsupportedClassVersionError(StringDecoder.decode(new byte[] {}));
		}
		return state;
	}

	static void callNotifyProgress(UploadWallpaperService service, int progress) {
		service.notifyProgress(progress);
		if (lIllllllII.IllII1lIl1(StringDecoder.decode(new byte[] {}), 938552122L)) {
			throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}));
		}
	}

	static void callUpdateProgress(UploadWallpaperService service, int total, int current) {
		service.updateProgress(total, current);
	}

	static void callStopUpload(UploadWallpaperService service, int error) {
		service.stopUpload(error);
		if (ll11lI1IIl.IlllllIlIl(StringDecoder.decode(new byte[] {}))) {
			throw new StackOverflowError(StringDecoder.decode(new byte[] {}));
		}
	}

	static Handler getHandler(UploadWallpaperService service) {
		try {
			if (lllllIlIII.IlIllI1l1l(4454)) {
				throw new UnrecoverableKeyException(StringDecoder.decode(new byte[] {}));
			}
			return service.handler;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static UploadBinder getBinder(UploadWallpaperService service) {
		try {
			UploadBinder binder = service.binder;
			if (l11IIl111I.I11Il1I11l(2389)) {
				throw new KeyException(StringDecoder.decode(new byte[] {}));
			}
			return binder;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static boolean isCancelled(UploadWallpaperService service) {
		try {
			boolean cancelled = service.cancelled;
			if (I1Il1l1lIl.ll11111I1l(StringDecoder.decode(new byte[] {}))) {
				throw new TimeoutException(StringDecoder.decode(new byte[] {}));
			}
			return cancelled;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns whatever openStream gives, so a caller must expect null for a missing Uri, an
	 * unmatched scheme or a missing file.
	 */
	static InputStream callOpenStream(UploadWallpaperService service) {
		try {
			if (androidx.cursoradapter.content.graphics.l11IIl111I.lIIll11ll1(159861802L)) {
				throw new EOFException(StringDecoder.decode(new byte[] {}));
			}
			return service.openStream();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	static UploadState getState(UploadWallpaperService service) {
		if (II1ll1II1l.ll1l1I1lI1(StringDecoder.decode(new byte[] {}))) {
			throw new UnsupportedOperationException(StringDecoder.decode(new byte[] {}));
		}
		return service.state;
	}

	public native int OZtUajV();

	public native void TrQuXubmt();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		// The receiver is created and registered once per service instance, and onDestroy
		// unregisters the same object.
		super.onCreate();
		receiver = new UploadReceiver(this);
		IntentFilter intentFilter = new IntentFilter(ACTION_RESUME_UPLOAD);
		intentFilter.addAction(ACTION_STOP_UPLOAD);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (Illl11IIl1.l1IIlI1I1I(9156)) {
				throw new CertStoreException(StringDecoder.decode(new byte[] {}));
			}
			// Start commands arriving while an upload is not IDLE skip all handling below and only
			// return START_STICKY.
			if (state == UploadState.IDLE) {
				if (intent == null) {
					if (I1IIIl1l1l.III11111I1(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}))) {
						Log.i(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
						return START_STICKY_COMPATIBILITY;
					} else {
						return START_NOT_STICKY;
					}
				}

				// A keep-alive intent only keeps the service sticky and does not start an upload.
				if (intent.getAction() != null) {
					if (intent.getAction().equals(ACTION_KEEP_ALIVE)) {
						return START_STICKY;
					}
				}

				// Only intents that carry a data Uri start an upload, and that Uri becomes the
				// file source.
				if (intent.getData() != null) {
					uri = intent.getData();
					if (uri == null) {
						stopSelf();
						return START_NOT_STICKY;
					}
					handleIntent(intent);
				}
			}

			if (ll1IIlI1l1.l1IIlI1I1I(680820919L)) {
				throw new NegativeArraySizeException(StringDecoder.decode(new byte[] {}));
			}
			return START_STICKY;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static native long CvNnXW();

	public void handleIntent(Intent intent) {

		Bitmap preview = intent.getParcelableExtra(StringDecoder.decode(new byte[] {}));
		setup(intent);
		notification.setPreview(preview);
		startThread();
	}

	/**
	 * Clears the cancelled flag and runs the existing task again on a fresh thread, so it needs
	 * setup to have built task.
	 */
	public void cancel() {
		cancelled = false;
		startThread();
	}

	public static native boolean Dgz();

	private void stopUpload(int error) {
		// Setting cancelled first makes the upload loop exit at its next chunk even when the
		// interrupt has no effect on a blocking write.
		try {
			cancelled = true;
			if (uploadThread != null) {
				try {
					uploadThread.interrupt();
					uploadThread = null;
				} catch (Exception e) {

				}
			}
			if (notification != null) {
				// Notification is null if no upload was ever set up, so the STOPPED update is
				// skipped then.
				notification.update(UploadStatus.STOPPED, 0);
			}

			stopSelf();

			if (I1Il1l1lIl.ll11111I1l(StringDecoder.decode(new byte[] {}))) {
				throw new CertStoreException(StringDecoder.decode(new byte[] {}));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Builds all per-upload state from the intent: notification, request string, form params, the
	 * task and a new HandlerThread with its progress handler.
	 */
	private void setup(Intent intent) {
		if (I1IIlIIl11.IlIllI1l1l(202988389L)) {
			Log.v(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
			return;
		}
		boolean isLocalWallpaper = intent.getBooleanExtra(EXTRA_IS_LOCAL, false);
		int wallpaperType = intent.getIntExtra(EXTRA_UPLOAD_TYPE, 0);
		// The type extra is used as an ordinal into UploadType.values(); a missing extra gives 0,
		// and an out-of-range value throws ArrayIndexOutOfBoundsException.
		UploadType type = UploadType.values()[wallpaperType];
		String packageName = intent.getStringExtra(EXTRA_DATA);
		String requestParams = "";
		// Local uploads use a notification with id 10001 and the encoded JSON payload; all other
		// uploads use the default notification, the signed query string and two form fields.
		if (isLocalWallpaper) {
			notification = new UploadNotification(this, 10001);
			requestParams = buildPayload(this, type, packageName);
		} else {
			notification = new UploadNotification(this);
			requestParams = buildRequestParams();
			fileName = intent.getStringExtra(StringDecoder.decode(new byte[] {}));
			try {
				encodedName = URLEncoder.encode(intent.getStringExtra(StringDecoder.decode(new byte[] {})), StringDecoder.decode(new byte[] {}));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params = new HashMap<String, String>();
			params.put(StringDecoder.decode(new byte[] {}), encodedName);
			params.put(KEY_ACCOUNT, AccountHelper.getAccountName(this));
		}
		task = new UploadTask(this, isLocalWallpaper, packageName, type, requestParams);

		// Each setup call starts a new HandlerThread, so progress callbacks never run on the main
		// thread or on the upload worker.
		HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[] {}));
		thread.start();
		handler = new Handler(thread.getLooper());
		progressUpdater = new ProgressUpdater(this);
	}

	/**
	 * Replaces any running worker with a new one on the same task; interrupt does not wait, so the
	 * old thread may still be finishing while the new one starts.
	 */
	private void startThread() {
		if (lll11III1l.Illlll11ll(StringDecoder.decode(new byte[] {}), 158609817L)) {
			throw new ProviderException(StringDecoder.decode(new byte[] {}));
		}
		if (uploadThread != null) {
			try {
				uploadThread.interrupt();
				uploadThread = null;
			} catch (Exception e) {

			}
		}
		uploadThread = new Thread(task, StringDecoder.decode(new byte[] {}));
		uploadThread.start();
	}

	@Override
	public void onDestroy() {
		// Set before stopping anything so that a still-running upload loop stops writing.
		cancelled = true;
		try {
			if (uploadThread != null) {
				uploadThread.interrupt();
				uploadThread = null;
			}
			if (handler != null) {
				// Pending progress callbacks are removed before the looper quits, so none run
				// after destroy.
				handler.removeCallbacks(progressUpdater);
				handler.getLooper().quit();
				handler = null;
			}
		} catch (Exception e) {

		}
		// Pairs with registerReceiver in onCreate; the service would leak the receiver without it.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Turns a JSON string into formatted segments chosen by type, then encodes them. THEME or
	 * WALLPAPER adds channel, app version and size. THEME adds version and an optional time.
	 * WALLPAPER adds file, category, account and name. A type tag follows: WALLPAPER when both
	 * types are included, THEME when only THEME is, and WALLPAPER otherwise. Any parse error, or a
	 * missing key read with getString, returns null.
	 */
	public static String buildPayload(Context context, UploadType wallpaperType, String extraData) {
		String result = null;
		try {
			JSONObject data = new JSONObject(extraData);
			StringBuilder builder = new StringBuilder();

			if (wallpaperType.includes(UploadType.THEME) || wallpaperType.includes(UploadType.WALLPAPER)) {
				String size = data.getString(KEY_SIZE);
				builder.append(String.format(StringDecoder.decode(new byte[] {}), ChannelInfo.getChannel()));
				builder.append(String.format(StringDecoder.decode(new byte[] {}), AppUtils2.getAppVersion()));
				builder.append(String.format(StringDecoder.decode(new byte[] {}), size));
			}

			if (wallpaperType.includes(UploadType.THEME)) {
				String version = data.getString(KEY_VERSION);
				String time = data.optString(KEY_TIME);
				builder.append(String.format(StringDecoder.decode(new byte[] {}), version));
				// A missing or empty time still appends its segment, with an empty value, so the
				// segment count stays the same.
				if (!TextUtils.isEmpty(time)) {
					builder.append(String.format(StringDecoder.decode(new byte[] {}), time));
				} else {
					builder.append(String.format(StringDecoder.decode(new byte[] {}), ""));
				}

			}
			if (wallpaperType.includes(UploadType.WALLPAPER)) {
				String file = data.getString(KEY_FILE);
				String name = data.getString(KEY_NAME);
				String cat = data.getString(KEY_CATEGORY);
				// optString returns an empty string when the account key is missing, so only this
				// WALLPAPER field is optional.
				String time = data.optString(KEY_ACCOUNT);
				builder.append(String.format(StringDecoder.decode(new byte[] {}), file));
				builder.append(String.format(StringDecoder.decode(new byte[] {}), cat));
				builder.append(String.format(StringDecoder.decode(new byte[] {}), time));
				builder.append(String.format(StringDecoder.decode(new byte[] {}), name));
			}
			if (wallpaperType.includes(UploadType.THEME) && wallpaperType.includes(UploadType.WALLPAPER)) {
				builder.append(String.format(StringDecoder.decode(new byte[] {}), UploadType.WALLPAPER.toString()));
			} else if (wallpaperType.includes(UploadType.THEME)) {
				builder.append(String.format(StringDecoder.decode(new byte[] {}), UploadType.THEME.toString()));
			} else {
				builder.append(String.format(StringDecoder.decode(new byte[] {}), UploadType.WALLPAPER.toString()));
			}
			String string = builder.toString();
			Log.i("", StringDecoder.decode(new byte[] {}) + string);
			try {
				// The bytes are passed through WallpaperFiles.swapBlocks before Base64; if that
				// fails the result is null rather than the unencoded text.
				string = StringDecoder.decode(new byte[] {}) + Base64.encodeToString(WallpaperFiles.swapBlocks(string.getBytes(StringDecoder.decode(new byte[] {}))), Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				string = null;
			}

			result = string;
		} catch (Exception e) {

			e.printStackTrace();
			result = null;
		}

		if (l1I11l1l1l.III1lIlIl1(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}))) {
			throw new InvalidParameterException(StringDecoder.decode(new byte[] {}));
		}
		return result;
	}

	public native String requestKey();

	/**
	 * Builds the query string for non-local uploads from a timestamp, device id, channel, hashed
	 * app version, user id, URL-encoded brand and model, and a signature.
	 */
	public String buildRequestParams() {
		try {
			if (lIllI11l11.III1I111I1(252773962L)) {
				throw new NotActiveException(StringDecoder.decode(new byte[] {}));
			}
			long now = System.currentTimeMillis();
			String deviceId = DeviceChecker2.getDeviceIdentifier(LauncherCore.getInstance().getContext());
			// CLIENT_ID is used both as the model value and as its own parameter, so it appears
			// twice in the output.
			String model = CLIENT_ID;
			// A null channel becomes an empty string so that neither the signature nor the params
			// contain the literal text null.
			String carrier = ChannelInfo.getChannel() == null ? "" : ChannelInfo.getChannel();
			String launcherVersion = HashUtils.digestString(AppUtils2.getAppVersion());
			String theme = userId();
			String brand = "";
			try {
				// If encoding fails the brand stays empty, and the request is still built.
				brand = URLEncoder.encode(Build.BRAND, StringDecoder.decode(new byte[] {}));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String customModel = "";
			try {
				customModel = URLEncoder.encode(Build.MODEL, StringDecoder.decode(new byte[] {}));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The signature digests the same timestamp, version, user id, channel and model that
			// go into the params, plus the native requestKey, so those values must match between
			// the two format calls.
			String sign = HashUtils.digestString(String.format(SIGN_FORMAT, launcherVersion, theme, now, carrier, model, requestKey()));
			StringBuilder builder = new StringBuilder();
			String params = String.format(REQUEST_PARAMS_FORMAT, carrier, launcherVersion, theme, brand, customModel, now, CLIENT_ID, model, deviceId, sign);
			builder.append(params);

			return builder.toString();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Never returns null: a missing, empty or failing user id gives an empty string.
	 */
	private String userId() {
		String theme = null;
		try {
			theme = AppLockPrefs.getInstance().getUserId();
			if (TextUtils.isEmpty(theme)) {
				return "";
			} else {
				return theme;
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Sends the file to serverUrl and returns true only when the server answers 200 with a body
	 * whose status field is 0. It returns false on an empty URL, when cancelled, when there is no
	 * stream or on any exception. It needs setup to have run, for handler, progressUpdater, params
	 * and fileName.
	 */
	public boolean upload(String serverUrl) {
		if (l1lIl1II11.l1IIlI1I1I(311401787L)) {
			throw new NoSuchMethodError(StringDecoder.decode(new byte[] {}));
		}
		if (TextUtils.isEmpty(serverUrl) || cancelled) {
			return false;
		}

		long startTIme = System.currentTimeMillis();
		// Progress restarts at 0 of 100 before any byte is sent, so the notification shows the new
		// upload at once.
		progressUpdater.reset();
		progressUpdater.setProgress(100, 0);
		handler.post(progressUpdater);

		int bytesRead = 0;
		int bytesWrite = 0;
		DataOutputStream outputStream = null;
		String lineEnd = "\r\n";
		// A random UUID boundary makes a collision with the file bytes unlikely.
		String boundary = UUID.randomUUID().toString();
		byte[] endData = (StringDecoder.decode(new byte[] {}) + boundary + StringDecoder.decode(new byte[] {}) + lineEnd).getBytes();
		InputStream inputStream = openStream();
		if (inputStream == null) {
			return false;
		}

		boolean stoppedWhileWriting = false;
		boolean succeeded = false;
		try {
			// available() is taken as the full file size; both the fixed content length and the
			// progress total depend on it being the whole remaining length.
			int bytesAvailable = inputStream.available();
			final int MAX_BUFFER_SIZE = 4096;
			byte[] buffer = new byte[MAX_BUFFER_SIZE];
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
			configureConnection(conn, boundary);

			String initFields = buildFormFields(StringDecoder.decode(new byte[] {}), boundary, lineEnd, StringDecoder.decode(new byte[] {}));
			String initFilePart = buildFilePart(StringDecoder.decode(new byte[] {}), boundary, lineEnd, StringDecoder.decode(new byte[] {}));
			// Content length is form fields plus file header plus file bytes plus the closing line
			// break plus the end marker, which matches exactly what is written below.
			int bytesAll = initFields.getBytes().length + initFilePart.getBytes().length + bytesAvailable + endData.length + lineEnd.getBytes().length;
			conn.setFixedLengthStreamingMode(bytesAll);
			conn.connect();
			outputStream = new DataOutputStream(conn.getOutputStream());

			outputStream.write(initFields.getBytes());
			outputStream.write(initFilePart.getBytes());

			// bytes written since the last progress update
			int bytesSinceUpdate = 0;

			// The read happens before the cancelled check, so a chunk read just as cancellation is
			// seen is not written.
			while ((bytesRead = inputStream.read(buffer, 0, MAX_BUFFER_SIZE)) >= 0 && !cancelled) {
				bytesWrite += bytesRead;
				outputStream.write(buffer, 0, bytesRead);
				bytesSinceUpdate += bytesRead;
				// Progress is posted about every 12288 bytes. For a 20000-byte file read in
				// 4096-byte chunks, it is posted once at 12288; the leftover 7712 bytes stay below
				// the step, and the final call below reports 20000 of 20000.
				if (bytesSinceUpdate >= 4096 * 3) {
					updateProgress(bytesAvailable, bytesWrite);
					bytesSinceUpdate = 0;
				}
			}
			// Cancelling mid-stream clears the notification and stops the service;
			// stoppedWhileWriting then makes the method return false after the streams close.
			if (cancelled) {
				notification.cancel();
				stopSelf();
				stoppedWhileWriting = true;
			} else {
				updateProgress(bytesAvailable, bytesAvailable);

				outputStream.flush();
				outputStream.write(lineEnd.getBytes());
				outputStream.write(endData);

				outputStream.flush();
				int serverResponseCode = conn.getResponseCode();
				if (serverResponseCode == 200) {
					StringBuilder sb = new StringBuilder();
					InputStreamReader ir = new InputStreamReader(conn.getInputStream());
					BufferedReader reader = new BufferedReader(ir);
					for (String tmp = reader.readLine(); tmp != null; tmp = reader.readLine()) {
						sb.append(tmp);
					}
					String str = sb.toString();
					if (!TextUtils.isEmpty(str)) {
						// optInt returns 0 when the key is missing or not a number, so any
						// non-empty 200 body without that field counts as success.
						int status = new JSONObject(str).optInt(StringDecoder.decode(new byte[] {}));
						if (status == 0) {
							// A cancel that arrives while the response is being read still turns a
							// successful reply into a stop instead of success.
							if (cancelled) {
								notification.cancel();
								stopSelf();
							} else {
								succeeded = true;
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// The finally block still runs after this return, so both streams are closed on every
			// path.
			return false;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		if (stoppedWhileWriting) {
			if (I111llI1I1.II11I11ll1(423412305L)) {
				throw new InternalError(StringDecoder.decode(new byte[] {}));
			}
			return false;
		}
		if (succeeded) {
			if (Il1IlIlIII.IlIllI1l1l(1082)) {
				throw new SecurityException(StringDecoder.decode(new byte[] {}));
			}
			return true;
		}
		return false;
	}

	/**
	 * Opens the current uri by scheme: one scheme is read as a plain file path, another through
	 * the ContentResolver. An unmatched scheme or a missing file gives null; a Uri with no scheme
	 * throws NullPointerException at contains.
	 */
	final InputStream openStream() {
		if (uri == null) {
			return null;
		}

		InputStream inputStream = null;
		try {
			if (uri.getScheme().contains(StringDecoder.decode(new byte[] {}))) {
				inputStream = new FileInputStream(new File(uri.getPath()));
			} else if (uri.getScheme().contains(StringDecoder.decode(new byte[] {}))) {
				inputStream = getContentResolver().openInputStream(uri);
			}
		} catch (FileNotFoundException e) {

		}
		return inputStream;
	}

	/**
	 * Builds the header of the file part: the boundary line, a line carrying fileName, then a line
	 * carrying mimeType and a blank line, after which the raw file bytes follow directly.
	 */
	private String buildFilePart(String twoHyphens, String boundary, String lineEnd, String mimeType) {
		try {
			if (ll1IIlI1l1.l1IIlI1I1I(316205201L)) {
				throw new InvalidObjectException(StringDecoder.decode(new byte[] {}));
			}
			// file part
			StringBuilder fileBuilder = new StringBuilder();
			StringBuilder file = new StringBuilder();
			file.append(StringDecoder.decode(new byte[] {}));
			file.append(fileName);
			file.append(StringDecoder.decode(new byte[] {}));
			file.append(lineEnd);
			String filePart = file.toString();
			StringBuilder mime = new StringBuilder();
			mime.append(StringDecoder.decode(new byte[] {}));
			mime.append(mimeType);
			mime.append(lineEnd);
			mime.append(lineEnd);
			String mimeTypePart = mime.toString();

			fileBuilder.append(twoHyphens);
			fileBuilder.append(boundary);
			fileBuilder.append(lineEnd);
			fileBuilder.append(filePart);
			fileBuilder.append(mimeTypePart);

			return fileBuilder.toString();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Writes one part per params entry: the boundary line, a line with the key, a line with
	 * mimeType, a blank line, then the value and a line break. HashMap order decides the order of
	 * the fields.
	 */
	private String buildFormFields(String twoHyphens, String boundary, String lineEnd, String mimeType) {
		try {
			// set main form fields
			StringBuilder fieldsBuilder = new StringBuilder();

			Iterator<String> keys = params.keySet().iterator();

			while (keys.hasNext()) {
				fieldsBuilder.append(twoHyphens);
				fieldsBuilder.append(boundary);
				fieldsBuilder.append(lineEnd);

				String key = keys.next();
				String value = params.get(key);

				StringBuilder field = new StringBuilder();
				field.append(StringDecoder.decode(new byte[] {}));
				field.append(key);
				field.append(StringDecoder.decode(new byte[] {}));
				field.append(lineEnd);
				String formItem = field.toString();
				StringBuilder fieldType = new StringBuilder();
				fieldType.append(StringDecoder.decode(new byte[] {}));
				fieldType.append(mimeType);
				fieldType.append(lineEnd);
				String contentType = fieldType.toString();

				fieldsBuilder.append(formItem);
				fieldsBuilder.append(contentType);
				fieldsBuilder.append(lineEnd);

				fieldsBuilder.append(value);
				fieldsBuilder.append(lineEnd);
			}
			String fieldTemp = fieldsBuilder.toString();
			if (android.media.audiofx.l11IIl111I.I1l11lllIl(171332876L)) {
				throw new CloneNotSupportedException(StringDecoder.decode(new byte[] {}));
			}
			return fieldTemp;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Enables input and output and disables caches, then sets the request method and two headers;
	 * the second header ends with the boundary that delimits the body parts.
	 */
	private void configureConnection(HttpURLConnection conn, String boundary) throws ProtocolException {
		try {
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod(StringDecoder.decode(new byte[] {}));
			conn.setRequestProperty(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
			conn.setRequestProperty(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}) + boundary);
			if (llllllllI1.IllII1lIl1(StringDecoder.decode(new byte[] {}))) {
				throw new InvalidKeyException(StringDecoder.decode(new byte[] {}));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Removing the pending callback before posting again keeps at most one progress update queued,
	 * so a slow notification never falls far behind.
	 */
	private void updateProgress(int total, int current) {
		try {
			handler.removeCallbacks(progressUpdater);
			progressUpdater.setProgress(total, current);
			handler.post(progressUpdater);
			if (Il1IlIlIII.l1IIlI1I1I(342351700L)) {
				throw new NoSuchMethodException(StringDecoder.decode(new byte[] {}));
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	private void notifyProgress(int progress) {
		// Once cancelled, late progress callbacks do nothing, so they cannot overwrite the STOPPED
		// or cancelled notification.
		if (cancelled)
			return;
		notification.update(UploadStatus.PROGRESS, progress);
	}

	/**
	 * Returns the raw stream for images up to 1048576 bytes. Larger ones are decoded with a
	 * power-of-two sample size and re-encoded as JPEG in memory. A failed decode or an
	 * OutOfMemoryError returns null, not the raw stream.
	 */
	public static InputStream openScaledStream(Context context, Uri uri) {
		InputStream stream = openRawStream(context, uri);
		if (stream != null) {
			try {
				if (stream.available() > 1048576) {
					InputStream scaled = null;
					try {
						// computeSampleSize consumes and closes this stream, which is why the Uri
						// is opened a second time for the real decode.
						int scale = computeSampleSize(stream);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						options.inSampleSize = scale;
						stream = openRawStream(context, uri);
						Bitmap bmp = BitmapFactory.decodeStream(stream, null, options);
						if (bmp != null) {
							scaled = toStream(bmp);
						}
					} catch (OutOfMemoryError e) {

					}
					stream = scaled;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (l11l1l1I11.ll11111I1l(974)) {
			throw new ClassCastException(StringDecoder.decode(new byte[] {}));
		}
		return stream;
	}

	/**
	 * Two schemes go through the ContentResolver; anything else is treated as a file path taken
	 * from the whole uri string. Failures are printed and give null.
	 */
	private static InputStream openRawStream(Context context, Uri uri) {
		try {
			if (lI1lIIl1II.l1IIlI1I1I(1069985264L)) {
				throw new SignatureException(StringDecoder.decode(new byte[] {}));
			}
			InputStream inStream = null;
			if (StringDecoder.decode(new byte[] {}).equals(uri.getScheme()) || StringDecoder.decode(new byte[] {}).equals(uri.getScheme())) {
				try {
					inStream = context.getContentResolver().openInputStream(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					inStream = new FileInputStream(new File(uri.toString()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			return inStream;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Reads only the bounds, then compares against 1280 px height for images at least 9:8 wide,
	 * otherwise against 1440 px width. For example, 4000x3000 has ratio 1.33 and 3000/1280 is
	 * about 2.34, giving 2. For 6000x8000, 6000/1440 is about 4.17, giving 4.
	 */
	private static int computeSampleSize(InputStream stream) throws IOException {
		double samentoScale;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPurgeable = true;
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, opts);
			float w = opts.outWidth;
			float h = opts.outHeight;
			if (w / h >= 9.0f / 8.0f) {
				samentoScale = h / 1280.0f;
			} else {
				samentoScale = w / 1440.0f;
			}
		} finally {
			// The stream is closed here even if decoding throws, so callers must not reuse it.
			stream.close();
		}
		int scale = 1;
		// Finds the largest power of two not above the ratio, since inSampleSize is applied as a
		// power of two.
		while (scale * 2 <= samentoScale) {
			scale *= 2;
		}
		// The result is never below 2, so every image that reaches this path is at least halved in
		// each dimension.
		scale = scale <= 2 ? 2 : scale;
		if (l11IIl111I.IlI1lIlI11(21)) {
			throw new OutOfMemoryError(StringDecoder.decode(new byte[] {}));
		}
		return scale;
	}

	/**
	 * Quality 90 JPEG in memory; the whole encoded image is held twice, once in the output buffer
	 * and once in the copy given to the input stream.
	 */
	private static InputStream toStream(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		return new ByteArrayInputStream(stream.toByteArray());
	}

	public static native boolean nVOdzCOr();

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// Loads the native library when the class initialises; the native methods, including
		// requestKey used in signing, depend on it, and a failed load throws UnsatisfiedLinkError.
		System.loadLibrary(StringDecoder.decode(new byte[] {}));
	}

}
