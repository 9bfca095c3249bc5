/*
 * Shows the user's avatar, nickname and signature and lets the user edit the last two. A row tap
 * opens a dialog holding the current value. Confirming calls submit, which remembers the field and
 * the value and sends them to the server. handleData saves and shows the new value only after the
 * server accepts it.
 */
package com.peldelix.c3.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.data.BaseParseData;
import com.peldelix.c3.data.EditNeckNameRemoteData;
import com.peldelix.c3.data.EditSignRemoteData;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;

/**
 *	个人信息：头像、昵称、签名
 */
public class PersonalInformationAllActivity extends BaseTitleBarActivity {

	private static final int EDIT_NICKNAME = 1;
	private static final int EDIT_SIGN = 2;

	private ImageView mHeadImg;
	private TextView mNickName;
	private TextView mSign;
	private int editType;// 当前修改的项
	/**
	 * Both are set in submit before the request goes out; handleData reads them because its only
	 * input is the reply text.
	 */
	private String editValue;// 修改后的值

	@Override
	protected View setSubView() {
		View view = inflater.inflate(R.layout.activity_personal_information_all, null);
		mHeadImg = (ImageView) view.findViewById(R.id.personal_info_head);
		mNickName = (TextView) view.findViewById(R.id.personal_info_nickname);
		mSign = (TextView) view.findViewById(R.id.personal_info_sign);

		String headUrl = getIntent().getStringExtra("headUrl");
		// Without a head image URL, the bundled default avatar is shown.
		if (!TextUtils.isEmpty(headUrl)) {
			ImageLoader.getInstance().displayImage(headUrl, mHeadImg);
		} else {
			mHeadImg.setImageResource(R.drawable.icon_tx);
		}
		mNickName.setText(SharePreferenceUtil.getNickName());
		mSign.setText(SharePreferenceUtil.getSign());

		view.findViewById(R.id.personal_info_nickname_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog starts from the saved value, not from the text on screen.
				showEditDialog(EDIT_NICKNAME, "修改昵称", SharePreferenceUtil.getNickName());
			}
		});
		view.findViewById(R.id.personal_info_sign_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditDialog(EDIT_SIGN, "修改签名", SharePreferenceUtil.getSign());
			}
		});
		return view;
	}

	@Override
	protected void setTitleTextView(TextView tv) {
		tv.setText("个人信息");
	}

	private void showEditDialog(final int type, String title, String value) {
		final EditText input = new EditText(this);
		input.setText(value);
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						submit(type, input.getText().toString());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/** 提交修改 */
	private void submit(int type, String value) {
		editType = type;
		editValue = value;
		ArrayList<String> param = new ArrayList<String>();
		// Both requests take the new value as their only parameter.
		param.add(value);
		// Any type other than EDIT_NICKNAME is sent as a signature.
		if (type == EDIT_NICKNAME) {
			new EditNeckNameRemoteData(this, param).remoteCall();
		} else {
			new EditSignRemoteData(this, param).remoteCall();
		}
	}

	@Override
	public void handleData(String str) {
		Log.i("PersonalInformationAll", "handleData.str = " + str);
		// 失败时 parseData 显示服务端的提示
		if (new BaseParseData(ctx).parseData(str)) {
			// Only the confirmed field is written to preferences and to the screen; a rejected
			// reply changes neither.
			if (editType == EDIT_NICKNAME) {
				SharePreferenceUtil.saveNickName(editValue);
				mNickName.setText(editValue);
			} else {
				SharePreferenceUtil.saveSign(editValue);
				mSign.setText(editValue);
			}
		}
	}
}
