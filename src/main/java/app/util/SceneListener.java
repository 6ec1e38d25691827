package app.util;

import android.util.SparseArray;

import com.king.launcher.internal_push.entity.InternalDataBean;

/**
 * Hears how a fetch of internal push data went: each scene's data with its error code, then the whole
 * batch (the data by scene id, the mask of the scenes fetched, and the kind of fetch).
 */
public interface SceneListener {

    void onResult(InternalDataBean data, int errcode);

    void onCompleted(SparseArray<InternalDataBean> results, long type, int fetchType);
}
