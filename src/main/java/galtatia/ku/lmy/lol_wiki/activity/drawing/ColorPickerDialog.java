/*
 * Shows eight equal-width colour buttons in one row and marks with a check the one whose colour
 * exactly equals the initial colour. A tap passes that button's colour to the listener before the
 * dialog closes.
 */
package galtatia.ku.lmy.lol_wiki.activity.drawing;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Picks a pen colour from a row of swatches (the initial colour's is marked); a tap hands the
 * colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	/**
	 * Opaque ARGB values. A colour that is not in this array, when given as the initial colour,
	 * leaves every swatch unmarked.
	 */
	static final int[] COLORS = {Color.BLACK, Color.RED, 0xFFFF8800, Color.YELLOW, Color.GREEN,
			Color.BLUE, Color.MAGENTA, Color.GRAY};

	private final int initialColor;
	private final OnColorSelectedListener listener;

	public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) {
		super(context);
		this.initialColor = initialColor;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("색상 선택");
		LinearLayout row = new LinearLayout(getContext());
		for (final int color : COLORS) {
			Button swatch = new Button(getContext());
			swatch.setBackgroundColor(color);
			swatch.setText(color == initialColor ? "✓" : "");
			swatch.setTextColor(Color.WHITE);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is called before dismiss(), so it can read or apply the colour
					// while the dialog is still showing.
					listener.onColorSelected(color);
					dismiss();
				}
			});
			// Each swatch has zero width and a weight of 1, so the row is split evenly; the height
			// is 120 pixels, not dp.
			row.addView(swatch, new LinearLayout.LayoutParams(0, 120, 1));
		}
		setContentView(row);
	}
}
