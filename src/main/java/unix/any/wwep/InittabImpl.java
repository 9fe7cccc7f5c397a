/*
 * Constants shared by the inittab collector: its release, description, the single parameter name,
 * four output tables with their columns, and the fixed strings used while parsing /etc/inittab and
 * filling rows. The table name array, the column definition array and the TABLE_ID indexes all
 * describe the same four tables in the same order, and the row sizes are derived from the column
 * definitions.
 */
package unix.any.wwep;

import java.sql.Types;

import com.ibm.jac.CollectorV2;

/**
 * Constants for the InittabV2 class.
 */

public interface InittabImpl
{
    // JAC framework constants.
    public final static int RELEASE = 11;
    
    public final static String DESCRIPTION
        = "Description: The collector gathers information from inittab file";
    
    /**
     * When this parameter reads on (compared case-insensitively with KEY_ON), mounted filesystems
     * are not examined, so remote files and directories are reported like local ones instead of
     * going to the skipped table.
     */
    public final static String PARAM_INCL_REM_GATHERING = "INCL_REM_GATHERING";
    public final static String[] PARAMETERS = { PARAM_INCL_REM_GATHERING };
    
    /**
     * Order matters: getTables pairs name i with column row i of TABLE_DEFINITION, and the
     * TABLE_ID constants index both arrays as well as the collector's message array.
     */
    public final static String[] TABLE_NAMES = { "UNIX_WWEP_INITTAB_DIR_V2",
        "UNIX_WWEP_INITTAB_V2", "UNIX_WWEP_INITTAB_SKIPPED_V2",
        "UNIX_WWEP_INITTAB_MSGS_V2" };
    
    /**
     * The skipped table's last four columns are filled only for commands resolved through the
     * shell; other skipped rows set just the first four values and leave the rest null.
     */
    public final static CollectorV2.CollectorTable.Column[][] TABLE_DEFINITION
        = {{ new CollectorV2.CollectorTable.Column("DIR_PATH",
            Types.VARCHAR, 512), new CollectorV2.CollectorTable.Column("OWNER",
            Types.VARCHAR, 32), new CollectorV2.CollectorTable.Column("GROUP", 
            Types.VARCHAR, 32), new CollectorV2.CollectorTable.Column(
            "PERMISSION", Types.VARCHAR, 10) },
            
            { new CollectorV2.CollectorTable.Column("FILE_PATH", 
            Types.VARCHAR, 512), new CollectorV2.CollectorTable.Column("OWNER",
            Types.VARCHAR, 32), new CollectorV2.CollectorTable.Column("GROUP",
            Types.VARCHAR, 32), new CollectorV2.CollectorTable.Column(
            "PERMISSION", Types.VARCHAR, 10) },
            
            { new CollectorV2.CollectorTable.Column("PATH", Types.VARCHAR, 512),
            new CollectorV2.CollectorTable.Column("BY_USER", Types.SMALLINT, 0),
            new CollectorV2.CollectorTable.Column("NOT_FOUNDED", Types.SMALLINT, 0),
            new CollectorV2.CollectorTable.Column("TYPE", Types.VARCHAR, 16),
            new CollectorV2.CollectorTable.Column("FULL_PATH", Types.VARCHAR, 
            512), new CollectorV2.CollectorTable.Column("OWNER", Types.VARCHAR,
            32), new CollectorV2.CollectorTable.Column("GROUP", Types.VARCHAR, 
            32), new CollectorV2.CollectorTable.Column("PERMISSION",
            Types.VARCHAR, 10) },
            
            { new CollectorV2.CollectorTable.Column("KEY", Types.VARCHAR, 16),
            new CollectorV2.CollectorTable.Column("PRIORITY", Types.VARCHAR, 16),
            new CollectorV2.CollectorTable.Column("MESSAGE", Types.VARCHAR, 256)
     }};
    //------------------------------------------------------------------
    
    // Offsets of some tables.
    static final int TABLE_ID_DIR = 0;
    static final int TABLE_ID_INITTAB = 1;
    static final int TABLE_ID_SKIP = 2;
    static final int TABLE_ID_MSGS = 3;
    
    /**
     * Sizes follow the definitions, so row arrays keep their length in step if columns change:
     * here 4, 4, 8 and 3.
     */
    static final int TABLE_SZ_DIR = TABLE_DEFINITION[TABLE_ID_DIR].length;
    static final int TABLE_SZ_INITTAB = TABLE_DEFINITION[TABLE_ID_INITTAB].length;
    static final int TABLE_SZ_SKIP = TABLE_DEFINITION[TABLE_ID_SKIP].length;
    static final int TABLE_SZ_MSGS = TABLE_DEFINITION[TABLE_ID_MSGS].length;
    
    /** Path to the INITTAB file */
    static final String INITTAB_PATH = "/etc/inittab";
    
    /** Minimal number of tokens from the inittab line, which do not have any
    * format problems */
    static final int INITTAB_COUNT_TKN = 4;
    
    /**index of the command part in raw line from inittab file (in tokens)*/
    static final int INITTAB_INDEX_CMD = 3;
    
    /**index of the action part in raw line from inittab file (in tokens)*/
    static final int INITTAB_INDEX_ACTION = 2;
    
    // Nessessary const from inittab file
    static final String INITTAB_OFF_ACTION = "off";
    
    // Integer false and toue according to boolean in Java representation
    static final Object INT_FALSE = new Integer (0);
    /**
     * Values for the SMALLINT columns BY_USER and NOT_FOUNDED of the skipped table.
     */
    static final Object INT_TRUE = new Integer (1);
    
    // Types of system objects
    static final String TYPE_DIR = "directory";
    static final String TYPE_FILE = "file";
    static final String TYPE_LINK = "link";
    static final String TYPE_SO = "sys_obj";
    
    // Priority of the message
    static final String PRIORITY_HIGH = "High";
    static final String PRIORITY_NORMAL = "Normal";
    static final String PRIORITY_LOW = "Low";
    static final String PRIORITY_INFO = "Informational";
    
    //Flags for shell
    static final String SML_STREAM_DATA = "1>";
    static final String SML_STREAM_DATA_APPEND = "1>>";
    static final String SML_STREAM_ERROR = "2>";
    static final String SML_STREAM_ERROR_APPEND = "2>>";
    static final String SML_REDIRECT = ">";
    static final String SML_REDIRECT_APPEND = ">>";
    /**
     * These four are padded with spaces before an inittab command is split on whitespace; a
     * command whose first word is then one of them produces no row.
     */
    static final String FLAG_EXEC = "-exec";
    static final String FLAG_PIPE = "|";
    static final String FLAG_SEMICOLON = ";";
    static final String FLAG_AMPER = "&";
    //-----------------------------------------------
    
    // Key for messages
    static final String KEY_MSG_NLOCAL = "NOT_LOCAL";
    /**
     * Message key for a command path that exists but is neither a regular file nor a directory.
     */
    static final String KEY_MSG_NOT_DF = "NOT_DIR/FILE";
    
    //constants
    static final char DASH_ch = '-';
    static final String KEY_ON = "on";
    /**
     * A parent directory equal to /tmp is left out of the directory table.
     */
    static final String DIR_TMP = "/tmp";
    static final String DIR_DEV = "/dev";
    static final String SHELL_CD = "cd";
}
