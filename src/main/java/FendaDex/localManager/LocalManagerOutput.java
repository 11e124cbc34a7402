/*
 * Builds the local manager's window and its modal add-puzzle dialog, and exposes their widgets
 * through getters. LocalManagerInput uses these to attach listeners, and LocalManager uses them to
 * fill the file list and puzzle table and to show errors. The main panel has no layout manager, so
 * each component is placed by an explicit location and size computed from sizes set before it. The
 * constructor packs and centers both windows; display then shows the frame and records the main
 * menu to reveal again on close.
 */
package FendaDex.localManager;

import FendaDex.game.MainMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.TableModel;

public class LocalManagerOutput {
    JFrame mainFrm;
    JPanel mainPanel;
    JList fileList;
    JScrollPane filePane;
    JButton refreshBtn;
    JButton openBtn;
    JButton newFileBtn;
    JButton deleteFileBtn;
    
    JTable puzzleTable;
    JScrollPane puzzlePane;
    JButton deleteBtn;
    JButton addBtn;

    JDialog addPuzzleDialog;
    JTextField solutionFld;
    JTextField categoryFld;
    JButton addPuzzleBtn;
    JButton clearPuzzleBtn;
    
    MainMenu mm;

    public LocalManagerOutput() {
	mainFrm = new JFrame();
	// Closing the frame does nothing by itself; saving, disposing and returning to the main menu
	// are left to the window listener that LocalManagerInput registers.
	mainFrm.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	mainFrm.setTitle("Local Manager");
	mainFrm.setResizable(false);
	
	//INITIALIZE MAIN PANEL COMPONENTS
	mainPanel = new JPanel(); //absolute layout of general panel
	mainPanel.setLayout(null);
	mainFrm.setContentPane(mainPanel);
	
	//FILELIST PANEL
	fileList = new JList();
	filePane = new JScrollPane(fileList);
	filePane.setLocation(0,0);
	filePane.setSize(140, 200);
	
	//FILE BUTTONS
	refreshBtn = new JButton("Refresh");
	// Each file button sits right under the components above it: its y is the list's height plus
	// the earlier buttons' heights, e.g. 200 for Refresh, then 200 plus Refresh's height for Open.
	// Sizes must therefore be set in this order.
	refreshBtn.setLocation(0, (int)filePane.getSize().getHeight());
	refreshBtn.setSize((int)filePane.getSize().getWidth(), (int)refreshBtn.getPreferredSize().getHeight());
	openBtn = new JButton("Open");
	openBtn.setLocation(0, (int)filePane.getSize().getHeight() + (int)refreshBtn.getSize().getHeight());
	openBtn.setSize((int)filePane.getSize().getWidth(), (int)openBtn.getPreferredSize().getHeight());
	newFileBtn = new JButton("New File");
	newFileBtn.setLocation(0, (int)filePane.getSize().getHeight() + (int)refreshBtn.getSize().getHeight() + (int)openBtn.getSize().getHeight());
	newFileBtn.setSize((int)filePane.getSize().getWidth(), (int)newFileBtn.getPreferredSize().getHeight());
	deleteFileBtn = new JButton("Delete");
	deleteFileBtn.setLocation(0, (int)filePane.getSize().getHeight() + (int)refreshBtn.getSize().getHeight() + (int)openBtn.getSize().getHeight() + (int)newFileBtn.getSize().getHeight());
	deleteFileBtn.setSize((int)filePane.getSize().getWidth(), (int)newFileBtn.getPreferredSize().getHeight());
	
	
	//ADD ALL WIDGETS TO MAIN PANEL
	mainPanel.add(filePane);
	mainPanel.add(refreshBtn);
	mainPanel.add(openBtn);
	mainPanel.add(newFileBtn);
	mainPanel.add(deleteFileBtn);
	//set up table
	puzzleTable = new JTable();
	//format table - no cell focus, no dragging
	puzzleTable.setDefaultRenderer(Object.class, new MyTableCellRenderer());
	puzzleTable.setDragEnabled(false);
	puzzlePane = new JScrollPane(puzzleTable);
	// Without a layout manager the scroll pane has no size unless one is set, so its preferred
	// size is used and it is placed right of the 140-pixel file list.
	puzzlePane.setSize(puzzlePane.getPreferredSize());
	puzzlePane.setLocation(filePane.getWidth(), 0);
	mainPanel.add(puzzlePane);
	//add a second pane for the few buttons the table pane needs
	JPanel dbPanel = new JPanel();
	dbPanel.setLayout(new FlowLayout());
	deleteBtn = new JButton("Delete");
	addBtn = new JButton("Add");
	dbPanel.add(deleteBtn);
	dbPanel.add(addBtn);
	// The button row starts at the table pane's bottom edge, aligned with the table's left side.
	dbPanel.setLocation((int)filePane.getSize().getWidth(), (int)puzzlePane.getSize().getHeight());
	dbPanel.setSize(dbPanel.getPreferredSize());
	mainPanel.add(dbPanel);
	
	//Now set the size of this
	int x = (int)filePane.getSize().getWidth() + (int)puzzlePane.getSize().getWidth();
	int y = (int)puzzlePane.getSize().getHeight() + (int)dbPanel.getSize().getHeight();
	// The explicit preferred size is what pack uses for the frame: the file column's width plus
	// the table's width, by the table's height plus the button row's height.
	mainPanel.setPreferredSize(new Dimension(x, y));
	
	//////////////////////////////////////////////////
	//SETUP DIALOG BOX FOR ADDING PUZZLES
	JPanel adPanel = new JPanel();
	adPanel.setLayout(new BoxLayout(adPanel, BoxLayout.Y_AXIS));
	JPanel subPanel = new JPanel();
	JLabel sLabel = new JLabel("Solution");
	solutionFld = new JTextField(32);
	subPanel.add(sLabel);
	subPanel.add(solutionFld);
	JPanel subPanel2 = new JPanel();
	JLabel cLabel = new JLabel("Category");
	categoryFld = new JTextField(20);
	subPanel2.add(cLabel);
	subPanel2.add(categoryFld);
	JPanel subPanel3 = new JPanel();
	addPuzzleBtn = new JButton("Add");
	clearPuzzleBtn = new JButton("Clear");
	subPanel3.add(addPuzzleBtn);
	subPanel3.add(clearPuzzleBtn);
	
	adPanel.add(subPanel);
	adPanel.add(subPanel2);
	adPanel.add(subPanel3);
	mainFrm.pack();
	// centerComponent reads the current size, so it has to run after pack has sized the frame.
	centerComponent(mainFrm);



	
	// The dialog is modal, so show in displayAddPuzzleDialog blocks the caller until the dialog is
	// hidden.
	addPuzzleDialog = new JDialog(mainFrm, "Add Puzzles", true);
	addPuzzleDialog.setResizable(false);
	addPuzzleDialog.getContentPane().add(adPanel);
	addPuzzleDialog.pack();
	centerComponent(addPuzzleDialog);
    }
    
    public void display(MainMenu m) {
	// The main menu reference is kept so the window listener can make it visible again when this
	// frame closes.
	mainFrm.show();
	mm = m;
    }

    public MainMenu getMM() {
	return mm;
    }

    public void setFileList(String[] o) {
	fileList.setListData(o);
    }
    
    public void setPuzzleTableModel(TableModel m) {
	puzzleTable.setModel(m);
    }
    
    public void displayAddPuzzleDialog() {
	addPuzzleDialog.show();
    }
    
    public void clearPuzzle() {
	solutionFld.setText("");
	categoryFld.setText("");
    }
    
    public void printErrorMessage(String s) {
	JOptionPane.showMessageDialog(mainFrm, s, "Error", JOptionPane.ERROR_MESSAGE);
    }
    
    public JFrame getMainFrm() { return mainFrm; }
    public JButton getRefreshBtn() { return refreshBtn; }
    public JButton getOpenBtn() { return openBtn; }
    public JButton getNewFileBtn() { return newFileBtn; }
    public JButton getDeleteFileBtn() { return deleteFileBtn; }
    public JButton getDeleteBtn() { return deleteBtn; }
    public JButton getAddBtn() { return addBtn; }
    public JList getFileList() { return fileList; }
    public JTable getPuzzleTable() { return puzzleTable; }
    public JButton getAddPuzzleBtn() { return addPuzzleBtn; }
    public JButton getClearPuzzleBtn() { return clearPuzzleBtn; }
    public JTextField getSolutionFld() { return solutionFld; }
    public JTextField getCategoryFld() { return categoryFld; }
    

    ///////////////////////////////////////////
    //centers a window on the screen
    private void centerComponent(Component c) {
	Dimension dim = c.getSize();
	int width = (int)dim.getWidth();
	int height = (int)dim.getHeight();
	dim = Toolkit.getDefaultToolkit().getScreenSize();
	// The top-left corner is half the screen size minus half the window's size, e.g. a 400x300
	// window on a 1920x1080 screen lands at (760, 390).
	c.setLocation((int)dim.getWidth()/2 - width/2, (int)dim.getHeight()/2 - height/2);
    }
}
