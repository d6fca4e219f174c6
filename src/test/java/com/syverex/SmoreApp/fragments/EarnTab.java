package com.syverex.SmoreApp.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.adapters.EarnItemViewHolder;
import com.syverex.SmoreApp.server.SmoreServer;


import java.time.Duration;

/** From Home to a way to earn on the Earn tab, with the server's settings, for the earn screens' tests. */
public final class EarnTab {
    /** The server's settings, as the app's settings sync delivers them (SettingsUpdateWorker does not run here: offline). */
    public static void syncSettings(SmoreServer server) {
        // Each setting is handed to notifyOnUpdate one key and value at a time.
        server.settings().forEach(Smore.getInstance().getSettings()::notifyOnUpdate);
    }

    /** Opens the Earn tab from Home and taps the way to earn with this title. */
    public static void openEarnItem(Activity activity, int title) throws Exception {
        // Waits for Home first; the Earn tab is opened from there.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
        activity.findViewById(R.id.action_earnpoints).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HowToEarnFragment && FlowStack.getCurrentFragment().getView() != null);
        RecyclerView earn = (RecyclerView) FlowStack.getCurrentFragment().requireView();
        String text = activity.getString(title);
        for (int i = 0; i < earn.getAdapter().getItemCount(); i++) {
            // A row that is not laid out has no holder, so each position is scrolled to and given
            // a frame before it is looked up.
            earn.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays its rows out
            RecyclerView.ViewHolder row = earn.findViewHolderForAdapterPosition(i);
            // Rows with other holder types are passed over.
            if (row instanceof EarnItemViewHolder && text.contentEquals(((EarnItemViewHolder) row).getTitle().getText())) {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row has this title.
        throw new AssertionError("No way to earn titled " + text);
    }
}
