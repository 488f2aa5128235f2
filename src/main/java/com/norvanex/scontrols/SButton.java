/*
 * Button that paints its own rounded background and optional outline instead of the look-and-feel
 * fill. A mouse listener flips the entered flag and swaps the foreground between foreColor and
 * hoverForeColor. paintComponent reads entered to pick hoverColor or the background, fills a
 * rounded rectangle of radius cornerRadius, draws the outline when drawborder is set, and then
 * lets JButton paint text and icon. updateUI keeps the button non-opaque with an empty border, and
 * the custom fill only runs while it is non-opaque.
 */
package com.norvanex.scontrols;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JButton;

public class SButton extends JButton {

    private boolean entered = false;
    /**
     * Taken once from the background at construction, so a later setBackground leaves the hover
     * color unchanged; use sets_hoverBackground instead.
     */
    private Color hoverColor = getBackground().darker();

    private Color hoverForeColor = new Color(0, 0, 0);

    public Color gets_ForeColor() {
        return foreColor;
    }

    /**
     * Applies the color immediately as well, because the mouse listener only restores foreColor
     * when the pointer leaves.
     */
    public void sets_ForeColor(Color foreColor) {
        this.foreColor = foreColor;
        setForeground(foreColor);

    }

    public Color gets_HoverForeColor() {
        return hoverForeColor;
    }

    /**
     * Takes effect on the next mouse entry; the current foreground stays as it is.
     */
    public void sets_HoverForeColor(Color hoverForeColor) {
        this.hoverForeColor = hoverForeColor;
    }
    private Color foreColor = new Color(0, 0, 0);

    private Cursor cursor;

    public Cursor gets_Cursor() {
        return cursor;
    }

    /**
     * Stores the cursor and applies it, so gets_Cursor reports only cursors set through this
     * method.
     */
    public void sets_Cursor(Cursor cursor) {
        this.setCursor(cursor);
        this.cursor = cursor;
    }

    public boolean gets_drawBorder() {
        return drawborder;
    }

    /**
     * Read only in paintComponent, so the change shows on the next paint.
     */
    public void sets_drawBorder(boolean drawborder) {
        this.drawborder = drawborder;
    }
    private boolean drawborder = true;

    public Color gets_hoverBackground() {
        return hoverColor;
    }

    public void sets_hoverBackground(Color hoverColor) {
        this.hoverColor = hoverColor;
    }
    /**
     * Arc width and height of the rounded rectangle in pixels; 0 gives square corners.
     */
    private int cornerRadius = 30;

    public int gets_Radius() {
        return cornerRadius;
    }

    public void sets_Radius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
    private Color borderColor = new Color(102, 102, 102);

    public Color gets_borderColor() {
        return borderColor;
    }

    public void sets_borderColor(Color color) {
        borderColor = color;
    }

    /**
     * Turning off the content fill and focus painting leaves paintComponent's rounded fill as the
     * only background.
     */
    public SButton() {
        setPreferredSize(new Dimension(100, 30));
        setForeground(foreColor);
        setContentAreaFilled(false);
        this.setFocusPainted(false);
        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                entered = true;
                setForeground(hoverForeColor);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                entered = false;
                setForeground(foreColor);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Only the non-opaque state that updateUI sets gets the rounded fill; an opaque button
        // falls back to JButton's own painting.
        if (!isOpaque()) {
            // A copy of the graphics keeps the antialiasing hint and paint from reaching
            // super.paintComponent; the copy is disposed afterwards.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Subtracting one keeps the outline stroke inside the bounds: a 100x30 button gives a
            // 99x29 shape with 30-pixel arcs.
            Shape border = new RoundRectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1, cornerRadius, cornerRadius);
            if (entered) {
                g2.setPaint(hoverColor);
            } else {
                g2.setPaint(getBackground());
            }
            // The corners outside the rounded shape stay unfilled, so the parent shows through
            // them.
            Area corner = new Area(new Rectangle2D.Double(0, 0, getWidth() - 1, getHeight() - 1));
            corner.intersect(new Area(border));
            g2.fill(corner);
            if (drawborder) {
                g2.setPaint(borderColor);
                g2.draw(border);
            }
            g2.dispose();
        }
        // Runs last so the text and icon paint over the fill; with the content fill off it adds no
        // background.
        super.paintComponent(g);
    }

    /**
     * Swing calls this on construction and on look-and-feel changes, so reapplying the non-opaque
     * state and the empty border keeps the custom look after a theme switch.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        setOpaque(false);
        setBorder(new RoundedBorderBt());
    }

}
