/*
 * Tests how ParallelTesting decides that an invoke could reach a browser hooked by another client
 * session. Sessions, spies, providers and class maps are dynamic proxies that answer each
 * interface method by name from a fixed map, so a session is only a list of spies, each reporting
 * a tech domain name. One provider has two sessions holding a "Web Driver" spy and the other has
 * one. The test checks both providers against class maps whose source tech domain varies, and
 * against method names that only read or find.
 */
package com.borland.fastxd.sdk.agent.clientsession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.fastxd.sdk.agent.ISpy;
import com.borland.fastxd.sdk.agent.ISpyProvider;
import com.borland.fastxd.sdk.agent.ITechDomainType;
import com.borland.fastxd.sdk.agent.classmap.IClassDefinition;
import com.borland.fastxd.sdk.agent.classmap.IClassMap;
import com.borland.fastxd.sdk.agent.truelog.LogMessageNotification;
import com.borland.fastxd.sdk.common.types.Severity;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * ParallelTesting warns about invokes that could hit another session's browser.
 */
class ParallelTestingTest {

    /** An interface instance whose methods answer from the map by method name. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        // hashCode and equals are answered by identity so these proxies can be stored in the
        // HashSet built by sessions(). Every other method returns the map entry for its name,
        // which is null when the name is absent.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (proxy, method, args) -> method.getName().equals("hashCode") ? System.identityHashCode(proxy)
                        : method.getName().equals("equals") ? proxy == args[0] : answers.get(method.getName()));
    }

    private static IClientSession session(String... techDomains) {
        // Each tech domain name becomes one spy whose getTechDomainType().getName() returns that
        // name.
        ISpy[] spies = Arrays.stream(techDomains)
                .map(name -> fake(ISpy.class, Map.of("getTechDomainType", fake(ITechDomainType.class, Map.of("getName", name)))))
                .toArray(ISpy[]::new);
        ISpyProvider spyProvider = fake(ISpyProvider.class, Map.of("getAllSpies", Arrays.asList(spies)));
        return fake(IClientSession.class, Map.of("getSpyProvider", spyProvider));
    }

    private static IClientSessionProvider sessions(IClientSession... sessions) {
        return fake(IClientSessionProvider.class, Map.of("getClientSessions", new HashSet<>(Arrays.asList(sessions))));
    }

    private static IClassMap classMap(String techDomain) {
        IClassDefinition definition = fake(IClassDefinition.class, Map.of("getSourceTechDomain", techDomain));
        // findClass returns the same definition whatever class is asked for, so isDangerousMethod
        // always sees the given source tech domain.
        return fake(IClassMap.class, Map.of("findClass", definition));
    }

    @Test
    void warnsOnlyForUnsafeWin32OrCommonInvokesWhileTwoSessionsDriveBrowsers() {
        // In parallel, two of the three sessions hold a "Web Driver" spy. In single, only one
        // session does.
        IClientSessionProvider parallel = sessions(session("Web Driver"), session("Win32", "Web Driver"), session("Win32"));
        IClientSessionProvider single = sessions(session("Web Driver"), session("Win32"));

        assertTrue(ParallelTesting.areBrowsersHookedInMultipleClientSessions(parallel));
        assertFalse(ParallelTesting.areBrowsersHookedInMultipleClientSessions(single));

        // An invoke is flagged only when both hold: browsers are hooked in more than one session,
        // and the class comes from "WIN32" or "common". The single provider and the "xBrowser"
        // domain each clear the flag.
        assertTrue(ParallelTesting.isDangerousMethod(parallel, classMap("WIN32"), "PushButton", "Click"));
        assertTrue(ParallelTesting.isDangerousMethod(parallel, classMap("common"), "Window", "TypeKeys"));
        assertFalse(ParallelTesting.isDangerousMethod(single, classMap("WIN32"), "PushButton", "Click"));
        assertFalse(ParallelTesting.isDangerousMethod(parallel, classMap("xBrowser"), "DomButton", "Click"));
        // Methods that read state, wait or locate are not flagged even on a Win32 class. The
        // method name is passed as the assertion message, so a failure shows which name was
        // flagged.
        for (String safe : new String[] { "GetText", "isEnabled", "HasFocus", "WaitForObject", "Find", "generateLocator" }) {
            assertFalse(ParallelTesting.isDangerousMethod(parallel, classMap("WIN32"), "PushButton", safe), safe);
        }

        // The warning's message names the invoke as Class.Method, here "PushButton.Click".
        LogMessageNotification warning = ParallelTesting.getDangerousActionWarning("PushButton", "Click");
        assertEquals(Severity.Warning, warning.getSeverity());
        assertTrue(warning.getMessage().contains("PushButton.Click"), warning.getMessage());
    }
}
