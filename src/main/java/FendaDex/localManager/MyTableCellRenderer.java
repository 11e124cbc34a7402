/*
 * Renders cells like the default renderer but always passes false for hasFocus, so no focus border
 * is drawn while selection highlighting stays.
 */
package FendaDex.localManager;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MyTableCellRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	    //cells are never drawn as focused
	    return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
	}
    }
