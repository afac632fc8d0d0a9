/*
 * Keeps the password and token encrypted inside the stored state and decrypts them on every read,
 * so callers of the getters see plain text.
 */
package com.borland.fastxd.sdk.common.types;

import com.borland.fastxd.common.types.ISilkCentralInfo;

import com.borland.fastxd.sdk.common.crypto.Crypto;

import java.net.URI;

/**
 * Encrypts the password and default execution token.
 */
public class EncryptedSilkCentralInfo extends SilkCentralInfo {

    public EncryptedSilkCentralInfo(final URI silkCentralUri, final String userName, final String password, final String token,
            final boolean isRemoteLocation) {
        // Both values are encrypted before the superclass stores them, so its fields never hold
        // plain text.
        super(silkCentralUri, userName, encrypt(password), encrypt(token), isRemoteLocation);
    }

    /**
     * The source getters return plain text for this type too, so copying one of these encrypts the
     * values only once.
     */
    public EncryptedSilkCentralInfo(final ISilkCentralInfo silkCentralInfo) {
        this(silkCentralInfo.getUri(), silkCentralInfo.getUserName(), silkCentralInfo.getPassword(), silkCentralInfo.getToken(),
            silkCentralInfo.isRemoteLocation());
    }

    @Override
    public String getPassword() {
        return decrypt(super.getPassword());
    }

    @Override
    public String getToken() {
        return decrypt(super.getToken());
    }

    private static String encrypt(final String value) {
        // An empty value stays empty and is never passed to the cipher, both here and in decrypt.
        if (value.isEmpty()) {
            return "";
        }
        return Crypto.encrypt(value);
    }

    private static String decrypt(final String value) {
        if (value.isEmpty()) {
            return "";
        }
        return Crypto.decrypt(value);
    }
}
