/*
 * Keeps one nullable IronSource app id in a process-wide singleton.
 */
package unnamed

object AdPartnersInfo {
    private var ironSourceAppId: String? = null
    fun setIronSourceAppId(ironSourceAppId: String?) {
        this.ironSourceAppId = ironSourceAppId
    }
}
