/*
 * Gives DonationOptionsFragment an OptionsPresenter, built from the app user and that fragment, on
 * which it calls getIdentityUsageDays and getRedeemIneligibleText.
 */
package unnamed

import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.redeeming.OptionsPresenter

class DonationOptionsPresenter(private val appUser: AppUser?, private val fragment: DonationOptionsFragment) :
    OptionsPresenter(appUser, fragment) {
    public override fun postOptions(callback: GenericSuccessErrorCallback?) {
        throw Exception("This is not an implemented method! ")
    }
}
