/*
 * Holds what is needed to proxy a device screencast: a label, a port, a resource name, a validity
 * flag with its error message, and an auto-reload flag, which Jackson reads and writes through the
 * annotated field names. autoReload is not named in @JsonPropertyOrder, so Jackson writes it after
 * the five listed properties. screencastUrl takes no part in JSON and is set only through its own
 * setter.
 */
package com.borland.fastxd.common.remotemobiledevice;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.net.URL;

/**
 * Represents information needed to proxy a screencast for a remote mobile
 * device.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "label", "port", "resourceName", "isValid", "errorMessage" })
public class ScreencastInfo {
	@JsonProperty("label")
	private String label;

	// Boxed Integer, so an absent port can be held as null rather than as 0.
	@JsonProperty("port")
	private Integer port;

	@JsonProperty("resourceName")
	private String resourceName;

	@JsonProperty("isValid")
	private boolean isValid;

	@JsonProperty("errorMessage")
	private String errorMessage;

	@JsonProperty("autoReload")
	private boolean autoReload;

	// Stays null until setScreencastUrl is called, since no constructor sets it.
	@JsonIgnore
	private URL screencastUrl;

	// Used by Jackson before it injects values; every reference field starts as null and both
	// flags as false.
	protected ScreencastInfo() {

	}

	public ScreencastInfo(String label, Integer port, String resourceName, boolean isValid, String errorMessage,
			boolean autoReload) {
		this.label = label;
		this.port = port;
		this.resourceName = resourceName;
		this.isValid = isValid;
		this.errorMessage = errorMessage;
		this.autoReload = autoReload;
	}

	@JsonIgnore
	public String getLabel() {
		return label;
	}

	protected void setLabel(String label) {
		this.label = label;
	}

	@JsonIgnore
	public Integer getPort() {
		return port;
	}

	protected void setUrl(Integer port) {
		this.port = port;
	}

	@JsonIgnore
	public String getResourceName() {
		return resourceName;
	}

	protected void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	@JsonIgnore
	public boolean isValid() {
		return isValid;
	}

	@JsonIgnore
	public String getErrorMessage() {
		return errorMessage;
	}

	protected void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@JsonIgnore
	public boolean isAutoReload() {
		return autoReload;
	}

	public URL getScreencastUrl() {
		return screencastUrl;
	}

	public void setScreencastUrl(URL screencastUrl) {
		this.screencastUrl = screencastUrl;
	}
}
