/*
 * Binds DnsEntry items to rows of the dns_list_item layout for a ListView, reusing a recycled row
 * when one is passed in. Each row shows the entry's name and address, and a selected entry is
 * painted in the colour of the theme that MainActivity.currentTheme names.
 */
package com.valmetec.dnschanger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valmetec.dnschanger.MainActivity;
import com.valmetec.dnschanger.R;
import com.valmetec.dnschanger.model.DnsEntry;

import java.util.ArrayList;

public class DnsListAdapter extends ArrayAdapter<DnsEntry> {
	/**
	 * Indexed by MainActivity.currentTheme - 1, so the theme number must be 1 to 3; for example,
	 * theme 2 picks theme_color_2, and 0 or 4 would throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] THEME_COLORS = { R.color.theme_color_1,
			R.color.theme_color_2, R.color.theme_color_3 };

	public DnsListAdapter(Context context, ArrayList<DnsEntry> items) {
		super(context, R.layout.dns_list_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A new row is inflated only when none is recycled, with attachToRoot false because the
		// ListView adds the row itself.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.dns_list_item, parent, false);
		}
		DnsEntry entry = getItem(position);
		TextView nameView = (TextView) row.findViewById(R.id.dns_item_name);
		TextView valueView = (TextView) row.findViewById(R.id.dns_item_value);
		nameView.setText(entry.getName());
		valueView.setText(entry.getValue());

		// a selected row takes the current theme's colour, with white text on it
		int textColor = entry.isSelected() ? Color.WHITE : Color.DKGRAY;
		// Both branches set a background, so a recycled row cannot keep the theme colour of an
		// entry that was selected when the row last showed it.
		row.setBackgroundColor(entry.isSelected() ? ContextCompat.getColor(getContext(),
				THEME_COLORS[MainActivity.currentTheme - 1]) : Color.TRANSPARENT);
		nameView.setTextColor(textColor);
		valueView.setTextColor(textColor);
		return row;
	}
}
