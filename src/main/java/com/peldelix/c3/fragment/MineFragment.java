/*
 * Builds the "mine" tab screen: it inflates the layout, titles the bar and routes thirteen
 * clickable views through one click handler. Each resume while the fragment is the visible page
 * starts a user-info request, and handleData parses a user-info string into the nickname label and
 * the avatar and caches them through SharePreferenceUtil. Clicks open native activities or
 * WebDetailActivity with a server-relative page path. The avatar URL that handleData keeps in
 * headUrl is what the personal-info click forwards, so it stays null until a usable avatar URL has
 * arrived.
 */
package com.peldelix.c3.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelix.c3.R;
import com.peldelix.c3.activity.IntegralActivity;
import com.peldelix.c3.activity.PersonalInformationAllActivity;
import com.peldelix.c3.activity.SettingsActivity;
import com.peldelix.c3.activity.UserFeedbackActivity;
import com.peldelix.c3.activity.WalletActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.base.BaseFragment;
import com.peldelix.c3.base.C3Application;
import com.peldelix.c3.customview.CircleImg;
import com.peldelix.c3.data.UserInfoParseData;
import com.peldelix.c3.data.UserInfoRemoteData;
import com.peldelix.c3.entity.UserInfo;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *	我 的(Fragment) 
 */
public class MineFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Inflated root, built in onCreateView and returned to the fragment manager.
	 */
	private View view;
	private LinearLayout mMyorder;
	private RadioButton mWalletRadio;
	private TextView username;
	private C3Application c3;
	private RadioButton mZhubiRadio;
	private RadioButton mDaifuRadio;
	private RadioButton mDaishouRadio;
	private RadioButton mDaipingRadio;
	private LinearLayout mMycollect;
	private LinearLayout mMydiscover;
	private RelativeLayout mPersonalInfo;
	private String fileName;
	/**
	 * Avatar URL from the latest parsed user info. It is null before any reply, and null again
	 * when the reply carries no URL or the placeholder image name.
	 */
	private String headUrl;
	/**
	 * Default avatar, decoded once in onCreateView so that every fallback branch in handleData can
	 * reuse it.
	 */
	private Bitmap bitmap;
	private CircleImg mTxImg;
	private LinearLayout mSettings;
	private LinearLayout mBrandOrder;
	private LinearLayout mHappyLifeOrder;
	private LinearLayout mFeedback;
	/**
	 * Time of the last back press seen by myOnKeyDown; the starting value 0 makes the first press
	 * always fall outside the 2000 ms window.
	 */
	protected long exitTime = 0;


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The application object must be a C3Application, or this cast throws.
		c3 = (C3Application)getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.layout_mine, null);
		RelativeLayout bar = (RelativeLayout) view.findViewById(R.id.bar);
		setBar(bar);
		mPersonalInfo = (RelativeLayout)view.findViewById(R.id.rl_personal_info);
		mTxImg = (CircleImg)view.findViewById(R.id.imageview);
		
		username = (TextView)view.findViewById(R.id.username);
		// Decoded before any user info arrives, so the fallback image is ready when handleData
		// needs it.
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_tx);
		mWalletRadio = (RadioButton) view.findViewById(R.id.wallet_radio);
		mZhubiRadio = (RadioButton) view.findViewById(R.id.zhubi_radio);
		mDaifuRadio = (RadioButton) view.findViewById(R.id.daifukuan_radio);
		mDaishouRadio = (RadioButton) view.findViewById(R.id.daishouhuo_radio);
		mDaipingRadio = (RadioButton) view.findViewById(R.id.daipingjia_radio);
		mMyorder = (LinearLayout) view.findViewById(R.id.myorder);
		mMycollect = (LinearLayout) view.findViewById(R.id.mycollect);
		mMydiscover = (LinearLayout) view.findViewById(R.id.mydiscover);
		mSettings = (LinearLayout) view.findViewById(R.id.settings);
		mBrandOrder = (LinearLayout) view.findViewById(R.id.brand_order);
		mHappyLifeOrder = (LinearLayout) view.findViewById(R.id.happy_life_order);
		mFeedback = (LinearLayout) view.findViewById(R.id.feedback_linear);
		
		// Every listener is this fragment, so onClick tells the views apart only by view id.
		mSettings.setOnClickListener(this);
		mPersonalInfo.setOnClickListener(this);
		mWalletRadio.setOnClickListener(this);
		mZhubiRadio.setOnClickListener(this);
		mMycollect.setOnClickListener(this);
		mMyorder.setOnClickListener(this);
		mMydiscover.setOnClickListener(this);
		mDaifuRadio.setOnClickListener(this);
		mDaishouRadio.setOnClickListener(this);
		mDaipingRadio.setOnClickListener(this);
		mBrandOrder.setOnClickListener(this);
		mHappyLifeOrder.setOnClickListener(this);
		mFeedback.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onResume()
	{
		
		
		// Fetches only while this fragment is the page the user sees; the fragment itself is
		// handed to the request.
		if (getUserVisibleHint()){
			//发请求，获取用户信息
			UserInfoRemoteData data = new UserInfoRemoteData(this, null);
			data.remoteCall();
		}
	super.onResume();
	}

	private void setBar(RelativeLayout bar)
	{
		TextView title = (TextView)bar.findViewById(R.id.title);
		title.setText("我的");
		
	}

	@Override
	public void onClick(View v)
	{
		// Any id without a case reaches default and does nothing.
		switch (v.getId())
		{
			case R.id.settings:
				Intent intent = new Intent(this.getActivity(), SettingsActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_personal_info:
				Intent intent2 = new Intent(this.getActivity(), PersonalInformationAllActivity.class);
				// May carry null, either before the first user-info reply or after a placeholder
				// or missing avatar.
				intent2.putExtra("headUrl", headUrl);
				startActivity(intent2);
				break;
			case R.id.wallet_radio:
				Intent intent3 = new Intent(this.getActivity(),WalletActivity.class);
				startActivity(intent3);
				break;
			case R.id.zhubi_radio:
				Intent intent4 = new Intent(this.getActivity(),IntegralActivity.class);
				startActivity(intent4);
				break;
			case R.id.daifukuan_radio:
				Intent intent5 = new Intent(this.getActivity(),WebDetailActivity.class);
				// The four order entries open the same list page and differ only in the activeid
				// query value; the path is relative and WebDetailActivity reads it under the "url"
				// key.
				intent5.putExtra("url", "/c3-EC-serv/page/order/wd_order_list.html?activeid=dfks");
				startActivity(intent5);
				break;
			case R.id.daishouhuo_radio:
				Intent intent6 = new Intent(this.getActivity(),WebDetailActivity.class);
				intent6.putExtra("url", "/c3-EC-serv/page/order/wd_order_list.html?activeid=dshs");
				startActivity(intent6);
				break;
			case R.id.daipingjia_radio:
				Intent intent7 = new Intent(this.getActivity(),WebDetailActivity.class);
				intent7.putExtra("url", "/c3-EC-serv/page/order/wd_order_list.html?activeid=dpjs");
				startActivity(intent7);
				break;
			case R.id.myorder:
				Intent intent8 = new Intent(this.getActivity(),WebDetailActivity.class);
				intent8.putExtra("url", "/c3-EC-serv/page/order/wd_order_list.html?activeid=qbs");
				startActivity(intent8);
				break;
			case R.id.mycollect:
				Intent intent9 = new Intent(this.getActivity(),WebDetailActivity.class);
				intent9.putExtra("url", "/c3-EC-serv/page/wd/my_collect_list.html");
				startActivity(intent9);
				break;
			case R.id.mydiscover:
				Intent intent10 = new Intent(this.getActivity(),WebDetailActivity.class);
				intent10.putExtra("url", "/c3-EC-serv/page/im/wdfx/wdfx_list.html");
				startActivity(intent10);
				break;
			case R.id.brand_order:
				Intent intent11 = new Intent(this.getActivity(),WebDetailActivity.class);
				intent11.putExtra("url", "/c3-EC-serv/page/homeservice/order_list.html");
				startActivity(intent11);
				break;
			case R.id.happy_life_order:
				Intent intent12 = new Intent(this.getActivity(),WebDetailActivity.class);
				intent12.putExtra("url", "/c3-EC-serv/page/happyLife/my/my_order.html");
				startActivity(intent12);
				break;	
			case R.id.feedback_linear:
				Intent intent_fb = new Intent(this.getActivity(),UserFeedbackActivity.class);
				startActivity(intent_fb);
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void handleData(String str)
	{
		Log.i("MainFragment", "handleData.str = "+str);
		
		try {
			// A null result leaves the label, the avatar and the stored values untouched.
			UserInfo info = new UserInfoParseData(ctx).parseUserInfoData(str);
			if (info != null) {
				// With no nickname, the user id is saved as the nickname instead. The label is set
				// only when that id is not empty, so an empty id keeps whatever text the label
				// already had.
				if (!TextUtils.isEmpty(info.getMemberNickname())) {
					SharePreferenceUtil.saveNickName(info.getMemberNickname());
					SharePreferenceUtil.saveSign(info.getSign());
					username.setText(info.getMemberNickname());
				} else {
					String userId = SharePreferenceUtil.getUserId();
					SharePreferenceUtil.saveNickName(userId);
					if (!TextUtils.isEmpty(userId)) {
						username.setText(userId);
					}
				}

				
				headUrl = info.getMemberHead();
				Log.i("MineFragment", "headUrl = "+headUrl);		
				// Three outcomes: a non-empty URL without the placeholder file name is loaded
				// asynchronously by ImageLoader. A URL containing that name is treated as no
				// avatar and cleared to null. A null or empty URL shows the default bitmap.
				if (headUrl != null && !TextUtils.isEmpty(headUrl)&&!headUrl.contains("img_pingjia_success@2x.png")) {
					ImageLoader.getInstance().displayImage(headUrl, mTxImg);
				}
				else if(headUrl != null && headUrl.contains("img_pingjia_success@2x.png")){
					headUrl = null;
					mTxImg.setImageBitmap(bitmap);
				}else {
					mTxImg.setImageBitmap(bitmap);
				}
				// Saved after the branches, so a placeholder URL is stored as null rather than as
				// the URL.
				SharePreferenceUtil.saveHeadImgUrl(headUrl);
			}
		}catch (Exception e) {}
	}
	
	/**
	 *	网络状态不可用导致的错误信息处理
	 */
	public void onProgressFailure(int errorNO, String errorMsg) {
		// The message is the same for every errorNO; it is shown with the application context
		// before the base class handles the failure.
		Toast.makeText(c3, "网络连接不可用，请稍后重试。", Toast.LENGTH_SHORT).show();
		super.onProgressFailure(errorNO, errorMsg);
	}

	public void myOnKeyDown(int param) {
		// Two presses within 2000 ms send the app to the background. For example, a press at 10000
		// ms shows the toast and records 10000; a press at 11500 ms gives 1500, which is not above
		// 2000, so the task moves back. A press at 12500 ms instead gives 2500, which shows the
		// toast again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this.getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			exitTime = System.currentTimeMillis();
		} else {
			// moveTaskToBack(true) puts the whole task behind other apps rather than finishing the
			// activity.
			getActivity().moveTaskToBack(true);
		}
	}

}
