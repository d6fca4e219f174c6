/*
 * The two places an icon ad can be shown: home or lockscreen.
 */
package com.valnevio.ads.models

enum class IconAdLocation {
    HOME,
    LOCKSCREEN
}
