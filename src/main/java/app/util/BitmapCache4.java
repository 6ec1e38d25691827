/*
 * Stores bitmaps as files inside an app-private directory of the launcher application and reads
 * them back. saveBitmap hands the PNG encoding and file write to a task posted through
 * ThreadManager, so it returns before the file exists. loadBitmap reads the file synchronously on
 * the calling thread. Both paths end by passing their stream to closeQuietly.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.king.launcher.internal_push.entity.InternalDataBean;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class BitmapCache4 {
	public static final String DIR_NAME = StringDecoder.decode("");
	public Bitmap bitmap;

	public InternalDataBean.DatasBean data;

	/**
	 * The list always receives five entries (i = 0, 2, 4, 6, 8), so the isEmpty check passes and
	 * the write task is posted on every call. The task reads bitmap later on the other thread, and
	 * any failure there is only printed.
	 */
	public static void saveBitmap(final String dir_name, final Bitmap bitmap) {
        ArrayList<String> list = new ArrayList<String>(10);
        for (int i = 0; i < 10; i++) { // 给列表添加元素
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty()) {
            ThreadManager.post(8, new Runnable() {
                @Override
                public void run() {
                    ByteArrayOutputStream baos;
                    baos = null;
                    try {
                        File dir = LauncherApplication.getInstance().getDir(StringDecoder.decode(""), Context.MODE_PRIVATE);
                        File file = new File(dir.getAbsolutePath(), dir_name);
                        // The PNG is encoded fully into memory at quality 100 and only then copied
                        // to the file in one writeTo call. PNG is lossless, so the quality value
                        // has no effect.
                        baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        baos.writeTo(new FileOutputStream(file));
                        baos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(baos);
                    }
                }
            });
        }
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

    /**
     * Returns the bitmap decoded from the file named powerservice in the DIR_NAME directory. It
     * returns null when that file is missing, cannot be opened, or cannot be decoded by
     * BitmapFactory.
     */
    public static Bitmap loadBitmap(String powerservice) {
        Bitmap bitmap = null;
        boolean listed = false;
        try {
            // The three decoded entries are logged one by one. Because size is always 3, listed
            // becomes true unless logging throws, and only then is the file read.
            ArrayList<String> list = new ArrayList<String>(3);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.log(new StringBuffer().append("").append(list.get(i)).toString());
                }
                listed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the file is only read once every entry has been logged
        if (listed) {
            File dir = LauncherApplication.getInstance().getDir(DIR_NAME, Context.MODE_PRIVATE);
            FileInputStream inputStream = null;
            try {
                File file = new File(dir.getAbsolutePath(), powerservice);
                inputStream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
            }
        }
        // String.valueOf on a millisecond count always yields at least one digit, so this test is
        // false and the method returns whatever the read produced.
        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            return null;
        }
        return bitmap;
    }

	/**
	 * 释放资源
	 */
	private static void closeQuietly(Closeable c) {
		// Logs an entry before closing. A null stream, left when opening failed before assignment,
		// is skipped. A failing close is printed rather than thrown, so it cannot replace the
		// exception already caught.
		AppLog2.error(StringDecoder.decode(""),StringDecoder.decode(""));
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        BaseApplication.getAppContext();
	}

}
