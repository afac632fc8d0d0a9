/*
 * Declares the remote operations of a JAX-WS SOAP service. Each operation's parameters are packed
 * into the request wrapper class named in its @RequestWrapper (for example, run into Run), and its
 * result is read from the matching response wrapper's return element (for example, RunResponse).
 * logonUser takes a username and password and returns a long, and every other operation takes a
 * long sessionId. checkProjectName returns nothing because its response wrapper has no content, so
 * a fault is the only outcome its caller can observe besides normal completion. Every operation
 * declares WSFaultException, and ObjectFactory maps the element with that name to WsFaultBean.
 */
package com.borland.sctm.silkng.services;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "SilkNGServiceImpl", targetNamespace = "http://www.borland.com/sctm/webservice")
@XmlSeeAlso({
    // Listing ObjectFactory brings every class it creates into the JAXB context, including
    // ProjectInfo, ExecutionStatus and WsFaultBean. It also brings in its @XmlElementDecl methods,
    // which tie each qualified element name such as runResponse or WSFaultException to its Java
    // type. A new wrapper or payload class needs both a factory method there and a QName entry, or
    // JAXB cannot bind its element.
    ObjectFactory.class
})
public interface SilkNGServiceImpl {


    /**
     *
     * @param projectId
     * @param configurations
     * @param sessionId
     * @return
     *     returns long
     * @throws WSFaultException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "run", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.Run")
    @ResponseWrapper(localName = "runResponse", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.RunResponse")
    public long run(
        @WebParam(name = "projectId", targetNamespace = "")
        int projectId,
        @WebParam(name = "configurations", targetNamespace = "")
        List<String> configurations,
        @WebParam(name = "sessionId", targetNamespace = "")
        long sessionId)
        throws WSFaultException
    ;

    /**
     *
     * @param username
     * @param password
     * @return
     *     returns long
     * @throws WSFaultException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "logonUser", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.LogonUser")
    @ResponseWrapper(localName = "logonUserResponse", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.LogonUserResponse")
    public long logonUser(
        @WebParam(name = "username", targetNamespace = "")
        String username,
        @WebParam(name = "password", targetNamespace = "")
        String password)
        throws WSFaultException
    ;

    /**
     *
     * @param projectName
     * @param websiteUrl
     * @param sessionId
     * @return
     *     returns com.borland.sctm.silkng.services.ProjectInfo
     * @throws WSFaultException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createProject", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.CreateProject")
    @ResponseWrapper(localName = "createProjectResponse", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.CreateProjectResponse")
    public ProjectInfo createProject(
        @WebParam(name = "projectName", targetNamespace = "")
        String projectName,
        @WebParam(name = "websiteUrl", targetNamespace = "")
        String websiteUrl,
        @WebParam(name = "sessionId", targetNamespace = "")
        long sessionId)
        throws WSFaultException
    ;

    /**
     *
     * @param projectId
     * @param startTime
     * @param sessionId
     * @return
     *     returns com.borland.sctm.silkng.services.ExecutionStatus
     * @throws WSFaultException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getExecutionStatus", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.GetExecutionStatus")
    @ResponseWrapper(localName = "getExecutionStatusResponse", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.GetExecutionStatusResponse")
    public ExecutionStatus getExecutionStatus(
        @WebParam(name = "projectId", targetNamespace = "")
        int projectId,
        @WebParam(name = "startTime", targetNamespace = "")
        long startTime,
        @WebParam(name = "sessionId", targetNamespace = "")
        long sessionId)
        throws WSFaultException
    ;

    /**
     *
     * @param projectName
     * @param sessionId
     * @throws WSFaultException
     */
    @WebMethod
    @RequestWrapper(localName = "checkProjectName", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.CheckProjectName")
    @ResponseWrapper(localName = "checkProjectNameResponse", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.CheckProjectNameResponse")
    public void checkProjectName(
        @WebParam(name = "projectName", targetNamespace = "")
        String projectName,
        @WebParam(name = "sessionId", targetNamespace = "")
        long sessionId)
        throws WSFaultException
    ;

    /**
     *
     * @param projectId
     * @param sessionId
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws WSFaultException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConfigurations", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.GetConfigurations")
    @ResponseWrapper(localName = "getConfigurationsResponse", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.GetConfigurationsResponse")
    public List<String> getConfigurations(
        @WebParam(name = "projectId", targetNamespace = "")
        int projectId,
        @WebParam(name = "sessionId", targetNamespace = "")
        long sessionId)
        throws WSFaultException
    ;

    /**
     *
     * @param sessionId
     * @return
     *     returns boolean
     * @throws WSFaultException
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "hasSourceControl", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.HasSourceControl")
    @ResponseWrapper(localName = "hasSourceControlResponse", targetNamespace = "http://www.borland.com/sctm/webservice", className = "com.borland.sctm.silkng.services.HasSourceControlResponse")
    public boolean hasSourceControl(
        @WebParam(name = "sessionId", targetNamespace = "")
        long sessionId)
        throws WSFaultException
    ;

}
