/*
 * Publishes SilkNGServiceStandIn as a JAX-WS endpoint on a free local port, builds a client proxy
 * for the SilkNGServiceImpl interface from the endpoint's WSDL, and calls it over HTTP. The
 * endpoint and client are static, created once in publish before all tests and shared by both;
 * stop closes the endpoint at the end. The first test follows a whole session: log on for a
 * session id, create a project, read its configurations, run them and poll the execution status.
 * The second checks that service faults reach the client as WSFaultException with their message.
 */
package com.borland.sctm.silkng.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.stubs.sctm.SilkNGServiceStandIn;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Service;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A JAX-WS client built on {@link SilkNGServiceImpl} talks to the stand-in service on
 * 127.0.0.1.
 */
class SilkNGServiceClientTest {

    private static Endpoint endpoint;
    private static SilkNGServiceImpl client;

    @BeforeAll
    static void publish() throws Exception {
        int port;
        // Binding a ServerSocket to port 0 lets the system pick a free port; the socket is closed
        // at once so the endpoint can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The address is kept in the system property named by ADDRESS_PROPERTY, which the WSDL URL
        // below also reads.
        System.setProperty(SilkNGServiceStandIn.ADDRESS_PROPERTY, "http://127.0.0.1:" + port + "/service");
        // The service knows one user, admin, and two configuration names, which getConfigurations
        // later returns in this order.
        endpoint = new SilkNGServiceStandIn(Collections.singletonMap("admin", "secret"),
            Arrays.asList("Chrome", "Firefox"), true).publish();
        // The service and port QNames must match the names in the published WSDL, or getPort
        // cannot find the port.
        QName serviceName = new QName("http://www.borland.com/sctm/webservice", "SilkNGServiceImplService");
        QName portName = new QName("http://www.borland.com/sctm/webservice", "SilkNGServiceImplPort");
        URL wsdl = new URL(System.getProperty(SilkNGServiceStandIn.ADDRESS_PROPERTY) + "?wsdl");
        client = Service.create(wsdl, serviceName).getPort(portName, SilkNGServiceImpl.class);
    }

    @AfterAll
    static void stop() {
        endpoint.stop();
    }

    @Test
    void logsOnCreatesProjectRunsAndFollowsTheExecution() throws Exception {
        // The returned long is the session id that every later call passes as its last argument.
        long session = client.logonUser("admin", "secret");
        client.checkProjectName("Shop", session);
        ProjectInfo project = client.createProject("Shop", "http://127.0.0.1/shop", session);
        assertEquals("Shop", project.getProjectName());
        List<String> configurations = client.getConfigurations(project.getProjectId(), session);
        assertEquals(Arrays.asList("Chrome", "Firefox"), configurations);
        assertTrue(client.hasSourceControl(session));
        // A name with an ampersand and an empty URL are accepted, and the name comes back
        // unchanged through the XML exchange.
        assertEquals("R&D", client.createProject("R&D", "", session).getProjectName());

        // The status is read twice in a row, and the counts move from 1 finished and 1 running to
        // 2 finished and 0 running, so each read shows the run one configuration further.
        long run = client.run(project.getProjectId(), configurations, session);
        ExecutionStatus status = client.getExecutionStatus(project.getProjectId(), run, session);
        assertEquals(1, status.getFinished());
        assertEquals(1, status.getRunning());
        assertNull(status.getResultURL());
        status = client.getExecutionStatus(project.getProjectId(), run, session);
        assertEquals(2, status.getFinished());
        assertEquals(0, status.getRunning());
        // The result URL is present only once nothing is running, and ends with the project id and
        // the run id.
        assertTrue(status.getResultURL().endsWith("/results/" + project.getProjectId() + "/" + run));
    }

    @Test
    void faultsArriveAsWSFaultExceptionWithTheirMessage() throws Exception {
        WSFaultException badLogon = assertThrows(WSFaultException.class,
            () -> client.logonUser("admin", "wrong"));
        // The fault's text is carried in getFaultInfo().
        assertEquals("Logon failed for user 'admin'.", badLogon.getFaultInfo().getMessage());
        // A null password fails the same way as a wrong one, with the same message.
        WSFaultException noPassword = assertThrows(WSFaultException.class, () -> client.logonUser("admin", null));
        assertEquals("Logon failed for user 'admin'.", noPassword.getFaultInfo().getMessage());

        long session = client.logonUser("admin", "secret");
        client.createProject("Taken", "", session);
        // checkProjectName faults on a name already in use, and the message quotes that name.
        WSFaultException nameInUse = assertThrows(WSFaultException.class,
            () -> client.checkProjectName("Taken", session));
        assertTrue(nameInUse.getFaultInfo().getMessage().contains("'Taken'"));
        // A session id that was never issued and a project id that does not exist are both
        // answered with a fault.
        assertThrows(WSFaultException.class, () -> client.hasSourceControl(session + 99));
        assertThrows(WSFaultException.class, () -> client.getExecutionStatus(12345, 1, session));
    }
}
