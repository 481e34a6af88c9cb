package crypto;

/**
 * Stand-in for the remote flag store's error: says why the data could not be had.
 */
public class AnalyticsError {

    private final String message;

    AnalyticsError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
