/*
 * Sets the active NetworkInfo through the ConnectivityManager shadow and asks a new NetworkChecker
 * each time. A connected Ethernet network counts as offline, so the network type decides and not
 * just the connection, and a null active network gives false.
 */
package crypto;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void setActiveNetwork(NetworkInfo info) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static NetworkInfo network(int type) {
        // The arguments are detailed state, type, subtype 0, available and state; only the type
        // changes between cases.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void wifiCountsAsConnected() {
        setActiveNetwork(network(ConnectivityManager.TYPE_WIFI));
        assertTrue(new NetworkChecker(context).isWifiOrMobileConnected());
    }

    @Test
    public void otherNetworkTypesAndNoNetworkCountAsOffline() {
        setActiveNetwork(network(ConnectivityManager.TYPE_ETHERNET));
        assertFalse(new NetworkChecker(context).isWifiOrMobileConnected());
        setActiveNetwork(null);
        assertFalse(new NetworkChecker(context).isWifiOrMobileConnected());
    }
}
