/*
 * Tests drive InittabV2 and InittabV2test through executeV2, the way the host calls them, and
 * compare the rows of each returned table as strings. Each test writes the real /etc/inittab and
 * the file named by MOUNT_LISTING, and creates scripts under a temporary folder. setUp saves the
 * existing inittab and writes a listing that holds only a local root. tearDown puts the saved
 * inittab back. Deleting the listing file is the way the tests make the mount step fail.
 */
package unix.any.wwep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

/**
 * The collector's jobs, through executeV2 as the host calls it. Runs as root: it writes
 * /etc/inittab and puts back what was there.
 */
public class InittabCollectorTest
{
	private static final Path INITTAB = new File("/etc/inittab").toPath();
	/**
	 * MOUNT_LISTING must be set: if it is not, new File(null) throws NullPointerException when the
	 * class loads.
	 */
	private static final Path LISTING = new File(System.getenv("MOUNT_LISTING")).toPath();
	/**
	 * With only this local mount, the longest-mount-point rule in MountedFS.isRemoteSysObject
	 * counts every path as local. A path counts as remote only when a longer remote mount covers
	 * it.
	 */
	private static final String LOCAL_ROOT = "/dev/vda on / type ext4 (rw)";

	/**
	 * The folder is under /tmp so the directory rows can be checked: /tmp itself is left out and
	 * the folder below it is kept.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File("/tmp"));

	/**
	 * Null means no regular file was there, so tearDown leaves none.
	 */
	private byte[] savedInittab;
	private String root;

	@Before
	public void setUp() throws IOException {
		savedInittab = Files.isRegularFile(INITTAB) ? Files.readAllBytes(INITTAB) : null;
		// Canonical, so that expected rows built from root compare equal even where /tmp resolves
		// through a link.
		root = tmp.getRoot().getCanonicalPath();
		mountListing(LOCAL_ROOT);
	}

	@After
	public void tearDown() throws IOException {
		// Deleting first also removes the empty directory that
		// failuresGiveEmptyTablesOrOneErrorMessage puts at this path; Files.write could not write
		// over it.
		Files.deleteIfExists(INITTAB);
		if (savedInittab != null)
			Files.write(INITTAB, savedInittab);
	}

	/**
	 * Permissions are set explicitly, whatever the umask, so rows show -rwxr-xr-x for the file and
	 * drwxr-xr-x for its folder.
	 */
	private String script(String relativePath) throws IOException {
		Path file = new File(root, relativePath).toPath();
		Files.createDirectories(file.getParent());
		Files.setPosixFilePermissions(file.getParent(), PosixFilePermissions.fromString("rwxr-xr-x"));
		Files.write(file, "#!/bin/sh\n".getBytes());
		Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rwxr-xr-x"));
		return file.toString();
	}

	private void inittab(String... lines) throws IOException {
		Files.write(INITTAB, Arrays.asList(lines));
	}

	private void mountListing(String... lines) throws IOException {
		Files.write(LISTING, Arrays.asList(lines));
	}

	/**
	 * A null value leaves the parameter unset, so the collector uses its default, which skips
	 * remote objects.
	 */
	private Message[] run(InittabV2 collector, String inclRemGathering) {
		if (inclRemGathering != null)
			collector.setParameter(InittabImpl.PARAM_INCL_REM_GATHERING, inclRemGathering);
		return collector.executeV2();
	}

	/**
	 * Each row becomes text such as "[/tmp/junit1/d/a.sh, root, root, -rwxr-xr-x]".
	 */
	private static List<String> rows(Message message) {
		List<String> rows = new ArrayList<String>();
		for (Object[] row : message.getDataVector())
			rows.add(Arrays.toString(row));
		return rows;
	}

	private static List<Object> firstColumn(Message message) {
		List<Object> column = new ArrayList<Object>();
		for (Object[] row : message.getDataVector())
			column.add(row[0]);
		return column;
	}

	private static List<String> tableNames(Message[] messages) {
		List<String> names = new ArrayList<String>();
		for (Message message : messages)
			names.add(message.getTable());
		return names;
	}

	@Test
	public void describesItselfToTheHost() {
		InittabV2 collector = new InittabV2();
		assertEquals(11, collector.getReleaseNumber());
		assertEquals("Description: The collector gathers information from inittab file",
			collector.getDescription());
		assertEquals(Arrays.asList("AIX", "Linux", "HP-UX", "SunOS"),
			Arrays.asList(collector.getCompatibleOS()));
		assertEquals(Arrays.asList("INCL_REM_GATHERING"), collector.getParameters());
		StringBuilder tables = new StringBuilder();
		for (CollectorV2.CollectorTable table : collector.getTables()) {
			tables.append(table.getTableName()).append(':');
			for (CollectorV2.CollectorTable.Column column : table.getColumns())
				tables.append(' ').append(column.getName());
			tables.append('\n');
		}
		assertEquals("UNIX_WWEP_INITTAB_DIR_V2: DIR_PATH OWNER GROUP PERMISSION\n"
			+ "UNIX_WWEP_INITTAB_V2: FILE_PATH OWNER GROUP PERMISSION\n"
			+ "UNIX_WWEP_INITTAB_SKIPPED_V2: PATH BY_USER NOT_FOUNDED TYPE FULL_PATH OWNER GROUP"
			+ " PERMISSION\n"
			+ "UNIX_WWEP_INITTAB_MSGS_V2: KEY PRIORITY MESSAGE\n", tables.toString());
	}

	/**
	 * a is expected once, although x1 names it again through /d/../d. Each path ends where ;, |, &
	 * or -exec begins. The #x0 line, the OFF action, the leading colon and the # command add no
	 * rows and no messages.
	 */
	@Test
	public void collectsEachActiveCommandFileOnce() throws IOException {
		String a = script("d/a.sh"), b = script("d/b.sh"), c = script("d/c.sh");
		String e = script("d/e.sh"), off = script("d/off.sh");
		inittab("#x0:3:once:" + off,
			"si::sysinit:" + a + " # started first",
			"x1:3:once:" + root + "/d/../d/a.sh;echo",
			"x2:3:once:" + b + "|tee",
			"x3:3:once:" + c + "&",
			"x4:3:once:" + e + "-exec",
			"x5:3:OFF:" + off,
			":x6:3:once:" + off,
			"x7:3:once:#" + off);
		Message[] messages = run(new InittabV2(), null);
		assertEquals(Arrays.asList("[" + a + ", root, root, -rwxr-xr-x]",
			"[" + b + ", root, root, -rwxr-xr-x]", "[" + c + ", root, root, -rwxr-xr-x]",
			"[" + e + ", root, root, -rwxr-xr-x]"), rows(messages[InittabImpl.TABLE_ID_INITTAB]));
		assertEquals(0, messages[InittabImpl.TABLE_ID_SKIP].getDataVector().size());
		assertEquals(0, messages[InittabImpl.TABLE_ID_MSGS].getDataVector().size());
	}

	@Test
	public void collectsTheDirectoriesAboveEachFileButTmp() throws IOException {
		// Two directory rows are expected: root, whose permissions depend on TemporaryFolder and
		// so are not checked, and root/d.
		inittab("x1:3:once:" + script("d/a.sh"));
		Message[] messages = run(new InittabV2(), null);
		List<String> dirs = rows(messages[InittabImpl.TABLE_ID_DIR]);
		assertEquals(2, dirs.size());
		assertTrue(dirs.get(0).startsWith("[" + root + ", root, root, "));
		assertEquals("[" + root + "/d, root, root, drwxr-xr-x]", dirs.get(1));
	}

	@Test
	public void reportsMissingPathsAndBareCommands() throws IOException {
		// Skipped rows carry BY_USER 0, NOT_FOUNDED 1 and type sys_obj. Only the missing path, ls
		// (resolved to its full path) and the unknown command are expected; echo, 5 and $HOME give
		// no row.
		inittab("x1:3:once:" + root + "/none.sh",
			"x2:3:once:ls -l",
			"x3:3:once:nosuchcmd123",
			"x4:3:once:echo hi",
			"x5:3:once:5",
			"x6:3:once:$HOME");
		List<String> skipped = rows(run(new InittabV2(), null)[InittabImpl.TABLE_ID_SKIP]);
		assertEquals(3, skipped.size());
		assertEquals("[" + root + "/none.sh, 0, 1, sys_obj, null, null, null, null]", skipped.get(0));
		assertTrue(skipped.get(1), skipped.get(1).matches(
			"\\[ls, 0, 1, sys_obj, \\S*/ls, root, root, -rwxr-xr-x\\]"));
		assertEquals("[nosuchcmd123, 0, 1, sys_obj, null, null, null, null]", skipped.get(2));
	}

	@Test
	public void skipsRemoteFilesAndDirectoriesUnlessAskedFor() throws IOException {
		String remote = script("nfs/r.sh"), local = script("nfs/local/l.sh");
		String beside = script("nfsx/x.sh");
		inittab("x1:3:once:" + remote, "x2:3:once:" + local, "x3:3:once:" + beside);
		// root/nfs/local is a longer local mount inside the nfs4 one, so it wins. root/nfsx stays
		// local because the prefix check adds a slash before matching.
		mountListing(LOCAL_ROOT, "srv:/export on " + root + "/nfs type nfs4 (rw)",
			"/dev/vdb on " + root + "/nfs/local type ext4 (rw)");

		Message[] messages = run(new InittabV2(), null);
		assertEquals(Arrays.asList(local, beside),
			firstColumn(messages[InittabImpl.TABLE_ID_INITTAB]));
		// Remote objects are skipped with BY_USER 1 and NOT_FOUNDED 0. The remote directory
		// appears here and is left out of the directory table.
		assertEquals(Arrays.asList("[" + remote + ", 1, 0, file, null, null, null, null]",
			"[" + root + "/nfs, 1, 0, directory, null, null, null, null]"),
			rows(messages[InittabImpl.TABLE_ID_SKIP]));
		assertEquals(Arrays.asList(root, root + "/nfs/local", root + "/nfsx"),
			firstColumn(messages[InittabImpl.TABLE_ID_DIR]));

		// With the parameter set to On, all three files are collected and nothing is skipped.
		messages = run(new InittabV2(), "On");
		assertEquals(Arrays.asList(remote, local, beside),
			firstColumn(messages[InittabImpl.TABLE_ID_INITTAB]));
		assertEquals(0, messages[InittabImpl.TABLE_ID_SKIP].getDataVector().size());
	}

	@Test
	public void writesMessagesAndRemoteMountsWhenDebugging() throws IOException {
		inittab("bad:line", "x1:3:once:/dev/null");
		mountListing(LOCAL_ROOT, "srv:/export on /mnt/share type cifs (rw)");
		// A line without enough fields gives INCORRECT_STR, and /dev/null, which is neither a
		// directory nor a regular file, gives NOT_DIR/FILE.
		List<String> expected = Arrays.asList("[INCORRECT_STR, Informational, bad:line ]",
			"[NOT_DIR/FILE, Informational, /dev/null]");
		assertEquals(expected, rows(run(new InittabV2(), null)[InittabImpl.TABLE_ID_MSGS]));

		Logger logger = Logger.getLogger(InittabV2.class.getName());
		// At FINE, one NOT_LOCAL row per remote mount comes before the usual messages.
		logger.setLevel(Level.FINE);
		try {
			List<String> msgs = rows(run(new InittabV2(), null)[InittabImpl.TABLE_ID_MSGS]);
			assertEquals("[NOT_LOCAL, Informational, TypeFS:cifs::MO::/mnt/share]", msgs.get(0));
			assertEquals(expected, msgs.subList(1, msgs.size()));
		} finally {
			// Null makes the logger inherit its parent's level again.
			logger.setLevel(null);
		}
	}

	@Test
	public void failuresGiveEmptyTablesOrOneErrorMessage() throws IOException {
		// This run expects four empty tables in getTables order, which holds where /etc/inittab is
		// absent or gives no rows.
		Message[] messages = run(new InittabV2(), null);
		assertEquals(Arrays.asList(InittabImpl.TABLE_NAMES), tableNames(messages));
		for (Message message : messages)
			assertEquals(0, message.getDataVector().size());

		// A directory where inittab should be gives one ERROR_LOG table in place of the four
		// tables.
		Files.createDirectory(INITTAB);
		messages = run(new InittabV2(), null);
		assertEquals(Arrays.asList("ERROR_LOG"), tableNames(messages));
		assertTrue(rows(messages[0]).get(0).contains("/etc/inittab"));

		// Inittab is still a directory here, yet the mount error is the one reported.
		Files.delete(LISTING);
		messages = run(new InittabV2(), null);
		assertEquals(Arrays.asList("ERROR_LOG"), tableNames(messages));
		assertEquals(Arrays.asList("[mount script execution was not finished correctly.]"),
			rows(messages[0]));
	}

	@Test
	public void testVariantUsesTestTables() throws IOException {
		String a = script("d/a.sh");
		inittab("x1:3:once:" + a);
		// The test variant returns the same data under the T2 table names.
		InittabV2test collector = new InittabV2test();
		Message[] messages = run(collector, null);
		List<String> names = Arrays.asList("UNIX_WWEP_INITTAB_DIR_T2", "UNIX_WWEP_INITTAB_T2",
			"UNIX_WWEP_INITTAB_SKIPPED_T2", "UNIX_WWEP_INITTAB_MSGS_T2");
		assertEquals(names, tableNames(messages));
		assertEquals(Arrays.asList(a), firstColumn(messages[InittabImpl.TABLE_ID_INITTAB]));
		assertEquals(names.get(1), collector.getTables()[1].getTableName());

		Files.delete(LISTING);
		assertEquals(Arrays.asList("ERROR_LOG"), tableNames(new InittabV2test().executeV2()));
	}
}
