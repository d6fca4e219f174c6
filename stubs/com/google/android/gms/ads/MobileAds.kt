// Stand-in for the classic Google Mobile Ads SDK entry class (not served by the registry): a Kotlin object because
// ClassChecker.kt uses the class as an expression; this app calls no member of it.
package com.google.android.gms.ads

object MobileAds
