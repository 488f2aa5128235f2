/*
 * A panel that is non-opaque by default and paints its own background, either as a rounded
 * rectangle with an optional outline or, in drop-shadow mode, as a rectangle inset by the shadow
 * size inside a shadow border. The s_ setters only store values, which paintComponent reads on the
 * next repaint. Turning the shadow off installs a RoundedBorderPanel border, both in
 * sets_dropShadow and again in updateUI.
 */
package com.norvanex.scontrols;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

import org.jdesktop.swingx.border.DropShadowBorder;

public class SPanel extends JPanel {

    public boolean gets_shadowBackground() {
        return shadowBackground;
    }

    public void sets_shadowBackground(boolean shadowBackground) {
        this.shadowBackground = shadowBackground;
    }

    public boolean gets_drawborder() {
        return drawborder;
    }

    public void sets_drawborder(boolean drawborder) {
        this.drawborder = drawborder;
    }
    private boolean dropShadow;
    private boolean shadowBackground;
    private int shadowSize;
    private float shadowOpacity;
    private int cornerRadius;
    private boolean drawborder;
    private Color borderColor;

    public void sets_dropShadow(boolean dropShadow) {
        this.dropShadow = dropShadow;
        // Only false installs a border here; with true the old border stays until the next paint
        // replaces it with a DropShadowBorder.
        if (!dropShadow) {
            setBorder(new RoundedBorderPanel());
        }
    }

    public void sets_cornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void sets_shadowSize(int shadowBorderSize) {
        this.shadowSize = shadowBorderSize;
    }

    public void sets_shadowOpacity(float shadowBorderOpacity) {
        this.shadowOpacity = shadowBorderOpacity;
    }

    public void sets_borderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public int gets_shadowSize() {
        return shadowSize;
    }

    public float gets_shadowOpacity() {
        return shadowOpacity;
    }

    public int gets_cornerRadius() {
        return cornerRadius;
    }

    public Color gets_borderColor() {
        return borderColor;
    }

    /**
     * Non-opaque is what routes painting through the custom code in paintComponent.
     */
    public SPanel() {
        super();
        setOpaque(false);
        dropShadow = false;
        shadowBackground = true;
        shadowSize = 5;
        shadowOpacity = 0.1f;
        drawborder = false;
        cornerRadius = 30;
        borderColor = new Color(102, 102, 102);
        setPreferredSize(new Dimension(100, 30));
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Custom drawing runs only while the panel is non-opaque; if a caller makes it opaque,
        // only super.paintComponent paints.
        if (!isOpaque()) {
            // A copy keeps the antialiasing hint and stroke changes away from the Graphics that
            // super.paintComponent and the children use; the copy is disposed on both branches.
            Graphics2D g2 = (Graphics2D) g.create();
            // Sets antialiasing.
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (dropShadow) {
                if (shadowBackground) {
                    // The fill is inset by shadowSize on each side so the shadow band stays clear:
                    // with shadowSize 5 on a 100x30 panel it covers (5,5) with size 90x20.
                    Shape sh = new Rectangle2D.Double(
                            shadowSize,
                            shadowSize,
                            getWidth() - (shadowSize * 2),
                            getHeight() - (shadowSize * 2));
                    g2.setPaint(getBackground());
                    g2.fill(sh);
                }
                // Sets a shadow border.
                setBorder(new DropShadowBorder(
                        new Color(0x0),
                        shadowSize,
                        shadowOpacity,
                        (shadowSize * 2),
                        true,
                        true,
                        true,
                        true));
                // Returns before super.paintComponent, so in shadow mode that call is skipped.
                g2.dispose();
                return;
            } else {
                // Creates a rounded border.
                Shape border = new RoundRectangle2D.Double(
                        0,
                        0,
                        getWidth() - 1,
                        getHeight() - 1,
                        cornerRadius,
                        cornerRadius);
                g2.setPaint(getBackground());
                Area corner = new Area(
                        new Rectangle2D.Double(
                                0,
                                0,
                                getWidth() - 1,
                                getHeight() - 1));
                // Clipping the rounded shape to the bounding rectangle gives the fill area, so the
                // corner pixels outside the arc stay transparent.
                corner.intersect(new Area(border));
                g2.fill(corner);
                if (drawborder) {
                    g2.setPaint(borderColor);
                    Stroke oldStroke = g2.getStroke();
                    // The 2px stroke is centred on the path, so along the left and top edges half
                    // of it falls outside the component.
                    g2.setStroke(new BasicStroke(2f));
                    g2.drawRoundRect(
                            0,
                            0,
                            getWidth() - 1,
                            getHeight() - 1,
                            cornerRadius,
                            cornerRadius);
                    g2.setStroke(oldStroke);
                }
                g2.dispose();
            }
        }
        // Reached only in rounded mode or when the panel is opaque, and it uses the original
        // Graphics, not the disposed copy.
        super.paintComponent(g);
    }

    @Override
    public void updateUI() {
        // The look-and-feel update can reset opacity and border, so both are applied again
        // afterwards.
        super.updateUI();

        setOpaque(false);

        if (!dropShadow) {
            setBorder(new RoundedBorderPanel());
        }
    }

}
