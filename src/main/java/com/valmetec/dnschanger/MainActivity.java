/*
 * Runs the app's one screen for choosing DNS servers. It lists user-added entries followed by
 * sixteen built-in ones. Once two are tapped, it asks for VPN consent and starts
 * DNSChangerVpnService, with the chosen pair passed through that service's static fields. Start
 * and stop broadcasts come back through stateReceiver, which updates the header and persists the
 * active pair in SharedPreferences so that onCreate can restore it. User entries are stored as a
 * JSON array string under "dnsJsonData"; adding or deleting one rewrites that string and rebuilds
 * the adapter. Theme cycling, slide-in messages, rate, share and mail menus, and banner and
 * interstitial ads make up the rest.
 */
package com.valmetec.dnschanger;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.valmetec.dnschanger.adapter.DnsListAdapter;
import com.valmetec.dnschanger.model.DnsEntry;
import com.valmetec.dnschanger.util.CustomTypefaceSpan;
import com.valmetec.dnschanger.dns_changer_vpn.DNSChangerVpnService;
import app.logging.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * NewApi lint is suppressed for the whole class, so every call to a newer API relies on the
 * explicit Build.VERSION checks in the code below.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {
private LinearLayout mainLayout;
private LinearLayout messageLayout;
private ImageView messageIcon;
private TextView messageText;
	private ListView dnsListView;
	/**
	 * Both name and value views are static, so each new activity instance overwrites the
	 * references its predecessor set in onCreate.
	 */
	static TextView currentDnsNameView;
	public static TextView currentDnsValueView;
	private Button resetButton;
	private Menu optionsMenu;
	private ActionBar actionBar;
	private SharedPreferences prefs;
	/**
	 * Holds the user-added entries parsed from "dnsJsonData", each an object with "name" and
	 * "value". It stays null if the first parse in onCreate fails, and buildDnsItems copes with
	 * null.
	 */
	private JSONArray dnsJsonArray;
	private DnsListAdapter dnsAdapter;
	private Context appContext;
	private Animation slideInAnimation;

	String logTag = getClass().getSimpleName();
	boolean firstUsage = true;
	boolean firstInstall = true;
	/**
	 * Unlike the two flags above, this one is never persisted, so each new activity instance shows
	 * the guide message once again.
	 */
	boolean firstEnter = true;
	private InterstitialAd interstitialAd;
	private FrameLayout topSection;
	private TextView topTitleView;

	/**
	 * There is one flag per built-in server, index-aligned with dnsNames and dnsAddresses (sixteen
	 * each). All are false, so built-ins come back unselected every time buildDnsItems runs.
	 */
	boolean[] selectedFlags = { false, false, false, false, false, false,
			false, false, false, false, false, false, 
			false, false, false, false };
	/**
	 * Backs the adapter. A ListView position equals an index here, and user entries come first,
	 * which deleteDns relies on.
	 */
	ArrayList<DnsEntry> dnsItems;

	/**
	 * Stores the tapped position minus the first visible row. For example, tapping item 12 while
	 * row 10 is topmost stores 2.
	 */
	int selectedPosition = -1;

	/**
	 * Only 1, 2 or 3 is ever assigned. applyTheme sets it from the saved index, and the theme menu
	 * cycles it 1 to 2 to 3 to 1.
	 */
	public static int currentTheme = 1;
	int savedThemeIndex = 1;
	/**
	 * Holds at most two entries picked for the VPN. It is emptied by reset, deselectAll and
	 * refreshDnsList.
	 */
	ArrayList<DnsEntry> selectedItems;
	String playStoreUrl = "https://play.google.com/store/apps/details?id=";

	private Intent vpnServiceIntent;
	/**
	 * A name is found by sharing its index with dnsAddresses; updateDnsDisplay relies on the two
	 * arrays staying the same length and order.
	 */
	String[] dnsNames = { "Google1", "Google2", "Level31",
			"Comodo Secure DNS", "OpenDNS Home3", "DNS Advantage",
			"Norton ConnectSafe4", "GreenTeamDNS5", "SafeDNS6", "OpenNIC7",
			"Public-Root8", "SmartViper", "Dyn", "censurfridns.dk9",
			"Hurricane Electric10", "puntCAT11" };
	String[] dnsAddresses = { "8.8.8.8", "8.8.4.4", "209.244.0.3", "8.26.56.26",
			"208.67.222.222", "156.154.70.1", "199.85.126.10", "81.218.119.11",
			"195.46.39.39", "216.87.84.211", "199.5.157.131", "208.76.50.50",
			"216.146.35.35", "89.233.43.71", "74.82.42.42", "109.69.8.51" };

	/**
	 * updateDnsDisplay shows the first element when an address matches no built-in server; if the
	 * list is empty, it shows a blank value instead.
	 */
	ArrayList<String> savedDnsAddresses = new ArrayList<String>();

	/**
	 * Read in onAdClosed: true means load a fresh ad, false means finish the activity. Only the
	 * back-press paths set it false.
	 */
	private boolean reloadAfterAd = true;
	private boolean adReady = true;
	public boolean vpnRunning = false;
	/**
	 * Restored from prefs in onCreate and flipped by stateReceiver. While it is true, any list tap
	 * clears all picks and sends the stop broadcast instead of selecting.
	 */
	private boolean vpnActive = false;
	/**
	 * These four hold the pair last reported as started. updateDnsDisplay shows them in place of
	 * the device label while vpnActive is true.
	 */
	private String vpnDns1Name = "";
	private String vpnDns1 = "";
	private String vpnDns2Name = "";
	private String vpnDns2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		appContext = getApplicationContext();

		// After this the field holds the store details URL ending in this app's package name.
		playStoreUrl += getPackageName();

		// setting the status bar to transluent on kitkat or above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatusBar(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Sets the navigation bar to theme 1 first; applyThemeColors later repaints it with
			// the saved theme.
			getWindow().setNavigationBarColor(ContextCompat.
					getColor(MainActivity.this,
							R.color.theme_color_1));
		}
		// hide default shadow
		getSupportActionBar().setElevation(0f);

		topSection = (FrameLayout) findViewById(R.id.top_section);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		dnsListView = (ListView) findViewById(R.id.dns_list_view);
		messageLayout =(LinearLayout)findViewById(R.id.message_layout);
		messageIcon =(ImageView)findViewById(R.id.message_icon);
		messageText =(TextView)findViewById(R.id.message_text);
		topTitleView =(TextView)findViewById(R.id.topTitle);
		currentDnsNameView = (TextView) findViewById(R.id.currentDNSName);
		currentDnsValueView = (TextView) findViewById(R.id.currentDNSValue);
		resetButton = (Button) findViewById(R.id.resetDNS);

		// Every key this activity reads or writes lives in this one private preferences file,
		// named after the package.
		prefs = getSharedPreferences(getApplicationContext().getPackageName(),
				Context.MODE_PRIVATE);
		// The running pair is restored from what stateReceiver last saved, because a new instance
		// receives no start broadcast for a service that is already running.
		vpnActive = prefs.getBoolean("vpnActive", false);
		if(vpnActive){
			vpnDns1Name = prefs.getString("vpnDNS1Name","");
			vpnDns1 = prefs.getString("vpnDNS1","");
			vpnDns2Name =prefs.getString("vpnDNS2Name","");
			vpnDns2 =prefs.getString("vpnDNS2","");
		}

		firstUsage = prefs.getBoolean("first_usage", true);
		firstInstall = prefs.getBoolean("first_install", true);

		// The default is an empty ArrayList's toString(), which is "[]" and parses to an empty
		// array when nothing has been saved yet.
		String dnsData = prefs.getString("dnsJsonData",
				new ArrayList<DnsEntry>().toString());

		// retrieve the previous saved dns list
		try {
			if (dnsData != null) {
				// Every "/" character is removed before parsing, as reloadDnsFromPrefs also does.
				dnsJsonArray = new JSONArray(dnsData.replaceAll("/", ""));
			}
			DebugLog.log(logTag, "saved dns array : " + dnsJsonArray.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		savedThemeIndex = prefs.getInt("theme_index", 1);

		// applyTheme touches mainLayout and resetButton, so it must run after the findViewById
		// calls above. applyThemeColors then paints the action bar and navigation bar.
		applyTheme(savedThemeIndex);
		applyThemeColors(savedThemeIndex);
		// changing the action bar title font
		SpannableString s = new SpannableString(getResources().getString(
				R.string.app_name));
		// The font span covers the whole title, from index 0 to its length.
		s.setSpan(new CustomTypefaceSpan(MainActivity.this,
				"Lato-Bold.ttf"), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar = getSupportActionBar();
		actionBar.setTitle(s);

		if (firstInstall) {

			// The flag is written right after the dialog is shown, so the guide does not reappear
			// even if the app is left before its button is pressed.
			showGuideDialog();
			setFirstInstall(false);
		}

		slideInAnimation = AnimationUtils.loadAnimation(MainActivity.this,R.anim.in_bottom);
		final AdView adView = (AdView) findViewById(R.id.adView);
		// The banner carries the slide-in animation but only starts it in onAdLoaded, so it slides
		// in once an ad is actually there.
		adView.setAnimation(slideInAnimation);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				DebugLog.log("banner ad loaded!");
				adView.startAnimation(slideInAnimation);
			}
		});

		// Create an InterstitialAd
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.interstitial_ad_unit_id));

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		// The same request object serves both the banner and the first interstitial; later
		// interstitials use fresh requests from loadInterstitialAd.
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				DebugLog.log("onAdLoaded ..");

			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// reloadAfterAd is set false only when the ad was shown from a back press or a
				// declined rate prompt, so closing the ad then ends the activity; otherwise a
				// fresh ad is loaded for next time.
				if (!reloadAfterAd) {
					finish();
				} else {
					loadInterstitialAd();
				}
			}

		});

		// selectedItems must exist before the click listener or updateDnsDisplay runs.
		// updateDnsDisplay("") shows the device label, or the restored pair if vpnActive is true.
		// buildDnsItems also fills dnsItems, which the listeners index by position.
		selectedItems = new ArrayList<DnsEntry>();
		updateDnsDisplay("");
		dnsAdapter = new DnsListAdapter(MainActivity.this, buildDnsItems());

		dnsListView.setAdapter(dnsAdapter);
		dnsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				int newPosition = pos - dnsListView.getFirstVisiblePosition();
				DebugLog.log("new pos : " + newPosition);
				try {
					DebugLog.log("position :"
							+ pos
							+ "child count : "
							+ parent.getChildCount());
					// VpnService needs API 14. On older versions a tap changes nothing except
					// selectedPosition.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						DebugLog.log("selectedItems size : "
								+ selectedItems.size());
						// A tap toggles an entry only while fewer than two are picked and no VPN
						// is active. Otherwise, for example on a third tap or any tap while
						// running, everything is cleared and a stop is requested, so the tap acts
						// as a reset.
						if (selectedItems.size() < 2 && !vpnActive) {

							if (dnsItems.get(pos).isSelected()) {
								dnsItems.get(pos).setSelected(false);

								// The removal matches by value and stops at the first match, so
								// only one of two entries with the same address is removed.
								for (int i = 0; i < selectedItems.size(); i++) {
									if (dnsItems
											.get(pos)
											.getValue()
											.equals(selectedItems.get(i)
													.getValue())) {
										selectedItems.remove(i);
										break;
									}
								}
							} else {
								dnsItems.get(pos).setSelected(true);
								selectedItems.add(dnsItems.get(pos));

							}

							dnsAdapter.notifyDataSetChanged();
							// The slots fill in tap order. Tap A gives dns1 = A, then tap B gives
							// dns2 = B. Tapping A, unselecting it and then tapping C gives dns1 =
							// C, since the size is back to 1.
							if (selectedItems.size() == 1) {
								DNSChangerVpnService.dns1 = dnsItems.get(pos).getValue();
								DNSChangerVpnService.dns1Name = dnsItems.get(pos).getName();
								showMessage(true, R.string.select_dns_two, "",2000);
							} else if (selectedItems.size() == 2) {
								DNSChangerVpnService.dns2 = dnsItems.get(pos).getValue();
								DNSChangerVpnService.dns2Name = dnsItems.get(pos).getName();
							}
							if (selectedItems.size() >= 2) {
								DebugLog.log("start vpn service ..");
								// prepare returns an intent only when user consent is still
								// needed, and its answer arrives in onActivityResult with request
								// code 0. A null return means consent already exists, so
								// onActivityResult is called directly with RESULT_OK to start the
								// service.
								Intent vpnIntent = VpnService.prepare(
										MainActivity.this);
								if (vpnIntent != null) {

									startActivityForResult(vpnIntent, 0);
									overridePendingTransition(R.anim.slide_up_slow,0);
								} else {
									onActivityResult(0, RESULT_OK, null);
								}


								dnsAdapter.notifyDataSetChanged();
							}
						} else {
							deselectAll();
							return;
						}
					}
				} catch (NullPointerException ex) {
					ex.printStackTrace();
				}

				selectedPosition = newPosition;
			}
		});

		dnsListView
		.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, int position, long id) {

				DebugLog.log("delete dns from the list if it is by user!");

				// Only user-added entries can be deleted. The listener returns true in every case,
				// which consumes the long press so no click follows it.
				if (dnsItems.get(position).isUserDefined()) {

					showDeleteDialog(position);
				} else {
					DebugLog.log("dns is  not by user!");
				}
				return true;
			}
		});

		// Registered last in onCreate and unregistered in onDestroy, so its life matches this
		// instance.
		registerVpnReceiver();
	}

	/**
	 * Called after each ad close while reloadAfterAd is true, so a loaded interstitial is usually
	 * ready for the next state change or back press.
	 */
	private void loadInterstitialAd() {
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(interstitialRequest);
	}

	private void showInterstitialAd() {
		// If no ad has finished loading, nothing is shown and no retry is made here.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Does the same work as reset without the API-level guard. It is used when a tap arrives while
	 * two are picked or the VPN is active.
	 */
	private void deselectAll() {
		sendStopVpnBroadcast();

		for (int i=0;i<dnsItems.size();i++){
			dnsItems.get(i).setSelected(false);

		}
		dnsAdapter.notifyDataSetChanged();
		selectedItems.clear();
	}

	private void registerVpnReceiver() {
		IntentFilter stateFilter = new IntentFilter();
		// Both action names are prefixed with the package name, matching the strings stateReceiver
		// compares against.
		stateFilter.addAction(getPackageName() + ".STARTED_DNS_CHANGER");
		stateFilter.addAction(getPackageName() + ".STOPPED_DNS_CHANGER");
		registerReceiver(stateReceiver, stateFilter);
	}

	@Override
	protected void onDestroy() {
		// The receiver registered in onCreate goes with this activity, so a recreated one does not
		// leave the old one handling broadcasts.
		unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	/**
	 * Both branches try to show the interstitial. STARTED copies the service's static pair into
	 * fields and prefs; STOPPED blanks them and clears vpnActive. That persisted state is what
	 * onCreate restores later.
	 */
	private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.log("onReceive ..");
			String action = intent.getAction();
			if (action.equals(getPackageName() + ".STOPPED_DNS_CHANGER")) {
				showInterstitialAd();
				DebugLog.log("stopped service ..");
				vpnRunning = false;
				topTitleView.setText(R.string.vpn_stopped);
				vpnActive = false;
				vpnDns1Name = "";
				vpnDns1 = "";
				vpnDns2Name ="";
				vpnDns2 ="";
				// vpnActive is already false here, so the call shows the device label rather than
				// the old pair.
				updateDnsDisplay("");

				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("vpnActive", false);
				edit.putString("vpnDNS1Name", "");
				edit.putString("vpnDNS1", "");
				edit.putString("vpnDNS2Name", "");
				edit.putString("vpnDNS2", "");
				edit.apply();
			} else if (action
					.equals(getPackageName() + ".STARTED_DNS_CHANGER")) {
				showInterstitialAd();
				DebugLog.log("started service ..");

				vpnRunning = true;

				topTitleView.setText(R.string.vpn_started);
				// The names and the values are each joined with " , " for the two header views.
				currentDnsNameView.setText(DNSChangerVpnService.dns1Name + " , " + DNSChangerVpnService.dns2Name);
				currentDnsValueView.setText(DNSChangerVpnService.dns1 + " , " + DNSChangerVpnService.dns2);
				vpnActive = true;
				vpnDns1Name = DNSChangerVpnService.dns1Name;
				vpnDns1 = DNSChangerVpnService.dns1;
				vpnDns2Name =DNSChangerVpnService.dns2Name;
				vpnDns2 =DNSChangerVpnService.dns2;
				// apply writes in the background; the next onCreate reads these keys back.
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("vpnActive", true);
				edit.putString("vpnDNS1Name", DNSChangerVpnService.dns1Name);
				edit.putString("vpnDNS1", DNSChangerVpnService.dns1);
				edit.putString("vpnDNS2Name", DNSChangerVpnService.dns2Name);
				edit.putString("vpnDNS2", DNSChangerVpnService.dns2);
				edit.apply();
			}
		}
	};

	/**
	 * Marked not cancelable, so back or an outside touch cannot close it; only its single button
	 * does. It is shown on first install and from the info menu item.
	 */
	private void showGuideDialog() {

		DebugLog.log(logTag, "first install or update show guide dialog!");

		MaterialDialog dialog = new MaterialDialog.Builder(this)
		.iconRes(R.mipmap.ic_launcher)
		.title(
				getResources().getString(
						R.string.guide_dialog_title))
		.content(R.string.guide_dialog_content)
		.cancelable(false)
		.positiveText(
				getResources().getString(
						R.string.guide_dialog_positive_text))
		.typeface("Lato-Bold.ttf",
				"Lato-Regular.ttf")
		.build();
		// The window animation style is set before show() so it applies to the dialog's entrance.
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_MaterialDialogs_Slow;
		dialog.show();
	}

	protected void showDeleteDialog(final int position) {

		// autoDismiss is off, so each button callback has to dismiss the dialog itself; neither
		// back nor an outside touch closes it.
		MaterialDialog dialog = new MaterialDialog.Builder(
				this)
		.title(R.string.d_dd_title)
		.content(R.string.d_dd_msg)
		.autoDismiss(false)
		.cancelable(false)
		.positiveText(R.string.d_dd_btn_ok)
		.onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(
							MaterialDialog materialDialog,
							DialogAction dialogAction) {
						deleteDns(position);
						materialDialog
						.dismiss();
					}
				})
				.negativeText(
						R.string.d_dd_btn_cancel)
						.onNegative(new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(
									MaterialDialog materialDialog,
									DialogAction dialogAction) {
								materialDialog
								.dismiss();
							}
						})
						.typeface("Lato-Bold.ttf",
								"Lato-Regular.ttf")
								.build();
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_MaterialDialogs_Slow;
		dialog.show();
	}

	/**
	 * Re-reads the stored string, removes the element at the given position, and saves the result,
	 * which also rebuilds the list. A list position works as a JSON index because buildDnsItems
	 * puts user entries first, in array order. With two user entries, a long press at position 1
	 * deletes JSON element 1.
	 */
	protected void deleteDns(int position) {

		// When nothing is stored, the default "0" does not parse as an array, so the JSONException
		// skips the deletion and the message.
		String dnsData = prefs.getString("dnsJsonData", "0");
		// retrieve the previous saved dns list
		try {
			if (dnsData != null) {
				dnsJsonArray = new JSONArray(dnsData);
			}
			DebugLog.log(logTag, "saved dns array : " + dnsJsonArray.toString());
			buildDnsArrayWithout(dnsJsonArray, position);
			saveDnsArray(buildDnsArrayWithout(dnsJsonArray, position));
			showMessage(true, R.string.dns_deleted, "",2000);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Returns a new array and leaves the input untouched. Each element is turned into a string,
	 * the one at position is dropped, and the rest are re-parsed as objects with "/" removed. A
	 * position outside 0 to length-1 makes remove throw IndexOutOfBoundsException, which is not
	 * caught here.
	 */
	private JSONArray buildDnsArrayWithout(JSONArray array, int position) {

		ArrayList<String> list = new ArrayList<String>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				try {
					list.add(array.get(i).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		list.remove(position);

		// Removing the only entry leaves the list empty, so get(0) throws; the catch keeps that
		// log line from ending the method.
		try {
			DebugLog.log(logTag, "list first element : " + list.get(0).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONArray updateJsonArray = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			try {
				// An element that does not re-parse as an object is printed and left out of the
				// returned array.
				updateJsonArray.put(new JSONObject(list.get(i).replaceAll( "/", "")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		DebugLog.log(logTag, "json array from the list : " + updateJsonArray.toString());

		return updateJsonArray;
	}

	/**
	 * Indexes 1 to 3 set the background, the button drawable and currentTheme; any other value
	 * changes nothing. Below API 16 the older setBackgroundDrawable is used because setBackground
	 * does not exist there.
	 */
	private void applyTheme(int themeIndex) {

		switch (themeIndex) {
		case 1:
			mainLayout.setBackgroundColor(ContextCompat.
					getColor(appContext,
							R.color.theme_color_1));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				resetButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.main_buttons_selector));
			} else {
				resetButton.setBackground(getResources().getDrawable(
						R.drawable.main_buttons_selector));
			}
			currentTheme = 1;
			break;
		case 2:
			mainLayout.setBackgroundColor(ContextCompat.getColor(appContext,
					R.color.theme_color_2));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				resetButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.main_buttons_selector_theme_2));
			} else {
				resetButton.setBackground(getResources().getDrawable(
						R.drawable.main_buttons_selector_theme_2));
			}
			currentTheme = 2;
			break;
		case 3:
			mainLayout.setBackgroundColor(
					ContextCompat.getColor(appContext,
							R.color.theme_color_3));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				resetButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.main_buttons_selector_theme_3));
			} else {
				resetButton.setBackground(getResources().getDrawable(
						R.drawable.main_buttons_selector_theme_3));
			}
			currentTheme = 3;
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the guide message at most once per activity instance.
	 */
	private void showGuide() {
		DebugLog.log("showGuide .. first_enter > " + firstEnter);
		if (firstEnter) {
			firstEnter = false;
			showMessage(true, R.string.guide_text, "",2000);
		}
	}

	/**
	 * The icon is a check when success is true and a cross otherwise, and the text is the string
	 * resource followed by extra. Each call inflates its own view and points the message fields at
	 * it, so overlapping calls stack. Timing: 500 ms in, a wait of duration, then 500 ms out, so
	 * 2000 gives about 3 s before onStop removes the view.
	 */
	private void showMessage(boolean success,int message,String extra,long duration){
		// Inflated with a null parent; the layout params are supplied by addView below.
		final View messageView = getLayoutInflater().inflate(R.layout.message_view, null);
		messageIcon =(ImageView)messageView.findViewById(R.id.message_icon);
		messageText =(TextView)messageView.findViewById(R.id.message_text);
		messageLayout =(LinearLayout)messageView.findViewById(R.id.message_layout);

		messageIcon.setImageResource(success?R.drawable.ic_check_grey_700_24dp:R.drawable.ic_clear_grey_700_24dp);
		messageText.setText(getString(message)+extra);

		topSection.addView(messageView,LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// slide the message in, then slide it out and remove it
		ViewAnimator.animate(messageLayout)
			.alpha(0.0F, 1.0F).translationY(-200.0F, 0.0F)
			.interpolator(new DecelerateInterpolator())
			.duration(500L)
			.thenAnimate(messageLayout)
			.translationY(0.0F, -200.0F).duration(500L).alpha(1.0F, 0.0F).interpolator(new DecelerateInterpolator())
			.startDelay(duration)
			.onStop(new AnimationListener.Stop() {

				@Override
				public void onStop() {
					DebugLog.log("animation stopped remove view ..");
					topSection.removeView(messageView);
				}
			})
			.start();
	}

	/**
	 * An address equal to dnsAddresses[2] shows dnsNames[2] and returns at once, skipping the VPN
	 * override below. A non-match, such as "", reaches the last index, which shows the device
	 * label and savedDnsAddresses' first item or blank. Then, if vpnActive is true, the stored
	 * pair replaces both views.
	 */
	private void updateDnsDisplay(String address) {

		currentDnsValueView.setText(address);
		String text = address;
		int index = 0;
		for (String dns : dnsAddresses) {

			if (text.equals(dns)) {

				DebugLog.log(logTag, "dns matches!");

				currentDnsNameView.setText(dnsNames[index].toString());
				return;
			} else if (index == dnsAddresses.length - 1) {

				DebugLog.log(logTag, "dns not match!");

				currentDnsNameView.setText(getResources().getString(
						R.string.your_device_dns));
				if (savedDnsAddresses.size() > 0) {

					text = savedDnsAddresses.get(0);
				} else {
					text = "";
				}
				currentDnsValueView.setText(text);
				break;
			}
			index++;
		}

		if (vpnActive) {
			topTitleView.setText(R.string.vpn_started);
			currentDnsNameView.setText(vpnDns1Name + " , " + vpnDns2Name);
			currentDnsValueView.setText(vpnDns1 + " , " + vpnDns2);
		}
	}

	/**
	 * Rebuilds dnsItems from scratch: user entries first, in array order, then the sixteen
	 * built-ins with their selectedFlags. An object missing "name" or "value" makes get throw, so
	 * that entry is skipped.
	 */
	private ArrayList<DnsEntry> buildDnsItems() {
		dnsItems = new ArrayList<DnsEntry>();
		if (dnsJsonArray != null) {
			for (int i = 0; i < dnsJsonArray.length(); i++) {
				try {
					JSONObject jObj = dnsJsonArray.getJSONObject(i);
					dnsItems.add(new DnsEntry(jObj.get("name").toString(), jObj
							.get("value").toString(), true, false));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		for (int i = 0; i < dnsAddresses.length; i++) {
			dnsItems.add(new DnsEntry(dnsNames[i], dnsAddresses[i],
					selectedFlags[i], false));
		}

		return dnsItems;
	}

	/**
	 * Wired as a click handler from the layout. On API 14 and above it requests a stop and clears
	 * every pick; on older versions it does nothing.
	 */
	public void reset(View v) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			sendStopVpnBroadcast();

			for (int i=0;i<dnsItems.size();i++){
				dnsItems.get(i).setSelected(false);

			}
			dnsAdapter.notifyDataSetChanged();
			selectedItems.clear();
		}
	}

	private void sendStopVpnBroadcast() {
		// setAction replaces the constructor's action, so the broadcast goes out as the package
		// name plus ".STOP_DNS_CHANGER". The screen's state only changes once a STOPPED broadcast
		// reaches stateReceiver.
		Intent stopIntent = new Intent("STOPDNSCHANGER");
		stopIntent.setAction(getPackageName() + ".STOP_DNS_CHANGER");
		sendBroadcast(stopIntent);
	}

	@Override
	public void onBackPressed() {
		// Read again rather than taken from the field, because the rate dialog may have changed it
		// since onCreate.
		firstUsage = prefs.getBoolean("first_usage", true);

		if (firstUsage) {
			showRateDialog(true);
		} else {

				if (interstitialAd.isLoaded()) {
					// Set to false before show, so onAdClosed finishes the activity instead of
					// loading another ad.
					reloadAfterAd = false;
					interstitialAd.show();
				} else {
					super.onBackPressed();
				}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so that onKeyUp can open the overflow item from the hardware menu key.
		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_rate:
			showRateDialog(false);
			break;
		case R.id.action_change_theme:
			DebugLog.log("change theme!");
			// Each branch applies the next theme in the cycle 1 to 2 to 3 to 1, then saves its
			// index. commit is used because its boolean result picks the success or error message.
			if (currentTheme == 1) {
				mainLayout.setBackgroundColor(ContextCompat.
						getColor(appContext, R.color.theme_color_2));

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					resetButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.main_buttons_selector_theme_2));
				} else {
					resetButton.setBackground(getResources().getDrawable(
							R.drawable.main_buttons_selector_theme_2));
				}
				applyThemeColors(2);
				dnsAdapter.notifyDataSetChanged();

				currentTheme = 2;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("theme_index", 2);

				if (editor.commit()) {

					showMessage(true, R.string.theme_saved, "",2000);
				} else {
					showMessage(true, R.string.error_on_theme_saving, "",2000);

				}

			} else if (currentTheme == 2) {

				mainLayout.setBackgroundColor(ContextCompat.
						getColor(appContext, R.color.theme_color_3));

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					resetButton.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.main_buttons_selector_theme_3));
				} else {
					resetButton.setBackground(getResources().getDrawable(
							R.drawable.main_buttons_selector_theme_3));
				}

				applyThemeColors(3);
				dnsAdapter.notifyDataSetChanged();
				currentTheme = 3;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("theme_index", 3);

				if (editor.commit()) {
					showMessage(true, R.string.theme_saved, "",2000);
				} else {
					showMessage(true, R.string.error_on_theme_saving, "",2000);
				}

			} else if (currentTheme == 3) {

				mainLayout.setBackgroundColor(ContextCompat.getColor(appContext, R.color.theme_color_1));

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					resetButton
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.main_buttons_selector));
				} else {
					resetButton.setBackground(getResources().getDrawable(
							R.drawable.main_buttons_selector));
				}

				applyThemeColors(1);
				dnsAdapter.notifyDataSetChanged();
				currentTheme = 1;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("theme_index", 1);

				if (editor.commit()) {
					showMessage(true, R.string.theme_saved, "",2000);
				} else {
					showMessage(true, R.string.error_on_theme_saving, "",2000);
				}

			}
			break;
		case R.id.action_share:
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.share_subject));
			// The shared text is the store details URL built from this app's package name.
			share.putExtra(android.content.Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName());

			startActivity(Intent.createChooser(share, getResources()
					.getString(R.string.share_label)));
			overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			break;
		case R.id.action_my_apps:
			// Tries the store app's market scheme first. If nothing handles it, the web URL for
			// the developer page is opened instead.
			Uri uri = Uri.parse("market://developer?id="
					+ getResources().getString(R.string.dev_name));

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/developer?id="
								+ getResources().getString(R.string.dev_name))));
				overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			}
			break;
		case R.id.action_write_me:
			Intent email = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to mail apps. If no app can take the
			// intent, a toast is shown instead.
			email.setType("message/rfc822");
			email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { getString(R.string.developer_mail) });
			email.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.mail_subject));
			email.putExtra(Intent.EXTRA_TEXT,
					getString(R.string.mail_initial_body));

			try {
				startActivity(Intent.createChooser(email,
						getString(R.string.chooser_title)));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(MainActivity.this,
						getString(R.string.no_mail_client_error),
						Toast.LENGTH_SHORT).show();
			}
			overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
			break;
		case R.id.action_info:
			showGuideDialog();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * finishOnDismiss is true only from a back press. The positive button clears first_usage, so
	 * later back presses skip this dialog. The negative button leaves the flag set, and when
	 * finishOnDismiss is true it leaves through the interstitial or finish(). Cancelling by back
	 * or an outside touch does neither.
	 */
	private void showRateDialog(final boolean finishOnDismiss) {

		MaterialDialog dialog = new MaterialDialog.Builder(this)
		.iconRes(R.mipmap.ic_launcher)
		.title(
				getResources().getString(
						R.string.rate_dialog_subtitle))

						.content(getString(R.string.rate_dialog_msg)).cancelable(true)
						.positiveText(
								getResources().getString(
										R.string.rate_dialog_btn_ok))
										.onPositive(new MaterialDialog.SingleButtonCallback() {

											@Override
											public void onClick(
													MaterialDialog materialDialog,
													DialogAction dialogAction) {
												materialDialog.dismiss();
												setFirstUsage(false);
												openPlayStore();
											}
										})
										.negativeText(R.string.rate_dialog_btn_not_now)
										.onNegative(new MaterialDialog.SingleButtonCallback() {

											@Override
											public void onClick(
													MaterialDialog materialDialog,
													DialogAction dialogAction) {

												materialDialog.dismiss();

												if (finishOnDismiss) {

														if (interstitialAd
																.isLoaded()) {
															reloadAfterAd = false;
															interstitialAd
															.show();
														} else {
															finish();
														}
												}
											}
										})
										.typeface("Lato-Bold.ttf",
												"Lato-Regular.ttf").build();
		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_MaterialDialogs_Slow;
		dialog.show();
	}

	/**
	 * Values outside 1 to 3 fall back to theme 1's colours, whereas applyTheme ignores them.
	 */
	private void applyThemeColors(int themeIndex) {
		switch (themeIndex) {
		case 1:
			ColorDrawable colorDrawable1 = new ColorDrawable(
					Color.parseColor("#00a1a3"));
			getSupportActionBar().setBackgroundDrawable(colorDrawable1);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				getWindow().setNavigationBarColor(ContextCompat.
						getColor(MainActivity.this, R.color.theme_color_1));
			break;
		case 2:
			ColorDrawable colorDrawable2 = new ColorDrawable(
					Color.parseColor("#f58955"));
			getSupportActionBar().setBackgroundDrawable(colorDrawable2);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.theme_color_2));
			break;
		case 3:
			ColorDrawable colorDrawable3 = new ColorDrawable(
					Color.parseColor("#252a3a"));
			getSupportActionBar().setBackgroundDrawable(colorDrawable3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.theme_color_3));
			break;

		default:
			ColorDrawable colorDrawableDefault = new ColorDrawable(
					Color.parseColor("#00a1a3"));
			getSupportActionBar().setBackgroundDrawable(colorDrawableDefault);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				getWindow().setNavigationBarColor(ContextCompat.
						getColor(MainActivity.this, R.color.theme_color_1));
			break;
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by Calligraphy so that its font handling applies to the
		// views this activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * If prefs is still null, the same private file is fetched first. apply writes in the
	 * background.
	 */
	protected void setFirstUsage(boolean isFirstUsage) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("first_usage", isFirstUsage);
			edit.apply();
		} else {
			// if prefs is null
			prefs = getSharedPreferences(getApplicationContext()
					.getPackageName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("first_usage", isFirstUsage);
			edit.apply();
		}
	}

	protected void setFirstInstall(boolean isFirstInstall) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("first_install", isFirstInstall);
			edit.apply();
		} else {
			// if prefs is null
			prefs = getSharedPreferences(getApplicationContext()
					.getPackageName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("first_install", isFirstInstall);
			edit.apply();
		}
	}

	/**
	 * Opens this app's page through the market scheme, falling back to the web URL when no
	 * activity handles that scheme.
	 */
	protected void openPlayStore() {

		final String appPackageName = getApplicationContext().getPackageName();
		Uri uri = Uri.parse("market://details?id=" + appPackageName);

		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The hardware menu key opens the action_more item. The event is always passed on to
			// super.
			if (optionsMenu != null) {
				optionsMenu.performIdentifierAction(R.id.action_more, 0);
			}
			break;
		default:
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The non-short-circuit & still needs both to be true. The guide runs the first time the
		// window gains focus, so its animation plays while the screen is visible.
		if (firstEnter & hasFocus) {
			showGuide();
			firstEnter = false;
		}
	}

	/**
	 * Click handler wired from the layout; it only opens the add dialog.
	 */
	public void addDNS(View view) {
		showAddDnsDialog();
	}

	private void showAddDnsDialog() {
		// autoDismiss is off, so an empty value keeps the dialog open and shows an error message.
		// The name may be empty. A valid entry is appended to dnsJsonArray, or to a new array if
		// that is null, then saved, which rebuilds the list.
		MaterialDialog dialog = new MaterialDialog.Builder(this)
		.title(R.string.d_add_title)
		.customView(R.layout.dialog_add_new_dns, true)
		.positiveText(R.string.d_add_btn_add)
		.autoDismiss(false)
		.onPositive(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(
							final MaterialDialog materialDialog,
							DialogAction dialogAction) {
						DebugLog.log("onClick ..");
						View mView = materialDialog.getCustomView();
						EditText dnsNameEdit = (EditText) mView
								.findViewById(R.id.dnsName);
						EditText dnsValueEdit = (EditText) mView
								.findViewById(R.id.dnsValue);

						if (dnsValueEdit.getText() != null && !dnsValueEdit.getText()
								.toString().equals("")) {
							DebugLog.log(logTag,
									"dns value is not null or empty! --> "
											+ dnsValueEdit.getText());
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("name",
										dnsNameEdit.getText());
								jsonObject.put("value",
										dnsValueEdit.getText());

								DebugLog.log(logTag,
										"dnsObject json data : "
												+ jsonObject.toString());
								materialDialog.cancel();
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (dnsJsonArray != null) {
								dnsJsonArray.put(jsonObject);
								saveDnsArray(dnsJsonArray);
							} else {
								JSONArray array = new JSONArray();
								array.put(jsonObject);
								saveDnsArray(array);
							}
							showMessage(true, R.string.dns_added, "",2000);
							materialDialog.dismiss();
						} else {
							showMessage(false, R.string.d_add_error_1, "",2000);
						}
					}
				})
				.negativeText(R.string.btn_cancel)
				.onNegative(new MaterialDialog.SingleButtonCallback() {

					@Override
					public void onClick(MaterialDialog materialDialog,
							DialogAction dialogAction) {
						materialDialog.dismiss();
					}
				})
				.typeface("Lato-Bold.ttf", "Lato-Regular.ttf")
				.build();

		dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_MaterialDialogs_Slow;
		dialog.show();
	}

	/**
	 * commit is synchronous. The list is rebuilt only if the write succeeds, so a failed save
	 * leaves both storage and screen as they were.
	 */
	protected void saveDnsArray(JSONArray jsonArray) {
		// save json array to shared preferences

		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("dnsJsonData", jsonArray.toString());

		if (edit.commit()) {
			DebugLog.log(logTag, "dnsArray has been saved!");
			refreshDnsList();
		}
	}

	/**
	 * Re-reads storage so that dnsJsonArray matches what was committed, then replaces the adapter
	 * with a freshly built list in which nothing is selected.
	 */
	private void refreshDnsList() {

		reloadDnsFromPrefs();
		// The new list shows nothing selected, so the picks are cleared with it.
		selectedItems.clear();

		dnsAdapter.clear();
		dnsAdapter = new DnsListAdapter(MainActivity.this, buildDnsItems());

		dnsListView.setAdapter(dnsAdapter);

		dnsAdapter.notifyDataSetChanged();
	}

	private void reloadDnsFromPrefs() {
		// The default "0" does not parse as an array, so the JSONException leaves dnsJsonArray
		// holding its previous value.
		String dnsData = prefs.getString("dnsJsonData", "0");
		dnsData = dnsData.replaceAll("/", "");

		// retrieve the previous saved dns list
		try {
			if (dnsData != null) {
				dnsJsonArray = new JSONArray(dnsData);
			}
			DebugLog.log(logTag, "saved dns array : " + dnsJsonArray.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatusBar(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// on sets the translucent-status bit and off clears only that bit, leaving the other
		// window flags unchanged.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.log("onActivityResult ..");
		// The request code is not checked, so any RESULT_OK starts the service. It is also reached
		// directly from the click listener with null data. If consent is declined, the two picks
		// stay selected but nothing starts.
		if (resultCode == RESULT_OK) {
			final String prefix = getPackageName();
			vpnServiceIntent = new Intent(this, DNSChangerVpnService.class)
					.putExtra(prefix + ".ADDRESS", "1")
					.putExtra(prefix + ".DNS", "1")
					.putExtra(prefix + ".PORT", "1")
					.putExtra(prefix + ".SECRET", "1");
			startService(vpnServiceIntent);
		}
	}


}
