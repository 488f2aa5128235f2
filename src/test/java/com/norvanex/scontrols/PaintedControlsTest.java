/*
 * Checks how these controls look by painting each one into an image and reading single pixels.
 * Corners are checked through the alpha channel, fills and borders through exact RGB values, and
 * hover states by sending mouse events before painting again. Each test builds and paints its
 * control inside one `edt` call. `rgb` and `alpha` are the only helpers the tests use to read the
 * images.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.mouse;
import static com.norvanex.Gui.paint;
import static com.norvanex.Gui.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.plaf.basic.ComboPopup;

import org.jdesktop.swingx.border.DropShadowBorder;
import org.junit.jupiter.api.Test;

/**
 * Controls whose job is mostly their look: each is painted into an image and its pixels read.
 */
class PaintedControlsTest {

    static int rgb(BufferedImage image, int x, int y) {
        return image.getRGB(x, y);
    }

    static int alpha(BufferedImage image, int x, int y) {
        // The unsigned shift keeps the alpha byte in the range 0 to 255. For a pixel of 0x80FFFFFF
        // this gives 128, where a signed shift would give a negative number. A result of 0 means
        // nothing was painted at that point.
        return image.getRGB(x, y) >>> 24;
    }

    @Test
    void buttonFillsItsRoundedShapeAndSwapsColoursOnHover() throws Exception {
        edt(() -> {
            SButton button = new SButton();
            button.setBackground(Color.cyan);
            button.sets_hoverBackground(Color.blue);
            button.sets_HoverForeColor(Color.yellow);
            button.sets_borderColor(Color.red);
            BufferedImage normal = paint(button);
            // The point (50, 15) lies inside the rounded shape, (50, 0) lies on its top edge where
            // the border is drawn, and the corner (0, 0) falls outside the rounding, so it stays
            // fully transparent.
            assertEquals(Color.cyan.getRGB(), rgb(normal, 50, 15));
            assertEquals(Color.red.getRGB(), rgb(normal, 50, 0));
            assertEquals(0, alpha(normal, 0, 0));

            // Entering the button swaps both colours at once: the foreground becomes the hover
            // foreground and the fill becomes the hover background. The repaint after the event
            // shows the new fill at the same inner point.
            mouse(button, MouseEvent.MOUSE_ENTERED, 0);
            assertEquals(Color.yellow, button.getForeground());
            assertEquals(Color.blue.getRGB(), rgb(paint(button), 50, 15));
            mouse(button, MouseEvent.MOUSE_EXITED, 0);
            // On exit the foreground goes to black, which is the expected default here because no
            // normal foreground was ever set. With the border switched off, the top edge shows the
            // fill colour instead.
            assertEquals(Color.black, button.getForeground());
            button.sets_drawBorder(false);
            assertEquals(Color.cyan.getRGB(), rgb(paint(button), 50, 0));
        });
    }

    @Test
    void panelClipsItsFillToTheCornersOrInsetsItInADropShadow() throws Exception {
        edt(() -> {
            SPanel panel = new SPanel();
            panel.setBackground(Color.cyan);
            panel.sets_drawborder(true);
            panel.sets_borderColor(Color.red);
            BufferedImage rounded = paint(panel);
            assertEquals(Color.cyan.getRGB(), rgb(rounded, 50, 15));
            assertEquals(Color.red.getRGB(), rgb(rounded, 50, 0));
            assertEquals(0, alpha(rounded, 0, 0));

            // Switching on the drop shadow installs a `DropShadowBorder` and pulls the fill
            // inward. With a 100 by 60 size, x = 97 lies 3 px from the right edge, inside the
            // partly transparent shadow rather than the cyan fill.
            panel.sets_dropShadow(true);
            panel.sets_shadowOpacity(0.5f);
            panel.setPreferredSize(new Dimension(100, 60));
            BufferedImage shadowed = paint(panel);
            assertTrue(panel.getBorder() instanceof DropShadowBorder);
            assertEquals(Color.cyan.getRGB(), rgb(shadowed, 50, 30));
            assertTrue(alpha(shadowed, 97, 30) > 0 && rgb(shadowed, 97, 30) != Color.cyan.getRGB());
        });
    }

    @Test
    void comboBoxPaintsARoundedBoxAndArrowUnderNimbus() throws Exception {
        edt(() -> {
            SComboBox combo = new SComboBox();
            combo.sets_BackgroundColor(Color.cyan);
            combo.sets_ArrowColor(Color.red);
            BufferedImage image = paint(combo);
            assertEquals(Color.cyan.getRGB(), rgb(image, 20, 15));
            assertEquals(0, alpha(image, 0, 0));
            // Counts the red pixels in the right half of the combo (x from 50 to 99) and needs
            // only one, so the test does not depend on the exact shape or position of the arrow.
            int arrow = 0;
            for (int x = 50; x < 100; x++) {
                for (int y = 0; y < 30; y++) {
                    arrow += rgb(image, x, y) == Color.red.getRGB() ? 1 : 0;
                }
            }
            assertTrue(arrow > 0);

            // Two events are expected. Adding the first item to an empty model selects it, which
            // fires "Hà Nội". Adding the second item changes nothing, and `setSelectedIndex(1)`
            // then fires "Huế".
            List<Object> chosen = new ArrayList<>();
            combo.addActionListener(e -> chosen.add(combo.getSelectedItem()));
            combo.addItem("Hà Nội");
            combo.addItem("Huế");
            combo.setSelectedIndex(1);
            assertEquals(List.of("Hà Nội", "Huế"), chosen);

            // the chosen item of the list is painted in the item hover colour
            JList<?> list = ((ComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
            // The item is rendered with `isSelected` true, as the chosen list entry would be. It
            // is given a fixed size so that the point (55, 10) falls inside it.
            JComponent item = (JComponent) combo.getRenderer().getListCellRendererComponent((JList) list, "Huế", 1, true, false);
            item.setPreferredSize(new Dimension(60, 20));
            assertEquals(new Color(204, 204, 204).getRGB(), rgb(paint(item), 55, 10));
        });
    }

    @Test
    void testPanelShowsARoundedOuterShadowInAWindow() throws Exception {
        edt(() -> {
            // `test` is the panel class under test. The panel is shown in a window before painting
            // so that it and its child are laid out.
            test panel = new test();
            panel.setBackground(Color.white);
            panel.setPreferredSize(new Dimension(120, 60));
            JPanel child = new JPanel();
            child.setBackground(Color.cyan);
            child.setPreferredSize(new Dimension(10, 10));
            panel.add(child);
            show(panel);
            BufferedImage image = paint(panel);
            // shadow around the shape's straight sides, none in the corners or inside
            assertTrue(rgb(image, 3, 30) != Color.white.getRGB());
            assertTrue(rgb(image, 60, 3) != Color.white.getRGB());
            assertEquals(Color.white.getRGB(), rgb(image, 0, 0));
            assertEquals(Color.white.getRGB(), rgb(image, 60, 30));
            // the child and the border are painted over it
            assertEquals(Color.cyan.getRGB(), rgb(image, 60, 10));
            // A line border set afterwards is painted on top of the shadow, so the corner that was
            // white before turns red.
            panel.setBorder(BorderFactory.createLineBorder(Color.red));
            assertEquals(Color.red.getRGB(), rgb(paint(panel), 0, 0));
        });
    }

    @Test
    void versionIsThree() {
        assertEquals("3.0", new SVersion().version());
    }
}
