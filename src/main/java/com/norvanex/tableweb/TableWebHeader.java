/*
 * Builds a table header as a row of JLabel columns laid out by a GridBagLayout. A column's index
 * is its component index, so setColumWidth and setColumnAlignment address columns in the order
 * addColum added them. A width of zero or less gives a 20-pixel preferred width plus horizontal
 * weight 1, so that column stretches. The font and foreground are stored and applied to labels
 * created afterwards; setHeaderFont also updates existing labels, while setHeaderForeground
 * affects only later columns.
 */
package com.norvanex.tableweb;

import com.norvanex.scontrols.SPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class TableWebHeader extends SPanel {
    GridBagLayout headerLayout = new GridBagLayout();
    Font headerFont;
    int headerHeight;
    Color headerForeground;


    public TableWebHeader() {
        defaultSetting();
    }


    private void defaultSetting() {
        setLayout(headerLayout);
        headerForeground = new Color(0, 0, 0);
    }


    public void addColum(String title, int width) {
        JLabel column = getColumn(title, width);
        // A fixed-width column gets weight 0, and a non-positive width gets weight 1 to share the
        // spare width.
        add(column, getConstraint(width > 0 ? 0 : 1));
    }

    public void setHeaderForeground(Color headerForeground) {
        this.headerForeground = headerForeground;
    }

    public void setHeaderFont(Font font) {
        headerFont = font;
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).setFont(font);
        }
    }

    public void setColumWidth(int index, int width) {
        JLabel colum = (JLabel) getComponent(index);
        // The label keeps its current preferred height, and only the width and the stretch weight
        // change.
        colum.setPreferredSize(new Dimension(width > 0 ? width : 20, colum.getPreferredSize().height));
        headerLayout.setConstraints(colum, getConstraint(width > 0 ? 0 : 1));
        revalidate();
        repaint();
    }

    public void setColumnAlignment(int index, int alignment) {
        JLabel colum = (JLabel) getComponent(index);
        colum.setHorizontalAlignment(alignment);
    }

    public void setHeaderHeight(int height) {
        // The current preferred width is kept; getColumn copies this height into each new label,
        // so setting the height before adding columns gives the labels the full header height.
        setPreferredSize(new Dimension(getPreferredSize().width, height));
    }

    private JLabel getColumn(String title, int width) {
        JLabel label = new JLabel(title);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setForeground(headerForeground);
        label.setFont(headerFont);
        int lbWidth = width > 0 ? width : 20;
        int lbHeight = getPreferredSize().height;
        label.setPreferredSize(new Dimension(lbWidth, lbHeight));
        label.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
        return label;
    }

    private GridBagConstraints getConstraint(int weightx) {
        GridBagConstraints c = new GridBagConstraints();
        // Columns fill horizontally only, with no vertical weight.
        c.weighty = 0;
        c.weightx = weightx;
        c.fill = GridBagConstraints.HORIZONTAL;

        return c;
    }


}
