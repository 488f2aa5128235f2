/*
 * Checks the standalone AUTOCOMPLETE STextField, set up as Example.cityField does, by typing,
 * pressing keys and clicking its popup on the event thread. It covers filtering that ignores case
 * and accents, HTML highlighting of matches, and moving the selection with the arrow keys. It also
 * covers choosing with Enter, Tab or a double-click, setFieldValue, what losing focus does to the
 * text, and reloading with other columns. Each test gets a fresh database and field in a shown
 * frame, and events counts the value-changed events.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.find;
import static com.norvanex.Gui.mouse;
import static com.norvanex.Gui.press;
import static com.norvanex.Gui.show;
import static com.norvanex.Gui.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvanex.event.AutoEvent;
import com.norvanex.example.Example;
import com.norvanex.popupAuto.tableShow;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The AUTOCOMPLETE STextField, set up and loaded from H2 as the example does: field CODE, display
 * NAME.
 */
class AutoCompleteTest {

    Connection db;
    STextField field;
    JFrame frame;
    final List<AutoEvent> events = new ArrayList<>();

    @BeforeEach
    void open() throws Exception {
        db = Example.openCities();
        edt(() -> {
            field = Example.cityField(db);
            field.addValueChangedListener(events::add);
            frame = show(field);
        });
    }

    tableShow popup() {
        // Returns null when no popup is showing, so rows() called at that point throws a
        // NullPointerException.
        List<tableShow> shown = find(tableShow.class);
        return shown.isEmpty() ? null : shown.get(0);
    }

    List<String> rows() {
        // Reads the popup's first column in popup order: the codes with the example's column
        // setup.
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < popup().getRowCount(); i++) {
            codes.add(popup().getValueAt(i, 0).toString());
        }
        return codes;
    }

    void leave() {
        // Focus gained and then lost are sent straight to the field, so its focus-lost handling
        // runs without moving real focus.
        field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
        field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }

    static String rendered(tableShow table, int row, int col) {
        // The renderer's text, HTML once a match is highlighted.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText();
    }

    @Test
    void typingFiltersAndEnterChoosesTheDisplayAndFieldValue() throws Exception {
        edt(() -> {
            type(field, "nang");
            // With accents ignored, "nang" matches only Đà Nẵng.
            assertEquals(List.of("DN"), rows());
            press(field, KeyEvent.VK_ENTER);
            assertEquals("Đà Nẵng", field.getText());
            assertEquals("DN", field.getFieldValue());
            assertEquals(1, events.size());
            assertEquals("DN", events.get(0).getValue());
            assertTrue(events.get(0).isChangedByUser());
            assertFalse(field.isPopupShow());
        });
    }

    @Test
    void filterIgnoresCaseAndAccentsAndHighlightsEachOccurrence() throws Exception {
        edt(() -> {
            type(field, "HA");
            // "HA" matches Hà Nội, Hải Phòng and Nha Trang whatever their case and accents; the
            // codes are sorted so the check does not depend on popup order.
            assertEquals(List.of("HN", "HP", "NT"), rows().stream().sorted().toList());
            int row = rows().indexOf("HN");
            // The highlight wraps the accented text Hà as it appears; the assertion message shows
            // the HTML.
            assertTrue(rendered(popup(), row, 1).contains(">Hà</span> Nội"), rendered(popup(), row, 1));

            // a second occurrence that differs in case and accents is highlighted where it stands
            tableShow table = new tableShow();
            ((DefaultTableModel) table.getModel()).addColumn("City", new Object[]{"Hà Nội - Hanoi"});
            // A bare tableShow with one cell checks highlighting apart from the field.
            table.setHighLightValue("ha");
            String html = rendered(table, 0, 0);
            assertTrue(html.contains(">Hà</span> Nội - <span"), html);
            assertTrue(html.contains(">Ha</span>noi"), html);
        });
    }

    @Test
    void upAndDownMoveTheSelectionAroundAndTabOrDoubleClickChoose() throws Exception {
        edt(() -> {
            type(field, "ha");
            List<String> rows = rows();
            // Three rows match "ha", and the first starts selected; Down past the last row wraps
            // to 0, and Up from 0 wraps back to 2.
            assertEquals(0, popup().getSelectedRow());
            press(field, KeyEvent.VK_DOWN);
            press(field, KeyEvent.VK_DOWN);
            assertEquals(2, popup().getSelectedRow());
            press(field, KeyEvent.VK_DOWN);
            assertEquals(0, popup().getSelectedRow());
            press(field, KeyEvent.VK_UP);
            assertEquals(2, popup().getSelectedRow());
            // Tab chooses the selected row, the third one.
            press(field, KeyEvent.VK_TAB);
            assertEquals(rows.get(2), field.getFieldValue());

            // The text is cleared so "ue" filters alone; only Huế matches, and a double-click on
            // the popup chooses it, firing the second event.
            field.setText("");
            type(field, "ue");
            mouse(popup(), MouseEvent.MOUSE_CLICKED, 2);
            assertEquals("Huế", field.getText());
            assertEquals("HUE", field.getFieldValue());
            assertEquals(2, events.size());
        });
    }

    @Test
    void downOnAnEmptyFieldListsEveryRow() throws Exception {
        edt(() -> {
            // Down on an empty field opens the popup with all eight rows.
            press(field, KeyEvent.VK_DOWN);
            assertTrue(field.isPopupShow());
            assertEquals(Example.CITIES.length, rows().size());
        });
    }

    @Test
    void setFieldValueShowsALoadedValueOnly() throws Exception {
        edt(() -> {
            // A loaded code shows its name and fires one event not made by the user; the unknown
            // XX changes nothing and fires nothing.
            field.setFieldValue("HP");
            assertEquals("Hải Phòng", field.getText());
            assertEquals("HP", field.getFieldValue());
            field.setFieldValue("XX");
            assertEquals("HP", field.getFieldValue());
            assertEquals(1, events.size());
            assertFalse(events.get(0).isChangedByUser());
        });
    }

    @Test
    void losingFocusRestoresTheChosenTextOrClearsIt() throws Exception {
        edt(() -> {
            type(field, "ha");
            // a click elsewhere closes the popup
            mouse(frame.getContentPane(), MouseEvent.MOUSE_PRESSED, 1);
            assertFalse(field.isPopupShow());
            // The typed "ha" was never chosen, so leaving the field clears its text.
            leave();
        });
        // The test waits off the event thread so that whatever the field does after losing focus
        // has run before the next check.
        Thread.sleep(200);
        edt(() -> {
            assertEquals("", field.getText());
            // With HN chosen, clearing the text, pressing Backspace and leaving brings back Hà
            // Nội.
            field.setFieldValue("HN");
            field.setText("");
            press(field, KeyEvent.VK_BACK_SPACE);
            leave();
        });
        Thread.sleep(200);
        edt(() -> assertEquals("Hà Nội", field.getText()));
    }

    @Test
    void typedTextMatchesLiterallyAndEmptyCellsAreSkipped() throws Exception {
        edt(() -> {
            // "(" matches nothing, so the typed text is not taken as a pattern.
            type(field, "(");
            assertEquals(List.of(), rows());
            // NAME is not selected, so every City cell stays empty
            field.loadData(db.createStatement().executeQuery("SELECT CODE FROM CITY"));
            field.setText("");
            type(field, "hu");
            // With no NAME loaded, "hu" still matches the code HUE; its empty City cell renders as
            // an empty string, and Enter leaves the field's text empty.
            assertEquals(List.of("HUE"), rows());
            assertEquals("", rendered(popup(), 0, 1));
            press(field, KeyEvent.VK_ENTER);
            assertEquals("HUE", field.getFieldValue());
            assertEquals("", field.getText());
        });
    }

    @Test
    void cleanColumLetsANewSetOfColumnsBeLoaded() throws Exception {
        edt(() -> {
            // cleanColum drops the declared columns so the new pair, NAME first, can be loaded;
            // the field value is still taken from CODE afterwards.
            field.cleanColum();
            field.addFiledColum("Tên", "NAME", 120);
            field.addFiledColum("Mã", "CODE", 60);
            field.loadData(db.createStatement().executeQuery("SELECT NAME, CODE FROM CITY"));
            type(field, "hue");
            // The popup has exactly the two new columns, and rows() now reads names because NAME
            // comes first.
            assertEquals(2, popup().getColumnCount());
            assertEquals(List.of("Huế"), rows());
            press(field, KeyEvent.VK_ENTER);
            assertEquals("HUE", field.getFieldValue());
        });
    }
}
