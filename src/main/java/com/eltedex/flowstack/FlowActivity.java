package com.eltedex.flowstack;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The activity that hosts a flow: it keeps the history of flow fragments and shows the current one.
 */
public abstract class FlowActivity extends AppCompatActivity {
    private final FlowHistory mHistory = new FlowHistory(this);

    public FlowHistory getHistory() {
        return mHistory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so that anything running during it, such as restored
        // fragments, already finds this activity through FlowStack.
        FlowStack.setActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the registration only if it still points here, so that a newer FlowActivity
        // created before this one is destroyed stays registered.
        if (FlowStack.getActivity() == this) {
            FlowStack.setActivity(null);
        }
        super.onDestroy();
    }

    /**
     * Makes newFlow the current screen. Without keepHistory it becomes the root; asChild makes the
     * current screen its parent, otherwise it shares the current screen's parent.
     */
    public void setFlow(IFlowFragment newFlow, boolean keepHistory, boolean asChild, FlowStack.Direction direction) {
        FlowScreen current = mHistory.getCurrent();
        // With no current screen the new one gets no parent, whatever asChild says.
        FlowScreen parent = current == null ? null : asChild ? current : current.getParent();
        if (!keepHistory) {
            mHistory.clear();
            parent = null;
        }
        mHistory.push(new FlowScreen(newFlow, parent));
        // An explicit direction wins. Otherwise it is Forward when history is kept and Replace
        // when it was cleared.
        showCurrentFragment(direction != null ? direction : keepHistory ? FlowStack.Direction.Forward : FlowStack.Direction.Replace);
    }

    /** Puts fragment in the current screen's place, so the screen that was to show never does. */
    public void preventShowCurrentFragment(Fragment fragment) {
        FlowScreen current = mHistory.getCurrent();
        // The pop is quiet so the screen below is never shown. The replacement takes over the
        // popped screen's parent.
        mHistory.goBack(true);
        mHistory.push(new FlowScreen((IFlowFragment) fragment, current == null ? null : current.getParent()));
    }

    public abstract void setFlowTitle(String title);

    public abstract void showCurrentFragment(FlowStack.Direction direction);
}
