/*
 * Drives an FTP review queue: it lists the files in the remote pending directory, downloads one
 * into a local temp directory for display, then either moves it to the remote final directory or
 * deletes it. Every public operation is synchronized, so callers on different threads run one at a
 * time, and each operation ends by recomputing state from a live connection probe and pushing it
 * to the output. remoteFileNames and viewIndex are shared between calls: viewIndex points into the
 * current listing at the file shown, or is -1 when none is.
 */
package FendaDex.webMonitor;

import FendaDex.storage.Utilities;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class WebMonitor {
    WebMonitorOutput out;

    private static final String tempLocalDir = "./temp/";
    private static final String remoteFinalDir = "./final/";
    private static final String remotePendingDir = "./pending/";

    /**
     * State codes passed to WebMonitorOutput.setState, which maps each one to a window title.
     */
    public final static int NOT_CONNECTED = 1;
    public final static int IDLE = 2;
    public final static int DOWNLOADING= 3;

    private int state;

    private FTPClient ftpc;
    String[] remoteFileNames;
    int viewIndex;

    public WebMonitor(WebMonitorOutput wmo) throws Exception {
        out = wmo;
        state = NOT_CONNECTED;
        ftpc = null;
        remoteFileNames = null;
        viewIndex = -1;
        out.setState(state);
    }

    public synchronized void connect(String address, int port, String username, String password) {
        try {
            ftpc = new FTPClient(address, port);
            ftpc.login(username, password);
        } catch(Exception exception) {
            System.out.println(exception);
        }

        if(connected()) {
            // state must become IDLE before refreshRemoteList runs, because that method refuses to
            // work while NOT_CONNECTED.
            state = IDLE;
            refreshRemoteList();
        } else {
            state = NOT_CONNECTED;
        }
        out.setState(state);
    }

    public synchronized void disconnect() {
        try {
            // With no client yet, ftpc is null and the resulting exception is caught and printed
            // like any other.
            ftpc.quit();
        } catch(Exception exception) {
            System.out.println(exception);
        }

        if(connected()) {
            state = IDLE;
        } else {
            state = NOT_CONNECTED;
        }
        out.setState(state);
    }

    public synchronized void refreshRemoteList() {
        if(state == NOT_CONNECTED) {
            out.printErrorMessage("You must connect to a server first.");
            return;
        }

        try {
            state = DOWNLOADING;
            out.setState(state);
            // The name is captured before the listing is replaced, since viewIndex refers to the
            // old array.
            String viewed = viewIndex == -1 ? null : remoteFileNames[viewIndex];
            remoteFileNames = ftpc.dir(remotePendingDir);
            // The viewed file is followed to its new position, or is no longer viewed once gone.
            viewIndex = Arrays.asList(remoteFileNames).indexOf(viewed);
            out.setRemoteList(remoteFileNames);
        } catch(Exception exception) {
            System.out.println(exception);
        }

        if(connected()) {
            state = IDLE;
        } else {
            state = NOT_CONNECTED;
        }
        out.setState(state);
    }

    public synchronized void viewFile(int index) {
        if(state == NOT_CONNECTED) {
            out.printErrorMessage("You must connect to a server first.");
            return;
        }

        try {
            state = DOWNLOADING;
            out.setState(state);
            // The local path is checked before the download, so a remote name cannot place the
            // copy outside the temp directory.
            String newLocalFile = localFileFor(remoteFileNames[index]);
            String newRemoteFile = remotePendingDir + remoteFileNames[index];
            ftpc.get(newLocalFile, newRemoteFile);
            String fileString = Utilities.fileToString(newLocalFile);
            out.setViewAreaText(fileString);
            // Set only after the download and display succeed, so a failed view keeps the previous
            // selection.
            viewIndex = index;
        } catch(Exception exception) {
            System.out.println(exception);
        }

        if(connected()) {
            state = IDLE;
        } else {
            state = NOT_CONNECTED;
        }
        out.setState(state);
    }

    public synchronized void approve() {
        if(state == NOT_CONNECTED) {
            out.printErrorMessage("You must connect to a server first.");
            return;
        }

        try {
            // With no file viewed, viewIndex is -1 and indexing throws, which lands in the catch
            // and shows the generic error.
            String fromFile = remotePendingDir + remoteFileNames[viewIndex];
            String toFile = remoteFinalDir + remoteFileNames[viewIndex];
            ftpc.rename(fromFile, toFile);
            refreshRemoteList();
            out.setViewAreaText("");
            viewIndex = -1;
        } catch(Exception exception) {
            System.out.println(exception);
            out.printErrorMessage("An error occurred");
        }

        if(connected()) {
            state = IDLE;
        } else {
            state = NOT_CONNECTED;
        }
        out.setState(state);
    }

    public synchronized void reject() {
        if(state == NOT_CONNECTED) {
            out.printErrorMessage("You must connect to a server first.");
            return;
        }

        try {
            String fromFile = remotePendingDir + remoteFileNames[viewIndex];
            ftpc.delete(fromFile);
            refreshRemoteList();
            out.setViewAreaText("");
            viewIndex = -1;
        } catch(Exception exception) {
            System.out.println(exception);
            out.printErrorMessage("An error occurred");
        }

        if(connected()) {
            state = IDLE;
        } else {
            state = NOT_CONNECTED;
        }
        out.setState(state);
    }

    /**
     * Resolves both the temp directory and the candidate path canonically, so a name like ../x
     * that resolves outside the directory raises IOException instead of returning a path.
     */
    private static String localFileFor(String remoteName) throws IOException {
        String basePath = new File(tempLocalDir).getCanonicalPath();
        String localPath = tempLocalDir + remoteName;
        String targetPath = new File(localPath).getCanonicalPath();
        if(!targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid remote file name: " + remoteName);
        }
        return localPath;
    }

    /**
     * Probes the link with pwd; a null client, an IO failure or an FTP error all mean not
     * connected, while other runtime exceptions propagate.
     */
    public boolean connected() {
        try {
            ftpc.pwd();
        } catch(IOException exception) {
            return false;
        } catch(FTPException exception) {
            return false;
        } catch(NullPointerException exception) {
            return false;
        }

        return true;
    }
}
