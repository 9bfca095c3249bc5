// The start command: runs the app on Robolectric's phone as a person would start it, beside the
// app server stand-in (appserver.AppServer) and the chat server (stubs/prosody), then prints the
// texts of the screen it reaches and saves a picture of it in target/start-screen.png.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelix.c3.activity.C3MainActivity;
import com.peldelix.c3.entity.Constant;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServer server = AppServer.start(Integer.getInteger("c3.port", 8080));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(Constant.LOGIN_SET, Context.MODE_PRIVATE).edit()
				.putString(Constant.XMPP_HOST, "127.0.0.1").commit();

		Activity screen = Robolectric.buildActivity(C3MainActivity.class).setup().get();
		for (int i = 0; i < 8; i++) {
			settle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
		}
		settle();

		View root = screen.getWindow().getDecorView();
		System.out.println("SCREEN " + screen.getClass().getSimpleName());
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("c3.png", "target/start-screen.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
	}

	/** Lets the app's HTTP calls come back and the main looper run what they post. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("TEXT " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
