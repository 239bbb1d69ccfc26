package app.power;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * Keeps monitor.connected in step with the system callbacks: an available network sets it true, a
 * lost or unavailable one sets it false.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;

    public NetworkStateCallback(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.connected = true;
        Log.i("Avery", "Network Callback: onAvailable");
    }

    @Override
    public void onLost(Network network) {
        monitor.connected = false;
        Log.i("Avery", "Network Callback: onLost");
    }

    @Override
    public void onUnavailable() {
        monitor.connected = false;
        Log.i("Avery", "Network Callback: onUnavailable");
    }
}
