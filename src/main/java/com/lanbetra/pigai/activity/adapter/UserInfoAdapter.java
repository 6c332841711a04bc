/*
 * Lists profile label and value pairs in the platform's two-line row layout, with one row per
 * UserInfoItem.
 */
package com.lanbetra.pigai.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Profile rows: the label over the value.
 */
public class UserInfoAdapter extends ArrayAdapter<UserInfoItem> {
	public UserInfoAdapter(Context context, List<UserInfoItem> items) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base call has already put the item's toString into text1 and may return a recycled
		// row, so both lines are rewritten here on every call.
		View row = super.getView(position, convertView, parent);
		UserInfoItem item = getItem(position);
		((TextView) row.findViewById(android.R.id.text1)).setText(item.title);
		((TextView) row.findViewById(android.R.id.text2)).setText(item.value);
		return row;
	}
}
