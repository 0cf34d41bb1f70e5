/*
 * Non-instantiable holder whose JumpType enum lists two targets, FORUM and SECRETARY.
 */
package com.vivo.unionsdk.open;

public final class VivoConstants {

    private VivoConstants() {
    }

    public enum JumpType {
        FORUM,
        SECRETARY
    }
}
