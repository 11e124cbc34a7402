/*
 * Builds the puzzle manager window: connection fields and buttons across the top, the local list
 * on the left, the remote list on the right and the transfer buttons between them. Getters expose
 * the widgets so PuzzleManagerInput can attach listeners and read fields, while PuzzleManager
 * pushes list contents, state codes and error messages in through the setters. Closing is routed
 * through PMListener instead of the frame's default action. The frame is packed and centred at
 * construction but becomes visible only through display().
 */
package FendaDex.puzzleManager;

import FendaDex.game.MainMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
  * PuzzleManagerOutput is a GUI frame used for local and remote puzzle file manipulation
  */
public class PuzzleManagerOutput{
    JFrame mainFrm;
    JPanel connectPanel;
    JTextField addressFld;
    JTextField portFld;
    JTextField userNameFld;
    JPasswordField passwordFld;
    JButton connectBtn;
    JButton disconnectBtn;
    JLabel stateLbl;

    JPanel localPanel;
    JList localList;
    JScrollPane localPane;
    JButton refreshLocalBtn;
    
    JPanel remotePanel;
    JList remoteList;
    JScrollPane remotePane;
    JButton refreshRemoteBtn;
    
    JButton uploadBtn;
    JButton downloadBtn;
    
    private MainMenu mm;
    
    /**
     * The menu is shown again when this window is closed.
     */
    public PuzzleManagerOutput(MainMenu menu){
    	mm = menu;
        
        mainFrm=new JFrame();
        mainFrm.getContentPane().setLayout(new BorderLayout());
        // With DO_NOTHING_ON_CLOSE the close button does nothing by itself; PMListener does the
        // disposing, so without that listener the window could not be closed.
        mainFrm.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        mainFrm.setTitle("Puzzle Manager");
        mainFrm.setResizable(false);
        //listen for the "close" button to be clicked
        mainFrm.addWindowListener(new PMListener(this));
        connectPanel=new JPanel();
        connectPanel.setLayout(new BorderLayout());
        // serverPanel and buttonPanel keep JPanel's default FlowLayout, so their components sit in
        // one row in the order added.
        JPanel serverPanel=new JPanel();
        addressFld=new JTextField(20);
        portFld=new JTextField(5);
        serverPanel.add(new JLabel("Server Address"));
        serverPanel.add(addressFld);
        serverPanel.add(new JLabel("Port"));
        serverPanel.add(portFld);
        JPanel credentialsPanel=new JPanel();
        credentialsPanel.setLayout(new FlowLayout());
        userNameFld=new JTextField(20);
        passwordFld=new JPasswordField(20);
        credentialsPanel.add(new JLabel("Username"));
        credentialsPanel.add(userNameFld);
        credentialsPanel.add(new JLabel("Password"));
        credentialsPanel.add(passwordFld);
        JPanel buttonPanel=new JPanel();
        connectBtn=new JButton("Connect");
        disconnectBtn=new JButton("Disconnect");
        stateLbl=new JLabel("");
        buttonPanel.add(connectBtn);
        buttonPanel.add(disconnectBtn);
        connectPanel.add(serverPanel,BorderLayout.NORTH);
        connectPanel.add(credentialsPanel,BorderLayout.CENTER);
        connectPanel.add(buttonPanel,BorderLayout.SOUTH);
        
        localPanel=new JPanel();
		localPanel.setLayout(new BorderLayout());

        localList=new JList();
        localPane=new JScrollPane(localList);
        // Both lists are fixed at 200 by 200 pixels in a non-resizable frame, so longer listings
        // are reached by scrolling.
        localPane.setPreferredSize(new Dimension(200,200));
        refreshLocalBtn=new JButton("Refresh");
        localPanel.add(localPane,BorderLayout.NORTH);
        localPanel.add(refreshLocalBtn,BorderLayout.SOUTH);
        
        remotePanel=new JPanel();
        remotePanel.setLayout(new BorderLayout());
        remoteList=new JList();
        remotePane=new JScrollPane(remoteList);
        remotePane.setPreferredSize(new Dimension(200, 200));
        refreshRemoteBtn=new JButton("Refresh");
        remotePanel.add(remotePane,BorderLayout.NORTH);
        remotePanel.add(refreshRemoteBtn,BorderLayout.SOUTH);

        JPanel transferPanel=new JPanel();
        transferPanel.setLayout(new BorderLayout());
        uploadBtn=new JButton("Upload ->");
        downloadBtn=new JButton("<- Download");
        transferPanel.add(uploadBtn, BorderLayout.NORTH);
		transferPanel.add(downloadBtn, BorderLayout.SOUTH);

        mainFrm.getContentPane().add(connectPanel,BorderLayout.NORTH);
        mainFrm.getContentPane().add(localPanel,BorderLayout.WEST);
        mainFrm.getContentPane().add(remotePanel,BorderLayout.EAST);
        mainFrm.getContentPane().add(transferPanel, BorderLayout.CENTER);
        // pack must come before centring, because centerComponent reads the frame's size; before
        // pack that size is 0 by 0 and the frame's top-left corner would land at the screen
        // centre.
        mainFrm.pack();
       	centerComponent(mainFrm);
    }
    /**
      * this class listens for the main frame to be closed
      */
	public static class PMListener extends WindowAdapter {
		private final PuzzleManagerOutput owner;
		public PMListener(PuzzleManagerOutput po) {
			owner = po;
		}
		public void windowClosing(WindowEvent e) {
			// Disposing frees the frame's native window resources before the menu is made visible.
			owner.mainFrm.dispose();
			owner.mm.setVisible(true);
		}
	}
    public void display(){
        mainFrm.show();
    }
    public void setLocalList(String[] fileNames){
        // List index i shows fileNames[i], which is what lets selected indexes map back to the
        // manager's arrays.
        localList.setListData(fileNames);
    }
    public void setRemoteList(String[] fileNames){
        remoteList.setListData(fileNames);
    }
    /**
     * Maps the manager's state codes to the frame title; a code outside the four known ones leaves
     * the title as it was.
     */
    public void setState(int state){
        if(state==PuzzleManager.NOT_CONNECTED){
            mainFrm.setTitle("Puzzle Manager - Not Connected");
        }else if(state==PuzzleManager.IDLE){
            mainFrm.setTitle("Puzzle Manager - Idle");
        }else if(state==PuzzleManager.DOWNLOADING){
            mainFrm.setTitle("Puzzle Manager - Downloading");
        }else if(state==PuzzleManager.UPLOADING){
            mainFrm.setTitle("Puzzle Manager - Uploading");
        }
    }
    public void printErrorMessage(String err){
        // The dialog is modal and blocks the calling thread until dismissed, so a manager
        // operation reporting an error finishes, and updates the state, only afterwards.
        JOptionPane.showMessageDialog(mainFrm, err,"Error",JOptionPane.ERROR_MESSAGE);
    }
    public JButton getConnectBtn(){
        return connectBtn;
    }
    public JButton getDisconnectBtn(){
        return disconnectBtn;
    }
    public JButton getRefreshLocalBtn(){
        return refreshLocalBtn;
    }
    public JButton getRefreshRemoteBtn(){
        return refreshRemoteBtn;
    }
    public JButton getUploadBtn(){
        return uploadBtn;
    }
    public JButton getDownloadBtn(){
        return downloadBtn;
    }
    public JTextField getAddressFld(){
        return addressFld;
    }
    public JTextField getPortFld(){
        return portFld;
    }
    public JTextField getUserNameFld(){
        return userNameFld;
    }
    public JPasswordField getPasswordFld(){
        return passwordFld;
    }
    /**
     * The live JList is returned so the input side can read its selected indexes.
     */
    public JList getLocalList(){
        return localList;
    }
    public JList getRemoteList(){
        return remoteList;
    }
	//centers a Top Level Container to the screen
	private void centerComponent(Component comp){
		// Example: on a 1920 by 1080 screen, a 600 by 400 frame gets x = 960 - 300 = 660 and y =
		// 540 - 200 = 340; integer division drops the half pixel for odd sizes.
		Dimension tcSize = comp.getSize();
		int width = (int)tcSize.getWidth();
		int height = (int)tcSize.getHeight();
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension screenSize = tk.getScreenSize();
		int x = (int)screenSize.getWidth()/2 - width/2;
		int y = (int)screenSize.getHeight()/2 - height/2;
		comp.setLocation(x, y);
	}

}
