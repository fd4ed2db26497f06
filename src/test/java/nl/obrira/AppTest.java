package nl.obrira;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Queue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.StubServer;

/** Runs the app under Robolectric against the server stand-in; the app's background tasks wait until a test lets them run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String CODE = "12345600012345";
	private static final Queue<Runnable> backgroundTasks = new ArrayDeque<Runnable>();

	@Before
	public void startServersAndQueueBackgroundTasks() throws Exception {
		StubServer.start();
		backgroundTasks.clear();
		ShadowPausedAsyncTask.overrideExecutor(backgroundTasks::add);
		MainView.error = false;
	}

	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("nl.obrira", "nl.obrira.MainActivity");
	}

	static MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		finishBackgroundWork();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the queued background tasks, and those that their results start, to the end. */
	static void finishBackgroundWork() {
		idle();
		for (Runnable task = backgroundTasks.poll(); task != null; task = backgroundTasks.poll()) {
			task.run();
			idle();
		}
	}

	/** Lets time pass and draws the main screen, as the display does each frame, so that the pager's scrolls end. */
	static void frames() {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			MainActivity.activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		}
		idle();
	}

	/** Tells the page's WebViewClient that the engine finished loading the url. */
	static void finishPage(WebView view, String url) {
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		frames();
	}

	static String lastUrl() {
		return shadowOf(MainView.webview).getLastLoadedUrl();
	}

	/** The page of the in-app web pager, with its back arrow and activation panel. */
	static View webPage() {
		return (View) MainView.webview.getParent();
	}

	static CharSequence latestDialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}
}
