package com.syverex.SmoreApp.fragments;

import android.content.Context;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltedex.flowstack.FlowFragment;
import com.eltedex.flowstack.FlowStack;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.MainActivity;

/**
 * Base of the app's full-screen screens. The flow contract (uid, title, onGoBack, isDialog=false)
 * comes from FlowFragment; this adds the helpers the screens share.
 */
public class SmoreFragment extends FlowFragment {

    /**
     * Animation used when the main activity shows this fragment; null means the default
     * (no custom animation). Set by factories such as the verification wizard steps.
     */
    @State
    protected SmoreAnimation mCustomAnimation;

    public SmoreFragment() {
        super();
    }

    /**
     * Null means no custom animation is applied.
     */
    public SmoreAnimation getCustomAnimation() {
        return mCustomAnimation;
    }

    /**
     * The hosting MainActivity, or null when the fragment is not attached to one.
     */
    public MainActivity getMainActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    /**
     * Like getString, but never throws when the fragment is not attached: it then resolves the
     * string through the flow activity, and returns "" when there is no context at all.
     */
    public String getStringSafely(@StringRes int resId, Object... formatArgs) {
        Context context = getContext();
        // When detached, for example in a late callback, the string comes from the flow's current
        // activity.
        if (context == null) context = FlowStack.getActivity();
        // Without any context, callers get an empty string and no exception.
        if (context == null) return "";
        // Without arguments the string is not formatted, so a literal % in it stays as it is; a
        // null array from Java also takes this path.
        if (formatArgs == null || formatArgs.length == 0) return context.getString(resId);
        return context.getString(resId, formatArgs);
    }

    /**
     * Sets the status bar of the hosting activity to the given colour resource; does nothing
     * without an activity.
     */
    public void setStatusBarColor(@ColorRes int colorRes) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        // ContextCompat resolves the colour against the activity's theme on every API level.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
