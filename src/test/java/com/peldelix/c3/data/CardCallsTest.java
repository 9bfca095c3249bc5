/*
 * Runs the card and pay calls of the OneCartoon service through DataCalls.call and reads their raw
 * JSON answers directly. No ParseData is involved; a dealcode of "000000" marks success in each
 * answer checked. The user code saved by newUser is passed explicitly as the first parameter of
 * most calls. Card listing uses the IhttpWithoutPB callback, so its answer is collected and waited
 * for separately.
 */
package com.peldelix.c3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.interfaces.IhttpWithoutPB;
import com.peldelix.c3.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bank card binding, pay password and recharge calls of the OneCartoon service (answers by dealcode). */
@RunWith(RobolectricTestRunner.class)
public class CardCallsTest extends DataCalls {

	/**
	 * Parses a raw answer so that a single field such as dealcode can be read from it.
	 */
	static JSONObject json(String answer) {
		return JSON.parseObject(answer);
	}

	@Test
	public void cardIsBoundWithTheSmsCodeAndListed() {
		final String id = newUser();
		final String user = SharePreferenceUtil.getUserCode();
		// The identity check also stores the account name on the server's user record.
		assertEquals("000000", json(call(h -> new CheckIDInfoRemoteData(h, list(user, "1", "李四", "31010119900101234X")).remoteCall())).getString("dealcode"));
		assertEquals("李四", server.user(id).getString("acctname"));
		// The card BIN lookup maps this card number to bank number "103", which the bind call then
		// passes as its first value.
		assertEquals("103", json(call(h -> new CardbinRemoteData(h, list("6228480012345678")).remoteCall())).getString("bankno"));
		JSONObject bind = json(call(h -> new BindCardRemoteData(h,
				list("103", "0", "李四", "6228480012345678", "2912", "0", "31010119900101234X", user, "123", id)).remoteCall()));
		// The protocol number from the bind answer ties the SMS confirmation to this pending
		// binding.
		final String protocol = bind.getString("protocolno");
		// The SMS code is read from the server's pendingCard entry for the user.
		final String sms = server.user(id).getJSONObject("pendingCard").getString("sms");
		// A wrong code (the real one with an x in front) is refused with 300002, and the binding
		// stays open, as the next call shows.
		assertEquals("300002", json(call(h -> new BindCardMsgRemoteData(h, list(user, "x" + sms, protocol)).remoteCall())).getString("dealcode"));
		assertEquals("000000", json(call(h -> new BindCardMsgRemoteData(h, list(user, sms, protocol)).remoteCall())).getString("dealcode"));

		// A one-element array lets the anonymous callback hand its answer back to the test.
		final String[] cards = new String[1];
		// Only the success callback records an answer; on failure cards[0] stays null and waitFor
		// fails after ten seconds.
		new BankcardListRemoteDataNoPB(list(user), new IhttpWithoutPB() {
			public void onProgressFailureWithoutPB(String strMsg) {
			}

			public void onProgressLoadingWithoutPB(String progress) {
			}

			public void onProgressStartWithoutPB() {
			}

			public void onProgressSucessedWithoutPB(String str) {
				cards[0] = str;
			}
		}).remoteCallWithoutPB();
		TestSupport.waitFor(() -> cards[0] != null);
		// The freshly registered user has one card, so the first list entry is the one just bound.
		JSONObject card = json(cards[0]).getJSONArray("list").getJSONObject(0);
		assertEquals("6228480012345678", card.getString("acctno"));
		assertEquals("李四", card.getString("acctname"));
	}

	@Test
	public void payPasswordIsSetThenChecked() {
		newUser();
		final String user = SharePreferenceUtil.getUserCode();
		// The pay password "654321" is set with an empty second value; a different password is
		// then refused with 200001, and the set one is accepted.
		assertEquals("000000", json(call(h -> new PayPasswordRemoteData(h, list(user, "", "654321")).remoteCall())).getString("dealcode"));
		assertEquals("200001", json(call(h -> new CheckPayWordRemoteData(h, list(user, "123456")).remoteCall())).getString("dealcode"));
		assertEquals("000000", json(call(h -> new CheckPayWordRemoteData(h, list(user, "654321")).remoteCall())).getString("dealcode"));
	}

	@Test
	public void rechargeIsRefusedAsUnpaid() throws Exception {
		// Uses the seeded user from TestSupport rather than a new one.
		TestSupport.login(ctx);
		JSONObject answer = json(call(h -> new RechargeRemoteData(h,
				list("P01", "B01", "6222021001112345", "10", "C01", "0", "社区", "10", "123456")).remoteCall()));
		// The recharge is refused with 900002, and its message contains the not-completed text.
		assertEquals("900002", answer.getString("dealcode"));
		assertTrue(answer.getString("dealmsg").contains("未完成"));
	}
}
