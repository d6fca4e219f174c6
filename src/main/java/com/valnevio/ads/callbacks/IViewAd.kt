/*
 * Callback contract for view ads, adding nothing to IViewAdBaseListener.
 */
package com.valnevio.ads.callbacks

interface IViewAd : IViewAdBaseListener
