/*
 * Shows a demo lockscreen during onboarding using the first-screen overlay layout with its tour
 * view shown. It fills in the user's points and a sample clear-weather reading, and sends an
 * onboarding event when the unlock gesture on the footer completes. The status bar turns black
 * while the screen exists and goes back to the primary color in onDestroy.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.Emoji;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.UnlockTouchListener;
import com.syverex.SmoreApp.helpers.Weather;
import com.syverex.SmoreApp.helpers.WeatherIcon;
import com.syverex.SmoreApp.presenter.OnBoardingPresenter;

public class OnboardingDemoAdFragment extends OnBoardingFragment {

    public static OnboardingDemoAdFragment newInstance(AppUser au) {
        OnboardingDemoAdFragment ref = new OnboardingDemoAdFragment();
        ref.mPresenter = new OnBoardingPresenter(au, ref);
        return ref;
    }

    /**
     * setDemoPointsWeather is static and takes any view and presenter that have these ids. It
     * always shows the Clear condition, whatever the real weather. The weather TextView gets the
     * WeatherIcon typeface, without which the icon glyph would not draw as an icon.
     */
    public static void setDemoPointsWeather(View view, OnBoardingPresenter presenter) {
        HtmlHelper.formatNoHtml2(view,R.id.fso_coins_textview, "%d", presenter.getUserPoints());
        HtmlHelper.formatNoHtml2(view, R.id.fso_weather_textview, R.string.fragment_location_sample_weather,
                WeatherIcon.getWeatherIcon(Weather.Condition.Clear));
        ((TextView) view.findViewById(R.id.fso_weather_textview)).setTypeface(WeatherIcon.typeface());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_firstscreenoverlay, container, false);
        // The tour view is shown on every creation of this screen.
        final View tour = view.findViewById(R.id.fso_tour_view);
        tour.setVisibility(View.VISIBLE);
        setDemoPointsWeather(view, mPresenter);

        ((TextView) view.findViewById(R.id.firstscreen_tour_footer)).setText(getStringSafely(
                R.string.swipe_up_prompt_text, getStringSafely(R.string.app_name)));
        Emoji.apply((TextView) view.findViewById(R.id.firstscreen_tour_footer), R.string.swipe_up_prompt_text,
                new int[]{ R.drawable.ic_smiling_face_with_open_mouth_and_smiling_eyes, R.drawable.ic_down_pointing_backhand_index });
        View container1 = view.findViewById(R.id.fso_unlock_icon_container);
        View footer = view.findViewById(R.id.fso_footer_layout);
        // The touch listener is given the unlock icon container. Its runnable only sends the
        // onboarding lockscreen event.
        footer.setOnTouchListener(new UnlockTouchListener(container1, new Runnable() {
            @Override
            public void run() {
                FirebaseEvents.sendEventOnboardingLockscreen();
            }
        }));

        // The black status bar set here is undone in onDestroy, which sets it back to the primary
        // color.
        setStatusBarColor(R.color.black_statusbar);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setStatusBarColor(R.color.primary_color_statusbar);
    }
}
