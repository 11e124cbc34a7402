/*
 * Connects the local manager's buttons and window to the LocalManager model. PuzzleListener
 * matches each click's source against the buttons taken from LocalManagerOutput and calls a
 * private helper. The helper reads the current selection or text fields and passes indices or
 * strings to the model. Closing the window saves pending edits, then returns to the main menu.
 */
package FendaDex.localManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class LocalManagerInput {
    LocalManager lm;
    LocalManagerOutput out;

    public LocalManagerInput(LocalManager l, LocalManagerOutput o) {
	lm = l;
	out = o;
	// Each button gets its own PuzzleListener, and since every listener tests the source against
	// all buttons, one click runs just one branch.
	out.getRefreshBtn().addActionListener(new PuzzleListener());
	out.getOpenBtn().addActionListener(new PuzzleListener());
	out.getNewFileBtn().addActionListener(new PuzzleListener());
	out.getDeleteFileBtn().addActionListener(new PuzzleListener());
	out.getDeleteBtn().addActionListener(new PuzzleListener());
	out.getAddBtn().addActionListener(new PuzzleListener());
	out.getAddPuzzleBtn().addActionListener(new PuzzleListener());
	out.getClearPuzzleBtn().addActionListener(new PuzzleListener());
	out.getMainFrm().addWindowListener(new MyWindowListener(this));
    }




    ////////////////////////////////////////////////////////////////////////////
    //MAIN PANEL OPERATIONS
    
    private void openFile() {
	int index = out.getFileList().getSelectedIndex();
	// getSelectedIndex gives -1 when nothing is selected, so the model is never asked to open a
	// file then.
	if (index == -1) { return; }
	lm.openFile(index);
    }
    
    private void newFile() {
	String fileName = JOptionPane.showInputDialog(out.getMainFrm(), "Enter Filename", "New File", JOptionPane.QUESTION_MESSAGE);
	// showInputDialog returns null on Cancel, and an empty name is also refused before any file is
	// created.
	if (fileName == null || fileName.equals("")) { return; }
	lm.newFile(fileName);
    }
    
    private void deleteFiles() {
	JList list = out.getFileList();
	// Each LocalManager.deleteFile reloads the file list, which shifts later names down. Starting
	// from the highest index keeps lower ones valid: with {1, 3} selected, 3 goes first, so 1
	// still names the same file.
	int[] selected = list.getSelectedIndices();
	for (int i = selected.length-1; i >= 0; i--) { //must delete in descending order to permit valid deletion
	    lm.deleteFile(selected[i]);
	}
    }
    
    private void deletePuzzles() {
	JTable table = out.getPuzzleTable();
	int[] sel = table.getSelectedRows();
	// removeRow moves the following rows up by one, so rows are removed from the highest selected
	// index down to keep the remaining indices pointing at the intended rows.
	for (int i = sel.length-1; i >= 0; i--) {
	    lm.deletePuzzle(sel[i]);
	}
    }

    ////////////////////////////////////////////////////////////////////////////
    //ADD PUZZLE DIALOG OPERATIONS
    
    private void startAdd() {
	lm.startAdd();
    }

    private void clear() {
	out.clearPuzzle();
    }
    
    private void add() {
	String solution = out.getSolutionFld().getText();
	String category = out.getCategoryFld().getText();
	lm.addPuzzle(solution, category);
	// The fields are cleared after each add so the next puzzle can be typed into the same dialog.
	out.clearPuzzle();
    }

    ////////////////////////////////////////////////////////////////////////////
    //WINDOW CLOSING OPERATIONS
    //listener for manager to regain mainmenu focus and save unsaved files
    private static class MyWindowListener extends WindowAdapter {
	private final LocalManagerInput input;

	private MyWindowListener(LocalManagerInput input) {
	    this.input = input;
	}

	public void windowClosing(WindowEvent e) {
	    // Saving comes first, while the table model still holds the open file's rows. getMM is
	    // non-null only once display has run.
	    input.lm.saveIfNecessary();
	    input.out.getMainFrm().dispose();
	    input.out.getMM().setVisible(true);
	}
    }
    
    //PUZZLELISTENER S////////////////////////////////////////////////////////////////
    //a listener that takes in actioncommands from the gui and performs calls from there
    private class PuzzleListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if (e.getSource().equals(out.getRefreshBtn())) { lm.refreshFileList(); }
	    if (e.getSource().equals(out.getOpenBtn())) { openFile(); }
	    if (e.getSource().equals(out.getNewFileBtn())) { newFile(); }
	    if (e.getSource().equals(out.getDeleteFileBtn())) { deleteFiles(); }
	    if (e.getSource().equals(out.getDeleteBtn())) { deletePuzzles(); }
	    if (e.getSource().equals(out.getAddBtn())) { startAdd(); }
	    if (e.getSource().equals(out.getClearPuzzleBtn())) { clear(); }
	    if (e.getSource().equals(out.getAddPuzzleBtn())) { add(); }
	}
    }
}
