package FendaDex.webMonitor;

/**
 * Contains the static void main method to create a new WebMonitor object.
 */
public class WebMonitorDriver {
    /**
     * Creates a new WebMonitor object and lets it handle the rest.
     */
    public static void main(String args[]) throws Exception {
        // The output is built first because the monitor pushes its initial state into it and the
        // input attaches to its buttons.
        WebMonitorOutput out = new WebMonitorOutput();
        WebMonitor wm = new WebMonitor(out);
        WebMonitorInput in = new WebMonitorInput(wm, out);
        out.display();
    }
}
