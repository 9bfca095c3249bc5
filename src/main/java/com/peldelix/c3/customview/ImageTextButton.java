package com.peldelix.c3.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏按钮：左边图片，右边文字（文字旁可带图标）
 */
public class ImageTextButton extends LinearLayout {

	private ImageView image;
	private TextView text;
	private OnViewClick onViewClick;

	public ImageTextButton(Context context) {
		this(context, null);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		image = new ImageView(context);
		text = new TextView(context);
		text.setTextColor(0xFFFFFFFF);
		text.setTextSize(16f);
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onViewClick != null) {
					onViewClick.click();
				}
			}
		});
	}

	public void setDrawbleImage(Drawable drawable) {
		image.setImageDrawable(drawable);
	}

	public void setText(String str) {
		text.setText(str);
	}

	/** 文字旁的图标，gravity为Gravity.LEFT/TOP/RIGHT/BOTTOM */
	public void setTextDrawable(Drawable drawable, int gravity) {
		text.setCompoundDrawablesWithIntrinsicBounds(gravity == Gravity.LEFT ? drawable : null,
				gravity == Gravity.TOP ? drawable : null, gravity == Gravity.RIGHT ? drawable : null,
				gravity == Gravity.BOTTOM ? drawable : null);
	}

	public void setOnViewClick(OnViewClick onViewClick) {
		this.onViewClick = onViewClick;
	}

	public interface OnViewClick {
		void click();
	}
}
