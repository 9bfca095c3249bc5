/*
 * Pays one order in two server requests that reply through the same handleData. onCreate sets
 * mRequest to REQUEST_ORDER and fetches the order details, which fill the screen and the amount.
 * The pay button opens a dialog where a custom keypad collects the password. A six-character entry
 * then triggers pay, which switches mRequest to REQUEST_PAY. The deal code in the pay reply goes
 * back to the caller as the result, whatever its value.
 */
package com.peldelix.c3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseActivity;
import com.peldelix.c3.customview.KeyboardUtil;
import com.peldelix.c3.customview.MyDialog;
import com.peldelix.c3.data.BillDetailRemoteData;
import com.peldelix.c3.data.BillPayRemoteData;
import com.peldelix.c3.entity.BillDetail;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;

/**
 * 支付订单：显示订单，输入六位支付密码后支付，把结果码交回网页。
 */
public class PayMethodActivity extends BaseActivity {

	private static final int REQUEST_ORDER = 1;
	private static final int REQUEST_PAY = 2;
	/**
	 * Records which request is in flight so handleData can tell an order reply from a payment
	 * reply.
	 */
	private int mRequest;

	private String orderNumber;
	private String payType;
	/**
	 * Empty until the order reply arrives, so a dialog opened earlier shows only the currency
	 * sign.
	 */
	private String money = "";
	private String mPsStr = "";
	private KeyboardUtil keyBoard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_method);
		orderNumber = getIntent().getStringExtra("orderNumber");
		payType = getIntent().getStringExtra("payType");
		findViewById(R.id.pay_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.pay_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPayDialog();
			}
		});

		mRequest = REQUEST_ORDER;
		ArrayList<String> params = new ArrayList<String>();
		params.add(SharePreferenceUtil.getUserCode());
		params.add(orderNumber);
		new BillDetailRemoteData(this, params).remoteCall();
	}

	private void showPayDialog() {
		final View childView = inflater.inflate(R.layout.recharge_dialog_layout, null);
		childView.findViewById(R.id.line_tv_gone).setVisibility(View.GONE);
		childView.findViewById(R.id.bankname).setVisibility(View.GONE);
		childView.findViewById(R.id.banklist_linear).setVisibility(View.GONE);
		childView.findViewById(R.id.line_view_gone).setVisibility(View.GONE);
		((TextView) childView.findViewById(R.id.txt)).setText("请输入支付密码");
		((TextView) childView.findViewById(R.id.amount)).setText("￥" + money);

		final MyDialog myDialog = new MyDialog(this, R.style.MyDialog, new MyDialog.DialogView() {
			@Override
			public void setView(LinearLayout view) {
				view.addView(childView);
			}
		});
		myDialog.show();
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Reset for each dialog so a password from an earlier attempt is never resent.
		mPsStr = "";
		LinearLayout layout_input = (LinearLayout) childView.findViewById(R.id.layout_input);
		// The start listener tracks partial input and the finish listener the full entry. In both
		// cases mPsStr holds what has been typed so far, which the confirm button checks.
		keyBoard = new KeyboardUtil(childView, this, layout_input, new KeyboardUtil.InputFinishListener() {
			@Override
			public void inputHasOver(String pwString) {
				keyBoard.hideKeyboard();
				mPsStr = pwString;
			}
		}, new KeyboardUtil.InputStartListener() {
			@Override
			public void inputStart(String str) {
				mPsStr = str;
			}
		});
		layout_input.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyBoard.showKeyboard();
			}
		});
		((Button) childView.findViewById(R.id.no_btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		((Button) childView.findViewById(R.id.yes_btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anything other than exactly six characters keeps the dialog open and shows a
				// hint.
				if (mPsStr.length() != 6) {
					Toast.makeText(ctx, "请输入完整的密码", Toast.LENGTH_SHORT).show();
				} else {
					myDialog.dismiss();
					pay();
				}
			}
		});
	}

	private void pay() {
		mRequest = REQUEST_PAY;
		// The values go by position: user code, order number, password, pay type, a fixed "0",
		// then user id.
		ArrayList<String> params = new ArrayList<String>();
		params.add(SharePreferenceUtil.getUserCode());
		params.add(orderNumber);
		params.add(mPsStr);
		params.add(payType);
		params.add("0");
		params.add(SharePreferenceUtil.getUserId());
		new BillPayRemoteData(this, params).remoteCall();
	}

	@Override
	public void handleData(String strCont) {
		Log.e("PayMethodActivity", strCont);
		JSONObject json = JSON.parseObject(strCont);
		String dealcode = json.getString("dealcode");
		// For both requests, any deal code other than "000000" shows the server message as a
		// toast.
		if (!"000000".equals(dealcode)) {
			Toast.makeText(ctx, json.getString("dealmsg"), Toast.LENGTH_SHORT).show();
		}
		// A payment reply always finishes with PAY_RESULT_CODE and passes the deal code on,
		// success or not, so the caller decides what it means.
		if (mRequest == REQUEST_PAY) {
			Intent intent = new Intent();
			intent.putExtra("result", dealcode);
			setResult(WebDetailActivity.PAY_RESULT_CODE, intent);
			finish();
		} else if ("000000".equals(dealcode)) {
			showOrder(json);
		}
	}

	private void showOrder(JSONObject json) {
		money = json.getString("money");
		StringBuilder sb = new StringBuilder();
		// One line per item, so goodsName "Tea" with goodsNum 2 gives "Tea x2".
		for (BillDetail d : json.getJSONArray("list").toJavaList(BillDetail.class)) {
			sb.append(d.goodsName).append(" x").append(d.goodsNum).append("\n");
		}
		((TextView) findViewById(R.id.pay_order_code)).setText("订单号：" + json.getString("orderCode"));
		((TextView) findViewById(R.id.pay_store_name)).setText(json.getString("storeName"));
		((TextView) findViewById(R.id.pay_goods)).setText(sb.toString());
		((TextView) findViewById(R.id.pay_money)).setText("￥" + money);
		// The pay button is enabled only here, after a successful order reply has set money.
		findViewById(R.id.pay_btn).setEnabled(true);
	}
}
