/*
 * Callback through which a caller asks for one named permission.
 */
package app.pay.charge;

public interface PermissionRequester {
    void requestPermissions(String permission);
}
