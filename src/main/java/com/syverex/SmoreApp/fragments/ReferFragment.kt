/*
 * Shows the user's referral code with a share action, plus a table of referred friends and the
 * bonus points earned from them. The fragment must come from newInstance, which sets the presenter
 * and referral helper that onCreateView and the table code dereference with !!. onCreateView fills
 * the static texts from the presenter, hides the friends card and the share sheet, then starts two
 * async loads. When the referents arrive, the card appears and updateFriendsTable builds rows
 * through getFriendsTableRow. When the code arrives, the spinner gives way to the sheet. Sharing
 * asks the helper for a picker view, shows it in the bottom sheet, and starts the picked intent.
 */
package com.syverex.SmoreApp.fragments

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.eltedex.flowstack.State
import com.flipboard.bottomsheet.BottomSheetLayout
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.ReferralReferent
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.Emoji
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.helpers.ReferralHelper
import com.syverex.SmoreApp.presenter.ReferPresenter
import me.grantland.widget.AutofitTextView
import java.util.Locale

class ReferFragment : SmoreFragment() {

    /**
     * Set by newInstance before the fragment is used; a fragment built any other way fails at the
     * first !! in onCreateView.
     */
    @com.eltedex.flowstack.State
    var mPresenter: ReferPresenter? = null

    /**
     * Also set by newInstance; onCreateView and onShareClicked both use it to load and share the
     * referral code.
     */
    @State
    var mReferralHelper: ReferralHelper? = null

    /**
     * These views are kept as fields because the async callbacks and onShareClicked reach them
     * after onCreateView has returned.
     */
    private var mReferralCodeText: TextView? = null
    private var mBottomSheet: BottomSheetLayout? = null
    private var mProgressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adjust-resize is set here only when an activity is attached and the user is not
        // authenticated; onCreateView sets it again in every case.
        if (mainActivity != null && !Authenticator.isAuthenticated()) {
            mainActivity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        title = getStringSafely(R.string.refer_friends_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_refer, container, false)
        val referDetailsTextView = view.findViewById<TextView>(R.id.refer_details_text)
        val personIcon = view.findViewById<ImageView>(R.id.refer_person_icon)
        val friendsCard = view.findViewById<CardView>(R.id.refer_friends_cardview)

        // Starts with the keyboard hidden and lets the window resize for it when it opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        mReferralCodeText = view.findViewById(R.id.text_referralCode)
        mBottomSheet = view.findViewById(R.id.bottomSheet_referFriend)
        mProgressBar = view.findViewById(R.id.progress_loading)

        mProgressBar?.indeterminateDrawable?.setColorFilter(
            ColorHelper.get(R.color.primary_color_dark),
            PorterDuff.Mode.SRC_ATOP
        )
        // The spinner shows and the sheet stays hidden until updateReferralCode calls back; that
        // callback reverses both.
        mProgressBar?.visibility = View.VISIBLE
        mBottomSheet?.visibility = View.GONE

        referDetailsTextView.text = mPresenter!!.referDetailsText

        val referrerBonusPointsTextView = view.findViewById<TextView>(R.id.fragment_refer_referral_points)
        referrerBonusPointsTextView.text = getStringSafely(R.string.refer_referral_points, mPresenter!!.referrerBonusPoints)

        personIcon.setImageResource(mPresenter!!.personIcon)

        // The card stays hidden until getReferents calls back, so an empty card never shows while
        // the list loads.
        friendsCard.visibility = View.GONE

        // The callback reads referentsList from the presenter instead of taking it as an argument,
        // so the presenter must have stored the list before calling back.
        mPresenter!!.getReferents {
            friendsCard.visibility = View.VISIBLE
            updateFriendsTable(view, mPresenter!!.referentsList)
        }

        val maxReferralFriendsTextView = view.findViewById<TextView>(R.id.fragment_refer_referral_max_friends)
        val maxReferralFriends = Smore.getInstance().settings.maxReferralFriends
        HtmlHelper.apply(maxReferralFriendsTextView, getStringSafely(R.string.refer_referral_max_friends, maxReferralFriends))

        /**
         * Share Button
         */
        val shareReferralBtn = view.findViewById<Button>(R.id.button_shareReferralCode)
        Emoji.apply(shareReferralBtn, getStringSafely(R.string.share_referral_code), R.drawable.ic_share_white_24dp)
        shareReferralBtn.setOnClickListener {
            onShareClicked()
        }

        // Update referral code
        mReferralHelper!!.updateReferralCode(false) {
            // The takeIf checks change visibility only from the expected state, so repeated
            // callbacks leave the same result.
            mProgressBar?.takeIf { it.visibility == View.VISIBLE }?.apply { visibility = View.GONE }
            mBottomSheet?.takeIf { it.visibility == View.GONE }?.apply { visibility = View.VISIBLE }

            mReferralCodeText?.apply {
                text = mReferralHelper!!.referralCode
            }
        }

        FirebaseEvents.sendEventReferralOpen()

        return view
    }

    fun onShareClicked() {
        // The helper returns a picker view or null. On a pick the sheet is dismissed first, then
        // the intent starts; a null intent only closes the sheet.
        val view = mReferralHelper?.displayShareIntent(context, "other", object : ReferralHelper.ReferralRunnable {
            override fun onPicked(intent: Intent?) {
                mBottomSheet?.dismissSheet()

                intent?.apply {
                    // Start sharing activity
                    startActivity(intent)
                }
            }
        })

        // When the helper or its view is null, no sheet is shown and the click does nothing.
        view?.apply {
            mBottomSheet?.showWithSheetView(this)
        }
    }

    override fun onStop() {
        CommonTools.getInstance().hideSoftKeyboard()
        super.onStop()
    }

    /**
     * Appends one row per referent that has both identity and status. Example: one referent with
     * no status, one applied with bonus 50, and one pending gives two rows and a total of 50, so
     * the points-received text shows.
     */
    private fun updateFriendsTable(rootView: View, referentsList: List<ReferralReferent>?) {
        val friendsTable = rootView.findViewById<TableLayout>(R.id.refer_friends_table)
        val noPointsLayout = rootView.findViewById<View>(R.id.refer_no_points_layout)
        val pointsReceivedLayout = rootView.findViewById<View>(R.id.refer_points_received_layout)
        val pointsReceivedText = rootView.findViewById<TextView>(R.id.refer_points_received_text)

        val firstCashoutMinimumUsageDays = mPresenter!!.firstCashoutMinimumUsageDays

        // A null list counts as zero, so the loop is skipped and only the placeholder row is
        // added.
        val referentsCount = referentsList?.size ?: 0
        var totalPoints = 0
        var rowsCount = 0

        // show the friend rows
        for (index in 0 until referentsCount) {

            // referentsCount is non-zero only when the list is non-null, so this !! cannot fail
            // inside the loop.
            val identity = referentsList!![index].identity
            val status = referentsList[index].status

            // Skipped entries do not raise rowsCount, so a list in which every entry is incomplete
            // still gets the placeholder row.
            if (identity == null || status == null) {
                continue
            }

            val titleText: String
            val centerText: String
            // appliedDt being set marks a completed referent; the pair holds the title emoji and
            // the circle behind the points.
            val (imgResourceID, backgroundID) = if (status.appliedDt != null) {
                // This friend has completed all the needed steps
                titleText = String.format(
                    Locale.US,
                    getStringSafely(R.string.refer_friend_points_complete_title),
                    identity.getNameOrPlaceholder(),
                    firstCashoutMinimumUsageDays
                )
                centerText = getStringSafely(R.string.refer_friend_points_complete_subtitle)
                // Only completed referents add to the total; pending ones still show their own
                // bonus in their row.
                totalPoints += status.bonus.toInt()

                R.drawable.ic_party_popper to R.drawable.green_circle
            } else {
                titleText = String.format(
                    Locale.US,
                    getStringSafely(R.string.refer_friend_points_pending_title),
                    identity.getNameOrPlaceholder()
                )
                centerText = String.format(
                    Locale.US,
                    getStringSafely(R.string.refer_friend_points_pending_subtitle),
                    mPresenter!!.firstCashoutMinimumUsageDays
                )

                R.drawable.ic_thumbs_up to R.drawable.gray_circle
            }

            var pointsText = getStringSafely(R.string.refer_points_for_friend)
            pointsText =
                String.format(Locale.US, pointsText, status.bonus)

            // rowsCount > 0 gives every row after the first a separator line.
            friendsTable.addView(
                getFriendsTableRow(
                    titleText,
                    centerText,
                    pointsText,
                    backgroundID,
                    imgResourceID,
                    rowsCount > 0,
                    rootView.context
                )
            )
            rowsCount++
        }

        // display the total points received
        if (totalPoints > 0) {
            // With a total above zero the points-received layout replaces the none-yet layout;
            // otherwise the none-yet layout shows.
            val pointsReceivedString =
                String.format(Locale.US, getStringSafely(R.string.refer_free_points_total), totalPoints)

            pointsReceivedText.text = pointsReceivedString

            noPointsLayout.visibility = View.GONE
            pointsReceivedLayout.visibility = View.VISIBLE
        } else { // display the 'none received yet' text
            noPointsLayout.visibility = View.VISIBLE
            pointsReceivedLayout.visibility = View.GONE
        }

        // The placeholder shows referrerBonusPoints as the amount a friend would bring, with no
        // separator because it is the only row.
        if (rowsCount == 0) {
            // no friend rows were shown, so show the placeholder row
            val centerText = getStringSafely(R.string.refer_friend_nobody_title)
            val subtitleText: String = getStringSafely(R.string.refer_friend_nobody_subtitle)
            val pointsText: String = String.format(
                Locale.US,
                getStringSafely(R.string.refer_points_for_friend), mPresenter!!.referrerBonusPoints
            )

            friendsTable.addView(
                getFriendsTableRow(
                    centerText,
                    subtitleText,
                    pointsText,
                    R.drawable.gray_circle,
                    R.drawable.ic_neutral_face,
                    false /*showSeparator*/,
                    rootView.context
                )
            )
        }
    }

    /**
     * Inflates one table row with no parent, so the table supplies its layout params when the row
     * is added.
     */
    private fun getFriendsTableRow(
        titleText: String,
        subTitleText: String,
        pointsText: String,
        pointsBgCircle: Int,
        titleEmoji: Int,
        showSeparator: Boolean,
        context: Context
    ): RelativeLayout {
        val row =
            View.inflate(context, R.layout.refer_friends_table_row, null) as RelativeLayout
        val title: AutofitTextView =
            row.findViewById(R.id.refer_friends_table_row_title)
        val subTitle: AutofitTextView =
            row.findViewById(R.id.refer_friends_table_row_subtitle)
        val points: AutofitTextView =
            row.findViewById(R.id.refer_friends_table_row_points)
        val circle = row.findViewById<ImageView>(R.id.refer_friends_table_row_points_circle)
        // A titleEmoji of 0 means no emoji, so the title gets plain text.
        if (titleEmoji != 0) {
            Emoji.apply(title, titleText, titleEmoji)
        } else {
            title.text = titleText
        }

        // Only the subtitle goes through HtmlHelper, so markup in the title or points string is
        // shown as plain text.
        HtmlHelper.apply(subTitle, subTitleText)
        points.text = pointsText
        circle.setImageResource(pointsBgCircle)
        row.findViewById<View>(R.id.refer_friends_table_row_separator)
            .visibility = if (showSeparator) View.VISIBLE else View.GONE

        return row
    }

    companion object {
        @JvmStatic
        fun newInstance(): ReferFragment {
            val fragment = ReferFragment()
            // The presenter gets a reference to this fragment, and each fragment gets its own
            // ReferralHelper.
            fragment.mPresenter = ReferPresenter(fragment)
            fragment.mReferralHelper = ReferralHelper()

            return fragment
        }
    }
}
