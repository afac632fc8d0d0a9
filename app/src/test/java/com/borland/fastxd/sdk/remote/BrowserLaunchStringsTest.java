/*
 * Checks three helpers that build or read browser start strings. BrowserCommandLine splits a
 * command line into executable and arguments, keeping quoted arguments and executable paths with
 * spaces together and dropping arguments that a subclass marks unsupported. It can also add, and
 * later recognise, a client session id hint. BrowserDeviceId joins browser type, session and any
 * embedded connection setting into an id and parses the type back only for the same session.
 * SeleniumServerPortCommandLineArgument keeps a port read from program arguments in static state.
 */
package com.borland.fastxd.sdk.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.common.browser.BrowserType;
import com.borland.fastxd.sdk.common.types.ClientSessionId;
import com.borland.fastxd.sdk.common.types.ClientSessionId.ClientId;
import com.borland.util.ConnectionString;
import com.borland.util.OperatingSystem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Browser command lines, browser device ids and the Selenium server port argument. */
class BrowserLaunchStringsTest {
    /**
     * The session that the hint and the device ids embed; the hint must carry its command-line
     * form.
     */
    private final ClientSessionId session = new ClientSessionId("buildhost", 42, ClientId.JTF);

    @Test
    void splitsCommandLineAndAddsTheSessionHint() {
        BrowserCommandLine commandLine = new BrowserCommandLine(BrowserType.GoogleChrome,
                "C:\\Program Files\\Google\\Chrome\\chrome.exe --incognito \"--user-data-dir=C:\\my dir\" --lang en", OperatingSystem.Windows);
        // The executable path keeps its spaces, and the quoted argument loses its quotes but keeps
        // its inner space.
        assertEquals("C:\\Program Files\\Google\\Chrome\\chrome.exe", commandLine.getExecutable());
        assertEquals(Arrays.asList("--incognito", "--user-data-dir=C:\\my dir", "--lang", "en"), commandLine.getCommandLineArguments());
        // Named lookup ignores case, so '--LANG' finds '--lang' and returns the argument after it;
        // an unknown name gives null.
        assertEquals("en", commandLine.extractNamedArgument("--LANG"));
        assertNull(commandLine.extractNamedArgument("--incognito2"));
        // After the extract call and the hint, the '--lang en' pair no longer appears, and the
        // hint comes last, leaving three arguments.
        commandLine.addClientSessionIdHint(session);
        String arguments = commandLine.getCommandLineArgumentsString();
        assertEquals("--incognito --user-data-dir=C:\\my dir " + "-silk-client-session-id=" + session.toCommandLineArg(), arguments);
        assertTrue(BrowserCommandLine.containsClientSessionIdHint(arguments));
        assertTrue(BrowserCommandLine.matchesClientSessionId(arguments, session));
        // A session that differs only in process id must not match, so the hint pins the whole id.
        assertFalse(BrowserCommandLine.matchesClientSessionId(arguments, new ClientSessionId("buildhost", 43, ClientId.JTF)));
        assertEquals(3, commandLine.getCommandLineArgumentsArray().length);

        // The anonymous subclass marks -P unsupported, so the flag is dropped and only its value
        // 'test' remains.
        BrowserCommandLine mac = new BrowserCommandLine(BrowserType.Firefox, "/Apps/Firefox.app/firefox-bin -P test", OperatingSystem.Mac) {
            @Override
            protected List<String> getUnsupportedCommandLineArguments() {
                return Collections.singletonList("-P");
            }
        };
        assertEquals("/Apps/Firefox.app/firefox-bin", mac.getExecutable());
        assertEquals(Arrays.asList("test"), mac.getCommandLineArguments());
        BrowserCommandLine macApp = new BrowserCommandLine(BrowserType.GoogleChrome,
                "/Applications/Google Chrome.app/Contents/MacOS/Google Chrome --kiosk", OperatingSystem.Mac);
        // On Mac the executable runs up to the full path inside the app bundle, spaces included,
        // and only what follows becomes arguments.
        assertEquals("/Applications/Google Chrome.app/Contents/MacOS/Google Chrome", macApp.getExecutable());
        assertEquals(Arrays.asList("--kiosk"), macApp.getCommandLineArguments());
        // An empty command line has no executable and an empty argument string.
        BrowserCommandLine none = new BrowserCommandLine(BrowserType.Edge, "", OperatingSystem.Windows);
        assertNull(none.getExecutable());
        assertEquals("", none.getCommandLineArgumentsString());

        assertTrue(BrowserCommandLine.containsCommandLineArg("--kiosk", "chrome.exe --kiosk", ConnectionString.EMPTY));
        // A name inside the executable path does not count, only a separate argument does. With no
        // command line, the args list in the connection string is searched instead.
        assertFalse(BrowserCommandLine.containsCommandLineArg("--kiosk", "c:\\--kiosk\\chrome.exe", ConnectionString.EMPTY));
        assertTrue(BrowserCommandLine.containsCommandLineArg("--kiosk", null, new ConnectionString("args=[\"--kiosk\"]")));
    }

    @Test
    void buildsAndParsesBrowserDeviceIds() {
        String id = BrowserDeviceId.createDeviceId(BrowserType.Firefox, ConnectionString.EMPTY, session);
        // Without embedded settings the id is the type name, an underscore and the session text;
        // with a setting, a further underscore and that setting follow.
        assertEquals("Firefox_" + session, id);
        assertEquals(BrowserType.Firefox, BrowserDeviceId.parseBrowserTypeFromDeviceId(id, session));
        ConnectionString embedded = new ConnectionString("silkTestChromeRemoteDebuggingPort=9222");
        String embeddedId = BrowserDeviceId.createDeviceId(BrowserType.GoogleChrome, embedded, session);
        assertEquals("GoogleChrome_" + session + "_silkTestChromeRemoteDebuggingPort=9222", embeddedId);
        assertEquals(BrowserType.GoogleChrome, BrowserDeviceId.parseBrowserTypeFromDeviceId(embeddedId, session));
        // Parsing with another session, or with an unknown type name, gives null instead of a
        // type.
        assertNull(BrowserDeviceId.parseBrowserTypeFromDeviceId(id, ClientSessionId.defaultSessionId()));
        assertNull(BrowserDeviceId.parseBrowserTypeFromDeviceId("Netscape_" + session, session));
    }

    @Test
    void readsTheSeleniumServerPort() {
        // Both the separate form ('-seleniumServerPort 4444') and the joined form ('=5555') are
        // read, and other arguments are skipped.
        SeleniumServerPortCommandLineArgument.process(new String[] {"-x", "-seleniumServerPort", "4444"});
        assertTrue(SeleniumServerPortCommandLineArgument.isPresent());
        assertEquals(Integer.valueOf(4444), SeleniumServerPortCommandLineArgument.get());
        SeleniumServerPortCommandLineArgument.process(new String[] {"-seleniumServerPort=5555"});
        assertEquals(Integer.valueOf(5555), SeleniumServerPortCommandLineArgument.get());
        // Each process call replaces the stored state, so arguments without the port clear it. A
        // non-numeric port is refused, and reset clears the static state for later tests.
        SeleniumServerPortCommandLineArgument.process(new String[] {"-other=1"});
        assertFalse(SeleniumServerPortCommandLineArgument.isPresent());
        assertThrows(IllegalArgumentException.class,
                () -> SeleniumServerPortCommandLineArgument.process(new String[] {"-seleniumServerPort=x"}));
        SeleniumServerPortCommandLineArgument.reset();
        assertNull(SeleniumServerPortCommandLineArgument.get());
    }
}
