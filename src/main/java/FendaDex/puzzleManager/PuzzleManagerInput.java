/*
 * Wires the view's six buttons to PuzzleManager calls. Each click starts a fresh thread, so FTP
 * and file work runs off the Swing event thread; since the manager's operations are synchronized,
 * overlapping clicks run one after another. Upload and download read the current selection from
 * the view's lists and hand each selected index to the manager in turn.
 */
package FendaDex.puzzleManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PuzzleManagerInput{
    private PuzzleManager pm;
    private PuzzleManagerOutput out;
    public PuzzleManagerInput(PuzzleManager manager, PuzzleManagerOutput po){
        pm=manager;
        out=po;
        // Each button gets its own PuzzleListener instance, but all share one dispatch on the
        // event source, so the branch taken depends only on the clicked button.
        out.getConnectBtn().addActionListener(new PuzzleListener());
        out.getDisconnectBtn().addActionListener(new PuzzleListener());
        out.getRefreshLocalBtn().addActionListener(new PuzzleListener());
        out.getRefreshRemoteBtn().addActionListener(new PuzzleListener());
        out.getUploadBtn().addActionListener(new PuzzleListener());
        out.getDownloadBtn().addActionListener(new PuzzleListener());
    }
    private void uploadSelected(){
        // Selected indexes refer to the list data the view last received, which is the manager's
        // cached name array; an empty selection makes no calls.
        int[] indices=out.getLocalList().getSelectedIndices();
        for(int i=0;i<indices.length;i++){
            // Each file is a separate synchronized call, so the title switches to Uploading and
            // back once per file.
            pm.uploadFile(indices[i]);
        }
    }
    private void downloadSelected(){
        int[] indices=out.getRemoteList().getSelectedIndices();
        for(int i=0;i<indices.length;i++){
            pm.downloadFile(indices[i]);
        }
    }
    private class PuzzleListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            if(e.getSource().equals(out.getConnectBtn())){
    	    	// The fields are read on the worker thread when it runs, not at the moment of the
    	    	// click.
    	    	Runnable connectTask = new Runnable(){
    	    		public void run(){
	                    String server=out.getAddressFld().getText();
	                    int port=0;
	                    try{
	                        // A port that is not an integer shows an error and returns before any
	                        // connection attempt: "21a" aborts, while "21" proceeds.
	                        port=Integer.parseInt(out.getPortFld().getText());
	                    }catch(NumberFormatException nfe){
	                        out.printErrorMessage("Invalid port number.");
	                        return;
	                    }
	                    String username=out.getUserNameFld().getText();
	                    // JPasswordField returns a char array, turned into a String for the login
	                    // call.
	                    String password=new String(out.getPasswordFld().getPassword());
	                    pm.connect(server,port,username,password);
    	    		}
    	    	};
    	    	Thread connect = new Thread(connectTask);
    	    	connect.start();
            }
            else if(e.getSource().equals(out.getDisconnectBtn())){
    	    	Runnable disconnectTask = new Runnable(){
    	    		public void run(){
        	    		pm.disconnect();
    	    		}
    	    	};
    	    	Thread disconnect = new Thread(disconnectTask);
    	    	disconnect.start();
            }
            else if(e.getSource().equals(out.getRefreshLocalBtn())){
    	    	Runnable refreshLocalTask = new Runnable(){
    	    		public void run(){
	                	pm.refreshLocalList();
    	    		}
    	    	};
    	    	Thread local = new Thread(refreshLocalTask);
    	    	local.start();
            }
            else if(e.getSource().equals(out.getRefreshRemoteBtn())){
    	    	Runnable refreshRemoteTask = new Runnable(){
    	    		public void run(){
	                	pm.refreshRemoteList();
    	    		}
    	    	};
    	    	Thread remote = new Thread(refreshRemoteTask);
    	    	remote.start();
            }
            else if(e.getSource().equals(out.getUploadBtn())){
    	    	Runnable uploadTask = new Runnable(){
    	    		public void run(){
            			uploadSelected();
    	    		}
    	    	};
    	    	Thread upload = new Thread(uploadTask);
    	    	upload.start();
            }
            else if(e.getSource().equals(out.getDownloadBtn())){
    	    	Runnable downloadTask = new Runnable(){
    	    		public void run(){
	                	downloadSelected();
    	    		}
    	    	};
    	    	Thread download = new Thread(downloadTask);
    	    	download.start();
            }
        }
    }
}
