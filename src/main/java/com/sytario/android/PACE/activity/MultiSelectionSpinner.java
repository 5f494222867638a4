/*
 * Replaces the spinner's dropdown with a checkbox dialog over mItems, keeping the checks in
 * mSelection, a parallel array of the same length. After setItems the adapter holds one entry: the
 * comma-joined checked items or, when none are checked, the first item.
 */
package com.sytario.android.PACE.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Spinner whose tap opens a dialog where several items can be checked; it shows the checked items.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

	private String[] mItems = new String[0];
	private boolean[] mSelection = new boolean[0];
	private ArrayAdapter<String> mAdapter;

	public MultiSelectionSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
		super.setAdapter(mAdapter);
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which indexes mItems and mSelection alike, so both must come from the same setItems
		// call.
		mSelection[which] = isChecked;
		showSelection();
	}

	@Override
	public boolean performClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The dialog starts from mSelection, so its boxes match the current checks.
		builder.setMultiChoiceItems(mItems, mSelection, this);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
		return true;
	}

	public void setItems(String[] items) {
		mItems = items;
		mSelection = new boolean[items.length];
		mAdapter.clear();
		// items needs at least one entry, shown while nothing is checked; setting items clears all
		// checks.
		mAdapter.add(items[0]);
	}

	/**
	 * Adds to the current checks without clearing them; names not in mItems are ignored.
	 */
	public void setSelection(String[] selection) {
		for (String item : selection) {
			for (int i = 0; i < mItems.length; i++) {
				if (mItems[i].equals(item))
					mSelection[i] = true;
			}
		}
		showSelection();
	}

	public String getSelectedItemsAsString() {
		StringBuilder sb = new StringBuilder();
		// Keeps mItems order: items A, B, C with A and C checked give "A, C"; none checked gives
		// an empty string.
		for (int i = 0; i < mItems.length; i++) {
			if (mSelection[i]) {
				if (sb.length() > 0)
					sb.append(", ");
				sb.append(mItems[i]);
			}
		}
		return sb.toString();
	}

	private void showSelection() {
		String selected = getSelectedItemsAsString();
		mAdapter.clear();
		mAdapter.add(selected.length() > 0 ? selected : mItems[0]);
	}
}
