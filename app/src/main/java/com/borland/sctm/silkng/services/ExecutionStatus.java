package com.borland.sctm.silkng.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for executionStatus complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="executionStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="finished" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="resultURL" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="running" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "executionStatus", propOrder = {
    "finished",
    "resultURL",
    "running"
})
public class ExecutionStatus {

    // finished and running are primitive ints, so a missing element reads as 0 and cannot be told
    // apart from a real zero count.
    protected int finished;
    // Only resultURL is optional in the schema; it stays null when the element is absent.
    protected String resultURL;
    protected int running;

    /**
     * Gets the value of the finished property.
     *
     */
    public int getFinished() {
        return finished;
    }

    /**
     * Sets the value of the finished property.
     *
     */
    public void setFinished(int value) {
        this.finished = value;
    }

    /**
     * Gets the value of the resultURL property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getResultURL() {
        return resultURL;
    }

    /**
     * Sets the value of the resultURL property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setResultURL(String value) {
        this.resultURL = value;
    }

    /**
     * Gets the value of the running property.
     *
     */
    public int getRunning() {
        return running;
    }

    /**
     * Sets the value of the running property.
     *
     */
    public void setRunning(int value) {
        this.running = value;
    }

}
