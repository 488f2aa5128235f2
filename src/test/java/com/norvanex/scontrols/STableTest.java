/*
 * Drives keyboard navigation in an editable table shown in a scroll pane. The setup model is one
 * row of "a", "b" and an empty third column. Edits are typed into the editor component, then Tab,
 * Enter or arrow keys are pressed, and the tests check the selected cell, the row count, and the
 * recorded cell-value and new-row events. A row is only added when moving on from a row whose
 * cells are all filled.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.press;
import static com.norvanex.Gui.show;
import static com.norvanex.Gui.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.norvanex.event.AutoEvent;
import com.norvanex.event.NewRowEvent;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * STable with columns A, B, C; B is read-only in the second test's model.
 */
class STableTest {

    STable table;
    final List<AutoEvent> events = new ArrayList<>();
    final List<NewRowEvent> newRows = new ArrayList<>();

    @BeforeEach
    void open() throws Exception {
        edt(() -> {
            table = new STable();
            table.setModel(new DefaultTableModel(new Object[][]{{"a", "b", null}}, new Object[]{"A", "B", "C"}));
            table.addCellValueChangedListener(events::add);
            table.addNewRowEventListener(newRows::add);
            show(new JScrollPane(table));
        });
    }

    /**
     * Checks the current selection, which navigation uses as the focused cell.
     */
    void at(int row, int col) {
        assertEquals(row, table.getSelectedRow());
        assertEquals(col, table.getSelectedColumn());
    }

    @Test
    void anEditedCellFiresItsValueAndTabMovesOnToANewRow() throws Exception {
        edt(() -> {
            table.setCellFocus(0, 2);
            type(table.getEditorComponent(), "c");
            press(table.getEditorComponent(), KeyEvent.VK_TAB);
            // Column C now holds "c", so every cell of row 0 is filled. Tab wraps to (1, 0) and
            // appends row 1, firing one new-row event with the new row 1 and the last row 0.
            at(1, 0);
            assertEquals(2, table.getRowCount());
            assertEquals(1, newRows.size());
            assertEquals(1, newRows.get(0).getNewRow());
            assertEquals(0, newRows.get(0).getLastRow());
            // There is one value event, for cell (0, 2) holding "c", and it is not marked as an
            // automatic cell.
            assertEquals(1, events.size());
            AutoEvent event = events.get(0);
            assertEquals("c", event.getValue());
            assertEquals(0, event.getRow());
            assertEquals(2, event.getCol());
            assertFalse(event.isIsAutoCell());
            assertEquals("c", table.getCellValue(0, 2));
            // The header renderer output must take the table's header background and font.
            Component header = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, "A", false, false, -1, 0);
            assertEquals(table.gets_HeaderBackground(), header.getBackground());
            assertEquals(table.gets_HeaderFont(), header.getFont());
        });
    }

    @Test
    void tabAndEnterMoveRightAndWrapOnlyPastAFilledRow() throws Exception {
        edt(() -> {
            // For both Tab and Enter, C is cleared to an empty string before starting at (0, 1).
            // The first key moves right to (0, 2). The second key stays there because C is empty,
            // so no row is added.
            for (int key : new int[]{KeyEvent.VK_TAB, KeyEvent.VK_ENTER}) {
                table.setCellValue("", 0, 2);
                table.setCellFocus(0, 1);
                press(table.getEditorComponent(), key);
                at(0, 2);
                press(table.getEditorComponent(), key);
                at(0, 2);
                assertEquals(1, table.getRowCount());
            }
            // a column that may stay empty does not hold the row back
            table.addAllowPassNullColumn(2);
            // Once column 2 may stay empty, Enter wraps to (1, 0) and adds a row. This is the only
            // new-row event in the test.
            press(table.getEditorComponent(), KeyEvent.VK_ENTER);
            at(1, 0);
            assertEquals(1, newRows.size());
        });
    }

    @Test
    void textTypedInOneCellDoesNotFillAnotherEmptyCellOfTheRow() throws Exception {
        edt(() -> {
            table.setModel(new DefaultTableModel(new Object[][]{{null, "b", null}}, new Object[]{"A", "B", "C"}));
            table.setCellFocus(0, 2);
            type(table.getEditorComponent(), "c");
            // Column A is still empty, so Tab from C neither wraps nor adds a row. This also shows
            // that the typed "c" did not fill A.
            press(table.getEditorComponent(), KeyEvent.VK_TAB);
            at(0, 2);
            assertEquals(1, table.getRowCount());
        });
    }

    @Test
    void tabInATableWithNoEditableCellAppendsOneRowAndStops() {
        // The preemptive timeout ends the test after 10 seconds if the search for an editable cell
        // never stops. Tab from the last cell of this read-only two-row table adds exactly one row
        // and one event.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> edt(() -> {
            table.setModel(new DefaultTableModel(new Object[][]{{"a", "b", "c"}, {"d", "e", "f"}}, new Object[]{"A", "B", "C"}) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            });
            table.changeSelection(0, 2, false, false);
            press(table, KeyEvent.VK_TAB);
            assertEquals(3, table.getRowCount());
            assertEquals(1, newRows.size());
        }));
    }

    @Test
    void tabSkipsCellsThatCannotBeEdited() throws Exception {
        edt(() -> {
            table.setModel(new DefaultTableModel(new Object[][]{{"a", "b", "c"}}, new Object[]{"A", "B", "C"}) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return column != 1;
                }
            });
            table.setCellFocus(0, 0);
            // Tab from column 0 jumps over the read-only column 1 to column 2.
            press(table.getEditorComponent(), KeyEvent.VK_TAB);
            at(0, 2);
        });
    }

    @Test
    void upAndDownMoveBetweenRowsWithinTheTable() throws Exception {
        edt(() -> {
            table.setCellValue("c", 0, 2);
            ((DefaultTableModel) table.getModel()).addRow(new Object[]{"d", "e", "f"});
            table.setCellFocus(0, 1);
            // Up on the first row and Down on the last row both stay put. Down on the last row
            // does not add a row, and the value in C is kept.
            press(table.getEditorComponent(), KeyEvent.VK_UP);
            at(0, 1);
            press(table.getEditorComponent(), KeyEvent.VK_DOWN);
            at(1, 1);
            press(table.getEditorComponent(), KeyEvent.VK_DOWN);
            at(1, 1);
            press(table.getEditorComponent(), KeyEvent.VK_UP);
            at(0, 1);
            assertEquals(2, table.getRowCount());
            assertEquals("c", table.getCellValue(0, 2));
        });
    }
}
