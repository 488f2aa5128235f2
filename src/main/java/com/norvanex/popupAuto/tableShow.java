/*
 * Read-only JTable that highlights occurrences of a search term inside cell text. The renderer
 * asks getMatches for the slices of the original text whose accent-stripped, lower-cased form
 * equals the term. It wraps each slice in an HTML span colored from colorTextHightLight and hands
 * the HTML to the default renderer. prepareRenderer then sets the row background to selectRowColor
 * or white and the text to black. setHighLightValue sets the one term that all later cell renders
 * share.
 */
package com.norvanex.popupAuto;

import com.norvanex.util.NonUnicodeConvert;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class tableShow extends JTable {

    /**
     * Empty by default, so nothing is highlighted until setHighLightValue gets a non-blank term.
     */
    private String subValue = "";

    private Color colorTextHightLight;

    public Color getSelectRowColor() {
        return selectRowColor;
    }

    public void setSelectRowColor(Color selectRowColor) {
        this.selectRowColor = selectRowColor;
    }
    private Color selectRowColor;

    public void setColorTextHightLight(Color colorTextHightLight) {
        this.colorTextHightLight = colorTextHightLight;
    }

    /**
     * Installs the highlighting renderer for columns whose class has no more specific default
     * renderer, and sets the default highlight and selected-row colors.
     */
    public tableShow() {
        setDefaultRenderer(Object.class, new CellRenderer());
        colorTextHightLight = new Color(255, 207, 51);
        selectRowColor = new Color(220, 220, 220);

    }

    public void setHighLightValue(String subValue) {
        this.subValue = subValue;
    }

    /**
     * Reads subValue and colorTextHightLight from the enclosing table on each call, so a new term
     * shows on the next repaint.
     */
    class CellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null value, or a null or blank term, leaves the value unchanged.
            if (value != null && subValue != null && !subValue.trim().isEmpty()) {
                ArrayList<String> listMatches = getMatches(value.toString(), subValue);
                if (listMatches.size() > 0) {
                    for (String match : listMatches) {
                        // Plain marker characters go in first, so a later slice can't match inside
                        // HTML tags that would otherwise already be in the string.
                        value = value.toString().replace(match, "‡" + match + "†");
                    }
                    // Opening markers become span tags with the color as rgb(r,g,b); the default
                    // highlight gives rgb(255,207,51).
                    value = value.toString().replaceAll("‡", String.format("<span style=\"background-color:rgb(%d,%d,%d)\">", colorTextHightLight.getRed(), colorTextHightLight.getGreen(), colorTextHightLight.getBlue()));
                    value = value.toString().replaceAll("†", "</span>");
                    // Without the html wrapper the label would show the span tags as literal text.
                    value = "<html>" + value + "</html>";
                }
            }
            // The superclass sets text, colors and focus state on this label, which is returned as
            // the painted component.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return this;
        }

    }

    /**
     * Example: value "Red and RED" with term "red" lowers to "red and red", finds indexes 0 and 8,
     * and returns ["Red", "RED"], cut from the unchanged value with the term's original length.
     */
    private ArrayList<String> getMatches(String value, String sub) {
        String valueOrg = value;
        String subOrg = sub;
        ArrayList<String> matches = new ArrayList<>();
        value = NonUnicodeConvert.removeAccent(value);
        sub = NonUnicodeConvert.removeAccent(sub);
        value = value.toLowerCase();
        sub = sub.toLowerCase();
        // A term that isn't found gives -1, skips the loop and returns an empty list, so the
        // renderer leaves the cell text unchanged.
        int index = value.indexOf(sub);
        while (index > -1) {
            matches.add(valueOrg.substring(index, index + subOrg.length()));
            // Searches on past the found occurrence, so indexes keep matching the original text.
            index = value.indexOf(sub, index + sub.length());
        }

        return matches;
    }

    /**
     * Cells never enter edit mode whatever the model allows, so the table only displays.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
        Component comp = super.prepareRenderer(renderer, rowIndex, vColIndex);
        if (isRowSelected(rowIndex)) {
            comp.setBackground(selectRowColor);
        } else {
            comp.setBackground(Color.white);
        }
        comp.setForeground(new Color(0, 0, 0));
        return comp;
    }

}
