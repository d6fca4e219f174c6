// Stand-in for the Fyber Offer Wall SDK (not served by the registry): only the members this app calls; starting works,
// the offer wall never has offers to show.
package com.fyber;

import android.os.Handler;
import android.os.Looper;

public class a {
    public static Handler h = new Handler(Looper.getMainLooper());
}
