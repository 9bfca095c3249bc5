/*
 * Checks the wallet screen and paying an order from a web page against the logged-in user on the
 * test server. wallet() opens WalletActivity and waits until the bills load. keys() drives the
 * pay-password keypad of the latest dialog by matching each digit to a key's label, and popup()
 * waits for a result popup with a given message. The tests combine these to check balance, cards,
 * bills, a bill's goods, unbinding a card, and the result codes a page receives from pay().
 * AppServer.paid is a static switch that the pay test flips and sets back to false in finally.
 */
package com.peldelix.c3.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.c3.upload.pic.Util;
import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.PayMethodActivity;
import com.peldelix.c3.activity.WalletActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.entity.Bank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

/** The wallet (balance, cards with unbind, bills and a bill's goods) and paying an order from a page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@Before
	public void login() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reads the TextView with the given id inside v; a view of another type there throws
	 * ClassCastException.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static WalletActivity wallet() {
		// setup only starts the requests, so the returned activity is not ready until the wait
		// below passes.
		WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// the bills are asked last, after the balance and the cards
		TestSupport.waitFor(() -> ((ListView) a.findViewById(R.id.wallet_bill_list)).getCount() >= 2);
		return a;
	}

	/** Presses the pay password pad's keys of the dialog shown last, then its button. */
	static Dialog keys(String digits, int button) {
		// Each call looks up the latest dialog, so once a new dialog opens, later calls act on it
		// rather than on the old one.
		Dialog d = ShadowDialog.getLatestDialog();
		ViewGroup pad = (ViewGroup) d.findViewById(R.id.keyboard_view);
		// For each digit, every key in every row is scanned and the one whose label equals it is
		// clicked; an empty string clicks no key. The pad's children must be rows whose children
		// are all TextViews.
		for (char c : digits.toCharArray()) {
			for (int r = 0; r < pad.getChildCount(); r++) {
				ViewGroup row = (ViewGroup) pad.getChildAt(r);
				for (int k = 0; k < row.getChildCount(); k++) {
					if (((TextView) row.getChildAt(k)).getText().toString().equals(String.valueOf(c))) {
						row.getChildAt(k).performClick();
					}
				}
			}
		}
		// The given button is pressed whatever was typed: yes_btn to confirm, no_btn to dismiss.
		d.findViewById(button).performClick();
		return d;
	}

	static PopupWindow popup(String message) {
		// The condition holds only when the latest PopupWindow is showing and its txt view equals
		// message, so an earlier popup with other text does not satisfy it.
		TestSupport.waitFor(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing() && message.equals(text(p.getContentView(), R.id.txt));
		});
		// The latest popup is fetched again here; it is the one matched above unless another popup
		// opens in between.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void walletShowsBalanceCardsBillsAndABillsGoods() {
		WalletActivity a = wallet();
		assertEquals("账户：张三", text(a.getWindow().getDecorView(), R.id.wallet_acctname));
		assertEquals("余额：￥0.00", text(a.getWindow().getDecorView(), R.id.wallet_balance));
		ListView banks = (ListView) a.findViewById(R.id.wallet_bank_list);
		View card = banks.getAdapter().getView(0, null, banks);
		assertEquals("中国工商银行", text(card, R.id.bank_name));
		assertEquals("尾号2345", text(card, R.id.bank_number));
		ListView bills = (ListView) a.findViewById(R.id.wallet_bill_list);
		View bill = bills.getAdapter().getView(0, null, bills);
		assertEquals("社区便利店", text(bill, R.id.bill_name_tv));
		assertEquals("￥36.00", text(bill, R.id.bill_amount_tv));
		// The expected date comes from Util.StrDateFormat applied to the raw value, so the display
		// format is not hard-coded here.
		assertEquals(Util.StrDateFormat("20240301"), text(bill, R.id.bill_date_tv));

		// Clicking a bill loads its goods asynchronously into a separate list and makes the goods
		// layout visible.
		bills.performItemClick(bill, 0, 0);
		ListView goods = (ListView) a.findViewById(R.id.wallet_goods_list);
		TestSupport.waitFor(() -> goods.getCount() == 2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.wallet_goods_layout).getVisibility());
		View item = goods.getAdapter().getView(0, null, goods);
		assertEquals("鲜牛奶", text(item, R.id.good_name));
		assertEquals("x2", text(item, R.id.good_count));
		// Back first hides the goods layout, and the activity must not finish.
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(R.id.wallet_goods_layout).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void unbindNeedsTheWholeRightPayPassword() {
		AppServer server = TestSupport.server();
		// The extra card is added on the server before the wallet opens, so it is listed last.
		server.user(TestSupport.LOGIN_ID).getJSONArray("cards").add(JSON.parseObject(
				"{\"acctno\":\"6228480012349999\",\"bankno\":\"103\",\"bankname\":\"中国农业银行\",\"acctname\":\"张三\",\"protocolno\":\"P9999\"}"));
		WalletActivity a = wallet();
		ListView banks = (ListView) a.findViewById(R.id.wallet_bank_list);
		int last = banks.getCount() - 1;
		assertEquals("6228480012349999", ((Bank) banks.getAdapter().getItem(last)).acctno);

		banks.getAdapter().getView(last, null, banks).findViewById(R.id.example_row_b_action_2).performClick();
		// Three digits are too few: the screen shows a toast and keeps the dialog open.
		Dialog d = keys("123", R.id.yes_btn);
		assertEquals("请输入完整的密码", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// The same dialog still holds 123, so this makes 123000, a complete but wrong password;
		// the dialog closes and the error popup shows.
		keys("000", R.id.yes_btn);
		assertFalse(d.isShowing());
		popup("支付密码错误").getContentView().findViewById(R.id.colse_bt).performClick();
		// last + 1 is the full count, so the card is still listed after the failure.
		assertEquals(last + 1, banks.getAdapter().getCount());

		banks.getAdapter().getView(last, null, banks).findViewById(R.id.example_row_b_action_2).performClick();
		// a new dialog checks only what is typed in it
		assertTrue(keys("12", R.id.yes_btn).isShowing());
		// 12 plus 3456 in the new dialog make 123456, which unbinds the card; the card stays
		// listed until the success popup is closed.
		keys("3456", R.id.yes_btn);
		PopupWindow done = popup("解绑成功");
		assertEquals(last + 1, banks.getAdapter().getCount());
		done.getContentView().findViewById(R.id.colse_bt).performClick();
		assertEquals(last, banks.getAdapter().getCount());
		// The server's cards array must no longer contain the account number.
		assertFalse(server.user(TestSupport.LOGIN_ID).getJSONArray("cards").toJSONString().contains("6228480012349999"));
	}

	/** Pays order D0003 from a page's PayInterface and hands the pay screen's result back to the page. */
	static String pay(WebDetailActivity page, String password) {
		WebView web = (WebView) page.findViewById(R.id.web);
		((WebDetailActivity.PayInterface) shadowOf(web).getJavascriptInterface("PayInterface")).payMethod("D0003", "1");
		TestSupport.waitFor(() -> true);
		IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
		PayMethodActivity pay = Robolectric.buildActivity(PayMethodActivity.class, next.intent).setup().get();
		// The pay button is enabled only once the screen is ready, and the amount is then shown.
		TestSupport.waitFor(() -> pay.findViewById(R.id.pay_btn).isEnabled());
		assertEquals("￥12.00", text(pay.getWindow().getDecorView(), R.id.pay_money));
		pay.findViewById(R.id.pay_btn).performClick();
		// A null password takes the cancel path: the keypad is dismissed with no_btn and back is
		// pressed, so no password is sent.
		if (password == null) {
			keys("", R.id.no_btn);
			pay.onBackPressed();
		} else {
			keys(password, R.id.yes_btn);
		}
		TestSupport.waitFor(() -> pay.isFinishing());
		// The result is delivered to the page by hand; the last URL loaded into its WebView is the
		// javascript call carrying the result code.
		shadowOf(page).receiveResult(next.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void payIsRefusedAsUnpaidUntilTheStandInIsPaidAndCanBeCancelled() {
		WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class).putExtra("url", "c3-EC-serv/page/order.html"))
				.setup().get();
		// Each call is a full round trip on the same page: cancel, a wrong password, then the
		// right one while paid is false (rejected with a toast), then the right one while paid is
		// true.
		assertEquals("javascript:getPayResult('CANCELL')", pay(page, null));
		assertEquals("javascript:getPayResult('200001')", pay(page, "654321"));
		assertEquals("javascript:getPayResult('900001')", pay(page, "123456"));
		assertEquals("账户余额不足，支付未完成", ShadowToast.getTextOfLatestToast());
		// paid is static and shared, so finally restores it even if the assertion fails.
		AppServer.paid = () -> true;
		try {
			assertEquals("javascript:getPayResult('000000')", pay(page, "123456"));
		} finally {
			AppServer.paid = () -> false;
		}
	}
}
