/*
 * Checks how STable behaves with an AutoColumnEditor on its City column, using keys and clicks
 * sent on the event thread. Typing filters the editor's popup, and Enter, Tab or a double-click
 * then picks a row. The cell keeps the chosen code but renders the city name, and each choice
 * fires one AutoEvent that carries the row and column. Other cases cover keys released in a
 * freshly opened editor, re-editing a filled cell, and setCellValue with codes that are or are not
 * loaded. Each test starts from a fresh one-row table whose field is loaded from its own in-memory
 * database.
 */
package com.norvanex.cellediter;

import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.find;
import static com.norvanex.Gui.key;
import static com.norvanex.Gui.mouse;
import static com.norvanex.Gui.press;
import static com.norvanex.Gui.show;
import static com.norvanex.Gui.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvanex.event.AutoEvent;
import com.norvanex.event.NewRowEvent;
import com.norvanex.example.Example;
import com.norvanex.popupAuto.tableShow;
import com.norvanex.scontrols.STable;
import com.norvanex.scontrols.STextField;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * STable with columns Code, City and Note; City is an autocomplete column loaded from H2 (field
 * CODE, display NAME).
 */
class AutoColumnEditorTest {

    /**
     * Model index of the autocomplete column; assertEvent checks that every event carries it.
     */
    static final int CITY = 1;
    STable table;
    /**
     * Filled by the table's listeners, so each test can assert how many events its actions fired.
     */
    final List<AutoEvent> events = new ArrayList<>();
    final List<NewRowEvent> newRows = new ArrayList<>();

    @BeforeEach
    void open() throws Exception {
        // A new field per test, loaded with all eight cities.
        STextField field = Example.cityField(Example.openCities());
        edt(() -> {
            table = new STable();
            // Row 0 starts with City and Note null; the first test's Tab out of Note on the last
            // row adds row 1.
            table.setModel(new DefaultTableModel(new Object[][]{{"1", null, null}}, new Object[]{"Code", "City", "Note"}));
            table.setAutoColumn(CITY, new AutoColumnEditor(field));
            table.addCellValueChangedListener(events::add);
            table.addNewRowEventListener(newRows::add);
            show(new JScrollPane(table));
        });
    }

    /**
     * Valid only while a cell is being edited; the cast holds in the City column, whose editor
     * component is the STextField.
     */
    STextField editor() {
        return (STextField) table.getEditorComponent();
    }

    tableShow popup() {
        // The first showing tableShow is the editor's open popup; get(0) throws when none is
        // showing, which fails the test.
        return find(tableShow.class).get(0);
    }

    String shown(int row, int col) {
        // Text the cell's renderer produces, compared with the city name, while getCellValue gives
        // the code.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText();
    }

    void assertEvent(AutoEvent event, String value, boolean byUser, int row) {
        // Every editor event must be flagged as coming from an autocomplete cell and carry the
        // City column; byUser separates popup choices from setCellValue.
        assertEquals(value, event.getValue());
        assertEquals(byUser, event.isChangedByUser());
        assertTrue(event.isIsAutoCell());
        assertEquals(row, event.getRow());
        assertEquals(CITY, event.getCol());
    }

    @Test
    void choosingACityShowsItsNameKeepsItsCodeAndTabMovesOn() throws Exception {
        edt(() -> {
            table.setCellFocus(0, CITY);
            type(editor(), "nang");
            // With accents ignored, "nang" matches only Đà Nẵng, and its rendered name contains a
            // closing span, so the match is highlighted as HTML.
            assertEquals(1, popup().getRowCount());
            assertTrue(((JLabel) popup().prepareRenderer(popup().getCellRenderer(0, 1), 0, 1)).getText().contains("</span>"));
            // Enter chooses the selected row; the table then shows Đà Nẵng, holds DN and has fired
            // exactly one event.
            press(editor(), KeyEvent.VK_ENTER);
            assertEquals("Đà Nẵng", shown(0, CITY));
            assertEquals("DN", table.getCellValue(0, CITY));
            assertEquals(1, events.size());
            assertEvent(events.get(0), "DN", true, 0);

            // Tab out of City moves editing to Note, column 2.
            press(table, KeyEvent.VK_TAB);
            assertEquals(2, table.getEditingColumn());
            type(table.getEditorComponent(), "n");
            // Tab out of the last cell of the last row appends a row, fires one NewRowEvent and
            // starts editing row 1.
            press(table.getEditorComponent(), KeyEvent.VK_TAB);
            assertEquals(2, table.getRowCount());
            assertEquals(1, newRows.size());
            assertEquals(1, table.getEditingRow());
        });
    }

    @Test
    void tabOrADoubleClickChoosesAndAnOpenPopupOrEmptyCellHoldsTheEditor() throws Exception {
        edt(() -> {
            table.setCellFocus(0, CITY);
            // Tab on an empty City cell does not leave it.
            press(editor(), KeyEvent.VK_TAB);
            assertEquals(CITY, table.getEditingColumn());
            type(editor(), "hue");
            // The choice happens on release: while Tab is only pressed and the popup is open,
            // editing stays in City.
            key(editor(), KeyEvent.KEY_PRESSED, KeyEvent.VK_TAB);
            assertEquals(CITY, table.getEditingColumn());
            key(editor(), KeyEvent.KEY_RELEASED, KeyEvent.VK_TAB);
            assertEquals("HUE", table.getCellValue(0, CITY));

            table.setCellFocus(0, CITY);
            // The text is cleared so the filter sees only "can"; a double-click on the popup then
            // picks Cần Thơ and fires the second event.
            editor().setText("");
            type(editor(), "can");
            mouse(popup(), MouseEvent.MOUSE_CLICKED, 2);
            assertEquals("CT", table.getCellValue(0, CITY));
            assertEquals("Cần Thơ", shown(0, CITY));
            assertEquals(2, events.size());
            assertEvent(events.get(1), "CT", true, 0);
        });
    }

    @Test
    void tabOrEnterThatMovesIntoACellKeepsItsValueAndFiresNothing() throws Exception {
        edt(() -> {
            ((DefaultTableModel) table.getModel()).addRow(new Object[]{"2", null, null});
            table.setCellFocus(0, CITY);
            type(editor(), "hue");
            press(editor(), KeyEvent.VK_ENTER);
            assertEquals(1, events.size());
            // the key that moved the edit here is released in this cell's closed editor
            table.setCellFocus(1, CITY);
            // The cell stays null and no event fires.
            key(editor(), KeyEvent.KEY_RELEASED, KeyEvent.VK_TAB);
            assertEquals(null, table.getCellValue(1, CITY));
            // setCellValue fires the second event, not by the user, and reopening the cell then
            // shows its name.
            table.setCellValue("HN", 0, CITY);
            table.setCellFocus(0, CITY);
            // The cell keeps HN and the event count stays at 2.
            key(editor(), KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER);
            assertEquals("HN", table.getCellValue(0, CITY));
            assertEquals("Hà Nội", editor().getText());
            assertEquals(2, events.size());
        });
    }

    @Test
    void editingAFilledCellShowsItsNameAndFiresNothing() throws Exception {
        edt(() -> {
            // setCellValue fires one event; opening the editor afterwards only shows Hải Phòng.
            table.setCellValue("HP", 0, CITY);
            table.setCellFocus(0, CITY);
            assertEquals("Hải Phòng", editor().getText());
            assertEquals(1, events.size());
            // the editor leaves with the value it came with
            press(editor(), KeyEvent.VK_TAB);
            // The cell keeps HP and no new event fires.
            assertEquals("HP", table.getCellValue(0, CITY));
            assertEquals(1, events.size());
        });
    }

    @Test
    void setCellValueTakesOnlyALoadedCode() throws Exception {
        edt(() -> {
            // A loaded code is looked up for its name and fires one event with byUser false.
            table.setCellValue("HN", 0, CITY);
            assertEquals("Hà Nội", shown(0, CITY));
            assertEquals(1, events.size());
            assertEvent(events.get(0), "HN", false, 0);
            // XX is not a loaded code, so the cell keeps HN and nothing fires.
            table.setCellValue("XX", 0, CITY);
            assertEquals("HN", table.getCellValue(0, CITY));
            assertEquals(1, events.size());
        });
    }
}
