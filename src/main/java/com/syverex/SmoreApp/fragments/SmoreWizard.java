package com.syverex.SmoreApp.fragments;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowActivity;
import com.eltedex.flowstack.FlowHistory;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.MainActivity;

/**
 * Base of the multi-step verification screens. Each step is its own fragment pushed on FlowStack;
 * all steps of one run share the same finish listener.
 */
public class SmoreWizard extends SmoreFragment {

    /**
     * Called when the wizard's task is done. Not kept as @State: a listener is usually a lambda,
     * which cannot be saved, so a re-created step falls back to just leaving the wizard.
     */
    SmoreWizardFinishListener mFinishListener;

    public SmoreWizard() {
        super();
    }

    /**
     * Leaves the wizard without finishing it: every wizard step on top of the history is dropped
     * and the screen the wizard was opened from is shown again.
     */
    void cancel() {
        exitWizard();
    }

    /**
     * The task is done: the finish listener takes over the navigation; without one the wizard is
     * left as on cancel.
     */
    void taskCompleted() {
        if (mFinishListener != null) {
            // The listener replaces exitWizard here, so any steps still on the stack are the
            // listener's to remove.
            mFinishListener.onFinish();
        } else {
            exitWizard();
        }
    }

    private void exitWizard() {
        FlowActivity activity = FlowStack.getActivity();
        if (activity == null) return;
        FlowHistory history = activity.getHistory();
        // Steps are popped quietly, so only the screen below the wizard is shown.
        while (history.canGoBack() && FlowStack.getCurrentFragment() instanceof SmoreWizard) {
            history.goBack(true);
        }
        Fragment current = FlowStack.getCurrentFragment();
        // Null means the history is empty.
        if (current instanceof SmoreWizard || current == null) {
            // The wizard was the whole history: there is nothing below it, so go home.
            MainActivity mainActivity = getMainActivity();
            if (mainActivity != null) mainActivity.selectAndGoToHome(false);
            return;
        }
        // Shown with the Back direction, so it enters as a return and not as a new screen.
        activity.showCurrentFragment(FlowStack.Direction.Back);
    }
}
