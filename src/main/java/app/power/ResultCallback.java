package app.power;

/**
 * Reports an outcome: onFailure carries no data (the request failed and callers fall back to
 * their cached copy), onResponse carries the response body.
 */
public interface ResultCallback {
    void onFailure();
    void onResponse(String response);
}
