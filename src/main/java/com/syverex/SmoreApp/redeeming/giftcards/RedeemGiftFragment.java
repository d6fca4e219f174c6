/*
 * Stores and reads the last gift-card image URL in the app's shared preferences under one key; the
 * getter returns null if none was saved.
 */
package com.syverex.SmoreApp.redeeming.giftcards;

import android.content.SharedPreferences;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.fragments.SmoreFragment;

public class RedeemGiftFragment extends SmoreFragment {
	
	public static String getLastGiftCardImgUrl() {
		SharedPreferences sharedPreferences = Smore.getInstance().getSharedPreferencesSmore();
		return sharedPreferences.getString("lastGiftCardImg", null);
	}
	
	public static void setLastGiftCardImgUrl(String url) {
		// commit writes synchronously before returning.
		Smore.getInstance().getSharedPreferencesSmore().edit().putString("lastGiftCardImg", url).commit();
	}
}
