/*
 * Builds a web-style table with two header columns, "Code" 80 wide and "City" 0 wide, and three
 * rows of three label cells each. It checks the cell sizes taken from the columns, single-row
 * hover highlighting, removal by id, and header settings. Rows are 25 high and the header is 40
 * high. `column` reads the header labels from child 0 of the table.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.mouse;
import static com.norvanex.Gui.show;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norvanex.tableweb.TableWebItem;
import com.norvanex.tableweb.TableWebSubItem;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class STableWebTest {

    STableWeb web;
    TableWebItem[] rows = new TableWebItem[3];

    @BeforeEach
    void open() throws Exception {
        edt(() -> {
            web = new STableWeb();
            web.setPreferredSize(new Dimension(300, 200));
            web.setHeaderHeight(40);
            web.setItemHeight(25);
            web.setItemHoverBackground(Color.yellow);
            web.addColum("Code", 80);
            web.addColum("City", 0);
            for (int i = 0; i < rows.length; i++) {
                rows[i] = new TableWebItem();
                rows[i].setId("r" + i);
                for (int c = 0; c < 3; c++) {
                    TableWebSubItem cell = new TableWebSubItem();
                    cell.add(new JLabel("cell " + c));
                    rows[i].addSubItem(cell);
                }
                web.addItem(rows[i]);
            }
            show(web);
        });
    }

    JLabel column(int index) {
        return (JLabel) ((Container) web.getComponent(0)).getComponent(index);
    }

    @Test
    void rowsTakeTheColumnWidthsAndOnlyTheHoveredRowIsHighlighted() throws Exception {
        edt(() -> {
            // The first cell takes the Code column's 80 px. The cell under the 0-width City column
            // gets a preferred width of 10. Each row's preferred size is the table width, 300, by
            // the item height, 25.
            assertEquals(new Dimension(80, 25), rows[0].getComponent(0).getPreferredSize());
            assertEquals(new Dimension(10, 25), rows[0].getComponent(1).getPreferredSize());
            // a cell beyond the columns keeps its own size
            assertEquals(30, rows[0].getComponent(2).getPreferredSize().width);
            assertEquals(new Dimension(300, 25), rows[1].getPreferredSize());

            mouse(rows[0], MouseEvent.MOUSE_ENTERED, 0);
            assertEquals(Color.yellow, rows[0].getBackground());
            // Entering the second row sets the first back to white, so only one row stays
            // highlighted.
            mouse(rows[1], MouseEvent.MOUSE_ENTERED, 0);
            assertEquals(Color.white, rows[0].getBackground());
            assertEquals(Color.yellow, rows[1].getBackground());
        });
    }

    @Test
    void rowsAreRemovedByIdOrAllAtOnce() throws Exception {
        edt(() -> {
            Container list = rows[0].getParent();
            // Removing "r1" shifts "r2" down to index 1.
            web.removeItem("r1");
            assertEquals(2, list.getComponentCount());
            assertEquals(rows[2], list.getComponent(1));
            web.removeAllItem();
            assertEquals(0, list.getComponentCount());
        });
        // The row is added in one `edt` call and measured in a later one.
        edt(() -> {
            rows[0] = new TableWebItem();
            rows[0].setId("r3");
            web.addItem(rows[0]);
        });
        edt(() -> {
            // a row added to a showing table is laid out, and only its own id removes it
            assertEquals(25, rows[0].getHeight());
            // No row with id "r1" is left, so nothing is removed. Removing "r3" takes the row out
            // of its parent.
            web.removeItem("r1");
            assertEquals(1, rows[0].getParent().getComponentCount());
            web.removeItem("r3");
            assertEquals(null, rows[0].getParent());
        });
    }

    @Test
    void headerColumnsFollowTheirSettings() throws Exception {
        edt(() -> {
            Font font = new Font("Dialog", Font.ITALIC, 15);
            web.setHeaderFont(font);
            // After validation, the column set to 120 keeps it, and the City column takes the rest
            // of the table width. Both header labels are 40 high.
            web.setColumWidth(0, 120);
            web.setColumnAlignment(1, SwingConstants.LEFT);
            web.getParent().validate();
            assertEquals(font, column(1).getFont());
            assertEquals(120, column(0).getWidth());
            assertEquals(web.getWidth() - 120, column(1).getWidth());
            assertEquals(40, column(1).getHeight());
            assertEquals(SwingConstants.LEFT, column(1).getHorizontalAlignment());
        });
    }
}
