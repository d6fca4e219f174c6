/*
 * Serializable presenter that keeps its model and the uid of its fragment instead of the fragment
 * itself, and finds the fragment through FlowStack by that uid.
 */
package com.eltedex.flowstack;

import java.io.Serializable;

public abstract class FlowPresenter implements Serializable {
    @State String mFragmentId;
    @State Serializable mModel;

    public FlowPresenter(Serializable model, IFlowFragment fragment) {
        mModel = model;
        // Without a fragment the uid stays null.
        if (fragment != null)
            mFragmentId = fragment.getFlowUid();
    }

    public IFlowFragment getUi() {
        return FlowStack.findFragment(mFragmentId);
    }

    public Serializable getModel() {
        return mModel;
    }

    public void setModel(Serializable presenterModel) {
        this.mModel = presenterModel;
    }
}
