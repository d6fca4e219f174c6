/*
 * Confirmation dialog callback: submit the donation with the donor's names, or dismiss.
 */
package unnamed

interface DonationConfirmationCallback {
    fun run(firstName: String, lastName: String)
    fun close()
}
