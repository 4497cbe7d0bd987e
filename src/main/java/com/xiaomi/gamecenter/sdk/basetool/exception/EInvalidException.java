/*
 * Checked exception with a fixed message; it takes no cause and no custom text.
 */
package com.xiaomi.gamecenter.sdk.basetool.exception;

/**
 * Stored data failed its integrity check (EncryptedPreferences: checksum mismatch).
 */
public class EInvalidException extends Exception {

    public EInvalidException() {
        super("invalid data: checksum mismatch");
    }
}
