/*
 * Maps a variant key string to the layout for an AdMob lockscreen native ad, with a default layout
 * as fallback.
 */
package com.syverex.SmoreApp.firstscreen

import androidx.annotation.LayoutRes

import com.syverex.SmoreApp.R

enum class AdmobLockscreenNativeVariant(
    val config: String?, @JvmField @LayoutRes val layoutId: Int
) {
    NONE(null, R.layout.lockscreen_native_ad),
    Variant1("variant_one", R.layout.lockscreen_native_ad_v1),
    Variant2("variant_two", R.layout.lockscreen_native_ad_v2),
    Variant3("variant_three", R.layout.lockscreen_native_ad_v3),
    Variant4("variant_four", R.layout.lockscreen_native_ad_v4),
    ;

    companion object {
        /**
         * Linear search on config: null matches NONE, whose config is null, and any unknown key
         * such as "variant_five" also falls back to NONE.
         */
        fun fromDisplayName(displayName: String?): AdmobLockscreenNativeVariant {
            for (value in values()) {
                if (value.config == displayName) return value
            }
            return NONE
        }
    }
}
