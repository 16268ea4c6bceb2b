/*
 * onStartCommand builds the interface from the static dns1 and dns2. On success it listens for a
 * package-scoped stop broadcast and announces the start. On failure, or when the stop broadcast
 * arrives, it announces the stop and ends itself. All three actions are the package name plus a
 * suffix, so senders and listeners must build them the same way.
 */
package com.valmetec.dnschanger.dns_changer_vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.valmetec.dnschanger.R;

import app.logging.DebugLog;

import java.io.IOException;

/**
 * A VPN that only sets the device's DNS servers to dns1 and dns2: it adds no route and reads no
 * packets. MainActivity fills the static fields before it starts the service.
 */
public class DNSChangerVpnService extends VpnService {
	/**
	 * A value that is not a numeric IP address makes addDnsServer throw IllegalArgumentException,
	 * which onStartCommand turns into a stop.
	 */
	public static String dns1 = "";
	public static String dns1Name = "";
	public static String dns2 = "";
	public static String dns2Name = "";

	/**
	 * Null until establish succeeds; closing it is what tears the VPN down.
	 */
	private ParcelFileDescriptor vpnInterface;

	private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.log("stop vpn ..");
			try {
				vpnInterface.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Unregisters itself, so a second stop broadcast does not reach a stopped service.
			unregisterReceiver(this);
			stopVpn();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// establish returns null when VPN consent has not been given, and the builder throws
			// IllegalArgumentException on a bad address; on a fresh service both cases leave
			// vpnInterface null for the check below.
			vpnInterface = new Builder().setSession(getString(R.string.app_name))
					.addAddress("10.0.0.2", 32)
					.addDnsServer(dns1)
					.addDnsServer(dns2)
					.establish();
		} catch (IllegalArgumentException e) {
			DebugLog.log("vpn not established : " + e.getMessage());
		}
		if (vpnInterface == null) {
			stopVpn();
			// START_NOT_STICKY keeps the system from restarting a service that could not set up
			// its VPN.
			return START_NOT_STICKY;
		}
		// The receiver is registered before STARTED is sent, so a stop sent in reply to STARTED is
		// received.
		registerReceiver(stopReceiver, new IntentFilter(getPackageName() + ".STOP_DNS_CHANGER"));
		sendBroadcast(new Intent(getPackageName() + ".STARTED_DNS_CHANGER"));
		// START_STICKY asks the system to restart the service if its process is killed while
		// running.
		return START_STICKY;
	}

	private void stopVpn() {
		// STOPPED is sent both after a failed start and after a requested stop, so listeners need
		// to handle only one message for either case.
		sendBroadcast(new Intent(getPackageName() + ".STOPPED_DNS_CHANGER"));
		stopSelf();
	}
}
