/*
 * Holder that pairs an id and a name with a uniqIdOid value; neither the constructors nor the
 * setters check their arguments.
 */
package com.fenvavia.certconfig.valuebean;

/**
 * @desc 信任对象
 */
public class TrustObject {
	private String id;
	private String name;
	private String uniqIdOid;

	public TrustObject(String id, String name, String uniqIdOid) {
		this.id = id;
		this.name = name;
		this.uniqIdOid = uniqIdOid;
	}

	/**
	 * Stores an empty string rather than null for uniqIdOid, so getUniqIdOid on objects built here
	 * returns non-null unless setUniqIdOid(null) is called.
	 */
	public TrustObject(String id, String name) {
		this.id = id;
		this.name = name;
		this.uniqIdOid = "";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public String getUniqIdOid() {
		return uniqIdOid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUniqIdOid(String uniqIdOid) {
		this.uniqIdOid = uniqIdOid;
	}
	
}
