package com.borland.fastxd.sdk.common.crypto;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.util.StringUtils;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.apache.commons.codec.binary.Base64;

/**
 * Simple encryption/decryption tool.
 * <p/>
 * Encrypts plain text values returning base64 encoded encrypted data and decrypts
 * such values again. By default a built-in RC4 key is used; an algorithm and key
 * configured in encryption.properties take precedence, in which case the encrypted
 * value is wrapped with {@link #WRAP_PREFIX} and {@link #WRAP_POSTFIX}.
 */
public class Crypto {

    /**
     * Special text to indicate encyrption is using a custom algorithm
     */
    public static final String WRAP_PREFIX = "silk-[";
    public static final String WRAP_POSTFIX = "]";

    private static final EncryptionPropertiesReader properties = EncryptionPropertiesReader.getInstance();
    private static final String CIPHER_ALGORITHM = "ARCFOUR";
    private static final String KEY_FORMAT = "RAW";
    private static final int KEY_SIZE_RC4 = 16;

    /**
     * The secret key which implementing the SecretKey interface, avoid an external implementation
     */
    private static class SecretKeyImpl implements SecretKey {

        private boolean forceDefaultEncryption;

        public SecretKeyImpl(boolean forceDefaultEncryption) {
            this.forceDefaultEncryption = forceDefaultEncryption;
        }

        @Override
        public String getFormat() {
            return KEY_FORMAT;
        }

        @Override
        public byte[] getEncoded() {
            if( forceDefaultEncryption || properties.getKey()==null){
                byte[] key = new byte[KEY_SIZE_RC4]; // 128-bit RC4 key
                for (int i = 0; i < key.length; i++) {
                    // The built-in key is computed the same way on every call, so all
                    // default-encrypted values share one fixed 16-byte key.
                    key[i] = (byte) ((i * 19 + (i * 179693) / 61) );
                }
                return key;
            }else{
                // A configured key is used as its UTF-8 bytes, so its byte length is the key size,
                // e.g. 16 ASCII characters give a 128-bit key.
                return properties.getKey().getBytes(Crypto.getCharset());
            }
        }

        @Override
        public String getAlgorithm() {
            if( forceDefaultEncryption || properties.getAlgorithm()==null){
                return CIPHER_ALGORITHM;
            }else{
                String transformation = properties.getAlgorithm();
                String algorithm;
                // Reduces a transformation to its bare algorithm, e.g. "AES/ECB/PKCS5Padding" and
                // "AES_128/GCM/NoPadding" both give "AES".
                if( transformation.contains("/") ) {
                    algorithm = transformation.substring(0, transformation.indexOf("/"));
                } else {
                    algorithm = transformation;
                }
                if( algorithm.contains("_") ) {
                    algorithm = algorithm.substring(0, algorithm.indexOf("_"));
                }
                return algorithm;
            }
        }

        public boolean isDefaultKey() {
            // A configured key alone (built-in algorithm) also counts as custom, so its result is wrapped.
            return properties.getAlgorithm() == null && properties.getKey() == null;
        }

        public boolean isForceDefaultEncryption() {
            return forceDefaultEncryption;
        }
    }

    private Crypto() { }

    /**
     * Create a cipher based on a cipher mode.
     * @param cipherMode  Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @param secretKey The secret key which is required to be passed for decryption.
     * @return the initialized cipher
     */
    private static Cipher getCipher( int cipherMode, SecretKey secretKey )
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {

        // Only the bare algorithm name reaches getInstance, so the mode and padding from a
        // configured transformation are not applied; the provider's defaults are.
        final Cipher cipher = Cipher.getInstance( secretKey.getAlgorithm() );
        if( cipherMode == Cipher.ENCRYPT_MODE ) {
            cipher.init( cipherMode, secretKey);
        } else {
            cipher.init( Cipher.DECRYPT_MODE, secretKey, cipher.getParameters() );
        }

        return cipher;
    }

    /**
     * Encrypt a string.
     *
     * @param toEncrypt String to encrypt.
     * @return Encrypted string.
     */
    public static synchronized String encrypt(String toEncrypt) {
        // Holds the Crypto class lock, so encrypt and decrypt never run concurrently.
        return encrypt( toEncrypt, new SecretKeyImpl(false) );
    }

    private static String encrypt(String toEncrypt, SecretKeyImpl secretKey) {

        // Null or empty input is rejected, so an empty string never gets an encrypted form.
        if (StringUtils.isNullOrEmpty(toEncrypt)) {
            throw ReplayException.withType(ExceptionType.Exception_Replay_Encryption_Error);
        }
        try {
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, secretKey);
            byte[] plaintextBytes = toEncrypt.getBytes(getCharset());
            byte[] ciphertextBytes = cipher.doFinal(plaintextBytes);

            final String encryptedString = new String( Base64.encodeBase64(ciphertextBytes ), getCharset() );
            // isDefaultKey looks only at the properties, so a forced built-in key is checked
            // separately to keep its output unwrapped, matching decrypt's rule that unwrapped
            // means built-in.
            if( secretKey.isDefaultKey() || secretKey.isForceDefaultEncryption() ){
                return encryptedString;
            } else {
                return wrap(encryptedString);
            }
        }
        catch (Exception e) {
            throw ReplayException.withType(ExceptionType.Exception_Replay_Encryption_Error, e);
        }
    }

    private static String wrap(String payload) {
        return WRAP_PREFIX + payload + WRAP_POSTFIX;
    }

    /**
     * Decrypt an encrypted string.
     *
     * @param silkEncrypted String which is supposed to be decrypted.
     * @return A decrypted string.
     */
    public static synchronized String decrypt(String silkEncrypted) {

        if (StringUtils.isNullOrEmpty(silkEncrypted)) {
            throw ReplayException.withType(ExceptionType.Exception_Replay_Decryption_Error);
        }

        try {

            // An unwrapped value always decrypts with the built-in key and algorithm, whatever is
            // configured; a wrapped one uses the configuration.
            SecretKeyImpl secretKey = new SecretKeyImpl(isDefaultEncrypted(silkEncrypted) );
            String toDecrypt = unwrapIfNeeded( silkEncrypted );

            Cipher cipher = getCipher(Cipher.DECRYPT_MODE, secretKey);
            byte[] toDecryptBytes = toDecrypt.getBytes(getCharset());
            byte[] bytePlainText = cipher.doFinal(Base64.decodeBase64(toDecryptBytes));
            String decrypted = new String(bytePlainText, getCharset());
            // Re-encrypting the plaintext must reproduce the payload. An empty plaintext makes
            // this call throw, which ends as a decryption error.
            String encrypted = encrypt( decrypted, secretKey);
            // Payloads are compared, so a built-in-key text inside the wrapper (e.g. from a URL) passes too.
            if (!toDecrypt.equals(unwrapIfNeeded(encrypted))) {
                throw ReplayException.withType(ExceptionType.Exception_Replay_Decryption_Error);
            }

            //skip all trailing characters if 0 appears
            int terminatationCharacterPos = decrypted.indexOf(0);

            // The round-trip check above ran on the full text, so only the returned value is cut
            // at the NUL, e.g. "abc\0xy" yields "abc".
            if (terminatationCharacterPos >= 0) {
                decrypted = decrypted.substring(0, terminatationCharacterPos);
            }

            return decrypted;
        }
        catch (Exception e) {
            throw ReplayException.withType(ExceptionType.Exception_Replay_Decryption_Error, e);
        }
    }

    private static String unwrapIfNeeded(String silkEncrypted) {
        if( !isDefaultEncrypted( silkEncrypted ) ) {
            // The last character is dropped without checking that it is the postfix. A value of
            // just "silk-[" throws here and surfaces as a decryption error.
            return silkEncrypted.substring(WRAP_PREFIX.length(), silkEncrypted.length() - WRAP_POSTFIX.length());
        } else {
            return silkEncrypted;
        }
    }

    private static boolean isDefaultEncrypted(String silkEncrypted) {
        return !silkEncrypted.startsWith(WRAP_PREFIX);
    }

    public static Charset getCharset() {
        // Every Java platform must support UTF-8, so forName cannot fail here.
        return Charset.forName("UTF-8");
    }
}
