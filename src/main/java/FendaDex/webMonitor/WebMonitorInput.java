/*
 * Wires the output's buttons to WebMonitor operations and runs each operation on a new thread, so
 * the Swing event thread is not held while FTP work runs. One listener class dispatches on the
 * event's source button, and WebMonitor's synchronized methods keep the threads from overlapping.
 * Field values such as address, port and credentials are read inside the worker thread at the
 * moment it runs.
 */
package FendaDex.webMonitor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Upon instantiation of WebMonitorInput, the process of setting up the program begins.
 * All inputs from the graphical user interface enter the program at this point.
 */
public class WebMonitorInput {

    private WebMonitor wm;
    private WebMonitorOutput out;

    public WebMonitorInput(WebMonitor wm, WebMonitorOutput out) {
        this.wm = wm;
        this.out = out;

        // Each button gets its own listener instance, but all instances share the same dispatch,
        // so the buttons differ only by source.
        out.getConnectBtn().addActionListener(new PuzzleListener());
        out.getDisconnectBtn().addActionListener(new PuzzleListener());
        out.getRefreshRemoteBtn().addActionListener(new PuzzleListener());
        out.getViewBtn().addActionListener(new PuzzleListener());
        out.getApproveBtn().addActionListener(new PuzzleListener());
        out.getRejectBtn().addActionListener(new PuzzleListener());
    }

    /**
     * getSelectedIndex returns -1 when no list row is selected, in which case no view is
     * requested.
     */
    private void viewFile() {
        int index = out.getRemoteList().getSelectedIndex();

        if(index != -1) {
            wm.viewFile(index);
        }
    }

    /**
     * An unrecognised source falls through every branch and does nothing.
     */
    private class PuzzleListener implements ActionListener {
        public PuzzleListener() {}
        public void actionPerformed(ActionEvent ae) {
            if(ae.getSource().equals(out.getConnectBtn())) {
                Runnable r = new Runnable() {
                    public void run() {
                        String address = out.getAddressFld().getText();
                        int port = 0;
                        try {
                            // A non-numeric port shows an error and returns before any connection
                            // attempt; the range of the number is not checked here.
                            port = Integer.parseInt(out.getPortFld().getText());
                        } catch(NumberFormatException exception) {
                            out.printErrorMessage("Invalid port number.");
                            return;
                        }
                        String username = out.getUserNameFld().getText();
                        // The password field yields a char array, converted here to the String
                        // that connect takes.
                        String password = new String(out.getPasswordFld().getPassword());
                        wm.connect(address, port, username, password);
                    }
                };
                Thread t = new Thread(r);
                t.start();
            } else if(ae.getSource().equals(out.getDisconnectBtn())) {
                Runnable r = new Runnable() {
                    public void run() {
                        wm.disconnect();
                    }
                };
                Thread t = new Thread(r);
                t.start();
            } else if(ae.getSource().equals(out.getRefreshRemoteBtn())) {
                Runnable r = new Runnable() {
                    public void run() {
                        wm.refreshRemoteList();
                    }
                };
                Thread t = new Thread(r);
                t.start();
            } else if(ae.getSource().equals(out.getViewBtn())) {
                Runnable r = new Runnable() {
                    public void run() {
                        // Goes through viewFile, so the list selection is read on the worker
                        // thread when it runs rather than at click time.
                        viewFile();
                    }
                };
                Thread t = new Thread(r);
                t.start();
            } else if(ae.getSource().equals(out.getApproveBtn())) {
                Runnable r = new Runnable() {
                    public void run() {
                        wm.approve();
                    }
                };
                Thread t = new Thread(r);
                t.start();
            } else if(ae.getSource().equals(out.getRejectBtn())) {
                Runnable r = new Runnable() {
                    public void run() {
                        wm.reject();
                    }
                };
                Thread t = new Thread(r);
                t.start();
            }
        }
    }
}
