/*
 * Subclass of the collector that keeps its columns and data but renames every table: the names are
 * computed once in the constructor from the parent's tables, then getTables and executeV2 apply
 * them by table index.
 */
package unix.any.wwep;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

public class InittabV2test extends InittabV2
{

	private String[] tableNames;

	private String modifyTableName(String tableName)
	{
		// For example UNIX_WWEP_INITTAB_V2 becomes UNIX_WWEP_INITTAB_T2; a name without _V instead
		// has its first character replaced by $.
		int idx = tableName.lastIndexOf("_V");
		if (idx == -1)
			return "$" + tableName.substring(1);
		StringBuffer sb = new StringBuffer();
		sb.append(tableName.substring(0, idx + 1));
		sb.append("T");
		sb.append(tableName.substring(idx + 2));
		return sb.toString();
	}

	public InittabV2test()
	{
		CollectorV2.CollectorTable[] stockTables = super.getTables();
		tableNames = new String[stockTables.length];
		for (int i = 0; i < stockTables.length; i++)
			tableNames[i] = modifyTableName(stockTables[i].getTableName());
	}

	public CollectorV2.CollectorTable[] getTables()
	{
		CollectorV2.CollectorTable[] stockTables = super.getTables();
		CollectorV2.CollectorTable[] newTables = new CollectorV2.CollectorTable[stockTables.length];

		for (int i = 0; i < newTables.length; i++)
		{
			newTables[i] = new CollectorV2.CollectorTable(tableNames[i]);
			for (int j = 0; j < stockTables[i].getColumns().size(); j++)
				newTables[i].addColumn(stockTables[i].getColumns().get(j));
		}
		return newTables;
	}

	public Message[] executeV2()
	{
		Message stockMessages[] = super.executeV2();
		for (int i = 0; i < stockMessages.length; i++)
		{
			// Messages are renamed by position, so message i must belong to table i; ERROR_LOG
			// messages keep their name.
			if (!stockMessages[i].getTable().equals("ERROR_LOG"))
				stockMessages[i].setTable(tableNames[i]);
		}
		return stockMessages;
	}

}
