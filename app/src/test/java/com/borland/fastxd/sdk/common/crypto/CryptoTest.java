package com.borland.fastxd.sdk.common.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.exception.ExceptionType;
import com.borland.fastxd.common.exception.ReplayException;
import com.borland.fastxd.sdk.common.remote.WebDriverServerUrlHelper;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Crypto round trips with and without an encryption.properties in the user configuration
 * folder ("user.home" points it at a temporary folder); WebDriverServerUrlHelper decrypts it.
 */
class CryptoTest {

    @TempDir
    static Path home;
    private static String oldHome;

    @BeforeAll
    static void pointConfigFolderAtTemp() {
        oldHome = System.setProperty("user.home", home.toString());
    }

    @AfterAll
    static void restore() {
        System.setProperty("user.home", oldHome);
        EncryptionPropertiesReader.getInstance().getProperties().clear();
    }

    private static String inUrl(String encrypted) throws Exception {
        URL url = new URL("http://me:silk-%5B" + URLEncoder.encode(encrypted, "UTF-8") + "%5D@127.0.0.1:4444/wd/hub");
        return WebDriverServerUrlHelper.getDecryptedWebDriverServerUrl(url).toString();
    }

    private static String inUrlWrapped(String encrypted) throws Exception {
        URL url = new URL("http://me:" + URLEncoder.encode(encrypted, "UTF-8") + "@127.0.0.1:4444/wd/hub");
        return WebDriverServerUrlHelper.getDecryptedWebDriverServerUrl(url).toString();
    }

    @Test
    void roundTripWithBuiltInKey() throws Exception {
        EncryptionPropertiesReader.getInstance().getProperties().clear();
        assertTrue(new EncryptionPropertiesReader().getProperties().isEmpty());
        String encrypted = Crypto.encrypt("s3cret");
        assertFalse(encrypted.startsWith(Crypto.WRAP_PREFIX), encrypted);
        assertEquals("s3cret", Crypto.decrypt(encrypted));
        assertEquals("http://me:s3cret@127.0.0.1:4444/wd/hub", inUrl(encrypted));
        assertEquals("http://127.0.0.1:4444/x", WebDriverServerUrlHelper.getDecryptedValue("http://127.0.0.1:4444/x"));
        assertType(ExceptionType.Exception_Replay_Encryption_Error, () -> Crypto.encrypt(""));
        assertType(ExceptionType.Exception_Replay_Decryption_Error, () -> Crypto.decrypt("bm90IGVuY3J5cHRlZA=="));
    }

    @Test
    void roundTripWithConfiguredKey() throws Exception {
        EncryptionPropertiesReader.getInstance().getProperties().clear();
        String builtIn = Crypto.encrypt("old");
        File conf = new File(System.getProperty("user.home"), ".testagent/conf");
        conf.mkdirs();
        File file = new File(conf, "encryption.properties");
        Files.write(file.toPath(), "key=0123456789abcdef\nalgorithm=AES\n".getBytes("UTF-8"));
        EncryptionPropertiesReader reader = new EncryptionPropertiesReader();
        file.delete();
        assertEquals("AES", reader.getAlgorithm());
        EncryptionPropertiesReader.getInstance().getProperties().putAll(reader.getProperties());

        String encrypted = Crypto.encrypt("s3cret");
        assertTrue(encrypted.startsWith(Crypto.WRAP_PREFIX) && encrypted.endsWith(Crypto.WRAP_POSTFIX), encrypted);
        assertEquals("s3cret", Crypto.decrypt(encrypted));
        // a text encrypted with the built-in key before still decrypts
        assertEquals("old", Crypto.decrypt(builtIn));
        assertEquals("http://me:s3cret@127.0.0.1:4444/wd/hub", inUrlWrapped(encrypted));
        assertType(ExceptionType.Exception_Replay_Decryption_Error,
                () -> Crypto.decrypt(Crypto.WRAP_PREFIX + "bm90IGVuY3J5cHRlZA==" + Crypto.WRAP_POSTFIX));
        // a key without an algorithm: the built-in algorithm with the configured key
        EncryptionPropertiesReader.getInstance().getProperties().remove(EncryptionPropertiesReader.ALGORITHM);
        assertEquals("s3cret", Crypto.decrypt(Crypto.encrypt("s3cret")));
    }

    private static void assertType(ExceptionType type, Runnable call) {
        assertEquals(type, assertThrows(ReplayException.class, call::run).getExceptionType());
    }
}
