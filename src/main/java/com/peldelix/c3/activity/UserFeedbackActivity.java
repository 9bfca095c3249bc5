package com.peldelix.c3.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldelix.c3.R;
import com.peldelix.c3.adapter.UserFeedbackListAdapter;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.data.BaseParseData;
import com.peldelix.c3.data.UserFeedbackListRemoteData;
import com.peldelix.c3.data.UserFeedbackSubmitRemoteData;
import com.peldelix.c3.entity.Feedback;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *	意见反馈：contentType 1 为客服回复，2 为用户自己的反馈
 */
public class UserFeedbackActivity extends BaseTitleBarActivity {

	private ListView mListView;
	private EditText mInput;
	private List<Feedback> feedbackList = new ArrayList<Feedback>();
	private UserFeedbackListAdapter adapter;
	private String sendingContent;// 正在提交的反馈，为空时表示在取列表

	@Override
	protected View setSubView() {
		View view = inflater.inflate(R.layout.activity_user_feedback, null);
		mListView = (ListView) view.findViewById(R.id.user_feedback_list);
		mInput = (EditText) view.findViewById(R.id.user_feedback_input);
		adapter = new UserFeedbackListAdapter(this, feedbackList);
		mListView.setAdapter(adapter);
		view.findViewById(R.id.user_feedback_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = mInput.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					return;
				}
				sendingContent = content;
				ArrayList<String> param = new ArrayList<String>();
				param.add(SharePreferenceUtil.getUserId());
				param.add(content);
				new UserFeedbackSubmitRemoteData(param, UserFeedbackActivity.this).remoteCall();
			}
		});
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
		ArrayList<String> param = new ArrayList<String>();
		param.add(SharePreferenceUtil.getUserId());
		new UserFeedbackListRemoteData(param, this).remoteCall();
	}

	@Override
	protected void setTitleTextView(TextView tv) {
		tv.setText("意见反馈");
	}

	@Override
	public void handleData(String str) {
		Log.i("UserFeedbackActivity", "handleData.str = " + str);
		if (!new BaseParseData(ctx).parseData(str)) {
			return;
		}
		if (sendingContent == null) {
			// 反馈列表
			List<Feedback> list = JSON.parseArray(JSON.parseObject(str).getString("list"), Feedback.class);
			if (list != null) {
				feedbackList.addAll(list);
			}
		} else {
			// 提交成功，加到列表末尾
			Feedback feedback = new Feedback();
			feedback.contentType = 2;
			feedback.opinionsAdoptedInfo = sendingContent;
			feedback.creator = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			adapter.addItem(feedback);
			mInput.setText("");
			sendingContent = null;
		}
		adapter.notifyDataSetChanged();
	}
}
