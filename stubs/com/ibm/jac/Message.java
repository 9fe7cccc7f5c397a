/*
 * Stand-in for the collector host's framework class com.ibm.jac.Message, written for this project:
 * the rows that a collector gives the host for one table.
 */
package com.ibm.jac;

import java.util.Vector;

public class Message {
	private String table;
	private final Vector<Object[]> dataVector = new Vector<Object[]>();

	public Message(String table) {
		this.table = table;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public Vector<Object[]> getDataVector() {
		return dataVector;
	}
}
