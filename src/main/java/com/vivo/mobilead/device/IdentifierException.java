package com.vivo.mobilead.device;

/** The OAID could not be read. */
public class IdentifierException extends Exception {
    public IdentifierException(String message) {
        super(message);
    }
}
