/*
 * Stand-in for AmbilWarnaDialog of the AmbilWarna colour-picker library (yuku.ambilwarna), which no
 * registry serves. Only the members the app calls: a dialog with a swatch of the colour and red,
 * green and blue bars, built in code; OK hands the colour to the listener, Cancel (or Back) tells
 * it the pick was dropped.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	private final View swatch;
	private final SeekBar red;
	private final SeekBar green;
	private final SeekBar blue;
	private int color;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		swatch = new View(context);
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
		SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser) {
					setColor(Color.argb(Color.alpha(AmbilWarnaDialog.this.color), red.getProgress(), green.getProgress(), blue.getProgress()));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		};
		red = addBar(context, layout, Color.RED, barListener);
		green = addBar(context, layout, Color.GREEN, barListener);
		blue = addBar(context, layout, Color.BLUE, barListener);
		setColor(color);

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onOk(AmbilWarnaDialog.this, AmbilWarnaDialog.this.color);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	private static SeekBar addBar(Context context, LinearLayout layout, int tint, SeekBar.OnSeekBarChangeListener barListener) {
		SeekBar bar = new SeekBar(context);
		bar.setMax(255);
		bar.setProgressTintList(ColorStateList.valueOf(tint));
		bar.setOnSeekBarChangeListener(barListener);
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return bar;
	}

	/** Sets the colour shown, the one OK hands on unless the bars are moved. */
	public void setColor(int color) {
		this.color = color;
		swatch.setBackgroundColor(color);
		red.setProgress(Color.red(color));
		green.setProgress(Color.green(color));
		blue.setProgress(Color.blue(color));
	}

	public void show() {
		dialog.show();
	}
}
