/*
 * Reports an operation's outcome through separate success and failure methods.
 */
package app.hook.channel.vivo.callback;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
