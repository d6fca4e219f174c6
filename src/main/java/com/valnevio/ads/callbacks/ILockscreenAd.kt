/*
 * Callback contract for lockscreen ads, inheriting every IViewAdBaseListener event.
 */
package com.valnevio.ads.callbacks

interface ILockscreenAd : IViewAdBaseListener
