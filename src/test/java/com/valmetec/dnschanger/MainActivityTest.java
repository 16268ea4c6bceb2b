/*
 * Drives MainActivity under Robolectric as a user would: list taps and long presses, dialog
 * buttons, menu items and key events. It then checks the list, the message banners in top_section,
 * dialogs, started intents, toasts and saved preferences. A second start() inside a test builds a
 * new activity, which shows that a change outlives the first one. VpnTest reuses the static
 * helpers, so a change to them affects both classes.
 */
package com.valmetec.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valmetec.dnschanger.model.DnsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static MainActivity start() {
		// setup() takes the activity through create, start and resume and makes it visible, so its
		// views and list are ready on return.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ListView list(MainActivity activity) {
		return (ListView) activity.findViewById(R.id.dns_list_view);
	}

	static DnsEntry entry(MainActivity activity, int position) {
		// Position must be below the list's getCount(); the item is cast to DnsEntry.
		return (DnsEntry) list(activity).getItemAtPosition(position);
	}

	/** The texts of the message banners that stand in top_section. */
	static String messages(MainActivity activity) {
		ViewGroup top = (ViewGroup) activity.findViewById(R.id.top_section);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < top.getChildCount(); i++) {
			TextView text = (TextView) top.getChildAt(i).findViewById(R.id.message_text);
			// Children without a message_text view are skipped, so only banners count; each text
			// ends with a newline, which makes an empty string mean that no banner is up.
			if (text != null) {
				texts.append(text.getText()).append('\n');
			}
		}
		return texts.toString();
	}

	static MaterialDialog latestDialog() {
		// Assumes the last dialog shown is a MaterialDialog; when no dialog has been shown the
		// result is null.
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Finds the add button as the second child of the reset button's parent, so it depends on the
	 * layout's order of children; it then fills the dialog's name and address fields and presses
	 * the positive button. A rejected input leaves the dialog open, which later tests rely on.
	 */
	static void addDns(MainActivity activity, String name, String value) {
		((ViewGroup) activity.findViewById(R.id.resetDNS).getParent()).getChildAt(1).performClick();
		MaterialDialog dialog = latestDialog();
		((EditText) dialog.getCustomView().findViewById(R.id.dnsName)).setText(name);
		((EditText) dialog.getCustomView().findViewById(R.id.dnsValue)).setText(value);
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
	}

	static void longPress(MainActivity activity, int position) {
		ListView list = list(activity);
		// Calls the long-click listener directly with a null view and the position as id, so the
		// listener must not use the view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	@Test
	public void firstStartListsTheBuiltInServersAndShowsTheGuideOnce() {
		MainActivity activity = start();

		// Sixteen built-in entries on a first start; the first name and the last address pin the
		// order of the built-in list.
		assertEquals(16, list(activity).getCount());
		assertEquals("Google1", entry(activity, 0).getName());
		assertEquals("109.69.8.51", entry(activity, 15).getValue());
		assertEquals(activity.getString(R.string.your_device_dns),
				((TextView) activity.findViewById(R.id.currentDNSName)).getText().toString());
		// A dialog is already showing after setup, before any user action.
		assertTrue(latestDialog().isShowing());

		// Gaining focus shows the guide as the only banner.
		activity.onWindowFocusChanged(true);
		assertEquals(activity.getString(R.string.guide_text) + "\n", messages(activity));
		// Advances the looper clock by four seconds, so the banner's delayed removal runs; a
		// second focus does not bring the guide back.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals("", messages(activity));
		activity.onWindowFocusChanged(true);
		assertEquals("", messages(activity));

		// A second start opens no dialog: the count of dialogs shown during the test stays at one,
		// so the first-start dialog appears only once.
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void addingAServerSavesItFirstInTheList() {
		MainActivity activity = start();
		addDns(activity, "Home", "192.0.2.1");

		// A valid entry closes the dialog and shows the dns_added banner.
		assertFalse(latestDialog().isShowing());
		assertTrue(messages(activity).contains(activity.getString(R.string.dns_added)));
		// The list grows from 16 to 17, and the single user entry sits at position 0, ahead of all
		// built-ins.
		assertEquals(17, list(activity).getCount());
		assertEquals("Home", entry(activity, 0).getName());
		assertTrue(entry(activity, 0).isUserDefined());
		// A new activity still lists the address first, so the addition outlives this activity.
		assertEquals("192.0.2.1", entry(start(), 0).getValue());
	}

	@Test
	public void addingWithoutAnAddressKeepsTheDialogOpenAndCancelClosesIt() {
		MainActivity activity = start();
		// An empty address is rejected: the dialog stays open with the d_add_error_1 banner, and
		// the negative button closes it without adding anything, leaving 16 entries.
		addDns(activity, "Home", "");

		assertTrue(latestDialog().isShowing());
		assertTrue(messages(activity).contains(activity.getString(R.string.d_add_error_1)));
		latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
		assertFalse(latestDialog().isShowing());
		assertEquals(16, list(activity).getCount());
	}

	@Test
	public void longPressDeletesOnlyTheUsersOwnEntry() {
		MainActivity activity = start();
		// User entries keep the order they were added in, ahead of the built-ins: First at 0,
		// Second at 1, built-ins from position 2.
		addDns(activity, "First", "192.0.2.1");
		addDns(activity, "Second", "192.0.2.2");
		Dialog lastAddDialog = latestDialog();

		// A long press on a built-in entry opens no dialog, so the latest dialog is still the last
		// add dialog.
		longPress(activity, 2);
		assertEquals(lastAddDialog, latestDialog());

		// Confirming at position 1 removes Second, leaving 17 entries with First at 0 and a
		// built-in at 1, in this activity and in a new one.
		longPress(activity, 1);
		latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
		assertFalse(latestDialog().isShowing());
		assertTrue(messages(activity).contains(activity.getString(R.string.dns_deleted)));
		assertEquals(17, list(activity).getCount());
		assertEquals("First", entry(activity, 0).getName());
		assertEquals("First", entry(start(), 0).getName());
		assertFalse(entry(start(), 1).isUserDefined());
	}

	@Test
	public void themeCyclesThroughThreeAndIsKept() throws Exception {
		MainActivity activity = start();
		View background = activity.findViewById(R.id.mainLayout);
		// the action bar container keeps the colour that the action bar was given in mBackground
		View actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
		// getDeclaredField throws NoSuchFieldException if the container's class declares no such
		// field itself.
		Field actionBarBackground = actionBar.getClass().getDeclaredField("mBackground");
		actionBarBackground.setAccessible(true);
		ListView list = list(activity);
		// Row 0 is selected first so that the adapter paints it in the theme colour checked below.
		list.performItemClick(null, 0, 0);
		// Starting from theme 1, each click moves on to the next colour, and the third click wraps
		// back to the first.
		int[] colors = { R.color.theme_color_2, R.color.theme_color_3, R.color.theme_color_1 };
		for (int color : colors) {
			// The reset button's drawable state is taken before each click, so the test can see
			// that it changes with the theme.
			Object resetBackground = activity.findViewById(R.id.resetDNS).getBackground().getConstantState();
			shadowOf(activity).clickMenuItem(R.id.action_change_theme);
			int expected = ContextCompat.getColor(activity, color);
			assertEquals(expected, ((ColorDrawable) background.getBackground()).getColor());
			assertEquals(expected, ((ColorDrawable) actionBarBackground.get(actionBar)).getColor());
			// A fresh row view for the selected entry takes the new theme colour through
			// DnsListAdapter.
			assertEquals(expected, ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
			assertFalse(resetBackground.equals(activity.findViewById(R.id.resetDNS).getBackground().getConstantState()));
			assertTrue(messages(activity).contains(activity.getString(R.string.theme_saved)));
		}
		// A fourth click lands on the second colour again; the stored theme_index is 2, and a new
		// activity paints its background with that colour.
		shadowOf(activity).clickMenuItem(R.id.action_change_theme);
		assertEquals(2, activity.getSharedPreferences(activity.getPackageName(), 0).getInt("theme_index", 0));
		View restarted = start().findViewById(R.id.mainLayout);
		assertEquals(ContextCompat.getColor(activity, R.color.theme_color_2),
				((ColorDrawable) restarted.getBackground()).getColor());
	}

	@Test
	public void rateOpensTheMarketOrFallsBackToTheWeb() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
		// With no activity check, startActivity only records the intent, so the market details URI
		// is what was started.
		assertEquals(Uri.parse("market://details?id=com.valmetec.dnschanger"),
				shadowOf(activity).getNextStartedActivity().getData());

		// From here, startActivity throws ActivityNotFoundException unless some activity resolves.
		// Only the web page is given a handler, so the market intent fails and the test expects
		// the http intent to be started in its place.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		handle(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.valmetec.dnschanger")));
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
		assertEquals("http", shadowOf(activity).getNextStartedActivity().getData().getScheme());

		shadowOf(activity).clickMenuItem(R.id.action_rate);
		// The negative button only closes the dialog; the activity keeps running.
		latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
		assertFalse(latestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backAsksForARatingFirstAndThenFinishes() {
		MainActivity activity = start();
		activity.onBackPressed();
		// Back first opens a dialog, and its negative button finishes the activity.
		latestDialog().getActionButton(DialogAction.NEGATIVE).performClick();
		assertTrue(activity.isFinishing());

		activity = start();
		activity.onBackPressed();
		// The positive button opens the rating dialog instead and keeps the activity; a second
		// back then finishes it without opening another dialog.
		latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
		Dialog rateDialog = latestDialog();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertEquals(rateDialog, latestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsThePlayLink() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The send intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(activity.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the https store page of this package.
		assertEquals("https://play.google.com/store/apps/details?id=com.valmetec.dnschanger",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheDeveloperPageOrFallsBackToTheWeb() {
		MainActivity activity = start();
		String developer = activity.getString(R.string.dev_name);
		shadowOf(activity).clickMenuItem(R.id.action_my_apps);
		assertEquals(Uri.parse("market://developer?id=" + developer),
				shadowOf(activity).getNextStartedActivity().getData());

		// The same fallback as rating: with activity checks on and only the web developer page
		// resolvable, the web URI is the one started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Uri web = Uri.parse("http://play.google.com/store/apps/developer?id=" + developer);
		handle(new Intent(Intent.ACTION_VIEW, web));
		shadowOf(activity).clickMenuItem(R.id.action_my_apps);
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void writeMeSendsAMailOrSaysThereIsNoMailApp() {
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_write_me);
		// The mail intent is also wrapped in a chooser.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);

		assertEquals("message/rfc822", mail.getType());
		assertEquals(activity.getString(R.string.developer_mail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(activity.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.mail_initial_body), mail.getStringExtra(Intent.EXTRA_TEXT));

		// With activity checks on and nothing handling mail, no activity is started and the
		// no_mail_client_error toast is shown.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.action_write_me);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.no_mail_client_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoShowsTheGuideAndTheMenuKeyOpensTheMenu() {
		MainActivity activity = start();
		// The first-start dialog is dismissed, so the isShowing check below can pass only if the
		// info item opened a new dialog.
		latestDialog().dismiss();
		shadowOf(activity).clickMenuItem(R.id.action_info);
		assertTrue(latestDialog().isShowing());
		assertEquals(activity.getString(R.string.guide_dialog_title), latestDialog().getTitleView().getText().toString());

		// A release of the menu key is expected to open the overflow menu as a popup window.
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	/**
	 * Registers a made-up browser activity for exactly this intent, so that with activity checks
	 * on it resolves while other intents do not.
	 */
	private static void handle(Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "browser";
		info.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}
}
