package crypto;

/**
 * The data result that ResultCallback.onResult(ResultData) hands on.
 */
public class ResultData {
}
