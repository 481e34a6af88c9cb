package crypto;

import android.content.Context;

/**
 * Stand-in for the remote flag store's start-up (the real service can't be reached here): loads
 * the store's data, a JSON document, from the file that the system property analytics.database
 * names.
 */
public class AnalyticsInitializer {

    public static void initialize(Context context) {
        AnalyticsClient.getInstance().load(System.getProperty("analytics.database"));
    }
}
