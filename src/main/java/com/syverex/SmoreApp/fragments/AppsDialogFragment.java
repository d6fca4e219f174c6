/*
 * Dialog for picking up to five installed apps from the AvailablePackages shared on the Smore
 * instance. onCreateView sizes the grid, starts loading the package list and writes the title with
 * the current selected count. When retrieveListOfDevicePackages returns true, a loading view is
 * shown until its callback runs setupList on the main thread. Each card toggles its app's
 * selection and refreshes the title. Cancel reloads the package state and Save persists it, and
 * both then dismiss the dialog.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.AvailablePackages;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Units;

public class AppsDialogFragment extends SmoreDialogFragment {
    private View mView;
    private AvailablePackages mInfo;

    /**
     * Sends the selector analytics event with the given source before the dialog is created.
     */
    public static AppsDialogFragment newInstance(String source) {
        FirebaseEvents.sendEventSelectorLaunched(source);
        return new AppsDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_apps, container, false);
        setupSize();
        showApps();
        // Must come after showApps, because it reads mInfo, which showApps assigns.
        setTitle();

        mView.findViewById(R.id.dialog_apps_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Smore.getInstance().loadAvailablePackages();
                dismiss();
            }
        });

        mView.findViewById(R.id.dialog_apps_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Smore.getInstance().saveAvailablePackages();
                dismiss();
            }
        });

        return mView;
    }

    public void showApps() {
        mInfo = Smore.getInstance().getAvailablePackages();

        if (mInfo.retrieveListOfDevicePackages(new Runnable() {
            @Override
            public void run() {
                // The callback may run off the main thread, so setupList, which touches views, is
                // posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        setupList();
                    }
                });
            }
        }))
            setLoadingAdapter();
    }

    private void setupSize() {
        RecyclerView recyclerView = mView.findViewById(R.id.dialog_apps_recycler);
        DisplayMetrics displayMetrics = Smore.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        // Column count is (screen width minus 40dp) divided by 80dp, rounded down, with a minimum
        // of 1. For example, if dpToPx(40) is 110 and dpToPx(80) is 220, a width of 1080 gives 970
        // / 220, which is 4 columns.
        int spanCount = Math.max(1, (int)Math.floor((int)(displayMetrics.widthPixels - Units.dpToPx(40)) / Units.dpToPx(80)));
        recyclerView.setLayoutManager(new GridLayoutManager(Smore.getInstance(), spanCount));
    }

    private void setLoadingAdapter() {
        mView.findViewById(R.id.dialog_apps_recycler).setVisibility(View.GONE);
        mView.findViewById(R.id.dialog_apps_loading).setVisibility(View.VISIBLE);
    }

    public void setupList() {
        View loading = mView.findViewById(R.id.dialog_apps_loading);
        loading.setVisibility(View.GONE);

        RecyclerView recyclerView = mView.findViewById(R.id.dialog_apps_recycler);
        // Clears any existing child views before the new adapter is attached.
        recyclerView.removeAllViews();
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter is untyped, so the framework's bind call casts the holder and forwards it to
        // the typed overload below.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                onBindViewHolder((ShortcutViewHolder)holder, position);
            }

            @NonNull
            @Override
            public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_apps_card, parent, false);
                return new ShortcutViewHolder(view);
            }

            public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
                AvailablePackages.App app = mInfo.getApp(position);
                // A null entry leaves the holder as it was.
                if (app != null)
                    holder.setInfo(app);
            }

            @Override
            public int getItemCount() {
                return mInfo.getCount();
            }
        });
    }

    private void setTitle() {
        TextView title = mView.findViewById(R.id.dialog_apps_title);
        // The title shows the live selected count and is rewritten after every toggle.
        HtmlHelper.format(title, R.string.dialog_apps_title, mInfo.getSelectedCount());
    }

    /**
     * An inner class so it can use the dialog's mInfo and setTitle.
     */
    private class ShortcutViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView imageView;
        private final View checkMark;

        private AvailablePackages.App mApp;

        private ShortcutViewHolder(@NonNull View view) {
            super(view);
            this.textView = view.findViewById(R.id.dialog_apps_card_text);
            this.imageView = view.findViewById(R.id.dialog_apps_card_image);
            this.checkMark = view.findViewById(R.id.dialog_apps_card_check);
        }

        private void setInfo(AvailablePackages.App app) {
            mApp = app;
            mApp.init(null);

            textView.setText(mApp.text);
            imageView.setImageDrawable(mApp.image);
            // The check mark is reset first because holders are recycled, so a card must not keep
            // a mark left over from another app.
            checkMark.setVisibility(View.INVISIBLE);

            if (mInfo.isSelected(mApp)) {
                checkMark.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected app unselects it. An unselected app is added only while
                    // fewer than 5 are selected, so at 5 the tap changes nothing. The mark is then
                    // set from the actual selection state.
                    if (mInfo.isSelected(mApp))
                        mInfo.unSelect(mApp);
                    else if (mInfo.getSelectedCount() < 5)
                        mInfo.addSelected(mApp);

                    checkMark.setVisibility(mInfo.isSelected(mApp) ? View.VISIBLE : View.INVISIBLE);
                    setTitle();
                }
            });
        }
    }
}
