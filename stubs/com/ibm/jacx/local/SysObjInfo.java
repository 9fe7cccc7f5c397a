/*
 * Stand-in for the collector host's framework class com.ibm.jacx.local.SysObjInfo, written for this
 * project: owner, group and permission string of a file system object.
 */
package com.ibm.jacx.local;

public class SysObjInfo {
	private final String owner;
	private final String group;
	private final String permission;

	public SysObjInfo(String owner, String group, String permission) {
		this.owner = owner;
		this.group = group;
		this.permission = permission;
	}

	public String getOwner() {
		return owner;
	}

	public String getGroup() {
		return group;
	}

	public String getPermission() {
		return permission;
	}
}
