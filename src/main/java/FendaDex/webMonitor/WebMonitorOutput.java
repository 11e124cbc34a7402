/*
 * Builds and owns the Swing window: a connection panel across the top, the remote file list on the
 * left, and a read-only file view with approve and reject buttons in the centre. WebMonitor pushes
 * results in through the setter methods and setState, while WebMonitorInput uses the getters to
 * attach listeners and read the typed values. The frame is packed and centred in the constructor,
 * then made visible only when display is called.
 */
package FendaDex.webMonitor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Displays results to the graphical user interface.
 */
public class WebMonitorOutput {

    /**
     * Created at field initialisation, so the constructor can start laying out its content pane
     * immediately.
     */
    JFrame mainFrm = new JFrame();

    JPanel connectPanel;
    JTextField addressFld;
    JTextField portFld;
    JTextField userNameFld;
    JPasswordField passwordFld;
    JButton connectBtn;
    JButton disconnectBtn;
    JLabel stateLbl;

    JPanel remotePanel;
    JList remoteList;
    JScrollPane remotePane;
    JButton refreshRemoteBtn;
    JButton viewBtn;

    JPanel viewPanel;
    JTextArea viewArea;
    JScrollPane viewPane;
    JButton approveBtn;
    JButton rejectBtn;

    /**
     * Called from the main method in WebMonitorDriver, WebMonitorOutput creates the WebMonitor
     * graphical user interface.
     */
    public WebMonitorOutput() {
        mainFrm.getContentPane().setLayout(new BorderLayout());

	// Closing the window ends the whole process, including any worker thread still running.
	mainFrm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	mainFrm.setTitle("Web Monitor");
	mainFrm.setResizable(false);


	connectPanel = new JPanel();
	connectPanel.setLayout(new BorderLayout());

	// Uses JPanel's default FlowLayout, so the labels and fields sit in one row in the order
	// added.
	JPanel addressPanel = new JPanel();
	addressFld = new JTextField(20);
	portFld = new JTextField(5);
	addressPanel.add(new JLabel("Server Address"));
	addressPanel.add(addressFld);
	addressPanel.add(new JLabel("Port"));
	addressPanel.add(portFld);

	JPanel loginPanel = new JPanel();
	loginPanel.setLayout(new FlowLayout());
	userNameFld = new JTextField(20);
	passwordFld = new JPasswordField(20);
	loginPanel.add(new JLabel("Username"));
	loginPanel.add(userNameFld);
	loginPanel.add(new JLabel("Password"));
	loginPanel.add(passwordFld);

	JPanel connectButtonPanel = new JPanel();
	connectBtn = new JButton("Connect");
	disconnectBtn = new JButton("Disconnect");
	stateLbl = new JLabel("");
	connectButtonPanel.add(connectBtn);
	connectButtonPanel.add(disconnectBtn);

	// BorderLayout stacks the address row, the login row and the buttons from top to bottom.
	connectPanel.add(addressPanel, BorderLayout.NORTH);
	connectPanel.add(loginPanel, BorderLayout.CENTER);
	connectPanel.add(connectButtonPanel, BorderLayout.SOUTH);


	remotePanel = new JPanel();
	remotePanel.setLayout(new BorderLayout());

	remoteList = new JList();
	remotePane = new JScrollPane(remoteList);
	// Preferred sizes are what pack uses to size the frame, since it is not resizable.
	remotePane.setPreferredSize(new Dimension(200, 200));

	refreshRemoteBtn = new JButton("Refresh");
	viewBtn = new JButton("View");
	JPanel remoteButtonPanel = new JPanel();
	remoteButtonPanel.add(refreshRemoteBtn);
	remoteButtonPanel.add(viewBtn);

	remotePanel.add(remotePane, BorderLayout.CENTER);
	remotePanel.add(remoteButtonPanel, BorderLayout.SOUTH);


	viewPanel = new JPanel();
	viewPanel.setLayout(new BorderLayout());

	viewArea = new JTextArea();
	// Read-only, so the downloaded text is shown exactly as fetched.
	viewArea.setEditable(false);
	viewPane = new JScrollPane(viewArea);
	viewPane.setPreferredSize(new Dimension(200, 300));
	JPanel viewButtonPanel = new JPanel();
	approveBtn = new JButton("Approve");
	rejectBtn = new JButton("Reject");
	viewButtonPanel.add(approveBtn);
	viewButtonPanel.add(rejectBtn);

	viewPanel.add(viewPane,BorderLayout.NORTH);
	viewPanel.add(viewButtonPanel,BorderLayout.SOUTH);


	mainFrm.getContentPane().add(connectPanel,BorderLayout.NORTH);
	mainFrm.getContentPane().add(remotePanel,BorderLayout.WEST);
	mainFrm.getContentPane().add(viewPanel,BorderLayout.CENTER);
	// pack must run before centering, because centerComponent reads the frame's current size and a
	// frame not yet packed has zero size.
	mainFrm.pack();
	centerComponent(mainFrm);
    }

    /**
     * Displays the graphical user interface.
     */
    public void display() {
	mainFrm.show();
    }

    /**
     * Tells the gui what to show on the list when a refresh command is activated.
     */
    public void setRemoteList(String[] remoteFileNames) {
	// Replaces the list model, which also clears any row selection.
	remoteList.setListData(remoteFileNames);
    }

    /**
     * Tells the gui what to show on the file view when a new file is selected.
     */
    public void setViewAreaText(String fileString) {
	viewArea.setText(fileString);
    }

    /**
     * Maps each WebMonitor state code to a window title; any other value leaves the title as it
     * was.
     */
    public void setState(int state) {
	if(state == WebMonitor.NOT_CONNECTED) {
	    mainFrm.setTitle("Web Monitor - Not Connected");
	} else if(state == WebMonitor.IDLE) {
	    mainFrm.setTitle("Web Monitor - Idle");
	} else if(state == WebMonitor.DOWNLOADING) {
	    mainFrm.setTitle("Web Monitor - Downloading");
	}
    }

    /**
     * Shows a modal dialog over the frame; the call returns only after the user dismisses it, so a
     * caller holding WebMonitor's lock keeps it until then.
     */
    public void printErrorMessage(String errorString) {
	JOptionPane.showMessageDialog(mainFrm, errorString, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public JButton getConnectBtn() {
        return connectBtn;
    }

    public JButton getDisconnectBtn() {
        return disconnectBtn;
    }

    public JButton getRefreshRemoteBtn() {
        return refreshRemoteBtn;
    }

    public JButton getViewBtn() {
        return viewBtn;
    }

    public JButton getApproveBtn() {
        return approveBtn;
    }

    public JButton getRejectBtn() {
        return rejectBtn;
    }

    public JTextField getAddressFld() {
        return addressFld;
    }

    public JTextField getPortFld() {
        return portFld;
    }

    public JTextField getUserNameFld() {
        return userNameFld;
    }

    public JPasswordField getPasswordFld() {
        return passwordFld;
    }

    public JList getRemoteList() {
        return remoteList;
    }

    /**
     * Centers the given GUI component in the middle of the screen.
     */
    private void centerComponent(Component c) {
        // Worked example: a 600 by 500 frame on a 1920 by 1080 screen is placed at (660, 290),
        // half the spare space on each side.
        Dimension compSize = c.getSize();

	int compWidth = (int)compSize.getWidth();
	int compHeight = (int)compSize.getHeight();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	c.setLocation( (int)screenSize.getWidth()/2 - compWidth/2,
        (int)screenSize.getHeight()/2 - compHeight/2);
    }
}
