// Stand-in for the phone's VPN under Robolectric: a shadow of VpnService.Builder, registered for every
// run in robolectric.properties. It takes numeric IPv4 and IPv6 addresses only, and establish() gives
// an open descriptor on a temporary file and keeps the DNS servers that the VPN got.
package host;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.google.common.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
	/** The DNS servers of the VPN that was established last, and its descriptor. */
	public static List<InetAddress> dnsServers = new ArrayList<InetAddress>();
	public static ParcelFileDescriptor descriptor;

	private final List<InetAddress> builderDnsServers = new ArrayList<InetAddress>();
	@RealObject
	private VpnService.Builder builder;

	public static void reset() {
		dnsServers = new ArrayList<InetAddress>();
		descriptor = null;
	}

	// InetAddresses.forString parses numeric addresses only, with no look-up, and throws
	// IllegalArgumentException for anything else, as Android does.
	@Implementation
	protected VpnService.Builder addAddress(String address, int prefixLength) {
		return builder.addAddress(InetAddresses.forString(address), prefixLength);
	}

	@Implementation
	protected VpnService.Builder addDnsServer(String address) {
		InetAddress server = InetAddresses.forString(address);
		builderDnsServers.add(server);
		return builder.addDnsServer(server);
	}

	@Implementation
	protected ParcelFileDescriptor establish() {
		try {
			File file = File.createTempFile("vpn", null);
			file.deleteOnExit();
			descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		dnsServers = builderDnsServers;
		return descriptor;
	}
}
