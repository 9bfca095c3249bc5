/*
 * Collects the fields of a new event and sends them to the server through AddhuodongRemoteData.
 * The reply comes back through handleData, which closes the screen with RESULT_OK only when
 * BaseParseData accepts it.
 */
package com.peldelix.c3.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.data.AddhuodongRemoteData;
import com.peldelix.c3.data.BaseParseData;

import java.util.ArrayList;

/**
 *	发布活动，成功后返回 TopicFragment 刷新列表
 */
public class AddEventActivity extends BaseTitleBarActivity {

	private EditText mTitle;
	private EditText mAddress;
	private EditText mStartTime;
	private EditText mEndTime;
	private EditText mPeopleNum;
	private EditText mContent;

	@Override
	protected View setSubView() {
		View view = inflater.inflate(R.layout.activity_add_event, null);
		mTitle = (EditText) view.findViewById(R.id.add_event_title);
		mAddress = (EditText) view.findViewById(R.id.add_event_address);
		mStartTime = (EditText) view.findViewById(R.id.add_event_start_time);
		mEndTime = (EditText) view.findViewById(R.id.add_event_end_time);
		mPeopleNum = (EditText) view.findViewById(R.id.add_event_people_num);
		mContent = (EditText) view.findViewById(R.id.add_event_content);
		view.findViewById(R.id.add_event_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is positional with no field names: title, address, start time, end
				// time, people count, content, then image address. Reordering these lines changes
				// which value lands in which slot.
				ArrayList<String> param = new ArrayList<String>();
				param.add(mTitle.getText().toString());
				param.add(mAddress.getText().toString());
				param.add(mStartTime.getText().toString());
				param.add(mEndTime.getText().toString());
				param.add(mPeopleNum.getText().toString());
				param.add(mContent.getText().toString());
				// The image address is always sent empty; this screen offers no way to pick a
				// picture.
				param.add("");// 图片地址
				new AddhuodongRemoteData(AddEventActivity.this, param).remoteCall();
			}
		});
		return view;
	}

	@Override
	protected void setTitleTextView(TextView tv) {
		tv.setText("发布活动");
	}

	@Override
	public void handleData(String str) {
		Log.i("AddEventActivity", "handleData.str = " + str);
		// When the reply is rejected, the screen stays open and keeps what was typed.
		if (new BaseParseData(ctx).parseData(str)) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
