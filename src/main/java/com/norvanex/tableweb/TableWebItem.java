/*
 * A single row panel whose cells are laid out by a GridBagLayout. It carries an id, which
 * TableWebListView.removeItem matches with equals, plus an editing flag and a color that are only
 * stored here. addSubItem appends a cell 30 pixels wide at the row's current preferred height.
 * STableWeb.addItem later resizes the cell to its column width.
 */
package com.norvanex.tableweb;

import com.norvanex.scontrols.SPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;

public class TableWebItem extends SPanel {
    GridBagLayout layout = new GridBagLayout();
    String id;
    boolean editing;
    Color warringBackground;

    //<editor-fold defaultstate="collapsed" desc="Getter & Setter">

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public Color getWarringBackground() {
        return warringBackground;
    }

    public void setWarringBackground(Color warringBackground) {
        this.warringBackground = warringBackground;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    //</editor-fold>

    public TableWebItem() {
        setDefaultProperties();
    }

    private void setDefaultProperties() {
        setLayout(layout);
        editing = false;
    }

    public void addSubItem(TableWebSubItem item)
    {
        Dimension size = new Dimension();
        size.height = getPreferredSize().height;
        size.width = 30;
        item.setPreferredSize(size);
        add(item);
        revalidate();
        repaint();
    }
}
