/*
 * Border whose paintBorder draws nothing; SButton installs it so that only its own rounded
 * painting shows.
 */
package com.norvanex.scontrols;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

class RoundedBorderBt extends AbstractBorder {

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    }
}
