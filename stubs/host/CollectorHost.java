/*
 * Example host, standing in for the collector host program: loads a collector by class name,
 * prints what it describes, sets the NAME=VALUE parameters, runs executeV2 and prints the tables.
 * Usage: CollectorHost <collector class> [NAME=VALUE ...]
 */
package host;

import java.util.Arrays;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

public class CollectorHost {
	public static void main(String[] args) throws Exception {
		CollectorV2 collector = (CollectorV2) Class.forName(args[0]).getDeclaredConstructor()
			.newInstance();
		System.out.println("Release: " + collector.getReleaseNumber());
		System.out.println(collector.getDescription());
		System.out.println("Compatible OS: " + Arrays.toString(collector.getCompatibleOS()));
		System.out.println("Parameters: " + collector.getParameters());
		CollectorV2.CollectorTable[] tables = collector.getTables();
		for (int i = 0; i < tables.length; i++) {
			System.out.println("Table " + tables[i].getTableName());
			for (CollectorV2.CollectorTable.Column column : tables[i].getColumns()) {
				System.out.println("  " + column.getName() + " type " + column.getSqlType()
					+ " size " + column.getSize());
			}
		}
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			collector.setParameter(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		Message[] messages = collector.executeV2();
		for (int i = 0; i < messages.length; i++) {
			System.out.println(messages[i].getTable() + ": " + messages[i].getDataVector().size()
				+ " rows");
			for (Object[] row : messages[i].getDataVector()) {
				System.out.println("  " + Arrays.toString(row));
			}
		}
	}
}
