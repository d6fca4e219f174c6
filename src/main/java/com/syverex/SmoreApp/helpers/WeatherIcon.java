/*
 * Maps a weather condition to one glyph of the bundled weather icon font, returned as a
 * one-character string to draw with typeface(). Cloudy, rainy, windy, foggy and snowy have fixed
 * glyphs. Every other condition shows the sun glyph by day and the moon glyph by night, as
 * DateHelper.isDaytime decides.
 */
package com.syverex.SmoreApp.helpers;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.syverex.SmoreApp.Smore;

public class WeatherIcon {
	private final static String SUN_ICON = String.valueOf((char)0xf00d);
	private final static String MOON_ICON = String.valueOf((char)0xf02e);
	private final static String CLOUD_ICON = String.valueOf((char)0xf041);
	private final static String FOGGY_ICON = String.valueOf((char)0xf014);
	private final static String SNOW_ICON = String.valueOf((char)0xf01b);
	private final static String RAIN_ICON = String.valueOf((char)0xf019);
	private final static String WIND_ICON = String.valueOf((char)0xf021);

	public static String getWeatherIcon(Weather.Condition condition) {
		String icon;

		// Switching on a null condition throws NullPointerException, so callers must pass a value.
		switch (condition) {
			default:
				icon = DateHelper.isDaytime() ? SUN_ICON : MOON_ICON;	
				break;
				
			case Cloudy:
				icon = CLOUD_ICON;
				break;
				
			case Rainy:
				icon = RAIN_ICON;
				break;
				
			case Windy:
				icon = WIND_ICON;
				break;
				
			case Foggy:
				icon = FOGGY_ICON;
				break;
				
			case Snowy:
				icon = SNOW_ICON;
				break;
		}

		return icon;
	}
	
	public static Typeface typeface() {
		AssetManager assetManager = Smore.getInstance().getApplicationContext().getAssets();
		// Each call loads the font file from assets and creates a new Typeface.
		return Typeface.createFromAsset(assetManager, "fonts/weathericons-regular-webfont.ttf");
	}
}
