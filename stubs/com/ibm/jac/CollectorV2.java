/*
 * Stand-in for the collector host's framework class com.ibm.jac.CollectorV2, written for this
 * project: only the members that the collector and the host example call.
 */
package com.ibm.jac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class CollectorV2 {
	// Parameter values that the host set, by name.
	protected final Map<String, String> parameters = new HashMap<String, String>();

	public abstract int getReleaseNumber();

	public abstract String getDescription();

	public abstract String[] getCompatibleOS();

	public abstract CollectorTable[] getTables();

	public abstract Vector getParameters();

	public abstract Message[] executeV2();

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public static class CollectorTable {
		private final String tableName;
		private final List<Column> columns = new ArrayList<Column>();

		public CollectorTable(String tableName) {
			this.tableName = tableName;
		}

		public void addColumn(Column column) {
			columns.add(column);
		}

		public String getTableName() {
			return tableName;
		}

		public List<Column> getColumns() {
			return columns;
		}

		public static class Column {
			private final String name;
			private final int sqlType;
			private final int size;

			public Column(String name, int sqlType, int size) {
				this.name = name;
				this.sqlType = sqlType;
				this.size = size;
			}

			public String getName() {
				return name;
			}

			public int getSqlType() {
				return sqlType;
			}

			public int getSize() {
				return size;
			}
		}
	}
}
