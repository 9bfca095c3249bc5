/*
 * Runs LoginTask against a local prosody XMPP server on port 5222, starting it by script when
 * nothing answers there. Each test gets a new UserCheckedActivity and a C3ConnectionListener.
 * login() runs the task and waits for the activity to finish, which marks success, then takes the
 * connection from the XmppConnectionManager singleton. The tests then break that connection by
 * closing its socket, by moving the stored port, or by logging the same account in elsewhere. They
 * watch the listener's response through toasts, log lines and the connection the singleton holds.
 * tearDown strips the listeners before disconnecting, so no relogin runs past a test.
 */
package com.peldelix.c3.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;

import com.peldelix.c3.TestSupport;
import com.peldelix.c3.entity.Constant;
import com.peldelix.c3.entity.LoginConfig;
import com.peldelix.c3.manager.XmppConnectionManager;
import com.peldelix.c3.task.LoginTask;
import com.peldelix.c3.task.SetVcardTask;
import com.peldelix.c3.util.C3ConnectionListener;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.peldelix.c3.weichat.ui.UserCheckedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collection;
import java.util.Timer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Chat login over XMPP against prosody: LoginTask codes, relogin, conflict, vCard avatar. */
@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest {

	private UserCheckedActivity activity;
	private C3ConnectionListener listener;

	/** Starts prosody by its script unless 127.0.0.1:5222 answers; points the app's login settings at it. */
	static void prosody(Context context) throws Exception {
		// A refused connection throws, which means no server is listening; the start script is
		// then run and must exit with 0.
		try {
			new Socket("127.0.0.1", 5222).close();
		} catch (Exception e) {
			assertEquals(0, new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor());
		}
		// commit writes at once, so the host is stored before the method returns.
		context.getSharedPreferences(Constant.LOGIN_SET, Context.MODE_PRIVATE).edit().putString(Constant.XMPP_HOST, "127.0.0.1").commit();
	}

	/** Closes the current chat connection without waking its listeners (no relogin after the test). */
	static void dropChat() throws Exception {
		// The connection is null when the test never logged in.
		XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
		if (connection != null) {
			// Reflection reaches Smack's private listener collection; emptying it means the
			// disconnect below reaches no C3ConnectionListener, so none starts a relogin.
			Field listeners = XMPPConnection.class.getDeclaredField("connectionListeners");
			listeners.setAccessible(true);
			((Collection<?>) listeners.get(connection)).clear();
			connection.disconnect();
		}
	}

	@Before
	public void setUp() throws Exception {
		// Drops the static prefs instance left by an earlier test, so it is rebuilt on this test's
		// application.
		SharePreferenceUtil.sp = null;
		activity = Robolectric.buildActivity(UserCheckedActivity.class).setup().get();
		prosody(activity);
		// The Handler is bound to the test thread's looper, so its messages run when waitFor idles
		// the main looper.
		listener = new C3ConnectionListener(activity, new Handler());
	}

	@After
	public void tearDown() throws Exception {
		dropChat();
	}

	private LoginConfig config(int port, String password) {
		LoginConfig config = new LoginConfig();
		config.setXmppHost("127.0.0.1");
		config.setXmppPort(port);
		config.setXmppServiceName("localhost");
		config.setFirstStart(true);
		config.setUsername(TestSupport.LOGIN_ID);
		config.setPassword(password);
		return config;
	}

	private XMPPConnection login() {
		// A successful chat login finishes the activity, so waiting for isFinishing waits for
		// success.
		new LoginTask(activity, config(5222, TestSupport.PASSWORD), listener).execute();
		TestSupport.waitFor(() -> activity.isFinishing());
		return XmppConnectionManager.getInstance().getConnection();
	}

	@Test
	public void wrongPasswordGivesThreeAndNoSave() {
		new LoginTask(activity, config(5222, "nope"), listener).execute();
		TestSupport.waitFor(() -> "错误的用户名或密码".equals(ShadowToast.getTextOfLatestToast()));
		// A failed login writes no user name into LOGIN_SET and keeps the activity open.
		assertNull(activity.getSharedPreferences(Constant.LOGIN_SET, Context.MODE_PRIVATE).getString(Constant.USERNAME, null));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void noServerGivesFour() throws Exception {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		// The closed socket leaves a port that was just free, so the connect finds no server and
		// the cannot-connect toast appears.
		free.close();
		new LoginTask(activity, config(port, TestSupport.PASSWORD), listener).execute();
		TestSupport.waitFor(() -> "无法连接到服务器".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void connectionClosedOnErrorLogsInAgain() throws Exception {
		XMPPConnection first = login();
		// Closing Smack's private socket makes the connection fail as on a network error, not as a
		// clean disconnect, which is what triggers the listener.
		Field socket = XMPPTCPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(first)).close();
		// Passes only when the manager holds a new, authenticated connection, which means the
		// listener logged in again.
		TestSupport.waitFor(() -> XmppConnectionManager.getInstance().getConnection() != first
				&& XmppConnectionManager.getInstance().getConnection().isAuthenticated());
	}

	@Test
	public void aFailedReloginWaitsBeforeTheNextTry() throws Exception {
		XMPPConnection first = login();
		ServerSocket free = new ServerSocket(0);
		// The stored port now points at a closed port, so the relogin the listener starts fails to
		// connect.
		activity.getSharedPreferences(Constant.LOGIN_SET, Context.MODE_PRIVATE).edit().putInt(Constant.XMPP_PORT, free.getLocalPort()).commit();
		free.close();
		Field socket = XMPPTCPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(first)).close();
		// tExit is the listener's retry timer; it is cancelled in finally so no retry runs into
		// later tests.
		Field timer = C3ConnectionListener.class.getDeclaredField("tExit");
		timer.setAccessible(true);
		try {
			TestSupport.waitFor(() -> tries() > 0);
			Thread.sleep(1000);
			// One second after the first attempt there is still only one, so the next try waits
			// longer than that.
			assertEquals(1, tries());
		} finally {
			((Timer) timer.get(listener)).cancel();
		}
	}

	private static long tries() {
		// Counts the log lines with the "TaxiConnectionListener" tag and the attempt message, one
		// per relogin attempt.
		return ShadowLog.getLogsForTag("TaxiConnectionListener").stream().filter(l -> l.msg.equals("嘗試登錄")).count();
	}

	@Test
	public void conflictShowsMessageAndDoesNotRetry() throws Exception {
		XMPPConnection first = login();
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
		// The second connection uses the same account without TLS; its login makes the server end
		// the first session as a conflict.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection other = new XMPPTCPConnection(config);
		other.connect();
		other.login(TestSupport.LOGIN_ID, TestSupport.PASSWORD);
		TestSupport.waitFor(() -> "您的账号已在别处登录！".equals(ShadowToast.getTextOfLatestToast()));
		Thread.sleep(500);
		// After half a second, the manager still holds the first connection, now closed: a
		// conflict causes no relogin.
		assertSame(first, XmppConnectionManager.getInstance().getConnection());
		assertFalse(first.isConnected());
		other.disconnect();
	}

	@Test
	public void setVcardTaskStoresAvatar() throws Exception {
		XMPPConnection connection = login();
		// Arbitrary bytes; the test compares them only as stored data.
		byte[] image = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		File file = File.createTempFile("avatar", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(image);
		out.close();
		// The shadow resolver answers this Uri with a cursor whose DATA column holds the temp
		// file's path, so SetVcardTask finds the file through the Uri.
		Uri uri = Uri.parse("content://com.peldelix.c3.test/avatar/1");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaColumns.DATA));
		cursor.setResults(new Object[][] { { file.getPath() } });
		shadowOf(activity.getContentResolver()).setCursor(uri, cursor);

		SetVcardTask task = new SetVcardTask(activity);
		task.execute(uri);
		TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		VCard loaded = new VCard();
		// Loading the vCard over the same connection reads the stored avatar back from the server.
		loaded.load(connection);
		assertArrayEquals(image, loaded.getAvatar());
	}
}
