/*
 * Shared lifecycle steps for both flow fragment types, called from their overridden callbacks.
 * Construction gives the fragment a new uid and caches it with FlowStack. onCreate restores the
 * State fields and caches the fragment again, and onSaveInstanceState writes those fields out.
 * Detaching the current fragment steps the stack back.
 */
package com.eltedex.flowstack;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class FlowFragmentDelegate {
    public static void onConstruct(IFlowFragment ui) {
        ui.setFlowUid(FlowHistory.getNewUid());
        Di.log("onConstruct " + ui.getFlowUid() + " " + ui);
        FlowStack.instance.cache(ui);
    }

    public static void onCreate(IFlowFragment ui, Bundle savedInstanceState) {
        Fragment fragment = ui.getFragment();
        // On restore this overwrites the uid assigned in the constructor with the saved one, so
        // the fragment keeps its identity across recreation; with a null bundle the new uid stays.
        FlowHelper.loadStateVariables(fragment, savedInstanceState);
        Di.log("Restoring " + fragment.getClass().getSimpleName() + " (uid = " + ui.getFlowUid() + ") from saved instance state.");
        Di.log("savedInstanceState: " + savedInstanceState);
        FlowStack.instance.cache(ui);
    }

    public static void onSaveInstanceState(IFlowFragment ui, Bundle outState) {
        Fragment fragment = ui.getFragment();
        FlowHelper.saveStateVariables(fragment, outState);
        Di.log("Saving " + fragment.getClass().getSimpleName() + " (uid = " + ui.getFlowUid() + ")");
        Di.log("outState: " + outState);
    }

    public static void onAttach(IFlowFragment ui) {
        Di.log("onAttach " + ui.getFlowUid() + " " + ui);
    }

    public static void onDetach(IFlowFragment ui) {
        Fragment fragment = ui.getFragment();
        // Only the fragment FlowStack reports as current triggers a go-back, so detaching any
        // other fragment changes nothing.
        if (FlowStack.getCurrentFragment() == fragment) {
            Di.log("Detaching " + fragment.getClass().getSimpleName() + " (uid = " + ui.getFlowUid() + ")");
            FlowStack.goBack(FlowStack.getActivity());
        }
    }

    public static void onDestroy(IFlowFragment ui) {
        Di.log("onDestroy " + ui.getFlowUid() + " " + ui);
    }

    public static void setTitle(IFlowFragment fragment) {
        FragmentActivity activity = fragment.getFragment().getActivity();
        String title = fragment.getTitle();
        // With no activity the title is only kept in the fragment's field; otherwise the host must
        // be a FlowActivity for the cast below.
        if (activity == null) {
            Log.e("FlowStack", "Not setting title " + title + " because there is no activity.");
            return;
        }
        ((FlowActivity)activity).setFlowTitle(title);
    }
}
