/*
 * Stand-in for the collector host's framework class com.ibm.jac.LocalizedException, written for
 * this project: a message key, registered in AbstractLocalCollector.messages, and its arguments.
 */
package com.ibm.jac;

public class LocalizedException extends Exception {
	private final String key;
	private final Object[] args;

	public LocalizedException(String key, Object[] args) {
		super(key);
		this.key = key;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public Object[] getArgs() {
		return args;
	}
}
