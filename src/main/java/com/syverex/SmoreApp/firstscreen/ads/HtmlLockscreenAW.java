/*
 * A LockscreenAW that also reports whether its content has loaded.
 */
package com.syverex.SmoreApp.firstscreen.ads;

import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW;

public interface HtmlLockscreenAW extends LockscreenAW {

    boolean isLoaded();
}
