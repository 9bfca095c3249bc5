/*
 * Lists the user's bound bank cards as swipeable rows and drives unbinding one of them. Tapping a
 * row's back delete button closes its swipe, records the position and opens a dialog where a
 * custom keyboard collects a payment password into mPsStr. Confirming with six characters builds a
 * positional parameter list and starts UnbindRemoteData, with this adapter as its I_Http callback.
 * onProgressStart, onProgressSucessed and onProgressFailure then show and hide a progress dialog,
 * report the result in a popup, and on success remove the row at the recorded position.
 */
package com.peldelix.c3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.R;
import com.peldelix.c3.customview.CustomProgressDialog;
import com.peldelix.c3.customview.KeyboardUtil;
import com.peldelix.c3.customview.MyDialog;
import com.peldelix.c3.data.UnbindRemoteData;
import com.peldelix.c3.entity.Bank;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.peldelix.c3.weichat.util.ToastUtil;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SwipeListBankAdapter extends BaseAdapter implements I_Http {
	private List<Bank> banks;
	private Context mContext;
	private LayoutInflater mInflater;
	private SwipeListView mSwipeListView;
	/**
	 * Position of the row whose delete was last tapped, read when an unbind succeeds to remove
	 * that bank; each tap overwrites it, so only one pending unbind is tracked.
	 */
	protected int mDeletePosition;
	/**
	 * Created lazily by showDialog and set back to null whenever it is dismissed, so the next
	 * request builds a new one.
	 */
	protected CustomProgressDialog progressDialog;
	/**
	 * Holds the latest result popup; each showTishiPrivate call replaces it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Cleared for each new dialog and follows that dialog's keyboard input. The confirm button checks it.
	 */
	private String mPsStr = "";

	public SwipeListBankAdapter(Context context, List<Bank> banks, SwipeListView mSwipeListView) {
		this.banks = banks;
		this.mSwipeListView = mSwipeListView;
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller does that.
	 */
	public void setBanksList(List<Bank> banks) {
		this.banks = banks;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Bank bank = banks.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_swipelist_bank_item, null);
			holder = new ViewHolder();
			holder.bankName = (TextView) convertView.findViewById(R.id.bank_name);
			holder.bankIcon = (ImageView) convertView.findViewById(R.id.bank_icon);
			holder.bankNumber = (TextView) convertView.findViewById(R.id.bank_number);
			holder.mBackDelete = (Button) convertView.findViewById(R.id.example_row_b_action_2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// rebound on every call so a recycled row acts on its current bank
		holder.mBackDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSwipeListView.closeAnimate(position);
				mDeletePosition = position;
				showcompany(v, bank);
			}
		});
		holder.bankName.setText(bank.bankname);
		// Shows the last four characters of acctno after a prefix, so 1234567890 shows as 尾号7890;
		// acctno needs at least four characters, or substring throws.
		holder.bankNumber.setText("尾号" + bank.acctno.substring(bank.acctno.length() - 4, bank.acctno.length()));

		AssetManager am = mContext.getAssets();// 获得该应用的AssetManager
		Bitmap bankImage;
		// Reads the asset bank/<bankno>.png. If it is missing, the IOException is caught and
		// the icon is cleared, so a recycled row shows no other bank's icon.
		try (InputStream in = am.open("bank/" + bank.bankno + ".png")) {
			bankImage = BitmapFactory.decodeStream(in);
			holder.bankIcon.setImageBitmap(bankImage);
		} catch (IOException e) {
			e.printStackTrace();
			holder.bankIcon.setImageDrawable(null);
		}

		return convertView;
	}

	/**
	 * One field shared across dialogs: each showcompany replaces it, and the finish listener hides
	 * whichever keyboard the field holds at that moment.
	 */
	private KeyboardUtil keyBoard;

	@SuppressLint("InflateParams")
	private void showcompany(final View v, final Bank bank) {
		final View childView = mInflater.inflate(R.layout.recharge_dialog_layout, null);
		final TextView txt_tv = (TextView) childView.findViewById(R.id.txt);
		final TextView line_tv_gone = (TextView) childView.findViewById(R.id.line_tv_gone);
		final TextView bankname_tv = (TextView) childView.findViewById(R.id.bankname);
		final View line_amount_gone = childView.findViewById(R.id.line_amount_gone);
		final LinearLayout banklist_linear = (LinearLayout) childView.findViewById(R.id.banklist_linear);
		final View line_view_gone = childView.findViewById(R.id.line_view_gone);
		final TextView amount_tv = (TextView) childView.findViewById(R.id.amount);
		// Hiding the bank name, bank list, amount and separator views leaves only the prompt text
		// and the password input.
		line_tv_gone.setVisibility(View.GONE);
		bankname_tv.setVisibility(View.GONE);
		line_amount_gone.setVisibility(View.GONE);
		banklist_linear.setVisibility(View.GONE);
		line_view_gone.setVisibility(View.GONE);
		amount_tv.setVisibility(View.GONE);
		txt_tv.setText("请输入支付密码");
		mPsStr = "";

		final MyDialog myDialog = new MyDialog(mContext, R.style.MyDialog, new MyDialog.DialogView() {

			@Override
			public void setView(LinearLayout view) {
				view.addView(childView);
			}
		});
		myDialog.show();
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		Button noBtn = (Button) childView.findViewById(R.id.no_btn);
		Button yesBtn = (Button) childView.findViewById(R.id.yes_btn);
		// 输入密码
		LinearLayout layout_input = (LinearLayout) childView.findViewById(R.id.layout_input);
		// inputStart and inputHasOver both store the string they receive in mPsStr; inputHasOver
		// hides the keyboard first.
		keyBoard = new KeyboardUtil(childView, mContext, layout_input, new KeyboardUtil.InputFinishListener() {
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
		// Returning false lets the touch carry on to the layout's other handling after the
		// keyboard is shown.
		layout_input.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				keyBoard.showKeyboard();
				return false;
			}
		});

		noBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myDialog != null && myDialog.isShowing()) {
					myDialog.dismiss();

				}
			}
		});
		yesBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myDialog != null && myDialog.isShowing()) {
					// Exactly six characters are required: five keeps the dialog open with a
					// toast, while six dismisses it and starts the unbind with mPsStr as the
					// password.
					if(mPsStr.length()!=6){
						Toast.makeText(mContext, "请输入完整的密码", Toast.LENGTH_SHORT).show();
					}else{
						myDialog.dismiss();
						beginUnbind(bank);						
					}
				}
			}
		});

	}

	/**
	 * The list is positional: the user code (the card number iccardno), then account number,
	 * account name, protocol number and password.
	 */
	protected void beginUnbind(Bank bank) {
		ArrayList<Object> params = new ArrayList<Object>();
		String userCode = SharePreferenceUtil.getUserCode();
		params.add(userCode);
		params.add(bank.acctno);
		
		params.add(bank.acctname);
		params.add(bank.protocolno);
		params.add(mPsStr);
		
		// The remote call reports back through this adapter's I_Http methods.
		UnbindRemoteData remoteData = new UnbindRemoteData(this, params);
		remoteData.remoteCall();
	}

	@Override
	public int getCount() {
		// banks must be non-null here.
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onProgressStart() {
		showDialog();
	}

	@Override
	public void onProgressSucessed(String result) {
		handleData(result);
		dismissDialog();
	}

	@Override
	public void onProgressFailure(int error_code, String strMsg) {
		dismissDialog();
		// Code 0 picks a message from strMsg: text containing "timed out" gives a timeout toast,
		// "refused" gives a no-network toast, and anything else shows nothing. Code 404 and every
		// other code show the same server-failure toast.
		switch (error_code) {
		case 0:
			if (strMsg.contains("timed out")) {
				ToastUtil.showToast(mContext, "请求超时，请稍后重试");
			} else if (strMsg.contains("refused")) {
				ToastUtil.showToast(mContext, "当前无网络可用，请检查网络设置");
			}
			break;
		case 404:
			ToastUtil.showToast(mContext, "连接服务器失败，请稍后重试");
			break;
		default:
			ToastUtil.showToast(mContext, "连接服务器失败，请稍后重试");
			break;
		}
	}

	@Override
	public void onProgressLoading(String obj) {
	}

	/**
	 * Parses the reply as JSON. A dealcode of 000000 counts as success and is shown in a popup
	 * whose button removes the bank at mDeletePosition; any other code shows dealmsg in the popup.
	 * If parsing or the cast fails, the raw reply is toasted instead.
	 */
	private void handleData(String result) {

		Log.e("SwipeListBankadapter", result);
		try {
			JSONObject temList = (JSONObject) JSON.parse(result);
			String dealcode = temList.getString("dealcode");
			if ("000000".equals(dealcode)) {

				showTishiPrivate(mSwipeListView, "解绑成功", new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							// Removal happens only through this button while the popup is showing,
							// so the list changes at most once per success popup.
							banks.remove(mDeletePosition);
							notifyDataSetChanged();
						}
					}
				});
			} else {
				String dealmsg = temList.getString("dealmsg");
				showTishiPrivate(mSwipeListView,dealmsg, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
			}
		} catch (Exception e1) {
			Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
		}
		// Runs on every path, including failure, so rows refresh even when nothing was removed.
		notifyDataSetChanged();
	}

	public void showDialog() {
		// Reuses a dialog that still exists; after a back press or dismissDialog the field is
		// null, and a fresh one is built.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(mContext);
			progressDialog.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Every key returns true and is consumed: search does nothing, and back
					// dismisses the dialog and clears the field.
					if(keyCode==KeyEvent.KEYCODE_SEARCH){
						
					}else if(keyCode==KeyEvent.KEYCODE_BACK){
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
					return true;
				}
			});
		}
		progressDialog.show();
	}

	public void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@SuppressLint("InflateParams")
	private void showTishiPrivate(View v, String str, OnClickListener listener) {
		View view = mInflater.inflate(R.layout.tishi_dialog_layout, null);
		Button bt = (Button) view.findViewById(R.id.colse_bt);
		TextView txt = (TextView) view.findViewById(R.id.txt);
		txt.setText(str);
		bt.setOnClickListener(listener);
		// Full-screen, focusable popup centred on v. The empty BitmapDrawable background is what
		// lets outside touches dismiss it on older platforms, and such a dismissal bypasses the
		// button listener.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	class ViewHolder {
		public ImageView bankIcon;
		public TextView bankName;
		public TextView bankNumber;
		public Button b_action_1;
		public Button b_action_3;
		public Button mBackDelete;
		public Button b_action_4;
	}

}
