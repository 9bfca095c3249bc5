/*
 * Runs each account call through DataCalls.call against the app server and feeds the raw answer to
 * the matching ParseData. Each check covers both the parse result and the user record the server
 * keeps, read with server.user. Tests that call newUser leave that user's token and member code in
 * the prefs. That is what lets calls with no user parameter, such as the logged-in password
 * change, act on that user. Refusals are checked by the toast text their ParseData shows.
 */
package com.peldelix.c3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration, password, phone, QR card, house removal and complaint calls, each read by its ParseData. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest extends DataCalls {

	@Test
	public void registrationNeedsTheCodeSentToThePhone() {
		// A random number keeps this registration from meeting a number that another test
		// registered on the same server.
		final String phone = phone();
		// Type "1" asks for a registration code; parseCodeData pulls the sent code out of the
		// answer.
		final String code = new CodeParseData(ctx).parseCodeData(call(h -> new Code4CellPhoneRemoteData(h, list("1", phone)).remoteCall()));
		// Picks a six-digit code sure to differ from the real one: "111111" if the real code is
		// "000000", otherwise "000000".
		final String wrong = "000000".equals(code) ? "111111" : "000000";
		assertFalse(new BaseParseData(ctx).parseData(call(h -> new RegisterRemoteData(h, list("1", phone, "pw", wrong)).remoteCall())));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// The refused registration must leave no user record behind.
		assertNull(server.user(phone));
		assertTrue(new BaseParseData(ctx).parseData(call(h -> new RegisterRemoteData(h, list("1", phone, "pw", code)).remoteCall())));
		// The server stores the password exactly as sent.
		assertEquals("pw", server.user(phone).getString("password"));
	}

	@Test
	public void forgottenPasswordIsResetAfterTheCodeAndChangedWhenLoggedIn() {
		// newUser leaves this user logged in, which the parameterless password change below
		// depends on.
		final String id = newUser();
		String sent = call(h -> new SendCode4ModifyPwdRemoteData(h, list(id)).remoteCall());
		assertTrue(new SendCode4ModifyPwdParseData(ctx).parseData(sent));
		// The server returns the sent code in the answer's phoneVerCode field, so no phone is
		// needed to read it.
		final String code = JSON.parseObject(sent).getString("phoneVerCode");
		assertTrue(new CheckCode4PwdParseData(ctx).parseData(call(h -> new CheckCode4PwdRemoteData(h, list(id, code)).remoteCall())));
		EditPasswordParseData parse = new EditPasswordParseData(ctx);
		// One parser instance reads both password answers: first the reset by user id, then the
		// change for the logged-in user.
		assertTrue(parse.parseEditPasswordData(call(h -> new EditPassword4ForgetPwdRemoteData(h, list(id, "reset1")).remoteCall())));
		assertEquals("reset1", server.user(id).getString("password"));
		assertTrue(parse.parseEditPasswordData(call(h -> new EditPasswordRemoteData(h, list("changed2")).remoteCall())));
		assertEquals("changed2", server.user(id).getString("password"));
	}

	@Test
	public void phoneChangeAndOwnPhoneCheckUseTheCodesSent() {
		final String id = newUser();
		final String newPhone = phone();
		// The code goes to the new number; checking it succeeds only with that same number and
		// code, after which the user record holds the new phone.
		String sent = call(h -> new SendCode4ModifyPhoneRemoteData(h, list(newPhone)).remoteCall());
		assertTrue(new SendCode4ModifyPhoneParseData(ctx).parseData(sent));
		final String code = JSON.parseObject(sent).getString("phoneVerCode");
		assertTrue(new CheckCode4PhoneParseData(ctx).parseData(call(h -> new CheckCode4PhoneRemoteData(h, list(newPhone, code)).remoteCall())));
		assertEquals(newPhone, server.user(id).getString("memberTelphone"));

		// Type "2" sends a code to the logged-in user's own phone; the same answer is read twice,
		// once for success and once for the code.
		final String own = call(h -> new Code4CellPhoneRemoteData(h, list("2", id)).remoteCall());
		assertTrue(new Code4CellPhoneParseData(ctx).parseCode4CellPhoneData(own));
		final String ownCode = new CodeParseData(ctx).parseCodeData(own);
		assertTrue(new CheckCode4CellPhoneParseData(ctx).parseCheckCode4CellPhoneData(
				call(h -> new CheckCode4CellPhoneRemoteData(h, list(ownCode, "2")).remoteCall())));
	}

	@Test
	public void qrCardGivesAPictureOfTheStandIn() {
		newUser();
		// The QR call takes no parameters, so the list is null.
		String answer = call(h -> new QRCodeRemoteData(h, null).remoteCall());
		MycardParseData parse = new MycardParseData(ctx);
		assertTrue(parse.parseMycardData(answer));
		// The picture address must lie in the server's pic directory under a name beginning with
		// qr-.
		assertTrue(parse.getImageUrl(answer).startsWith("http://203.0.113.10:8080/c3-EC-serv/pic/qr-"));
	}

	@Test
	public void houseRemovalRemovesItOnce() {
		String id = newUser();
		// Seeds a single house straight into the server's user record so the removal has something
		// to remove.
		server.user(id).put("houses", JSON.parseArray("[{\"houseId\":\"H900\"}]"));
		HouseParseData parse = new HouseParseData(ctx);
		assertTrue(parse.parseHouseData(call(h -> new HouseRemoveRemoteData(h, list("H900")).remoteCall())));
		assertTrue(server.user(id).getJSONArray("houses").isEmpty());
		// Removing the same house again fails, with the server's not-found message as a toast.
		assertFalse(parse.parseHouseData(call(h -> new HouseRemoveRemoteData(h, list("H900")).remoteCall())));
		assertEquals("房屋不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void complaintIsKeptAndItsPictureCacheCleared() {
		String id = newUser();
		// The parameters are the complaint type, its text, the user id and "1"; the server appends
		// the text as the first entry of the user's complaints.
		assertTrue(new BaseParseData(ctx).parseData(call(h -> new ComplainRemoteData(h, list("噪音", "楼上装修太吵", id, "1")).remoteCall())));
		assertEquals("楼上装修太吵", server.user(id).getJSONArray("complaints").getJSONObject(0).getString("content"));
		// The cache-clearing call takes only the handler.
		assertTrue(new BaseParseData(ctx).parseData(call(h -> new ComplainRemoteErrClsCacheData(h).remoteCall())));
	}
}
