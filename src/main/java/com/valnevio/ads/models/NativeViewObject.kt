package com.valnevio.ads.models

/*object that exist only to serve as a synchronized locking mechanism*/
object NativeViewObject {
    /**
     * A const String is interned, so every lock on this value locks the same shared object.
     */
    const val sync = "arraySync"
}
