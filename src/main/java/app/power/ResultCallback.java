package app.power;

/**
 * Reports an outcome: onSuccess carries no data, onError carries a message.
 */
public interface ResultCallback {
    void onSuccess();
    void onError(String message);
}
