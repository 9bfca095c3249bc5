package com.peldelix.c3.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelix.c3.R;

/**
 * 六位支付密码键盘：数字键放在 view 里的 keyboard_view，输入的位数以圆点显示在 layout_input。
 */
public class KeyboardUtil {

	private static final int PWD_LENGTH = 6;
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除" };

	private Context ctx;
	private LinearLayout layout_input;
	private LinearLayout keyboard_view;
	private TextView[] dots = new TextView[PWD_LENGTH];
	private StringBuilder pwd = new StringBuilder();
	private InputFinishListener inputOver;
	private InputStartListener inputStart;

	public KeyboardUtil(View view, Context ctx, LinearLayout layout_input, InputFinishListener inputOver,
			InputStartListener inputStart) {
		this.ctx = ctx;
		this.layout_input = layout_input;
		this.inputOver = inputOver;
		this.inputStart = inputStart;
		keyboard_view = (LinearLayout) view.findViewById(R.id.keyboard_view);
		initInput();
		initKeys();
	}

	private void initInput() {
		layout_input.removeAllViews();
		for (int i = 0; i < PWD_LENGTH; i++) {
			dots[i] = new TextView(ctx);
			dots[i].setGravity(Gravity.CENTER);
			dots[i].setTextSize(20);
			layout_input.addView(dots[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	private void initKeys() {
		keyboard_view.removeAllViews();
		keyboard_view.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(ctx);
				keyboard_view.addView(row);
			}
			final String key = KEYS[i];
			Button bt = new Button(ctx);
			bt.setText(key);
			bt.setEnabled(key.length() > 0);
			bt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onKey(key);
				}
			});
			row.addView(bt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void onKey(String key) {
		if ("删除".equals(key)) {
			if (pwd.length() > 0) {
				pwd.deleteCharAt(pwd.length() - 1);
			}
		} else if (pwd.length() < PWD_LENGTH) {
			pwd.append(key);
		} else {
			return;
		}
		for (int i = 0; i < PWD_LENGTH; i++) {
			dots[i].setText(i < pwd.length() ? "●" : "");
		}
		inputStart.inputStart(pwd.toString());
		if ("删除".equals(key) || pwd.length() < PWD_LENGTH) {
			return;
		}
		inputOver.inputHasOver(pwd.toString());
	}

	public void showKeyboard() {
		keyboard_view.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		keyboard_view.setVisibility(View.GONE);
	}

	public interface InputFinishListener {
		void inputHasOver(String pwString);
	}

	public interface InputStartListener {
		void inputStart(String str);
	}
}
