/*
 * A transparent GridBagLayout panel that serves as one cell inside a TableWebItem.
 */
package com.norvanex.tableweb;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class TableWebSubItem extends JPanel {

    public TableWebSubItem()
    {
        setOpaque(false);
        setLayout(new GridBagLayout());
    }
}
