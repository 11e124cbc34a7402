package FendaDex.localManager;

import FendaDex.storage.Utilities;

import java.io.File;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

//model class for local puzzle manager
public class LocalManager {
    /**
     * Relative to the working directory, with forward slash separators.
     */
    private static final String localDir = "./puzzles/";
    LocalManagerOutput out;
    String[] fileNames;
    String openFileName;
    boolean modified;
    Vector names;
    DefaultTableModel tm;
    
    
    public LocalManager(LocalManagerOutput out) {
	this.out = out;
	fileNames = null;
	tm = null;
	openFileName = null;
	modified = false;
	refreshFileList();
	names = new Vector();
	names.add("Solution");
	names.add("Category");
	// Cells are not editable, so rows change only through addPuzzle and deletePuzzle, and both set
	// modified.
	tm = new MyTableModel(new Vector(), names);
	out.setPuzzleTableModel(tm);
	out.puzzleTable.getTableHeader().setReorderingAllowed(false);
    }

    //reloads the names of the files in the puzzle directory into the file list
    public void refreshFileList(){
        try{
            // list gives bare names in no fixed order, or null when the directory is missing.
            fileNames = new File(localDir).list();
	    if (fileNames == null) { out.printErrorMessage("The puzzle folder could not be read."); return; }
	    out.setFileList(fileNames);
        } catch (Exception e){
	    System.out.println("Errorrrr");
	} //wrong or not existable dir name
    }

    public void openFile(int i){
        try {
	    String s = fileNames[i];
	    String fileName = localDir + s;
	    //save the currently open file first
	    saveIfNecessary();
	    Vector v = Utilities.getPuzzleVector(fileName);
	    tm.setDataVector(v, names);
	    openFileName = s;
	    modified = false;
	} catch (Exception e) {
	    out.printErrorMessage("The file could not be opened.");
	}
    }
    
    public void newFile(String s) {
	try {
	    // createNewFile returns false when the name exists. The list is refreshed in either case.
	    boolean ok = new File(localDir + s).createNewFile();
	    if (!ok) {
		out.printErrorMessage("A file with that name already exists.");
	    }
	    refreshFileList();
	} catch (Exception e) {
	    out.printErrorMessage("The file could not be created.");
	}
    }
    
    public void deleteFile(int i) {
	try {
	    String s = fileNames[i];
	    File f = new File(localDir + fileNames[i]);
	    f.delete();
	    // Refreshing rebuilds fileNames, so any index the caller holds now refers to the new list.
	    refreshFileList();
	    // set to null if open file deleted
	    //another file with the same name could be put in this directory
	    //could cause data loss!
	    if (s.equals(openFileName)) {
		modified = false;
		Vector v = new Vector();
		tm.setDataVector(v, names);
	    }
	    if (s.equals(openFileName)) {
		openFileName = null;
	    }
	} catch (Exception e) {}
    }
    
    public void startAdd() {
	//open a dialog box to get info
	if (openFileName == null) {
	    out.printErrorMessage("You must open a file first.");
	    return;
	}
	out.displayAddPuzzleDialog();
    }
    
    public void addPuzzle(String solution, String category) {
	if (openFileName == null) {
	    out.printErrorMessage("You must open a file first.");
	    return;
	}
	//add row to table model
	Vector v = new Vector();
	v.add(solution);
	v.add(category);
	// The new row goes at the end of the table.
	tm.insertRow(tm.getRowCount(), v);
	modified = true;
    }
    
    public void deletePuzzle(int i) {
	if (openFileName == null) {
	    out.printErrorMessage("You must open a file first.");
	    return;
	}
	tm.removeRow(i);
	modified = true;
    }
    
    public void saveIfNecessary() {
	if (openFileName == null || !modified) { return; }
	// These are the table's own row vectors, each holding solution then category.
	Vector v = tm.getDataVector();
	try {
	    Utilities.storePuzzles(v, localDir + openFileName);
	} catch (Exception e) {
	    out.printErrorMessage("The file could not be saved.");
	}
    }
}
