package com.borland.sctm.silkng.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for projectInfo complex type: the project that
 * {@link SilkNGServiceImpl#createProject(String, String, long)} created, with the id the other
 * requests take.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "projectInfo", propOrder = {
    "projectId",
    "projectName"
})
public class ProjectInfo {

    // The id the other service requests take to address this project; JAXB fills it and
    // projectName directly through field access, so the class has no setters.
    protected int projectId;
    protected String projectName;

    public int getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

}
