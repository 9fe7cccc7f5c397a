/*
 * Stand-in for the collector host's framework class com.ibm.jacx.local.AbstractLocalCollector,
 * written for this project: only the members that the collector calls, each doing its work here.
 */
package com.ibm.jacx.local;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.LocalizedException;
import com.ibm.jac.Message;

public abstract class AbstractLocalCollector extends CollectorV2 {
	// Message patterns by key, with {0} style placeholders; collectors add their own.
	protected static final Map<String, String> messages = new HashMap<String, String>();

	private static final String ERROR_TABLE = "ERROR_LOG";

	protected final Log log = LogFactory.getLog(getClass());

	// One empty message per table, in the order of getTables.
	protected Message[] init() {
		CollectorTable[] tables = getTables();
		Message[] result = new Message[tables.length];
		for (int i = 0; i < tables.length; i++) {
			result[i] = new Message(tables[i].getTableName());
		}
		return result;
	}

	protected String readSimpleParameter(String name) {
		return parameters.get(name);
	}

	// Lines of the file: those starting with commentMark are dropped, and a line ending with
	// continuationMark is joined to the next one.
	protected List<String> readFile(String path, String commentMark, String continuationMark)
		throws IOException {
		List<String> lines = new ArrayList<String>();
		StringBuilder joined = new StringBuilder();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (joined.length() == 0 && line.startsWith(commentMark)) {
					continue;
				}
				if (line.endsWith(continuationMark)) {
					joined.append(line, 0, line.length() - continuationMark.length());
					continue;
				}
				lines.add(joined.append(line).toString());
				joined.setLength(0);
			}
		} finally {
			reader.close();
		}
		if (joined.length() > 0) {
			lines.add(joined.toString());
		}
		return lines;
	}

	// Owner, group and permission string as ls -l shows them, or null where they can't be read.
	protected SysObjInfo getSysObjInfo(String path) {
		try {
			Process ls = new ProcessBuilder("ls", "-ld", path).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(ls.getInputStream()));
			String line = reader.readLine();
			if (ls.waitFor() != 0 || line == null) {
				return null;
			}
			String[] fields = line.trim().split("\\s+");
			return new SysObjInfo(fields[2], fields[3], fields[0]);
		} catch (Exception e) {
			return null;
		}
	}

	protected void logMethodEntry(String method) {
		log.debug("Entering " + method);
	}

	protected void logMethodExit(String method) {
		log.debug("Exiting " + method);
	}

	protected void logException(Exception e, String method) {
		log.error(method + ": " + e.getMessage(), e);
	}

	// The pattern registered under the exception's key, filled with its arguments.
	protected Message errorMessage(LocalizedException e) {
		return errorLog(MessageFormat.format(messages.get(e.getKey()), e.getArgs()));
	}

	protected Message[] logError(Exception e) {
		log.error(e.toString(), e);
		return new Message[] { errorLog(e.toString()) };
	}

	// Every table's message, empty ones included, for the host to store.
	protected Message[] formEmptyRunContext(Message[] messages) {
		return messages;
	}

	private Message errorLog(String text) {
		Message message = new Message(ERROR_TABLE);
		message.getDataVector().add(new Object[] { text });
		return message;
	}
}
