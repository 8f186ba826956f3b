/*
 * Exposes network connectivity as a LiveData of Boolean. While at least one observer is active it
 * listens for connectivity broadcasts, and each broadcast posts whether an active network is
 * connected. The receiver is registered and unregistered from the LiveData active and inactive
 * callbacks, so it is held only while something observes.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

public class ConnectivityLiveData extends MutableLiveData<Boolean> {

    /**
     * Used only to register and unregister the receiver; onReceive queries the Context it is
     * handed instead.
     */
    public Context context;

    /**
     * A single receiver instance is kept, so the object later passed to unregisterReceiver is the
     * same one that was registered.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // An active network counts as connected once its connection is made.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            // postValue dispatches to the main thread, so it works from any delivering thread.
            // Until the first broadcast arrives the LiveData holds no value and observers are not
            // called.
            postValue(isConnected);
        }
    };

    public ConnectivityLiveData(Context context) {
        this.context = context;
    }

    // Start listening for connectivity changes
    @Override
    public void onActive() {
        // LiveData calls this when active observers go from zero to one, and calls onInactive when
        // they return to zero, so registrations and unregistrations alternate.
        context.registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // Stop listening for connectivity changes
    @Override
    public void onInactive() {
        context.unregisterReceiver(connectivityReceiver);
    }
}
