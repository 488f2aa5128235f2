/*
 * Checks that clicking or selecting a tab header shows only its panel, and that the bottom
 * `MatteBorder` of each header takes the selected, hover or normal colour. Each colour is set to
 * something distinct in the setup so the three states can be told apart. The headers are read as
 * `JLabel` children of `panelHeader`, in the order they were added.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.click;
import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.mouse;
import static com.norvanex.Gui.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class STabbedTest {

    STabbed tabbed;
    JPanel first = new JPanel();
    JPanel second = new JPanel();

    @BeforeEach
    void open() throws Exception {
        edt(() -> {
            tabbed = new STabbed();
            tabbed.setItemSelectBorderColor(Color.red);
            tabbed.setItemHoverBorderColor(Color.blue);
            tabbed.setItemBorderColor(Color.white);
            tabbed.addHeader("first", "First", 100, null);
            tabbed.addHeader("second", "Second", 100, null);
            tabbed.addTab(first, "first");
            tabbed.addTab(second, "second");
            show(tabbed);
        });
    }

    JLabel header(int index) {
        return (JLabel) tabbed.panelHeader.getComponent(index);
    }

    Color underline(int index) {
        return ((MatteBorder) header(index).getBorder()).getMatteColor();
    }

    @Test
    void clickingAHeaderShowsItsTabAndStylesTheHeaders() throws Exception {
        edt(() -> {
            click(header(1), 1);
            assertTrue(second.isVisible());
            assertFalse(first.isVisible());
            assertEquals(Color.red, underline(1));
            assertEquals(Color.white, underline(0));

            // Hover turns the underline of an unselected header blue. The selected header keeps
            // red even while hovered, and leaving a header restores white.
            mouse(header(0), MouseEvent.MOUSE_ENTERED, 0);
            assertEquals(Color.blue, underline(0));
            mouse(header(1), MouseEvent.MOUSE_ENTERED, 0);
            assertEquals(Color.red, underline(1));
            mouse(header(0), MouseEvent.MOUSE_EXITED, 0);
            assertEquals(Color.white, underline(0));

            // Selecting by name from code moves both the visible panel and the red underline back
            // to the first tab.
            tabbed.setSelectTab("first");
            assertTrue(first.isVisible());
            assertEquals(Color.red, underline(0));
            assertEquals(Color.white, underline(1));
        });
    }

    @Test
    void headersFollowTheAlignmentInsetsAndHeight() throws Exception {
        edt(() -> {
            tabbed.setHeaderHeight(50);
            tabbed.setHeaderInsets(new Insets(0, 7, 0, 0));
            tabbed.setHeaderItemPosition(STabbed.HeaderAlignment.LEFT);
            // `validate` is called after each setter so that the header bounds are recomputed
            // before they are read.
            tabbed.validate();
            // The left inset of 7 puts the first header at x = 7. With right alignment, the right
            // edge of the last header meets the right edge of the tabbed pane.
            assertEquals(7, header(0).getX());
            assertEquals(50, tabbed.panelHeader.getHeight());
            tabbed.setHeaderItemPosition(STabbed.HeaderAlignment.RIGHT);
            tabbed.validate();
            assertEquals(tabbed.getWidth(), header(1).getX() + header(1).getWidth());
        });
    }
}
