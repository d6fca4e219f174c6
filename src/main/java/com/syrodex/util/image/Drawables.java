package com.syrodex.util.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Icons of the media controls, drawn as plain solid squares of 24dp, one colour per icon.
 */
public enum Drawables {

	MEDIA_PLAY(Color.GREEN),
	MEDIA_PAUSE(Color.YELLOW),
	MEDIA_FULLSCREEN_STRETCH(Color.CYAN),
	MEDIA_FULLSCREEN_SHRINK(Color.BLUE),
	VOLUME_ON(Color.WHITE),
	VOLUME_OFF(Color.GRAY);

	private final int color;

	Drawables(int color) {
		this.color = color;
	}

	public Drawable createDrawable(Context context) {
		// dp to px, truncated by the cast: density 2.0 gives 48 px, 1.5 gives 36, 1.33 gives 31.
		int size = (int) (24 * context.getResources().getDisplayMetrics().density);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setSize(size, size);
		return drawable;
	}
}
