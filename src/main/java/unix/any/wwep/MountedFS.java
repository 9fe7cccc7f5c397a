package unix.any.wwep;

import com.ibm.jac.LocalizedException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The file systems mounted on this host, read from the system's mount listing, for InittabV2 to
 * tell remote files and directories from local ones.
 */
public class MountedFS
{
	// File system types that are remote
	private static final List REMOTE_TYPES = Arrays.asList(new String[] { "nfs", "nfs3", "nfs4",
		"cifs", "smbfs", "smb3", "afs", "ncpfs", "fuse.sshfs" });

	// Every mount point with its type
	private HashMap mapMounts = new HashMap();

	// Remote types with the ArrayList of their mount points
	private HashMap mapNFS = new HashMap();

	// Method reads the mount listing, lines of the form
	// <what> on <mount point> type <type> (<options>)
	public void initMount() throws LocalizedException {
		String[] cmd = {"/bin/sh", "-c", "LANG=C mount"};
		int exitValue;
		try {
			Process exec = Runtime.getRuntime().exec(cmd);
			BufferedReader reader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				int indexOn = line.indexOf(" on ");
				int indexType = line.lastIndexOf(" type ");
				if (indexOn == -1 || indexType < indexOn) {
					continue;
				}
				String mountPoint = line.substring(indexOn + 4, indexType);
				String typeFS = line.substring(indexType + 6).split(" ")[0];
				mapMounts.put(mountPoint, typeFS);
				if (REMOTE_TYPES.contains(typeFS)) {
					ArrayList listMO = (ArrayList) mapNFS.get(typeFS);
					if (listMO == null) {
						listMO = new ArrayList();
						mapNFS.put(typeFS, listMO);
					}
					listMO.add(mountPoint);
				}
			}
			reader.close();
			exitValue = exec.waitFor();
		} catch (Exception e) {
			exitValue = -1;
		}
		if (exitValue != 0) {
			throw new LocalizedException(InittabV2.HCVUA5020E, new Object[] {"mount"});
		}
	}

	public HashMap getMapNFS() {
		return mapNFS;
	}

	// Method tells if the mount that holds the path, the one with the longest mount point at or
	// above it, is a remote one.
	public boolean isRemoteSysObject(String path) {
		String holder = null;
		Iterator iterMO = mapMounts.keySet().iterator();
		while (iterMO.hasNext()) {
			String mountPoint = iterMO.next().toString();
			String prefix = mountPoint.endsWith("/") ? mountPoint : mountPoint + "/";
			if ((path.equals(mountPoint) || path.startsWith(prefix))
				&& (holder == null || mountPoint.length() > holder.length())) {
				holder = mountPoint;
			}
		}
		return holder != null && REMOTE_TYPES.contains(mapMounts.get(holder));
	}
}
