package com.eltedex.flowstack;

import androidx.fragment.app.Fragment;

/**
 * One entry of the history: a flow fragment and the screen that "up" leads to.
 */
public class FlowScreen {
    private final IFlowFragment mFlow;
    /**
     * Null for a root screen, where goUp stops.
     */
    private final FlowScreen mParent;

    public FlowScreen(IFlowFragment flow, FlowScreen parent) {
        mFlow = flow;
        mParent = parent;
    }

    public IFlowFragment getFlow() {
        return mFlow;
    }

    public Fragment getFragment() {
        // A screen without a flow gives null instead of failing.
        return mFlow == null ? null : mFlow.getFragment();
    }

    public FlowScreen getParent() {
        return mParent;
    }
}
