/*
 * Reports a request's outcome: a completed response, a UiError failure, or cancellation.
 */
package app.net.callback;

public interface UiListener{
    void onComplete(Object response);
    void onError(UiError uiError);
    void onCancel();
}
