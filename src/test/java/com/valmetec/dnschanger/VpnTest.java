/*
 * Follows the VPN path end to end: list taps in MainActivity, the result of the consent screen,
 * the service intent MainActivity starts, and DNSChangerVpnService run on that intent.
 * ShadowVpnServiceBuilder records the DNS servers and the descriptor of the last VPN, and each
 * test clears that record first. The checks cover the servers the builder got, the titles and
 * current-DNS texts, the selection flags and the vpnActive and vpnDNS preferences.
 */
package com.valmetec.dnschanger;

import static com.valmetec.dnschanger.MainActivityTest.addDns;
import static com.valmetec.dnschanger.MainActivityTest.entry;
import static com.valmetec.dnschanger.MainActivityTest.list;
import static com.valmetec.dnschanger.MainActivityTest.messages;
import static com.valmetec.dnschanger.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.valmetec.dnschanger.dns_changer_vpn.DNSChangerVpnService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;


import host.ShadowVpnServiceBuilder;

@RunWith(RobolectricTestRunner.class)
public class VpnTest {

	@Before
	public void noVpnYet() {
		// The shadow's fields are static and outlive a test, so a descriptor from an earlier test
		// could otherwise pass the checks.
		ShadowVpnServiceBuilder.reset();
	}

	static void tap(MainActivity activity, int position) {
		ListView list = list(activity);
		// performItemClick calls the list's item click listener, so MainActivity handles this as a
		// user tap; the position doubles as the id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Starts the service as Android would on the intent that MainActivity started, and lets its broadcasts arrive. */
	static DNSChangerVpnService runStartedService() {
		// getNextStartedService takes the intent off the queue and gives null if nothing was
		// started.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// create runs before startCommand, as on a device; startCommand passes flags 0 and start
		// id 1.
		DNSChangerVpnService service = Robolectric.buildService(DNSChangerVpnService.class, intent)
				.create().startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
		return service;
	}

	/** Picks the first two servers, gives consent on the consent screen and runs the VPN. */
	static DNSChangerVpnService startVpn(MainActivity activity) {
		tap(activity, 0);
		tap(activity, 1);
		// The second pick asks for consent through startActivityForResult; answering RESULT_OK is
		// what makes MainActivity start the service.
		Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
		return runStartedService();
	}

	static boolean closed(ParcelFileDescriptor descriptor) {
		// getFd throws IllegalStateException once the descriptor is closed, which tells closed
		// from open without touching the file.
		try {
			descriptor.getFd();
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * A stop is checked both in the service, which must have called stopSelf, and on screen, where
	 * vpn_stopped and the device-DNS label are expected back.
	 */
	static void assertStopped(MainActivity activity, DNSChangerVpnService service) {
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(activity.getString(R.string.vpn_stopped), text(activity, R.id.topTitle));
		assertEquals(activity.getString(R.string.your_device_dns), text(activity, R.id.currentDNSName));
	}

	@Test
	public void pickingOneServerSelectsItsRow() {
		MainActivity activity = start();
		// One pick only marks the row, painted in theme colour 1, and asks for a second server; no
		// consent screen is requested yet.
		tap(activity, 0);

		assertTrue(entry(activity, 0).isSelected());
		ListView list = list(activity);
		assertEquals(ContextCompat.getColor(activity, R.color.theme_color_1),
				((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
		assertTrue(messages(activity).contains(activity.getString(R.string.select_dns_two)));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void pickingTwoServersStartsTheVpnWithThatPair() {
		MainActivity activity = start();
		startVpn(activity);

		// The builder got the addresses of rows 0 and 1, in the order they were picked.
		assertEquals("[/8.8.8.8, /8.8.4.4]", ShadowVpnServiceBuilder.dnsServers.toString());
		assertEquals(activity.getString(R.string.vpn_started), text(activity, R.id.topTitle));
		// Names and addresses of the pair are shown joined by a space, a comma and a space.
		assertEquals("Google1 , Google2", text(activity, R.id.currentDNSName));
		assertEquals("8.8.8.8 , 8.8.4.4", text(activity, R.id.currentDNSValue));
		// The running state and the second address are kept in preferences, and a new activity
		// shows the same pair.
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
		assertTrue(prefs.getBoolean("vpnActive", false));
		assertEquals("8.8.4.4", prefs.getString("vpnDNS2", ""));
		assertEquals("Google1 , Google2", text(start(), R.id.currentDNSName));
	}

	@Test
	public void aTapOnAnyRowStopsTheVpn() {
		MainActivity activity = start();
		DNSChangerVpnService service = startVpn(activity);
		// Row 5 is neither of the picked rows, yet a tap on it stops the VPN and clears the
		// selection of rows 0 and 5.
		tap(activity, 5);
		ShadowLooper.idleMainLooper();

		// A closed descriptor shows that the stop broadcast reached the service's receiver.
		assertTrue(closed(ShadowVpnServiceBuilder.descriptor));
		assertStopped(activity, service);
		assertFalse(entry(activity, 0).isSelected());
		assertFalse(entry(activity, 5).isSelected());
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
		// Stopping sets vpnActive to false and clears the stored first address.
		assertFalse(prefs.getBoolean("vpnActive", true));
		assertEquals("", prefs.getString("vpnDNS1", null));
	}

	@Test
	public void resetStopsTheVpn() {
		MainActivity activity = start();
		DNSChangerVpnService service = startVpn(activity);
		// The reset button stops the VPN the same way a row tap does.
		activity.findViewById(R.id.resetDNS).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(closed(ShadowVpnServiceBuilder.descriptor));
		assertStopped(activity, service);
		assertFalse(entry(activity, 1).isSelected());
	}

	@Test
	public void consentGivenBeforeStartsTheVpnAtOnceAndRefusedConsentStartsNothing() {
		MainActivity activity = start();
		tap(activity, 0);
		tap(activity, 1);
		Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Refused consent starts no service and keeps both picks selected.
		shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertTrue(entry(activity, 0).isSelected() && entry(activity, 1).isSelected());

		activity = start();
		// A null prepare result means consent was given before, so the second pick starts the
		// service with no consent screen, and rows 2 and 3 are shown as the pair.
		ShadowVpnService.setPrepareResult(null);
		tap(activity, 2);
		tap(activity, 3);
		runStartedService();
		assertEquals("Level31 , Comodo Secure DNS", text(activity, R.id.currentDNSName));
	}

	@Test
	public void anAddressThatIsNoIpGivesNoVpn() {
		MainActivity activity = start();
		// A single user entry goes first, so rows 0 and 1 are the non-numeric address and the
		// first built-in server.
		addDns(activity, "Broken", "dns.example");
		tap(activity, 0);
		tap(activity, 1);
		Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
		DNSChangerVpnService service = runStartedService();

		// The shadow builder throws IllegalArgumentException on the non-numeric address, so
		// establish never runs, no descriptor is made and the service stops itself.
		assertNull(ShadowVpnServiceBuilder.descriptor);
		assertStopped(activity, service);
		// The first broadcast is STOPPED, so no STARTED went out before it.
		assertEquals(activity.getPackageName() + ".STOPPED_DNS_CHANGER",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
