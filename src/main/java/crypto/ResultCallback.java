/*
 * Callback with two result forms: a success flag, or a ResultData value.
 */
package crypto;

public interface ResultCallback {
    public void onResult(boolean isSuccess);
    public void onResult(ResultData data);
}
