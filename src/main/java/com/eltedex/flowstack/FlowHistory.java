package com.eltedex.flowstack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The screens a FlowActivity went through, newest last. Going back or up shows the screen that is
 * current afterwards, unless asked to stay quiet.
 */
public class FlowHistory {
    private final FlowActivity mActivity;
    private final List<FlowScreen> mScreens = new ArrayList<>();

    public FlowHistory(FlowActivity activity) {
        mActivity = activity;
    }

    public static String getNewUid() {
        return UUID.randomUUID().toString();
    }

    public FlowScreen getCurrent() {
        return mScreens.isEmpty() ? null : mScreens.get(mScreens.size() - 1);
    }

    public boolean canGoBack() {
        // At least two screens are needed, because the last one is never left behind.
        return mScreens.size() > 1;
    }

    void push(FlowScreen screen) {
        mScreens.add(screen);
    }

    void clear() {
        mScreens.clear();
    }

    public void goBack() {
        goBack(false);
    }

    public void goBack(boolean quiet) {
        // On an empty history this does nothing, and nothing is shown.
        if (mScreens.isEmpty()) {
            return;
        }
        mScreens.remove(mScreens.size() - 1);
        // Nothing is shown when quiet or when the pop emptied the history.
        if (!quiet && getCurrent() != null) {
            mActivity.showCurrentFragment(FlowStack.Direction.Back);
        }
    }

    /** Pops to the parent of the current screen, levels times; a missing parent ends the climb. */
    public void goUp(int levels) {
        for (int i = 0; i < levels; i++) {
            FlowScreen current = getCurrent();
            FlowScreen parent = current == null ? null : current.getParent();
            // Stops when the parent is not in the list, for example after a clear or a reset.
            // Without this check the loop below would pop past the start of the list.
            if (parent == null || !mScreens.contains(parent)) {
                break;
            }
            // Compares by identity and pops every screen above the parent.
            while (getCurrent() != parent) {
                mScreens.remove(mScreens.size() - 1);
            }
        }
        // With levels of 0 or less, or a climb that stopped at once, this only shows the current
        // screen again with Up.
        if (getCurrent() != null) {
            mActivity.showCurrentFragment(FlowStack.Direction.Up);
        }
    }

    /** Makes the fragment the only screen, without showing it. */
    public void resetHistoryToFragment(IFlowFragment flow) {
        mScreens.clear();
        mScreens.add(new FlowScreen(flow, null));
    }
}
