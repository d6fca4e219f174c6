/*
 * Names each ad SDK with a display title; every constant name equals one adSdk string that
 * ADWAdapter.fromJson dispatches on.
 */
package com.valnevio.ads.helpers

enum class AdSdk(val title: String) {
    APPLOVIN("Applovin"),
    VALNEVIO_CUSTOM_NETWORK("valnevio custom network"),
    URL_AD("url_ad"),
    IRONSOURCE("ironsource"),
    ADMOB("admob"),
    GAM("gam"),
    PUBMATIC("Pubmatic"),
    INMOBI("Inmobi"),
    MINTEGRAL("mintegral"),
    TABOOLA("Taboola"),
    VUNGLE("LiftoffVungle"),
    OGURY("ogury"),
    VERVE("verve"),
    OUTBRAIN("outbrain"),
    HYPRMX("hyprmx"),
    UNITY("unity"),
    DT_EXCHANGE("dt_exchange"),
    META("meta"),
    APP_REC("app_rec");

    /**
     * One process-wide mutable flag per constant, starting true. Being internal, only this module
     * can change it.
     */
    internal var isAvailable: Boolean = true
}
