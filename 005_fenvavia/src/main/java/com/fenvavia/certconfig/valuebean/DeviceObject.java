/*
 * Plain holder for a device entry with an id, a display name, a provider name and a library file
 * name. The four-argument constructor fills them all at once, or the setters fill them one field
 * at a time.
 */
package com.fenvavia.certconfig.valuebean;

/**
 * @desc 设备对象
 */
public class DeviceObject {
	private String id;
	private String deviceName;
	private String providerName;
	private String dllName; 
	/**
	 * Leaves every field null until the setters run.
	 */
	public DeviceObject() {
	}
	public DeviceObject(String id, String deviceName, String providerName,
			String dllName) {
		super();
		this.id = id;
		this.deviceName = deviceName;
		this.providerName = providerName;
		this.dllName = dllName;
	}
	
	public String getDeviceName() {
		return deviceName;
	}

	public String getDllName() {
		return dllName;
	}

	public String getId() {
		return id;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDllName(String dllName) {
		this.dllName = dllName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}
	
	
}
