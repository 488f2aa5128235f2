/*
 * Paints a soft drop shadow around a rounded rectangle using WebLaF's shadow and shape utilities.
 * paint draws the background first, then the shadow on an antialiased copy of the graphics, and
 * finally the border and children on the original. paintShade builds stretch ranges from the
 * component bounds and gets the rounded outline through getBorderShape, which wraps
 * createSimpleShape with the settings from getCachedShapeSettings. It then paints the resulting
 * nine-patch shadow icon over the preferred size. The shade field keeps the last icon built and is
 * cleared when shadowWidth is zero or negative.
 */
package com.norvanex.scontrols;

import com.alee.api.jdk.Supplier;
import com.alee.managers.style.BoundsType;
import com.alee.painter.decoration.shadow.ShadowType;
import com.alee.painter.decoration.shadow.WebShadow;
import com.alee.painter.decoration.shape.StretchInfo;
import com.alee.utils.GraphicsUtils;
import com.alee.utils.ShapeUtils;
import com.alee.utils.general.Pair;
import com.alee.utils.ninepatch.NinePatchIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

public class test extends JPanel {
    //<editor-fold  defaultstate="collapsed">
    int shadowWidth=5;
    float opacity=0.3f;
    int corner=20;
    int relativeCorner=0;
    protected transient NinePatchIcon shade = null;
    //</editor-fold>
    @Override
    public void paint(Graphics g) {
        // The background goes first, so the shadow is painted over it; the border and children
        // come last.
        super.paintComponent(g);
        // Working on a copy keeps the antialias change and the dispose call away from the Graphics
        // that is later used for the border and children.
        Graphics2D g2 = (Graphics2D) g.create();
        Object antialiasState = GraphicsUtils.setupAntialias(g2);
        paintShade(g2,getPreferredSize());
        GraphicsUtils.restoreAntialias(g2, antialiasState);
        g2.dispose();
        paintBorder(g);
        paintChildren(g);
    }

    private void paintShade(Graphics2D g2d,final Dimension  popupSize) {
        if (shadowWidth > 0)

        {
            // Shadow span
            final Rectangle b = BoundsType.component.bounds (this );
            // The stretchable middle lies two shadow widths inside each edge. For example, with x
            // 0, width 200 and shadowWidth 5, the horizontal range is 10 to 190, and the corners
            // outside it are drawn unstretched.
            final Pair<Integer, Integer> hor = new Pair<Integer, Integer> ( b.x + shadowWidth * 2, b.x + b.width - shadowWidth * 2 );
            final Pair<Integer, Integer> ver = new Pair<Integer, Integer> ( b.y + shadowWidth * 2, b.y + b.height - shadowWidth * 2 );
            StretchInfo info = new StretchInfo (hor, ver );

            // Passing true as fill moves the outline's top and left edges one pixel further in.
            final Shape shape = getBorderShape ( popupSize, true );

            shade = WebShadow.getShadowIcon ( info, b, shadowWidth, opacity, Color.BLACK, shape,new Object[]{ShadowType.outer,corner,relativeCorner} );
            shade.paintIcon (g2d,getShadeBounds(popupSize));

        } else

        {
            shade = null;
        }
    }

    protected Shape getBorderShape ( final Dimension  popupSize, final boolean fill ) {
        // createSimpleShape builds the outline through the supplier, and the settings array is
        // handed over together with the "simple-fill" key.
        return ShapeUtils.getShape ( this, "simple-fill", new Supplier<Shape> ()             {
            @Override
            public Shape get () {
                return createSimpleShape ( popupSize, fill );
            }
        }, getCachedShapeSettings ( popupSize ) );
    }

    /**
     * @param popupSize popup size
     * @return shape settings to use when pre-caching shape
     */
    protected Object[] getCachedShapeSettings ( final Dimension  popupSize ) {
        // popupSize is part of the settings, so a new size produces a different settings array
        // from the one used for the previous shape.
        return new Object[]{ corner, shadowWidth, corner,corner, relativeCorner, corner, popupSize, true };
    }

    protected Rectangle getShadeBounds ( final Dimension  popupSize ) {
        return new Rectangle (0, 0, popupSize.width, popupSize.height );
    }


    /**
     * Builds a rounded rectangle inset by shadowWidth, with a quadratic curve at each corner whose
     * control point is the sharp corner. With a 200 by 100 size, shadowWidth 5, corner 20 and fill
     * true, left and top are 6, right is 194 and bottom is 94. The path starts at (6,26) and
     * curves to (26,6).
     */
    protected GeneralPath createSimpleShape ( final Dimension  popupSize, final boolean fill ) {
        final int shear = fill ? 1 : 0;
        final GeneralPath gp = new GeneralPath (GeneralPath.WIND_EVEN_ODD);

        // Simple borders
        final int t = shadowWidth + shear;
        final int l = shadowWidth + shear;
        final int b = popupSize.height - 1 - shadowWidth;
        final int r = popupSize.width - 1 - shadowWidth;

        gp.moveTo (l, t + corner );
        gp.quadTo (l, t, l + corner, t );
        gp.lineTo (r - corner, t );
        gp.quadTo (r, t, r, t + corner);
        gp.lineTo ( r, b - corner );
        gp.quadTo ( r, b, r - corner, b );
        gp.lineTo ( l + corner, b );
        gp.quadTo ( l, b, l, b - corner );

        gp.closePath ();



        return gp;
    }
}
