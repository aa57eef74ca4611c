package br.com.calrelix.vaicorinthians.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * A spinner where several items are picked: a tap opens a multiple-choice list of the names, and
 * the spinner shows the chosen names, or the given text while none is chosen. The listener hears
 * the choice when the list closes.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
		DialogInterface.OnCancelListener {

	public interface MultiSpinnerListener {
		void onItemsSelected(boolean[] selected);
	}

	private List<String> items;
	private boolean[] selected;
	private String text;
	private MultiSpinnerListener listener;

	public MultiSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<String> items, String text, MultiSpinnerListener listener) {
		this.items = items;
		this.text = text;
		this.listener = listener;
		// Every new set of items starts with nothing ticked. The flags must match items' size,
		// because showSelected and onClick index both by position.
		this.selected = new boolean[items.size()];
		showSelected();
	}

	/** One flag for each name, in the order given to setItems. */
	public boolean[] getSelected() {
		return selected;
	}

	/**
	 * Call only after setItems, which creates the flags.
	 */
	public boolean hasChecked() {
		for (boolean checked : selected) {
			if (checked) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean performClick() {
		// onClick writes each tick into selected at once. The listener is told only when the
		// dialog is cancelled.
		new AlertDialog.Builder(getContext()).setTitle(getPrompt())
				.setMultiChoiceItems(items.toArray(new CharSequence[items.size()]), selected, this)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// OK cancels rather than dismisses, so onCancel, the one place that
						// reports the choice, runs for OK and Back alike.
						dialog.cancel();
					}
				}).setOnCancelListener(this).show();
		return true;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		selected[which] = isChecked;
	}

	public void onCancel(DialogInterface dialog) {
		showSelected();
		// The listener gets the live array, so later ticks change what it holds.
		listener.onItemsSelected(selected);
	}

	private void showSelected() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			if (selected[i]) {
				// Example: with items A, B and C, ticking A and C shows "A, C".
				names.append(names.length() == 0 ? "" : ", ").append(items.get(i));
			}
		}
		// This adapter has one entry, so the spinner's own list never offers the items; they are
		// picked only in the dialog.
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				new String[] { names.length() == 0 ? text : names.toString() }));
	}
}
