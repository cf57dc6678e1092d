/*
 * Declares a generic callback with one no-argument completion method.
 */
package app.callback;

public interface Callback<T> {
    void onComplete();
}
