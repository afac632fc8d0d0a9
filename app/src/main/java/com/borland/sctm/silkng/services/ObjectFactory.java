package com.borland.sctm.silkng.services;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
This object contains factory methods for each
Java content interface and Java element interface
generated in the com.borland.sctm.silkng.services package.
<p>An ObjectFactory allows you to programatically
construct new instances of the Java representation
for XML content. The Java representation of XML
content can consist of schema derived interfaces
and classes representing the binding of schema
type definitions, element declarations and model
groups.  Factory methods for each of these are
provided in this class.

 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Run_QNAME = new QName("http://www.borland.com/sctm/webservice", "run");
    private final static QName _HasSourceControlResponse_QNAME = new QName("http://www.borland.com/sctm/webservice", "hasSourceControlResponse");
    private final static QName _RunResponse_QNAME = new QName("http://www.borland.com/sctm/webservice", "runResponse");
    private final static QName _GetConfigurations_QNAME = new QName("http://www.borland.com/sctm/webservice", "getConfigurations");
    private final static QName _CreateProjectResponse_QNAME = new QName("http://www.borland.com/sctm/webservice", "createProjectResponse");
    private final static QName _CreateProject_QNAME = new QName("http://www.borland.com/sctm/webservice", "createProject");
    private final static QName _LogonUser_QNAME = new QName("http://www.borland.com/sctm/webservice", "logonUser");
    /**
     * The fault element is named WSFaultException but carries a WsFaultBean payload, as
     * createWSFaultException shows.
     */
    private final static QName _WSFaultException_QNAME = new QName("http://www.borland.com/sctm/webservice", "WSFaultException");
    private final static QName _GetConfigurationsResponse_QNAME = new QName("http://www.borland.com/sctm/webservice", "getConfigurationsResponse");
    private final static QName _GetExecutionStatusResponse_QNAME = new QName("http://www.borland.com/sctm/webservice", "getExecutionStatusResponse");
    private final static QName _HasSourceControl_QNAME = new QName("http://www.borland.com/sctm/webservice", "hasSourceControl");
    private final static QName _CheckProjectNameResponse_QNAME = new QName("http://www.borland.com/sctm/webservice", "checkProjectNameResponse");
    private final static QName _CheckProjectName_QNAME = new QName("http://www.borland.com/sctm/webservice", "checkProjectName");
    private final static QName _GetExecutionStatus_QNAME = new QName("http://www.borland.com/sctm/webservice", "getExecutionStatus");
    private final static QName _LogonUserResponse_QNAME = new QName("http://www.borland.com/sctm/webservice", "logonUserResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.borland.sctm.silkng.services
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LogonUserResponse }
     *
     */
    public LogonUserResponse createLogonUserResponse() {
        return new LogonUserResponse();
    }

    /**
     * Create an instance of {@link GetExecutionStatusResponse }
     *
     */
    public GetExecutionStatusResponse createGetExecutionStatusResponse() {
        return new GetExecutionStatusResponse();
    }

    /**
     * Create an instance of {@link ProjectInfo }
     *
     */
    public ProjectInfo createProjectInfo() {
        return new ProjectInfo();
    }

    /**
     * Create an instance of {@link RunResponse }
     *
     */
    public RunResponse createRunResponse() {
        return new RunResponse();
    }

    /**
     * Create an instance of {@link CreateProjectResponse }
     *
     */
    public CreateProjectResponse createCreateProjectResponse() {
        return new CreateProjectResponse();
    }

    /**
     * Create an instance of {@link GetConfigurationsResponse }
     *
     */
    public GetConfigurationsResponse createGetConfigurationsResponse() {
        return new GetConfigurationsResponse();
    }

    /**
     * Create an instance of {@link CreateProject }
     *
     */
    public CreateProject createCreateProject() {
        return new CreateProject();
    }

    /**
     * Create an instance of {@link GetExecutionStatus }
     *
     */
    public GetExecutionStatus createGetExecutionStatus() {
        return new GetExecutionStatus();
    }

    /**
     * Create an instance of {@link GetConfigurations }
     *
     */
    public GetConfigurations createGetConfigurations() {
        return new GetConfigurations();
    }

    /**
     * Create an instance of {@link Run }
     *
     */
    public Run createRun() {
        return new Run();
    }

    /**
     * Create an instance of {@link HasSourceControl }
     *
     */
    public HasSourceControl createHasSourceControl() {
        return new HasSourceControl();
    }

    /**
     * Create an instance of {@link HasSourceControlResponse }
     *
     */
    public HasSourceControlResponse createHasSourceControlResponse() {
        return new HasSourceControlResponse();
    }

    /**
     * Create an instance of {@link CheckProjectName }
     *
     */
    public CheckProjectName createCheckProjectName() {
        return new CheckProjectName();
    }

    /**
     * Create an instance of {@link LogonUser }
     *
     */
    public LogonUser createLogonUser() {
        return new LogonUser();
    }

    /**
     * Create an instance of {@link ExecutionStatus }
     *
     */
    public ExecutionStatus createExecutionStatus() {
        return new ExecutionStatus();
    }

    /**
     * Create an instance of {@link WsFaultBean }
     *
     */
    public WsFaultBean createWsFaultBean() {
        return new WsFaultBean();
    }

    /**
     * Create an instance of {@link CheckProjectNameResponse }
     *
     */
    public CheckProjectNameResponse createCheckProjectNameResponse() {
        return new CheckProjectNameResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Run }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "run")
    public JAXBElement<Run> createRun(Run value) {
        // The null scope makes this a global element declaration rather than one local to an
        // enclosing type.
        return new JAXBElement<Run>(_Run_QNAME, Run.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HasSourceControlResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "hasSourceControlResponse")
    public JAXBElement<HasSourceControlResponse> createHasSourceControlResponse(HasSourceControlResponse value) {
        return new JAXBElement<HasSourceControlResponse>(_HasSourceControlResponse_QNAME, HasSourceControlResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RunResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "runResponse")
    public JAXBElement<RunResponse> createRunResponse(RunResponse value) {
        return new JAXBElement<RunResponse>(_RunResponse_QNAME, RunResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetConfigurations }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "getConfigurations")
    public JAXBElement<GetConfigurations> createGetConfigurations(GetConfigurations value) {
        return new JAXBElement<GetConfigurations>(_GetConfigurations_QNAME, GetConfigurations.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateProjectResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "createProjectResponse")
    public JAXBElement<CreateProjectResponse> createCreateProjectResponse(CreateProjectResponse value) {
        return new JAXBElement<CreateProjectResponse>(_CreateProjectResponse_QNAME, CreateProjectResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateProject }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "createProject")
    public JAXBElement<CreateProject> createCreateProject(CreateProject value) {
        return new JAXBElement<CreateProject>(_CreateProject_QNAME, CreateProject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogonUser }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "logonUser")
    public JAXBElement<LogonUser> createLogonUser(LogonUser value) {
        return new JAXBElement<LogonUser>(_LogonUser_QNAME, LogonUser.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link WsFaultBean }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "WSFaultException")
    public JAXBElement<WsFaultBean> createWSFaultException(WsFaultBean value) {
        // Wraps a WsFaultBean under the WSFaultException element name, which differs from the
        // bean's own class name.
        return new JAXBElement<WsFaultBean>(_WSFaultException_QNAME, WsFaultBean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetConfigurationsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "getConfigurationsResponse")
    public JAXBElement<GetConfigurationsResponse> createGetConfigurationsResponse(GetConfigurationsResponse value) {
        return new JAXBElement<GetConfigurationsResponse>(_GetConfigurationsResponse_QNAME, GetConfigurationsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetExecutionStatusResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "getExecutionStatusResponse")
    public JAXBElement<GetExecutionStatusResponse> createGetExecutionStatusResponse(GetExecutionStatusResponse value) {
        return new JAXBElement<GetExecutionStatusResponse>(_GetExecutionStatusResponse_QNAME, GetExecutionStatusResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HasSourceControl }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "hasSourceControl")
    public JAXBElement<HasSourceControl> createHasSourceControl(HasSourceControl value) {
        return new JAXBElement<HasSourceControl>(_HasSourceControl_QNAME, HasSourceControl.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckProjectNameResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "checkProjectNameResponse")
    public JAXBElement<CheckProjectNameResponse> createCheckProjectNameResponse(CheckProjectNameResponse value) {
        return new JAXBElement<CheckProjectNameResponse>(_CheckProjectNameResponse_QNAME, CheckProjectNameResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckProjectName }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "checkProjectName")
    public JAXBElement<CheckProjectName> createCheckProjectName(CheckProjectName value) {
        return new JAXBElement<CheckProjectName>(_CheckProjectName_QNAME, CheckProjectName.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetExecutionStatus }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "getExecutionStatus")
    public JAXBElement<GetExecutionStatus> createGetExecutionStatus(GetExecutionStatus value) {
        return new JAXBElement<GetExecutionStatus>(_GetExecutionStatus_QNAME, GetExecutionStatus.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogonUserResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.borland.com/sctm/webservice", name = "logonUserResponse")
    public JAXBElement<LogonUserResponse> createLogonUserResponse(LogonUserResponse value) {
        return new JAXBElement<LogonUserResponse>(_LogonUserResponse_QNAME, LogonUserResponse.class, null, value);
    }

}
