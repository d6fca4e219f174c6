/*
 * Shows a long-duration toast, using the application singleton as the context.
 */
package com.syverex.SmoreApp.helpers;

import android.widget.Toast;

import com.syverex.SmoreApp.Smore;

public class ToastHelper {
	
	public static void showToast(CharSequence toastText){
		Toast.makeText(Smore.getInstance(), toastText, Toast.LENGTH_LONG).show();
	}
    
    
}
