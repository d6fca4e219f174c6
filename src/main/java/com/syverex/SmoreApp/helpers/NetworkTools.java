package com.syverex.SmoreApp.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.eltedex.flowstack.FlowActivity;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.ApiError;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.fragments.NetworkDialogFragment;
import com.syverex.SmoreApp.fragments.OfflineDialogFragment;

import timber.log.Timber;

/**
 * Network state checks and the shared "offline" / "server unavailable" dialogs.
 *
 * API failures are passed to {@link #checkServerDown(RestError)} before any other handling: when
 * the failure means the device is offline, the server cannot be reached or is in maintenance
 * mode, the matching dialog is shown here and true is returned, so the caller skips its own
 * error message.
 */
public class NetworkTools {

    /**
     * These strings are the values reported to analytics; renaming one changes what gets recorded.
     */
    public static final String CONNECTION_NONE = "none";
    public static final String CONNECTION_WIFI = "wifi";
    public static final String CONNECTION_CELLULAR = "cellular";
    public static final String CONNECTION_ETHERNET = "ethernet";
    public static final String CONNECTION_VPN = "vpn";
    public static final String CONNECTION_BLUETOOTH = "bluetooth";
    public static final String CONNECTION_OTHER = "other";
    /**
     * Used only when there is no ConnectivityManager, unlike "none", which means there is no
     * active network.
     */
    public static final String CONNECTION_UNKNOWN = "unknown";

    /** Tag of the offline / server-unavailable dialog while it is shown. */
    private static final String DIALOG_TAG = "network_dialog";

    /** Message prefix RestCallback / ApiModulator give to IOException failures. */
    private static final String NETWORK_ERROR_PREFIX = "NetworkError";

    /**
     * The single instance; also readable from Kotlin as {@code NetworkTools.instance}.
     */
    public static final NetworkTools instance = new NetworkTools();

    public static NetworkTools getInstance() {
        return instance;
    }

    @Nullable
    private Handler mMainHandler;

    private NetworkTools() {
    }

    @Nullable
    private ConnectivityManager getConnectivityManager() {
        Smore smore = Smore.getInstance();
        // No app instance means no system service, so this returns null and is not an error.
        if (smore == null) {
            return null;
        }
        return (ConnectivityManager) smore.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Nullable
    private NetworkCapabilities getActiveCapabilities() {
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return null;
        }
        try {
            Network network = cm.getActiveNetwork();
            return network == null ? null : cm.getNetworkCapabilities(network);
        } catch (SecurityException e) {
            Timber.e(e, "No permission to read the network state");
            return null;
        }
    }

    /**
     * True when the active network offers internet access.
     */
    public boolean isNetworkAvailable() {
        NetworkCapabilities capabilities = getActiveCapabilities();
        // Only the INTERNET capability is checked, not NET_CAPABILITY_VALIDATED, so a network
        // without working internet can still count as available.
        return capabilities != null
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Transport of the active network as a short analytics value: "wifi", "cellular",
     * "ethernet", "vpn", "bluetooth", "other", or "none" without a network.
     */
    @NonNull
    public String getConnectionType() {
        // Checked on its own so a missing manager reports "unknown" and not "none".
        if (getConnectivityManager() == null) {
            return CONNECTION_UNKNOWN;
        }
        NetworkCapabilities capabilities = getActiveCapabilities();
        if (capabilities == null) {
            return CONNECTION_NONE;
        }
        // VPN first: a VPN also reports the transport underneath it.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return CONNECTION_VPN;
        }
        // When several transports are reported, the first match in this order wins, so wifi comes
        // before cellular.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return CONNECTION_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return CONNECTION_CELLULAR;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return CONNECTION_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return CONNECTION_BLUETOOTH;
        }
        return CONNECTION_OTHER;
    }

    /**
     * Shows the offline dialog when there is no usable network. Returns true when it did (the
     * caller should then not go on), false when the device is online.
     */
    public boolean displayNoNetworkDialog() {
        if (isNetworkAvailable()) {
            return false;
        }
        // Always the offline dialog here, because the network check just failed.
        showDialog(true);
        return true;
    }

    /**
     * Decides whether an API failure means "no network / server down" and, if so, shows the
     * matching dialog. Returns true when the error was handled here (device offline, server
     * unreachable or in maintenance mode); false for ordinary API errors, which the caller handles.
     */
    public boolean checkServerDown(@Nullable RestError error) {
        // Null is left for the caller to handle.
        if (error == null) {
            return false;
        }
        // Maintenance is checked first, so it shows the server dialog even when the device is
        // offline.
        if (error.getCode() == ApiError.SERVER_MAINTENANCE_MODE.getCode()) {
            Timber.d("Server in maintenance mode: %s", error);
            showDialog(false);
            return true;
        }
        if (isNetworkFailure(error)) {
            // A network failure while online means the server cannot be reached, so the server
            // dialog is shown; while offline, the offline dialog is shown.
            boolean offline = !isNetworkAvailable();
            Timber.d("Network failure (offline=%s): %s", offline, error);
            showDialog(offline);
            return true;
        }
        return false;
    }

    private static boolean isNetworkFailure(@NonNull RestError error) {
        if (error.isNetworkError()) {
            return true;
        }
        String message = error.getMessage();
        // Also catches failures not flagged as network errors whose message carries the
        // IOException prefix.
        return message != null && message.startsWith(NETWORK_ERROR_PREFIX);
    }

    private void runOnMain(@NonNull Runnable runnable) {
        // On the main thread the dialog is shown at once, before the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // Synchronized so two background threads do not each create a handler.
        synchronized (this) {
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mMainHandler.post(runnable);
    }

    /**
     * Shows the app's offline dialog ({@link OfflineDialogFragment}, {@code offline}) or its server-unavailable
     * dialog ({@link NetworkDialogFragment}) over the current screen, which stays the flow's current one; their retry
     * asks the server for the identity again. Only one such dialog is shown at a time; without a live activity the event is only logged.
     */
    private void showDialog(final boolean offline) {
        runOnMain(() -> {
            FlowActivity activity = FlowStack.getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()
                    || activity.getSupportFragmentManager().isStateSaved()) {
                Timber.w("No activity to show the %s dialog", offline ? "offline" : "server down");
                return;
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Whichever dialog is already up stays; a later failure of the other kind does not
            // replace it.
            if (fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
                return;
            }
            (offline ? OfflineDialogFragment.newInstance() : NetworkDialogFragment.newInstance()).show(fragmentManager, DIALOG_TAG);
        });
    }
}
