/*
 * Checks the text field's input filtering by type, number grouping, password echo, placeholder
 * painting, error look, and the copy-paste switch. `field` builds a field from an enum constant
 * name, so an unknown name throws `IllegalArgumentException`. Painting-based checks compare whole
 * pixel arrays or single pixels from images drawn with `paint`.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.paint;
import static com.norvanex.Gui.show;
import static com.norvanex.Gui.type;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class STextFieldTest {

    static STextField field(String type) {
        STextField field = new STextField();
        field.sets_textType(STextField.textTypeEnum.valueOf(type));
        return field;
    }

    /**
     * A solid 10 by 10 square, so any pixel of an icon shows exactly its colour.
     */
    static ImageIcon icon(Color color) {
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 10, 10);
        g.dispose();
        return new ImageIcon(image);
    }

    static int[] pixels(STextField field) {
        BufferedImage image = paint(field);
        // Returns all ARGB pixels row by row, so two paintings of the same size can be compared
        // element by element.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void typingANumberShowsItGroupedAndKeepsTheDigits() throws Exception {
        edt(() -> {
            STextField field = field("NUMBER_FORMAT");
            show(field);
            // The letter is dropped, leaving 1234567. The field shows it grouped as "1,234,567",
            // while `getTextValue` returns the digits alone.
            type(field, "12a34567");
            assertEquals("1,234,567", field.getText());
            assertEquals("1234567", field.getTextValue());
        });
    }

    @Test
    void eachTypeFiltersWhatIsEnteredWithinTheMaxLength() throws Exception {
        edt(() -> {
            String[][] cases = {
                {"NUMBER", "a1b2 3", "123"},
                {"ID", "ab-12 c_d", "ab12cd"},
                {"NORMAL", "any text!", "any text!"},
                {"EMAIL", "abcdef@mail.com", "abcdef@mail.com"},
                // '@' needs six characters before it
                {"EMAIL", "abc@x", "abcx"},
                // no dot before '@' nor twice in a row, two at most after it; no '_' first,
                // doubled or after '@'; a second '@' and other characters go
                {"EMAIL", "_ab.c__d#ef@@x..y.z.w_", "abc_def@x.yzw"},
            };
            // Each case sets the raw text with `setTextValue` and expects the filtered text. The
            // type and input are included in the failure message.
            for (String[] c : cases) {
                STextField field = field(c[0]);
                field.setTextValue(c[1]);
                assertEquals(c[2], field.getText(), c[0] + " " + c[1]);
            }
            STextField normal = field("NORMAL");
            normal.sets_maxTextLength(5);
            normal.setTextValue("abcdefgh");
            assertEquals("abcde", normal.getText());
            // the limit counts digits, not separators
            STextField number = field("NUMBER_FORMAT");
            number.sets_maxTextLength(4);
            // Four digits are kept, 1234, and then shown grouped as "1,234".
            number.setTextValue("1234567");
            assertEquals("1,234", number.getText());
        });
    }

    @Test
    void passwordEchoesItsCharUntilTheTypeChanges() throws Exception {
        edt(() -> {
            STextField field = field("PASSWORD");
            assertEquals('•', field.getEchoChar());
            field.sets_textType(STextField.textTypeEnum.NORMAL);
            // An echo char of 0 means the text is shown as typed.
            assertEquals(0, field.getEchoChar());
        });
    }

    @Test
    void placeholderShowsOnlyWhileEmpty() throws Exception {
        edt(() -> {
            STextField plain = field("NORMAL");
            STextField hinted = field("NORMAL");
            hinted.sets_placeholder("Name");
            // While empty, only the hinted field draws its placeholder, so the paintings differ.
            // Once both hold "x" they match pixel for pixel.
            assertFalse(Arrays.equals(pixels(plain), pixels(hinted)));
            plain.setText("x");
            hinted.setText("x");
            assertArrayEquals(pixels(plain), pixels(hinted));
        });
    }

    @Test
    void errorLookShowsItsIconAndColourUntilFocus() throws Exception {
        edt(() -> {
            STextField field = field("NORMAL");
            field.sets_iconLeft(icon(Color.red));
            field.sets_iconRight(icon(Color.green));
            field.sets_errorIcon(icon(Color.blue));
            field.sets_errorBackground(Color.yellow);
            BufferedImage normal = paint(field);
            int mid = normal.getHeight() / 2;
            // At mid-height, x = 10 lies inside the left icon, and 10 px in from the right edge
            // lies inside the right icon. The point (100, 5) samples the background.
            int right = normal.getWidth() - 5 - 5;
            assertEquals(Color.red.getRGB(), normal.getRGB(10, mid));
            assertEquals(Color.green.getRGB(), normal.getRGB(right, mid));
            assertEquals(Color.white.getRGB(), normal.getRGB(100, 5));

            // In the error state the error icon replaces the right icon and the background turns
            // yellow.
            field.sets_error(true);
            BufferedImage error = paint(field);
            assertEquals(Color.blue.getRGB(), error.getRGB(right, mid));
            assertEquals(Color.yellow.getRGB(), error.getRGB(100, 5));

            show(field);
            // Gaining focus clears the error flag and restores the white background.
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
            assertFalse(field.gets_error());
            assertEquals(Color.white.getRGB(), paint(field).getRGB(100, 5));
        });
    }

    @Test
    void copyPasteCanBeSwitchedOffAndOn() throws Exception {
        edt(() -> {
            // The system clipboard is filled first, so the only difference between the two `paste`
            // calls is the switch.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("pasted"), null);
            STextField field = field("NORMAL");
            field.sets_CopyPasteEnable(false);
            field.paste();
            assertEquals("", field.getText());
            field.sets_CopyPasteEnable(true);
            field.paste();
            assertEquals("pasted", field.getText());
            assertNotEquals(null, field.getTransferHandler());
        });
    }
}
