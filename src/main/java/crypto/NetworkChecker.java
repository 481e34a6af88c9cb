/*
 * Returns true only when the active network is Wi-Fi or mobile; no active network, or another type
 * such as Ethernet, gives false. The context is kept and queried on each call.
 */
package crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Minimalistic check for a network connectivity.
 *
 */
public class NetworkChecker {

    Context context;

    public NetworkChecker(Context context){
        this.context = context;

    }

    public boolean isWifiOrMobileConnected(){
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null
                && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
                || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
