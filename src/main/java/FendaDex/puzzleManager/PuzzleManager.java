/*
 * Keeps a local puzzle folder and a remote FTP server's listings in view through a
 * PuzzleManagerOutput. Each list or transfer operation is synchronized, pushes a state code to the
 * view, and after network work recomputes that code by probing the link with connected(). Remote
 * names come from the final directory, downloads land in the local folder, and uploads go to the
 * pending directory. Callers pass list indexes that are valid only against the name arrays most
 * recently sent to the view.
 */
package FendaDex.puzzleManager;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;

import java.io.File;
import java.io.IOException;

public class PuzzleManager {
    private static final String localDir="./puzzles/";
    private static final String remoteFinalDir="./final/";
    private static final String remotePendingDir="./pending/";
    public static final int NOT_CONNECTED=1;
    public static final int IDLE=2;
    public static final int DOWNLOADING=3;
    public static final int UPLOADING=4;

    PuzzleManagerOutput out;
    private int state;
    private FTPClient ftpc;
    String[] localFileNames;
    String[] remoteFileNames;
    /**
     * The view must be usable here, because the local folder is read and pushed to it at once; an
     * unreadable folder shows an error but does not stop construction.
     */
    public PuzzleManager(PuzzleManagerOutput output) throws Exception{
        out=output;
        state=NOT_CONNECTED;
        ftpc=null;
        localFileNames=null;
        remoteFileNames=null;
        refreshLocalList();
        out.setState(state);
    }
    public synchronized void connect(String server, int port, String username, String password){
        try{
            // A failed login is only printed; the state is then decided by probing the client, and
            // the remote list is fetched only when that probe succeeds.
            ftpc=new FTPClient(server,port);
            ftpc.login(username,password);
        }catch (Exception e){
            System.out.println(e);
        }
        if(connected()){
            state=IDLE;
            refreshRemoteList();
        }else{
            state=NOT_CONNECTED;
        }
        out.setState(state);
    }
    public synchronized void disconnect(){
        // If connect was never called the client is null, and the NullPointerException is caught
        // here, leaving the state NOT_CONNECTED.
        try{
            ftpc.quit();
        }catch (Exception e){
            System.out.println(e);}
        if(connected()){
            state=IDLE;
        }else{
            state=NOT_CONNECTED;
        }
        out.setState(state);
    }
    public synchronized void refreshLocalList(){
        // File.list gives null for a missing or unreadable folder; the array kept here is the one
        // uploadFile indexes into.
        localFileNames=(new File(localDir)).list();
        if(localFileNames==null){
            out.printErrorMessage("The puzzle folder could not be read.");
            return;
        }
        out.setLocalList(localFileNames);
    }
    public synchronized void refreshRemoteList(){
        if(state==NOT_CONNECTED){
            out.printErrorMessage("You must connect to a server first.");
            return;
        }
        try{
            // The array shown in the view is the same one downloadFile indexes into.
            remoteFileNames=ftpc.dir(remoteFinalDir);
            out.setRemoteList(remoteFileNames);
        }catch (Exception e){
            out.printErrorMessage("An error occurred");
        }
        if(connected()){
            state=IDLE;
        }else{
            state=NOT_CONNECTED;
        }
        out.setState(state);
    }
    public synchronized void uploadFile(int index){
        if(state==NOT_CONNECTED){
            out.printErrorMessage("You must connect to a server first.");
            return;
        }
        try{
            state=UPLOADING;
            out.setState(state);
            // The index must be valid in the last local listing; the file keeps its name but goes
            // to the pending directory.
            ftpc.put(localDir+localFileNames[index],remotePendingDir+localFileNames[index]);
        }catch(Exception e){
            System.out.println(e);
            out.printErrorMessage("An error occurred");
        }
        if(connected()){
            state=IDLE;
        }else{
            state=NOT_CONNECTED;
        }
        out.setState(state);
    }
    public synchronized void downloadFile(int index){
        if(state==NOT_CONNECTED){
            out.printErrorMessage("You must connect to a server first.");
            return;
        }
        try{
            state=DOWNLOADING;
            out.setState(state);
            // Remote names are checked before becoming local paths, so a name resolving outside
            // the puzzle folder is refused.
            if(isInsideLocalDir(remoteFileNames[index])){
                ftpc.get(localDir+remoteFileNames[index],remoteFinalDir+remoteFileNames[index]);
                refreshLocalList();
            }else{
                out.printErrorMessage("Invalid file name.");
            }
        }catch(Exception e){
            System.out.println(e);
            out.printErrorMessage("An error occurred");
        }
        if(connected()){
            state=IDLE;
        }else{
            state=NOT_CONNECTED;
        }
        out.setState(state);
    }
    private static boolean isInsideLocalDir(String name) throws IOException{
        if(name==null){
            return false;
        }
        // The separator is appended so a sibling folder sharing the prefix fails: with base
        // /a/puzzles/, the name ../puzzles2/x resolves to /a/puzzles2/x and is rejected, while x
        // resolves to /a/puzzles/x and passes.
        String base=new File(localDir).getCanonicalPath()+File.separator;
        String target=new File(localDir+name).getCanonicalPath();
        return target.startsWith(base);
    }
    /**
     * Probes with a working-directory request; an I/O or FTP error, or a client never created,
     * counts as disconnected.
     */
    public boolean connected(){
        try{
            ftpc.pwd();
        }catch(IOException e){
            return false;
        }catch(FTPException e){
            return false;
        }catch(NullPointerException e){
            return false;
        }
        return true;
    }
}
