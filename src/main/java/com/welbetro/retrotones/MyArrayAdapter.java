/*
 * Supplies list rows by inflating the custom_list layout for each string and letting ArrayAdapter
 * place the string's text in that layout's root TextView.
 */
package com.welbetro.retrotones;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each tone name in its own custom_list row, whose root is the TextView that MainActivity
 * colours.
 */
public class MyArrayAdapter extends ArrayAdapter<String> {
	public MyArrayAdapter(Context context, ArrayList<String> values) {
		super(context, R.layout.custom_list, values);
	}
}
