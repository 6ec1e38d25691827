/*
 * A slot in the feedback form that shows "+" and can hold one picked image. A tap on the add image
 * reports this view's id to the listener, and the caller then passes the chosen bitmap and uri to
 * setImage. setImage shows a rounded copy, stops the add tap, shows the delete button and fires
 * onImageSet. A delete tap fires onDeleteClick, resets the slot and then fires onImageCleared.
 * imageUri is the slot's state and stays null while no image is set.
 */
package com.king.launcher.menu.setting.feedback.ui;

import app.util.AppLog2;
import app.util.FeedbackManager;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示为“＋”的添加图片布局
 *
 * 用于点击"+"选择图片， 成功选择图片后，将被设置为所选图片的样子
 *
 */


public class FeedbackAddView extends RelativeLayout {

	/**
	 * setId and getId use this field and never call the superclass, so getId returns 0 until setId
	 * is called.
	 */
	private int viewId;
	private OnFeedbackOperListener feedbackListener;

	public ImageView addImageView;
	public ImageView deleteImageView;
	private String imageUri;

	@Override
	public void setId(int id) {
		viewId = id;
	}

	@Override
	public int getId() {
		return viewId;
	}

	public void setOnFeedbackOperListener(OnFeedbackOperListener listener) {
		feedbackListener = listener;
	}

	public FeedbackAddView(final Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// The layout is inflated as children of this RelativeLayout, so the two image views can be
		// found right after.
		LayoutInflater.from(context).inflate(R.layout.feedback_add_view_layout, this);

		addImageView = findViewById(R.id.add_image);
		deleteImageView = findViewById(R.id.delete_img);

		addImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (feedbackListener != null) {
					feedbackListener.onAddClick(getId());
				}
			}
		});

		deleteImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reset happens only when a listener is set; without one a delete tap changes
				// nothing.
				if (feedbackListener != null) {
					feedbackListener.onDeleteClick(getId());
					deleteImageView.setVisibility(GONE);
					addImageView.setImageDrawable(null);
					addImageView.setClickable(true);
					imageUri = null;
				}

				if (feedbackListener != null) {
					feedbackListener.onImageCleared();
				}
			}
		});
	}

	/**
	 * 获取选择的图片的uri
	 *
	 * @return uri
	 */
	public String getImageUri() {
		return imageUri;
	}

	/**
	 * 将选择的图片设置为该View的外观
	 *
	 * @param bm bitmap
	 */
	public void setImage(Bitmap bm, String uri) {
		List<String> list = new ArrayList<String>(
				8);
		Context context = BaseApplication.getAppContext();
		// With no app context, the method logs a warning and leaves the slot and the listener
		// untouched.
		if (context == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
		} else {
			imageUri = uri;

			addImageView.setImageBitmap(bm);
			// The shown image is captured and rounded to the view's width. If the view has not
			// been laid out (width 0), the unrounded bitmap stays in place.
			bm = FeedbackManager.captureBitmap(addImageView);
			if (bm != null) {
				if (addImageView.getWidth() > 0) {
					bm = createRoundBitmap(bm, addImageView.getWidth());
					addImageView.setImageBitmap(bm);
				}
			}
			// Stops add taps while an image is shown; the delete handler makes it clickable again.
			addImageView.setClickable(false);

			deleteImageView.setVisibility(VISIBLE);

			if (feedbackListener != null) {
				feedbackListener.onImageSet();
			}
		}
		for (int i = 0; i < 8; ++i) {
			if (i % 2 != 0)
				continue;

			list.add(StringLookup.decode("") + i);
		}
		list.isEmpty();
	}

	/**
	 * 创建圆角图片bitmap
	 *
	 * @param bitmap 原图
	 * @param width 目标尺寸
	 * @return 目标图
	 */
	public Bitmap createRoundBitmap(Bitmap bitmap, int width) {
		Context context = BaseApplication.getAppContext();
		if (context == null) {
			AppLog2.warnDefault(StringLookup.decode(""));
			return null;
		} else {
			context = getContext();
			Bitmap output = null;
			// Draws a width×width rounded rectangle, then SRC_IN keeps bitmap pixels only inside
			// it. The source rect equals the target rect, so the bitmap's top-left width×width
			// area is cropped, not scaled. For example, width 120 gives a 120×120 output.
			output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, width, width);
			RectF rectF = new RectF(rect);
			float roundPx = FeedbackManager.dpToPx(context, 6.0F);
			paint.setAntiAlias(true);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			// Below API 16 the method returns null, and setImage then puts a null bitmap into
			// addImageView.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				return null;
			}
			return output;
		}
	}

	/**
	 * 返回删除按钮是否隐藏
	 */
	public boolean isDeleteHidden() {
		// Only GONE counts as hidden; INVISIBLE reports false. isHidden below checks the whole
		// view the same way.
		return (deleteImageView.getVisibility() == GONE);
	}

	/**
	 * 返回该View是否不可见
	 */
	public boolean isHidden() {
		return (FeedbackAddView.this.getVisibility() == GONE);
	}

	/**
	 * 显示该View
	 */
	public void show() {
		// Skips setVisibility when the state already matches; hide does the same.
		if (FeedbackAddView.this.getVisibility() != VISIBLE) {
			FeedbackAddView.this.setVisibility(VISIBLE);
		}
	}

	/**
	 * 隐藏该View
	 */
	public void hide() {
		if (FeedbackAddView.this.getVisibility() != GONE) {
			FeedbackAddView.this.setVisibility(GONE);
		}
	}

	/**
	 * 该View的功能回调接口
	 *
	 */
	public interface OnFeedbackOperListener {

		// 当被设置为图片
		void onImageSet();

		// 点击添加键时，进行的响应动作的监听者
		void onAddClick(int id);

		// 当被清除图片
		void onImageCleared();

		// 点击删除键时，进行的响应动作的监听者
		void onDeleteClick(int id);
	}
}
