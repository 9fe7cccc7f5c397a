package unix.any.wwep;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.LocalizedException;
import com.ibm.jac.Message;
import com.ibm.jacx.local.AbstractLocalCollector;
import com.ibm.jacx.local.SysObjInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implementation of the AbstractLocalCollector class.
 * 
 * The InittabV2 class extends the AbstractLocalCollector class which is an abstract class
 * defined in the JacX framework.
 * The InittabV2 class gathers information from inittab file.
 */
public class InittabV2 extends AbstractLocalCollector implements InittabImpl
{
	// List of compatible OS flavors for the Inittab collector.
	private final static String[] COMPATIBLE_OS = { "AIX", "Linux", 
		"HP-UX", "SunOS"};

	// Method name constants, for the log entry and exit.
	private static final String EXECUTE_METHOD_NAME = "executeV2()";
	// Class name for debug info in logs. 
	final String COLLECTOR_NAME = getClass().getName();

	protected final static String SPACE = " ";
	

    protected final static String HCVUA5020E = "HCVUA5020E";
    static {
        // Registers the message text under its key once, at class load. {0} is the placeholder for
        // the first argument.
        messages.put(HCVUA5020E, "{0} script execution was not finished correctly.");
    }
		
	/**
	 * Provides the implementation for the getReleaseNumber method.
	 * 
	 * @return Returns the release number of the InittabV2 collector.
	 */
	public int getReleaseNumber() {
		return RELEASE;
	}
	
	/**
	 * Provides the implementation for the getDescription method.
	 * 
	 * @return Returns the description of the InittabV2 collector.
	 */
	public String getDescription() {
		return DESCRIPTION;
	}

	/**
	 * Provides the implementation for the getCompatibleOS method.
	 * 
	 * @return Returns a list of compatible OS flavors for the InittabV2 collector.
	 */
	public String[] getCompatibleOS() {
		return COMPATIBLE_OS;
	}
	
	/**
	 * Provides the implementation for the getTables method.
	 * 
	 * @return Returns an array with CollectorTable objects, with data gathered from 
	 * inittab file.
	 */
	public CollectorTable[] getTables() {
		// Tables are built in TABLE_NAMES order, so table i is the one addressed by TABLE_ID_*
		// index i.
		CollectorTable[] tables = new CollectorTable[TABLE_NAMES.length];
		// Loop through compatible TABLE_NAMES array.
		for(int i=0;i<TABLE_NAMES.length;i++){
			// Set the table name.
			tables[i] = new CollectorTable(TABLE_NAMES[i]);
			// Get all the columns of the table.
			for(int j=0;j<TABLE_DEFINITION[i].length;j++){
				tables[i].addColumn(TABLE_DEFINITION[i][j]);
			}
		}
		return tables;
	}

	/**
	 * Provides the implementation for the getParameters method.
	 * 
	 * @return Returns a vector with all the input parameters that can be set in the 
	 * credentials.
	 * INCL_REM_GATHERING is the only input parameter for the inittab collector 
	 */
	public java.util.Vector getParameters() {
		Vector params = new Vector();
		// Add all entries from the PARAMETERS array to the vector now stored in params.
		params.addAll(Arrays.asList(PARAMETERS));
		return params;
	}
	
	/**
	 * Fills the four tables from /etc/inittab. messages must hold one Message per table at the
	 * TABLE_ID_* positions. An existing canonical path gets at most one row across the inittab,
	 * skipped and messages tables.
	 */
	public void parseInitTab(Message[] messages, MountedFS mountedFS) 
		throws LocalizedException, IOException{
		
		// Dir table
		java.util.Vector tableDir = messages[TABLE_ID_DIR].getDataVector();

		// Inittab table
		java.util.Vector tableInittab = messages[TABLE_ID_INITTAB]
			.getDataVector();

		// Skipped Table
		java.util.Vector tableSkip = messages[TABLE_ID_SKIP].getDataVector();
		
		// Msgs table
		java.util.Vector tableMsgs = messages[TABLE_ID_MSGS]
			.getDataVector();
		
		File inittabFile = new File(INITTAB_PATH);
		
		// Check if path to the inittab file exists
        if( !inittabFile.exists() ){
            if( log.isDebugEnabled() ){
				log.debug("File " + INITTAB_PATH + " does not exist");
			}
            // A missing inittab is not an error; all tables stay empty.
            return; 
		}
		
		// Content from inittab file
		List listIntab = readFile(INITTAB_PATH, "#", "\\");
		
		// Iterator for content from inittab file
		Iterator iterIntab = listIntab.iterator();
		
		// List for save long path to the files
		List checkListF = new ArrayList();
		
		// List for check non-exist files
		List checkListF_t = new ArrayList();
		
		// List for save long path to the dirs
		List checkListD = new ArrayList();
	
		// Parse inittab file
		while (iterIntab.hasNext()){
			
			// Get next line
			String strIntab = iterIntab.next().toString().trim();
			
			//debug
			logDebug( "INITTAB::CFG_STR::" + strIntab);
			
			// Analyse current string for remove comments
			if(strIntab.indexOf("#") != -1){
				// Everything after the first '#' is dropped, including a '#' inside the command
				// field.
				strIntab = strIntab.substring(0, strIntab.indexOf("#")).trim();
			}
			
			// Skip lines starting with a colon
			if(strIntab.startsWith(":")){
				// Entries with an empty id field are dropped without a message.
				continue;
			}
			
			//debug
			logDebug( "INITTAB::CFG_STR_r::" + strIntab);
			
			// add artificial space for correct tokenize
			strIntab = strIntab + SPACE;
			
			// Tokenize current string 
			// (inittab uses : as divider)
			// Wasn't use regular expr, because
			// if first or last token is empty-
			// doesn't hit how concrete variant
			StringTokenizer tokenizer = new StringTokenizer(strIntab, ":", true);
			
			// List for save splitted string from inittab 
			ArrayList listIntabObj = new ArrayList();
			
			// With returnDelims set, "::" comes back as two ':' tokens with no empty token between
			// them. keyColon tracks a pending colon so the empty field is still counted:
			// "id::wait:/sbin/rc " gives [id, "", wait, /sbin/rc]. The trailing space added above
			// gives a line ending in ':' a last empty field: "a:b:c:" yields 3 tokens, but "a:b:c:
			// " yields 4.
			boolean keyColon = false;
			while(tokenizer.hasMoreTokens()){
				String token = tokenizer.nextToken().trim();
				
				// Situation ...:bbbb: ...
				if(!token.equals(":") && !keyColon){
					listIntabObj.add(token);
					continue;
				}
				
				// Situation : bb:....
				if(!token.equals(":") && keyColon){
					listIntabObj.add(token);
					keyColon = false;
					continue;
				}

				// Situation for handling ::,
				// because in tokenizer it
				// will be portion :[space]:,
				// but not :: as expected
				if(token.equals(":") && !keyColon){
					keyColon = true;
					continue;
				}
				if(token.equals(":") && keyColon){
					// This is a second colon in a row, so the field between the two is empty.
					// keyColon stays set for the next token.
					listIntabObj.add("");
				}
			}

			//code handling if listIntabObj contains
			//less than INITTAB_COUNT_TKN tokens,
			//which will be treated as format problem-
			//the line is reported as incorrect
			if(listIntabObj.size() < INITTAB_COUNT_TKN){
				// A blank line also ends up here, as a single empty token. The stored text keeps
				// the added trailing space.
				Object[] row = new Object[TABLE_SZ_MSGS];
				row[0] = "INCORRECT_STR";
				row[1] = PRIORITY_INFO;
				row[2] = strIntab;
				tableMsgs.add(row);
				continue;
			}

			//code for skipping lines, 
			//which have off action
			if(listIntabObj.get(INITTAB_INDEX_ACTION).toString()
				.equalsIgnoreCase(INITTAB_OFF_ACTION)){
				// Index 2 is the action field of id:runlevels:action:process. Entries whose action
				// is "off" (any case) are ignored.
				continue;
			}
			
			// Get command field from the current entry
			String command = listIntabObj.get(INITTAB_INDEX_CMD).toString().trim();
			
			//debug
			logDebug( "INITTAB::CMD_t::" + command);
			
			// Process surround
			command = surround(command);
			
			//debug
			logDebug( "INITTAB::CMD_sr::" + command);
			
			// KEY for ACTIVE commands
			boolean keyAct = true;
			
			// Tokenize current command; only the first token is checked
			tokenizer = new StringTokenizer(command);
			
			// Only field 3 is the command, so text after a further ':' is lost:
			// "x:3:once:/bin/a:b" yields "/bin/a". Only the command's first whitespace-separated
			// token is examined below.
			String token;
			if (tokenizer.hasMoreTokens()){
				token = tokenizer.nextToken().trim();
				
				// If current token - in command - absolute path to DIR or FILE
				if(token.indexOf("/") != -1 && keyAct){
					// Any token containing '/' is taken as a path, including a relative one, which
					// File resolves against the working directory.
					File fileT = new File(token);
					
					// If current file or dir exist on the system
					if( fileT.exists() ){
						
						// File/Canonical Path REAL
						File fileCan = fileT.getCanonicalFile();
						// The canonical form resolves links and "..", so different spellings of
						// one file collapse to a single row. getCanonicalFile can throw
						// IOException, which ends parseInitTab.
						String pathCan = fileCan.getAbsolutePath();
						
						// Directories can't be active entries
						if(fileCan.isDirectory()){
						
							//debug
							if( log.isInfoEnabled() )
							log.info("INITTAB::Directory can't be used as active entry::" 
								+ pathCan);
		
						} else if (fileCan.isFile()){
							
							// If current file in checkListF 
							// or in checkListF_t - don't save
							if( !checkListF.contains(pathCan)
								&& !checkListF_t.contains(pathCan)){

								// This is reached only for a path that is in neither list, so each
								// canonical file yields at most one row. mountedFS is null when
								// remote gathering is on, and every file is then collected as
								// local.
								if( mountedFS != null ){

									// Check remote 
									if( mountedFS.isRemoteSysObject(pathCan) ){
										
				
										// Remote files go to checkListF_t, not checkListF, so
										// their directories are not collected. The row has BY_USER
										// 1 and NOT_FOUNDED 0, and FULL_PATH to PERMISSION stay
										// null.
										checkListF_t.add(pathCan);					
										
										// SKIP -exist AND IS REMOTE
										Object[] row = new Object[TABLE_SZ_SKIP];
										row[0] = pathCan;
										row[1] = INT_TRUE;
										row[2] = INT_FALSE;
										row[3] = TYPE_FILE;
										tableSkip.add(row);
										
									} else {		
										
										// Only files in checkListF feed the directory table after
										// the loop.
										checkListF.add(pathCan);
										SysObjInfo soInfo = 
											getSysObjInfo(pathCan);
										
										Object[] row = new Object[TABLE_SZ_INITTAB];
										row[0] = pathCan;
										row[1] = soInfo.getOwner();
										row[2] = soInfo.getGroup();
										row[3] = cleanPerms(
											soInfo.getPermission());
										tableInittab.add(row);
									}

								}else {
									
									checkListF.add(pathCan);
									SysObjInfo soInfo = 
										getSysObjInfo(pathCan);
									
									Object[] row = new Object[TABLE_SZ_INITTAB];
									row[0] = pathCan;
									row[1] = soInfo.getOwner();
									row[2] = soInfo.getGroup();
									row[3] = cleanPerms(
										soInfo.getPermission());
									tableInittab.add(row);
								}
							}	
							
						} else {
							
							// File Exist BUT 
							// it is not directory and file
							if( !checkListF_t.contains(pathCan) ){
								
								// Objects that exist but are neither directories nor regular
								// files, such as device files, are reported once per canonical
								// path.
								checkListF_t.add(pathCan);
								
								//debug
								if( log.isInfoEnabled() )
								log.info("INITTAB::file exists but it is not "
									+"direcotyr or file::" + pathCan);
								
								// !Msgs N-DIR/FILE
								Object[] row = new Object[TABLE_SZ_MSGS];
								row[0] = KEY_MSG_NOT_DF;
								row[1] = PRIORITY_INFO;
								row[2] = pathCan;
								tableMsgs.add(row);
							}
						}

					// File does't exist
					}else {
						
						// A missing path is keyed by the raw token because it has no canonical
						// form. The row has NOT_FOUNDED 1 and type sys_obj.
						if( !checkListF_t.contains(token) ){
							
							checkListF_t.add(token);
							
							// SYS_OBJECT ACTIVE
							Object[] row = new Object[TABLE_SZ_SKIP];
							row[0] = token;
							row[1] = INT_FALSE;
							row[2] = INT_TRUE;
							row[3] = TYPE_SO;
							tableSkip.add(row);
						}	
					}

				// Token is not a path
				} else {

					//&&& ||| or -exec ; in paragraph
					if(token.equals(FLAG_AMPER) || token.equals(FLAG_PIPE) 
						|| token.equals(FLAG_EXEC) || token.equals(FLAG_SEMICOLON)){

						// Set KEY on active entry
						keyAct = true;

					} else {
						
						// Could be active 
						// If the entry is ACTIVE
						if (keyAct) {
							// Order matters: isSecureToken must pass before isBuiltinShell and
							// obtainActualPath put the token into a /bin/sh -c command line. Shell
							// builtins get no row.
							if (isSecureToken(token) && !isBuiltinShell(token)) {
								String actualCommandPath = obtainActualPath(token);
								String owner = null;
								String group = null;
								String permissions = null;
								// If which finds nothing, the row is still added, with FULL_PATH,
								// owner, group and permission null.
								if (actualCommandPath != null) {
									SysObjInfo soInfo = getSysObjInfo(actualCommandPath);
									if (soInfo != null) {
										owner = soInfo.getOwner();
										group = soInfo.getGroup();
										permissions = cleanPerms(soInfo.getPermission());
									}
								}
								// SYS_OBJECT ACTIVE
								Object[] row = new Object[TABLE_SZ_SKIP];
								row[0] = token;
								row[1] = INT_FALSE;
								row[2] = INT_TRUE;
								row[3] = TYPE_SO;
								row[4] = actualCommandPath;
								row[5] = owner;
								row[6] = group;
								row[7] = permissions;
								tableSkip.add(row);
							}
						}
					}
					// Set KEY off active entity
					keyAct = false; 
				} // if / else coontain slash
			} // if has more tokens
		} // while has more entries
		
		// Get List with dirs by files located from such dirs
		List listDirs = getDirsByFiles(checkListF);
		
		// Get List with tokenized aps from dirs
		List listDirsT = getDirsFromListDirs(checkListD);
		
		// Iterator for analyse list
		Iterator iterListDT = listDirsT.iterator();
		
		// Adds the directories from checkListD that are not already present. listDirs keeps its
		// order.
		while(iterListDT.hasNext()){
			String chkDir = iterListDT.next().toString().trim();
			if(!listDirs.contains(chkDir)){
				listDirs.add(chkDir);
			}
		}
		
		// Check directories
		Iterator iterDirs = listDirs.iterator();
		while(iterDirs.hasNext()){
			String dirPath = iterDirs.next().toString().trim();
		
			// Skip /tmp dir
			if( dirPath.equals(DIR_TMP) ){
				continue;
			}
			
			// Check mountedFS for remote
			if( mountedFS != null ){
				 // Remote directories go to the skipped table with BY_USER 1, as remote files do.
				 if( mountedFS.isRemoteSysObject(dirPath) ){
				 	
				 	// REMOTE DIRECTORY
					Object[] row = new Object[TABLE_SZ_SKIP];
					row[0] = dirPath;
					row[1] = INT_TRUE;
					row[2] = INT_FALSE;
					row[3] = TYPE_DIR;
					tableSkip.add(row);
				 			
				 } else {
				 	SysObjInfo soInfo = 
						getSysObjInfo(dirPath);
					
					Object[] row = new Object[TABLE_SZ_DIR];
					row[0] = dirPath;
					row[1] = soInfo.getOwner();
					row[2] = soInfo.getGroup();
					row[3] = cleanPerms(soInfo.getPermission());
					tableDir.add(row);
				 }
			} else {
				SysObjInfo soInfo = 
					getSysObjInfo(dirPath);
				
				Object[] row = new Object[TABLE_SZ_DIR];
				row[0] = dirPath;
				row[1] = soInfo.getOwner();
				row[2] = soInfo.getGroup();
				row[3] = cleanPerms(soInfo.getPermission());
				tableDir.add(row);
			}
		}
		
	}
	
	// Method find location of the command which is not absolute.
	private String obtainActualPath(String filePath) {
		// The name is concatenated into a shell command line, so callers pass only tokens accepted
		// by isSecureToken. LANG=C keeps which output untranslated. Only a one-word answer
		// containing '/' is accepted. Any other output, or any exception, gives null.
		String[] cmd = {"/bin/sh", "-c", "LANG=C which " + filePath};
        String result = null;
        
        Process exec = null;
        BufferedReader reader = null;

        try {
            exec = Runtime.getRuntime().exec(cmd);
            exec.waitFor();
            reader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            String commandOutput = reader.readLine();
            commandOutput = (commandOutput != null) ? commandOutput.trim() : null;
            if (commandOutput != null && commandOutput.indexOf(SPACE) == -1 && commandOutput.indexOf("/") != -1) {
                result = commandOutput;
            }
        } catch (Exception e) {
            return result;
        } finally {
            try {
        	if (exec != null) {
                    exec.destroy();
                    if (reader != null) {
                        reader.close();
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return result;
    }
	
	// Method finds is the command is build-in shell.
	private boolean isBuiltinShell(String token) {
        // Returns true only if a line of type output contains "shell builtin". Other wording, no
        // output or an IOException give false. The token is spliced into the command line, as in
        // obtainActualPath.
        String cmdToken = "LANG=C type " + token + " | grep 'shell builtin'";
        String[] cmd = {"/bin/sh", "-c", cmdToken};
        
        Process exec = null;
        BufferedReader reader = null;
        
        boolean isBuiltinShell = false;

        try {
            exec = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(exec
			.getInputStream()));
            String line = reader.readLine();
            if (line != null) {
                isBuiltinShell = true;
            }
        } catch (IOException e) {
            return isBuiltinShell;
        } finally {
            try {
        	if (exec != null) {
                    exec.waitFor();
                    exec.destroy();
                    if (reader != null) {
                        reader.close();
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }

        return isBuiltinShell;
    }
	
	
	// Method finds is the command is needed for the collection.
	private boolean isSecureToken(String token) {
        // Accepts a token unless it is all digits or holds a character listed in
        // isUsedInsecureChars. For example, "rc.local" passes, while "5" and "$HOME" fail.
        boolean isSecureToken = true ;
        if (isOnlyDigits(token) || isUsedInsecureChars(token)) {
            isSecureToken = false;
        }

        return isSecureToken;
    }

	
	// Method is used insecure characters.
    private boolean isUsedInsecureChars(String token) {
        
        // '=' is listed, so an assignment such as "A=1" is rejected. Whitespace is absent from the
        // list because tokens are already split on it.
        String unsecureChars = "|&;<>()$`\"'*?[#~=%";
        boolean isUsedUnsecureChars = false;
        
    	char [] tokenArray = token.toCharArray();
	
	    for( int i = 0; i < tokenArray.length; i++ ){
            if( unsecureChars.indexOf(tokenArray[i]) != -1 ){
                isUsedUnsecureChars = true;
	            break;
			}
		}
		
	return isUsedUnsecureChars;
    }

	
	// Method is only digits.
    private boolean isOnlyDigits(String token) {
        String digits = "0123456789";
	// An empty token counts as all digits, so isSecureToken rejects it.
	boolean isOnlyDigits = true;
	
	char [] tokenArray = token.toCharArray();
	
	    for( int i = 0; i < tokenArray.length; i++ ){
            if( digits.indexOf(tokenArray[i]) == -1 ){
                 isOnlyDigits = false;
                 break;
		    }
        }
		
		return isOnlyDigits;
	}
    
    
    
    /* (non-Javadoc)
     * @see com.ibm.jacx.local.AbstractLocalCollector#executeV2()
     */
    public Message[] executeV2() {
		Message[] messages = null;
		try {
			messages = init();
			logMethodEntry(EXECUTE_METHOD_NAME);
			
			// Remote filtering is on unless the parameter is "on" (any case). When the parameter
			// is "on", mountedFS stays null.
			String inclRemGathering = readSimpleParameter(PARAM_INCL_REM_GATHERING);
			MountedFS mountedFS = null;
			if( inclRemGathering == null 
				|| !inclRemGathering.equalsIgnoreCase(KEY_ON)){
				mountedFS = new MountedFS();
                mountedFS.initMount();
				
				//debug
				if( log.isDebugEnabled() ){
					// In debug mode the mounted file systems are also written as NOT_LOCAL rows,
					// so the log level changes the collected data.
					showMounted(messages, mountedFS);
				}
			}
		
			parseInitTab(messages, mountedFS);
			
		} catch (LocalizedException e) {
			logException(e, EXECUTE_METHOD_NAME);
			logMethodExit(EXECUTE_METHOD_NAME);
			// A LocalizedException replaces all tables with a single error message.
			Message[] message = {errorMessage(e)};
			return message;
		} catch (Exception e) {
			return logError(e);
		}
		messages = formEmptyRunContext(messages);
		logMethodExit(EXECUTE_METHOD_NAME);
		return messages;
	}
    
    protected void logDebug( String msg ){
		if(log.isDebugEnabled()){
			log.debug(msg);
		}
	}

	// Method for debug
	private void showMounted(Message[] messages, MountedFS mountedFS) 
		throws LocalizedException{
	
		java.util.Vector tableMsg = 
			messages[TABLE_ID_MSGS].getDataVector();
	
		HashMap mapDFS = mountedFS.getMapNFS();

		// Iterator for keys
		Iterator iterK = mapDFS.keySet().iterator();

		// Current key and its mount objects
		String key;
		ArrayList listMO;

		while( iterK.hasNext() ){
			key = iterK.next().toString().trim();
			listMO = (ArrayList)mapDFS.get(key);

			// Iterator for mount objects
			Iterator iterMO = listMO.iterator();

			// Current value
			String strMO;
			// Add every mount object as a message.
			while ( iterMO.hasNext() ) {
				strMO = iterMO.next().toString().trim();

				Object[] row = new Object[TABLE_SZ_MSGS];
				row[0] = KEY_MSG_NLOCAL;
				row[1] = PRIORITY_INFO;
				row[2] = "TypeFS:" 
					+ key + "::MO::" + strMO;
				tableMsg.add(row);	
			}
		}
	}
	
	// Method that form clean permissions for OS NIX
	private String cleanPerms(String perms){
		// Keeps letters and '-' only. For example, "-rwxr-xr-x." becomes "-rwxr-xr-x", which is
		// ten characters for the PERMISSION column (VARCHAR 10).
		StringBuffer nPerms = new StringBuffer();
		for(int i=0; i<perms.length(); i++){
			char ch = perms.charAt(i);
			if(Character.isLetter(ch)){
				nPerms.append(ch);
			}
			
			switch(ch){
				// A case label needs a constant, which the interface char DASH_ch is. A letter
				// never matches it, so no character is appended twice.
				case DASH_ch:
					nPerms.append(ch);
				
			}
		}
		return nPerms.toString();
	}
	
	// Method that forms all parent directories of the files from the files list
	private List getDirsByFiles(List filesList){
		List dirsList = new ArrayList();
		Iterator iterFiles = filesList.iterator();
		while(iterFiles.hasNext()){
			dirsList.add(new File(iterFiles.next().toString()).getParent());
		}
		return getDirsFromListDirs(dirsList);
	}
	
	// Method that forms all parent directories from the directories list
	private List getDirsFromListDirs(List dirsList){
		
		// Expands each path to all its ancestors without repeats: "/usr/local/bin" gives "/usr",
		// "/usr/local" and "/usr/local/bin". "/" is never produced, and empty components from "//"
		// are skipped.
		List retList = new ArrayList();

		// Iterator for dirsList
		Iterator iterDirs = dirsList.iterator();

		// Current dir
		String dirPath;
		
		// Return dir
		String retDir;

		// StringTokenizer
		StringTokenizer tokenizerDir;

		while(iterDirs.hasNext()){
			dirPath = iterDirs.next().toString();
			retDir = "";
			// tokenize dir for next check
			tokenizerDir = new StringTokenizer(dirPath, "/");
			while(tokenizerDir.hasMoreTokens()){
				String token = tokenizerDir.nextToken().trim();
				retDir += "/" + token;
				if(!retList.contains(retDir)){
					retList.add(retDir);
				}
			}
		}
		return retList;
	}
	
	// Method Adds artificial space before and after tokes
	protected String surround(String command){
		// Pads -exec, ;, | and & with spaces so a command written against the next one still
		// splits: "/bin/a;b" becomes "/bin/a ; b", and the first token is "/bin/a". Padding also
		// applies inside quotes, so "2>&1" becomes "2> & 1".
		String aFlags[] = {FLAG_EXEC, FLAG_SEMICOLON, FLAG_PIPE, FLAG_AMPER};
		int index;
		for ( int i=0; i < aFlags.length; i++ ) {
			String delim = aFlags[i];
    	    index = command.indexOf(delim);
		    while (index != -1) {
			    StringBuffer buffer = new StringBuffer();
			    String start = command.substring(0, index);
			    String end = command.substring(index + delim.length());
			    buffer.append(start).append(SPACE).append(delim).append(SPACE).append(end);

			    command = buffer.toString().trim();
    	        // After padding, the delimiter starts at index + 1, so the search resumes just
    	        // past it. This way "a&&b" yields two separate "&" tokens.
    	        index = command.indexOf(delim, index + delim.length() + 1); 
            }		
        }
		return command;
	}
}
