/*
 * Connects a native-ad unit to a listener. c() builds the xl unit from adTools and
 * nativeAdProperties, with settings from yl.z.a, and registers this object with it. After that,
 * a(binder) and b() delegate to the unit. Callbacks arriving through the overridden a, j and l are
 * passed on to listener, and m ends in the empty q.
 */
package com.ironsource

import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.logger.IronSourceError

class ll(
    private val listener: ol,
    private val adTools: k1,
    private val nativeAdProperties: vl
) : n(), zl, f2 {
    private fun a(tools: k1, adProperties: vl): xl {
        IronLog.INTERNAL.verbose()
        val adUnitSettings = yl.z.a(adProperties, a().a())
        return xl(tools, adUnitSettings, this)
    }

    override fun a(adUnitCallback: p1, error: IronSourceError?) {
        f(adUnitCallback, error)
    }

    /**
     * Both a(binder) and b() throw UninitializedPropertyAccessException if c() has not run first.
     */
    private lateinit var nativeAdUnit: xl

    fun a(nativeAdBinder: il) {
        nativeAdUnit.a(ql(nativeAdBinder))
    }

    fun b() {
        nativeAdUnit.d()
    }

    fun c() {
        nativeAdUnit = a(adTools, nativeAdProperties)
        nativeAdUnit.a(this)
    }

    open fun f(adUnitCallback: p1, error: IronSourceError?) {
        listener.onNativeAdLoadFailed(error)
    }

    override fun j(adUnitCallback: p1) {
        o(adUnitCallback)
    }

    override fun l(adUnitCallback: p1) {
        p(adUnitCallback)
    }

    override fun m(adUnitCallback: p1) {
        q(adUnitCallback)
    }

    open fun o(adUnitCallback: p1) {
        // The listener is called only when c() returns non-null; otherwise the event is dropped.
        // The same holds in p.
        adUnitCallback.c()?.let { listener.j(it) }
    }

    open fun p(adUnitCallback: p1) {
        adUnitCallback.c()?.let { listener.b(it) }
    }

    open fun q(adUnitCallback: p1) {}
}
