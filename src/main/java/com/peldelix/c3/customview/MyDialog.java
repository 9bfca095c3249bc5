package com.peldelix.c3.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

/** 内容由调用者通过DialogView填入的对话框 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int theme, DialogView dialogView) {
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		dialogView.setView(layout);
		setContentView(layout);
	}

	public interface DialogView {
		void setView(LinearLayout view);
	}
}
