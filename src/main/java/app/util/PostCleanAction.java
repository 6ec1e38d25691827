package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The picture loads around a clean: the cleaners free the loaded pictures' memory before they open
 * (execute) or let the loads held back meanwhile go on (runPending); the push cards load their covers
 * here (a failed load answers null).
 */
public class PostCleanAction {
    private static final PostCleanAction instance = new PostCleanAction();

    public static PostCleanAction getInstance() {
        return instance;
    }

    public void execute() {
        Glide.get(AppContext2.get()).clearMemory();
    }

    public void runPending() {
        Glide.with(AppContext2.get()).resumeRequests();
    }

    public void loadImage(String url, final ResultCallback2<Bitmap> callback) {
        Glide.with(AppContext2.get()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onResult(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onResult(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
