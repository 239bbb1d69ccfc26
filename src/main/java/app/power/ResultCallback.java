package app.power;

/**
 * Reports an outcome: onSuccess carries no data (the request failed and callers fall back to
 * their cached copy), onError carries the response body.
 */
public interface ResultCallback {
    void onSuccess();
    void onError(String message);
}
