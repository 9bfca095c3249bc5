package com.peldelix.c3.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.peldelix.c3.R;
import com.peldelix.c3.adapter.BillDetaillAdapter;
import com.peldelix.c3.adapter.BillListAdapter;
import com.peldelix.c3.adapter.SwipeListBankAdapter;
import com.peldelix.c3.base.BaseActivity;
import com.peldelix.c3.data.BankcardListRemoteData;
import com.peldelix.c3.data.BillListRemoteData;
import com.peldelix.c3.data.MyBillDetailRemoteData;
import com.peldelix.c3.data.WalletRemoteData;
import com.peldelix.c3.entity.Bank;
import com.peldelix.c3.entity.Bill;
import com.peldelix.c3.entity.MyBillDetail;
import com.peldelix.c3.entity.WalletInfo;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包：余额、绑定的银行卡（可解绑）、账单，点账单看商品。
 */
public class WalletActivity extends BaseActivity {

	private static final int REQUEST_WALLET = 1;
	private static final int REQUEST_BANKS = 2;
	private static final int REQUEST_BILLS = 3;
	private static final int REQUEST_BILL_DETAIL = 4;
	private int mRequest;

	private TextView mAcctname;
	private TextView mBalance;
	private SwipeListView mBankListView;
	private ListView mBillListView;
	private View mGoodsLayout;
	private ListView mGoodsListView;

	private WalletInfo mWalletInfo;
	private List<Bank> mBanks = new ArrayList<Bank>();
	private List<Bill> mBills = new ArrayList<Bill>();
	private List<MyBillDetail> mGoods = new ArrayList<MyBillDetail>();
	private SwipeListBankAdapter mBankAdapter;
	private BillListAdapter mBillAdapter;
	private BillDetaillAdapter mGoodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		mAcctname = (TextView) findViewById(R.id.wallet_acctname);
		mBalance = (TextView) findViewById(R.id.wallet_balance);
		mBankListView = (SwipeListView) findViewById(R.id.wallet_bank_list);
		mBillListView = (ListView) findViewById(R.id.wallet_bill_list);
		mGoodsLayout = findViewById(R.id.wallet_goods_layout);
		mGoodsListView = (ListView) findViewById(R.id.wallet_goods_list);
		findViewById(R.id.wallet_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		mBankAdapter = new SwipeListBankAdapter(this, mBanks, mBankListView);
		mBankListView.setAdapter(mBankAdapter);
		mBillAdapter = new BillListAdapter(this, mBills);
		mBillListView.setAdapter(mBillAdapter);
		mGoodsAdapter = new BillDetaillAdapter(this, mGoods, getResources().getDisplayMetrics().widthPixels);
		mGoodsListView.setAdapter(mGoodsAdapter);
		mBillListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getBillDetail(mBills.get(position));
			}
		});

		getWalletInfo();
	}

	private void getWalletInfo() {
		mRequest = REQUEST_WALLET;
		ArrayList<String> params = new ArrayList<String>();
		params.add("1");
		params.add(SharePreferenceUtil.getUserCode());
		new WalletRemoteData(this, params).remoteCall();
	}

	private void getBanks() {
		mRequest = REQUEST_BANKS;
		ArrayList<String> params = new ArrayList<String>();
		params.add(SharePreferenceUtil.getUserCode());
		new BankcardListRemoteData(this, params).remoteCall();
	}

	private void getBills() {
		mRequest = REQUEST_BILLS;
		ArrayList<String> params = new ArrayList<String>();
		params.add(SharePreferenceUtil.getUserCode());
		params.add("1");
		params.add("1");
		params.add("1");
		new BillListRemoteData(this, params).remoteCall();
	}

	private void getBillDetail(Bill bill) {
		mRequest = REQUEST_BILL_DETAIL;
		ArrayList<String> params = new ArrayList<String>();
		params.add(bill.chlorderid);
		new MyBillDetailRemoteData(this, params).remoteCall();
	}

	@Override
	public void handleData(String strCont) {
		Log.e("WalletActivity", strCont);
		JSONObject json = JSON.parseObject(strCont);
		if (!"000000".equals(json.getString("dealcode"))) {
			Toast.makeText(ctx, json.getString("dealmsg"), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (mRequest) {
		case REQUEST_WALLET:
			mWalletInfo = JSON.parseObject(strCont, WalletInfo.class);
			mAcctname.setText("账户：" + mWalletInfo.acctname);
			if (mWalletInfo.AcctnoInfos.size() > 0) {
				mBalance.setText("余额：￥" + mWalletInfo.AcctnoInfos.get(0).balance);
			}
			getBanks();
			break;
		case REQUEST_BANKS:
			mBanks.clear();
			mBanks.addAll(toList(json.getJSONArray("list"), Bank.class));
			mBankAdapter.notifyDataSetChanged();
			getBills();
			break;
		case REQUEST_BILLS:
			mBills.clear();
			mBills.addAll(toList(json.getJSONArray("list"), Bill.class));
			mBillAdapter.notifyDataSetChanged();
			break;
		case REQUEST_BILL_DETAIL:
			mGoods.clear();
			mGoods.addAll(toList(json.getJSONArray("list"), MyBillDetail.class));
			mGoodsAdapter.notifyDataSetChanged();
			mGoodsLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	private <T> List<T> toList(JSONArray array, Class<T> clazz) {
		return array == null ? new ArrayList<T>() : array.toJavaList(clazz);
	}

	@Override
	public void onBackPressed() {
		// 商品详情打开时，返回先关闭详情
		if (mGoodsLayout.getVisibility() == View.VISIBLE) {
			mGoodsLayout.setVisibility(View.GONE);
			return;
		}
		super.onBackPressed();
	}
}
