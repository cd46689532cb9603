/*
 * Runs the app by hand under Robolectric with native graphics, so that drawing produces real
 * pixels. It asserts nothing: the printed view tree and the screenshot are its output. It waits
 * for lists and images before the optional tap or link, so they act on a settled screen.
 */
package com.zalnodex.diretta365;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the phone's launcher does and opens the menu entry given by -Dscreen
 * (ultimi_goal, altre_partite, push_squadre); -Dtap=N taps row N of a list, -Dlink=URL hands a
 * link to the page's WebViewClient as the page would. It prints what the screen shows and saves it
 * to target/screen.png. A plain `mvn test` does not run it: see README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup takes the activity through creation to a resumed, visible state, as a launch from
		// the launcher would.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		String screen = System.getProperty("screen", "ultimi_goal");
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			// A title maps to a -Dscreen name by lowercasing it and turning spaces into
			// underscores, so "Altre partite" becomes altre_partite. A name that matches no entry
			// leaves the first screen. onMenuItemSelected with FEATURE_OPTIONS_PANEL reaches
			// onOptionsItemSelected as a real menu tap does.
			if (item.getTitle().toString().toLowerCase().replace(' ', '_').equals(screen))
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
		}
		activity.getFragmentManager().executePendingTransactions();
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		// On the WebView screens list is null, which ends the wait at once; a list screen waits
		// for its adapter.
		idleUntil(() -> list == null || list.getAdapter() != null);
		long images = System.currentTimeMillis() + 1000;
		// One more fixed second, during which idleUntil keeps running the main looper, so that
		// downloaded images can be set.
		idleUntil(() -> System.currentTimeMillis() > images);

		System.out.println("screen: " + activity.getFragmentManager().findFragmentById(R.id.container)
				.getClass().getSimpleName());
		if (list != null && System.getProperty("tap") != null) {
			// -Dtap indexes the laid-out child views, so only rows already on screen can be
			// tapped.
			list.getChildAt(Integer.parseInt(System.getProperty("tap"))).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
		WebView page = (WebView) activity.findViewById(R.id.webView1);
		if (page != null && System.getProperty("link") != null) {
			WebViewClient client = shadowOf(page).getWebViewClient();
			System.out.println("link consumed: " + client.shouldOverrideUrlLoading(page, System.getProperty("link")));
			// Called after the link, so the page also receives the call that onPageFinished loads;
			// print then shows it as the WebView's last url.
			client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Runs main-looper work scheduled up to one second ahead, so that it appears in the
		// output.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View content = activity.getWindow().getDecorView();
		// Ends drawable state animations, so the screenshot shows their final state.
		content.jumpDrawablesToCurrentState();
		print(content.findViewById(R.id.container), "");

		Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	/**
	 * Prints leaf views only: a WebView by its last url, a CheckBox as subscribed or not, and any
	 * other TextView by its text. Groups recurse, and children of a ListView are marked as list
	 * items. CheckBox is tested before TextView because it is one.
	 */
	private static void print(View view, String indent) {
		if (view instanceof WebView)
			System.out.println(indent + "WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
		else if (view instanceof CheckBox)
			System.out.println(indent + (((CheckBox) view).isChecked() ? "[x] subscribed" : "[ ] not subscribed"));
		else if (view instanceof TextView)
			System.out.println(indent + ((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), view instanceof ListView ? "  - " : indent);
	}
}
