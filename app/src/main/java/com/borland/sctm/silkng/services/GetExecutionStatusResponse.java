package com.borland.sctm.silkng.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getExecutionStatusResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="getExecutionStatusResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://www.borland.com/sctm/webservice}executionStatus" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getExecutionStatusResponse", propOrder = {
    "_return"
})
public class GetExecutionStatusResponse {

    // Named _return in Java because return is reserved; may be null since the element has
    // minOccurs="0".
    @XmlElement(name = "return")
    protected ExecutionStatus _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link ExecutionStatus }
     *
     */
    public ExecutionStatus getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link ExecutionStatus }
     *
     */
    public void setReturn(ExecutionStatus value) {
        this._return = value;
    }

}
