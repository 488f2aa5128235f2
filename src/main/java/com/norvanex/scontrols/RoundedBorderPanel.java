/*
 * Border whose paintBorder draws nothing, so a component using it shows no outline and, through
 * AbstractBorder, zero insets.
 */
package com.norvanex.scontrols;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

class RoundedBorderPanel extends AbstractBorder {

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    }
}
