/*
 * Shows a list of inBrain surveys as banners inside an inflated container and opens the chosen
 * survey on tap. Every constructor calls init, which inflates the layout and sets
 * bannersContainer, so init must run before setSurveys or clearSurveys. setSurveys appends one
 * banner per survey and does not remove earlier ones. clearSurveys empties the container.
 */
package com.syverex.SmoreApp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.inbrain.sdk.model.Survey
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InBrainHelper

class NativeSurveyWall : LinearLayout {

    lateinit var bannersContainer: LinearLayout

    /**
     * On each banner button tap, this runs before the survey opens.
     */
    var clickCallback: (() -> Unit)? = null

    constructor(context: Context): super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(attrs, defStyleAttr)
    }

    fun init(attrs: AttributeSet?, defStyle: Int) {
        inflate(context, R.layout.inbrain_native_survey_wall, this)
        bannersContainer = findViewById(R.id.banners_container)
    }

    fun setSurveys(surveyList: List<Survey>, placementId: String) {
        // The wall becomes visible and the FirebaseEvents shown event is sent even when the list
        // is empty.
        this.visibility = View.VISIBLE
        FirebaseEvents.sendEventInbrainNativeSurveyWallShown()
        surveyList.forEach { survey ->
            val surveyBannerView = LayoutInflater.from(context)
                .inflate(R.layout.item_inbrain_survey_banner, bannersContainer, false)
            surveyBannerView.findViewById<TextView>(R.id.survey_duration).text = resources.getString(R.string.survey_duration_x_min, survey.time)
            // When the survey value converts to 0, the banner shows the unlock text instead of a
            // point count.
            surveyBannerView.findViewById<TextView>(R.id.survey_points).text = if (survey.value.toInt() == 0) resources.getString(R.string.unlock_surveys_now) else resources.getString(R.string.survey_rewards_x_points, survey.value.toInt())
            val button = surveyBannerView.findViewById<Button>(R.id.take_survey_button)
            button.setOnClickListener {
                clickCallback?.invoke()
                InBrainHelper.openSurvey(survey.id, placementId)
            }

            bannersContainer.addView(surveyBannerView)
        }
    }

    fun clearSurveys() {
        // INVISIBLE keeps the wall's space in the layout, unlike GONE.
        this.visibility = View.INVISIBLE
        bannersContainer.removeAllViews()
    }

}
