/*
 * Binds a ConstraintLayout holding a ProgressBar that bind must find by id under the root. inflate
 * builds the view and delegates to bind, which either returns a binding with both references or
 * throws naming the missing id. The root is cast only after the child is found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class TransactionHistoryLoadMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under the root by R.id.loading_transactions and never null once the binding exists.
     */
    @NonNull
    public final ProgressBar loadingTransactions;

    private TransactionHistoryLoadMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar loadingTransactions) {
        this.rootView = rootView;
        this.loadingTransactions = loadingTransactions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionHistoryLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionHistoryLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes the layout params here; the manual addView below needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.transaction_history_load_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionHistoryLoadMoreBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // A null result means the id is absent, and that routes control to the labelled break
            // instead of the return.
            ProgressBar loadingTransactions = ViewBindings.findChildViewById(rootView, R.id.loading_transactions);
            if (loadingTransactions == null) {
                id = R.id.loading_transactions;
                break missingId;
            }

            return new TransactionHistoryLoadMoreBinding((ConstraintLayout) rootView, loadingTransactions);
        }
        // Turns the numeric id into its resource name, so the message ends with
        // id/loading_transactions instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
