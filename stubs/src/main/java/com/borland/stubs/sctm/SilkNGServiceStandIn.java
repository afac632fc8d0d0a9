package com.borland.stubs.sctm;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.Provider;
import javax.xml.ws.Service;
import javax.xml.ws.ServiceMode;
import javax.xml.ws.WebServiceProvider;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stands for the test-management server's SOAP service {@code SilkNGServiceImpl} (namespace
 * http://www.borland.com/sctm/webservice, document/literal wrapped). It answers from its own state:
 * known users, the projects created, their configurations and the runs started. Each status query
 * reports one more configuration of a run as finished. Errors are answered with the service's
 * fault, a {@code WSFaultException} element holding a {@code message}. {@link #publish} serves it
 * on the address named by the system property {@value #ADDRESS_PROPERTY}.
 */
@WebServiceProvider(serviceName = "SilkNGServiceImplService", portName = "SilkNGServiceImplPort",
    targetNamespace = SilkNGServiceStandIn.NS)
@ServiceMode(Service.Mode.PAYLOAD)
public class SilkNGServiceStandIn implements Provider<Source> {

    public static final String NS = "http://www.borland.com/sctm/webservice";
    public static final String ADDRESS_PROPERTY = "testmanagement.service.address";

    private static final List<String> OPERATIONS = Arrays.asList("run", "logonUser", "createProject",
        "getExecutionStatus", "checkProjectName", "getConfigurations", "hasSourceControl");

    private final Map<String, String> mPasswords = new HashMap<>();
    private final List<String> mConfigurations;
    private final boolean mSourceControl;
    private final List<Long> mSessions = new ArrayList<>();
    private final Map<String, Integer> mProjects = new HashMap<>();
    private final Map<String, Integer> mFinished = new HashMap<>();
    private long mNextSession = 1000;
    private long mNextRun = 1;

    public SilkNGServiceStandIn(Map<String, String> passwords, List<String> configurations,
        boolean sourceControl) {
        mPasswords.putAll(passwords);
        mConfigurations = configurations;
        mSourceControl = sourceControl;
    }

    /**
     * Publishes the service, with its WSDL at {@code ?wsdl}, on the address the system property
     * names, e.g. http://127.0.0.1:8080/service.
     */
    public Endpoint publish() {
        Endpoint endpoint = Endpoint.create(this);
        StreamSource wsdl = new StreamSource(new StringReader(wsdl()));
        wsdl.setSystemId(System.getProperty(ADDRESS_PROPERTY) + "?wsdl");
        endpoint.setMetadata(Collections.singletonList(wsdl));
        Map<String, Object> names = new HashMap<>();
        names.put(Endpoint.WSDL_SERVICE, new QName(NS, "SilkNGServiceImplService"));
        names.put(Endpoint.WSDL_PORT, new QName(NS, "SilkNGServiceImplPort"));
        endpoint.setProperties(names);
        endpoint.publish(System.getProperty(ADDRESS_PROPERTY));
        return endpoint;
    }

    /** The operations and their faults as document/literal wrapped WSDL, without the schema. */
    private static String wsdl() {
        StringBuilder messages = new StringBuilder();
        StringBuilder portType = new StringBuilder();
        StringBuilder binding = new StringBuilder();
        String body = "<soap:body use=\"literal\"/>";
        for (String operation : OPERATIONS) {
            messages.append(message(operation, operation)).append(message(operation + "Response", operation + "Response"));
            portType.append("<operation name=\"").append(operation).append("\"><input message=\"tns:").append(operation)
                .append("\"/><output message=\"tns:").append(operation).append("Response\"/>")
                .append("<fault name=\"WSFaultException\" message=\"tns:WSFaultException\"/></operation>");
            binding.append("<operation name=\"").append(operation).append("\"><soap:operation soapAction=\"\"/><input>")
                .append(body).append("</input><output>").append(body).append("</output>")
                .append("<fault name=\"WSFaultException\"><soap:fault name=\"WSFaultException\" use=\"literal\"/></fault>")
                .append("</operation>");
        }
        return "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
            + " xmlns:tns=\"" + NS + "\" targetNamespace=\"" + NS + "\" name=\"SilkNGServiceImplService\">"
            + messages + message("WSFaultException", "WSFaultException")
            + "<portType name=\"SilkNGServiceImpl\">" + portType + "</portType>"
            + "<binding name=\"SilkNGServiceImplPortBinding\" type=\"tns:SilkNGServiceImpl\">"
            + "<soap:binding transport=\"http://schemas.xmlsoap.org/soap/http\" style=\"document\"/>" + binding + "</binding>"
            + "<service name=\"SilkNGServiceImplService\"><port name=\"SilkNGServiceImplPort\" binding=\"tns:SilkNGServiceImplPortBinding\">"
            + "<soap:address location=\"REPLACE_WITH_ACTUAL_URL\"/></port></service></definitions>";
    }

    private static String message(String name, String element) {
        return "<message name=\"" + name + "\"><part name=\"parameters\" element=\"tns:" + element + "\"/></message>";
    }

    @Override
    public synchronized Source invoke(Source request) {
        Element call = parse(request);
        String operation = call.getLocalName();
        if ("logonUser".equals(operation)) {
            String user = text(call, "username");
            if (!mPasswords.containsKey(user) || !mPasswords.get(user).equals(text(call, "password"))) {
                throw fault("Logon failed for user '" + user + "'.");
            }
            mSessions.add(mNextSession);
            return answer(operation, "<return>" + mNextSession++ + "</return>");
        }
        if (!mSessions.contains(Long.valueOf(text(call, "sessionId")))) {
            throw fault("Invalid session id " + text(call, "sessionId") + ".");
        }
        switch (operation) {
        case "checkProjectName":
            checkNewProjectName(text(call, "projectName"));
            return answer(operation, "");
        case "createProject":
            String name = text(call, "projectName");
            checkNewProjectName(name);
            mProjects.put(name, mProjects.size() + 1);
            return answer(operation, "<return><projectId>" + mProjects.get(name)
                + "</projectId><projectName>" + StringEscapeUtils.escapeXml(name) + "</projectName></return>");
        case "getConfigurations":
            checkProject(text(call, "projectId"));
            StringBuilder configurations = new StringBuilder();
            for (String configuration : mConfigurations) {
                configurations.append("<return>").append(StringEscapeUtils.escapeXml(configuration)).append("</return>");
            }
            return answer(operation, configurations.toString());
        case "run":
            checkProject(text(call, "projectId"));
            long run = mNextRun++;
            mFinished.put(text(call, "projectId") + "/" + run, 0);
            return answer(operation, "<return>" + run + "</return>");
        case "getExecutionStatus":
            String key = text(call, "projectId") + "/" + text(call, "startTime");
            if (!mFinished.containsKey(key)) {
                throw fault("No run " + key + ".");
            }
            int finished = Math.min(mFinished.get(key) + 1, mConfigurations.size());
            mFinished.put(key, finished);
            String url = finished == mConfigurations.size()
                ? "<resultURL>" + System.getProperty(ADDRESS_PROPERTY) + "/results/" + key + "</resultURL>" : "";
            return answer(operation, "<return><finished>" + finished + "</finished>" + url + "<running>"
                + (mConfigurations.size() - finished) + "</running></return>");
        case "hasSourceControl":
            return answer(operation, "<return>" + mSourceControl + "</return>");
        default:
            throw fault("Unknown operation " + operation + ".");
        }
    }

    private void checkNewProjectName(String name) {
        if (name == null || name.trim().isEmpty() || mProjects.containsKey(name)) {
            throw fault("The project name '" + name + "' is empty or in use.");
        }
    }

    private void checkProject(String projectId) {
        if (!mProjects.containsValue(Integer.valueOf(projectId))) {
            throw fault("No project with id " + projectId + ".");
        }
    }

    private static Element parse(Source request) {
        try {
            DOMResult result = new DOMResult();
            TransformerFactory.newInstance().newTransformer().transform(request, result);
            Node node = result.getNode();
            return node instanceof Element ? (Element) node : (Element) node.getFirstChild();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Element call, String name) {
        NodeList children = call.getElementsByTagNameNS("*", name);
        return children.getLength() == 0 ? null : children.item(0).getTextContent();
    }

    private static Source answer(String operation, String content) {
        return new StreamSource(new StringReader("<ns:" + operation + "Response xmlns:ns=\"" + NS + "\">"
            + content + "</ns:" + operation + "Response>"));
    }

    private static SOAPFaultException fault(String message) {
        try {
            SOAPFault fault = SOAPFactory.newInstance().createFault(message,
                new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Server"));
            Detail detail = fault.addDetail();
            detail.addDetailEntry(new QName(NS, "WSFaultException", "ns")).addChildElement("message")
                .addTextNode(message);
            return new SOAPFaultException(fault);
        } catch (SOAPException e) {
            throw new IllegalStateException(e);
        }
    }
}
