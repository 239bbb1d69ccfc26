package app.power;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps monitor.connected in step with the system callbacks: an available network sets it true, a
 * lost one sets it false once no other network is left, and an unavailable one sets it false.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;
    public final Set<Network> available = new HashSet<>();

    public NetworkStateCallback(NetworkMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        available.add(network);
        monitor.connected = true;
        Log.i("Avery", "Network Callback: onAvailable");
    }

    @Override
    public void onLost(Network network) {
        available.remove(network);
        monitor.connected = !available.isEmpty();
        Log.i("Avery", "Network Callback: onLost");
    }

    @Override
    public void onUnavailable() {
        monitor.connected = false;
        Log.i("Avery", "Network Callback: onUnavailable");
    }
}
