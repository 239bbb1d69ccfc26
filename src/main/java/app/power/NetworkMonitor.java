/*
 * Tracks whether any network is up: the constructor registers a NetworkStateCallback that writes
 * the connected field as networks appear and vanish.
 */
package app.power;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

public class NetworkMonitor {

    public boolean connected;
    public Context context;
    public ConnectivityManager.NetworkCallback callback = null;

    public NetworkMonitor(Context context) {
        this.context = context;
        // Created before registering so the callback already holds this monitor when the system
        // first calls it.
        callback = new NetworkStateCallback(this);
        ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Without a connectivity service nothing is registered and connected keeps its default
        // false.
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(builder.build(), callback);
        }
    }
}
