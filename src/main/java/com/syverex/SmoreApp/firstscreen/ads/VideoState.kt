/*
 * Lists video ad states, from no video through loading, playing and completed.
 */
package com.syverex.SmoreApp.firstscreen.ads

enum class VideoState {
    NO_VIDEO, LOADING, LOADED, PLAYING, COMPLETED
}
