/*
 * Lists the app's settings in a vertical RecyclerView. newInstance builds a SettingsPresenter
 * bound to the current app user and this fragment and stores it in a field carrying the flowstack
 * State annotation. Each onCreateView creates a fresh Adapter that loads its setting items once,
 * at construction, from SettingsUtil for the main activity. Each row then shows that item's title,
 * subtitle and icon and uses the item's own click listener.
 */
package com.syverex.SmoreApp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevio.util.SettingItem;
import com.valnevio.util.SettingsUtil;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.presenter.SettingsPresenter;

import java.util.List;

public class SettingsFragment extends SmoreFragment {

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.mPresenter = new SettingsPresenter(Smore.getInstance().getAppUser(), fragment);
        return fragment;
    }

    @State
    SettingsPresenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setTitle(getString(R.string.settings_title));

        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        RecyclerView mSettingsList = v.findViewById(R.id.fragment_settings_list);
        mSettingsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter per view creation means the setting items are re-read every time the view
        // is rebuilt.
        mSettingsList.setAdapter(new Adapter());

        return v;
    }

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        final List<SettingItem> settings;

        Adapter() {
            // Built inside onCreateView, so the fragment is attached when getMainActivity is
            // called here.
            settings = SettingsUtil.Companion.getSettingItems(getMainActivity());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View home = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
            return new ViewHolder(home);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView mTitle = holder.itemView.findViewById(R.id.item_settings_title);
            TextView mSubtitle = holder.itemView.findViewById(R.id.item_settings_subtitle);
            ImageView mIcon = holder.itemView.findViewById(R.id.item_settings_icon);

            mTitle.setText(settings.get(position).getTitle());
            mSubtitle.setText(position < settings.size()
                    ? settings.get(position).getSubtitle()
                    : "");
            // getImageId is used as a drawable resource id, resolved with the fragment's context.
            mIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), settings.get(position).getImageId()));
            // A recycled row's earlier listener is replaced here, so each row fires only its
            // current item's click.
            holder.itemView.setOnClickListener(settings.get(position).getClick());
        }

        @Override
        public int getItemCount() {
            return settings.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
