/*
 * Holds one nullable IViewAdapterListener that either constructor sets and callers can reassign.
 */
package com.valnevio.ads.callbacks.adapter

class IVAWrapper {
    var listener: IViewAdapterListener? = null

    constructor() {

    }

    constructor(listener: IViewAdapterListener?) : this() {
        this.listener = listener
    }
}
