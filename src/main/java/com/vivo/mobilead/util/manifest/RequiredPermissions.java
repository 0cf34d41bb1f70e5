/*
 * Permission names that verifyRequiredPermissions checks in array order; the array declared here
 * holds none.
 */
package com.vivo.mobilead.util.manifest;

public class RequiredPermissions {
    public static final String[] REQUIRED_PERMISSIONS = new String[0];

    public RequiredPermissions() {
    }
}
