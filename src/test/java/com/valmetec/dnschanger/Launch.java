/*
 * Builds MainActivity through the whole setup path, gives it window focus and drains the main
 * looper, so that work posted at start has run before anything is read. It then prints the action
 * bar title, the top and current-DNS texts, every list row and whether a dialog is open. Last, it
 * draws the decor view into an ARGB bitmap and writes it out as PNG.
 */
package com.valmetec.dnschanger;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start in its host: MainActivity starts as Android starts it, and what its screen shows
 * is printed and saved as target/main-screen.png. Run it with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The focus callback is called directly; the guide banner that MainActivityTest checks
		// appears only after this call.
		activity.onWindowFocusChanged(true);
		// Runs the tasks already due on the main looper, so views show their posted updates before
		// they are read.
		ShadowLooper.idleMainLooper();

		System.out.println("action bar: " + activity.getSupportActionBar().getTitle());
		System.out.println("top title: " + text(activity, R.id.topTitle));
		System.out.println("current DNS: " + text(activity, R.id.currentDNSName)
				+ " / " + text(activity, R.id.currentDNSValue));
		ListView list = (ListView) activity.findViewById(R.id.dns_list_view);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are built through the adapter with no recycled view, not read from the
			// ListView, so every item is printed even when it lies off screen.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.dns_item_name)).getText()
					+ " " + ((TextView) row.findViewById(R.id.dns_item_value)).getText());
		}
		// Only the latest dialog is looked at; on a first start MainActivityTest expects one to be
		// showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("dialog open: " + (dialog != null && dialog.isShowing()));

		View root = activity.getWindow().getDecorView();
		// Sized to the decor view after layout; a zero width or height would make createBitmap
		// throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// draw renders real pixels only because the class runs in NATIVE graphics mode.
		root.draw(new android.graphics.Canvas(bitmap));
		// The target folder must exist, or FileOutputStream throws FileNotFoundException;
		// try-with-resources closes the stream even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static CharSequence text(MainActivity activity, int id) {
		// The id must name a TextView in the activity's layout; anything else fails with a
		// ClassCastException or a NullPointerException.
		return ((TextView) activity.findViewById(id)).getText();
	}
}
