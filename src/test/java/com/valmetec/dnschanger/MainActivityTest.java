package com.valmetec.dnschanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.valmetec.dnschanger.model.DnsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartListsTheBuiltInServersAndOpensTheGuide() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.dns_list_view);
		assertEquals(16, list.getCount());
		assertEquals("8.8.8.8", ((DnsEntry) list.getItemAtPosition(0)).getValue());
		assertEquals("109.69.8.51", ((DnsEntry) list.getItemAtPosition(15)).getValue());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
