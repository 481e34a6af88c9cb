package crypto;

/**
 * Stand-in for the remote flag store's listener.
 */
public interface AnalyticsCallback {

    void onResult(AnalyticsResult analyticsResult);

    void onError(AnalyticsError analyticsError);
}
