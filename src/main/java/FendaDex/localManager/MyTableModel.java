package FendaDex.localManager;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

//table model whose cells are never editable
public class MyTableModel extends DefaultTableModel {
    public MyTableModel(Vector v, Vector names) {
	super(v, names);
    }
    /**
     * Puzzles change only through the add and delete buttons.
     */
    public boolean isCellEditable(int a, int b) {
	return false;
    }
}
