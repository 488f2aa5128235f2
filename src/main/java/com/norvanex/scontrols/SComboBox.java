/*
 * Builds a combo box with a rounded flat background and a drawn triangle arrow by giving Nimbus a
 * private copy of the UI defaults. The constructor fills the color and size fields, writes painter
 * and color entries into that copy, attaches it as the "Nimbus.Overrides" client property on the
 * box and its child components, then sets a preferred size. The painters are closures over this
 * object, so they read radius, backgroundColor, borderColor, arrowColor and arrowIconSize each
 * time they paint, while the list colors go into the map as values when the constructor runs. None
 * of the setters call repaint.
 */
package com.norvanex.scontrols;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.Painter;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class SComboBox extends JComboBox{
    
    /**
     * A clone of the global defaults table, so the puts below change only this map and not what
     * UIManager gives other components.
     */
    UIDefaults comboUI = (UIDefaults)UIManager.getDefaults().clone();
    
    // <editor-fold defaultstate="collapsed" desc="Variables Decleration ">
    private Color itemHoverBackground;
    private Color itemHoverForeground;

    private Color itemBackground;
    private Color borderColor;
    private Color backgroundColor;

    private Color borderHoverColor;
    private Color backgroundHoverColor;

    /**
     * Passed as both arc width and arc height of the rounded background shape, in pixels.
     */
    private int radius;
    /**
     * Width and height of the arrow image; it must be positive, because BufferedImage rejects a
     * zero or negative size.
     */
    private int arrowIconSize;
    private Color arrowColor;
    private Cursor cursor;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Get & Set Variables ">
    public int gets_Radius() {
        return radius;
    }
    public void sets_Radius(int radius) {
        this.radius = radius;
    }

    public Color gets_BackgroundColor() {
        return backgroundColor;
    }
    public void sets_BackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Cursor gets_Cursor() {
        return cursor;
    }
    /**
     * Keeps the field and the component's real cursor in step, unlike the other setters, which
     * only store a value.
     */
    public void sets_Cursor(Cursor cursor) {
        this.cursor = cursor;
        this.setCursor(cursor);
    }

    public Color gets_ArrowColor() {
        return arrowColor;
    }
    public void sets_ArrowColor(Color arrowColor) {
        this.arrowColor = arrowColor;
    }

    public int gets_ArrowIconSize() {
        return arrowIconSize;
    }
    public void sets_ArrowIconSize(int arrowIconHeight) {
        this.arrowIconSize = arrowIconHeight;
    }

    public Color gets_ItemBackground() {
        return itemBackground;
    }
    public void sets_ItemBackground(Color itemBackground) {
        this.itemBackground = itemBackground;
    }
    // </editor-fold>
    public SComboBox() {
        // Order matters: setCustomDefaultUI copies itemBackground and the other list colors into
        // comboUI, so setDefaultValues must run first. comboUI and emptyPaint are field
        // initializers, so they already exist when this body runs even though emptyPaint is
        // declared lower down.
        setDefaultValues();
        setDefaultUI();
        setCustomDefaultUI();
        setDefaultCreated();
    }

    // <editor-fold defaultstate="collapsed" desc="setDefaultValues ">
    private void setDefaultValues() {
        
        this.itemHoverBackground = new Color(204, 204, 204);
        this.itemHoverForeground = new Color(0, 0, 0);

        this.itemBackground = new Color(255, 255, 255);
        borderColor = new Color(102, 102, 102);
        backgroundColor = new Color(255, 255, 255);

        borderHoverColor = new Color(102, 102, 102);
        backgroundHoverColor = new Color(255, 255, 255);

        arrowIconSize = 10;
        arrowColor = new Color(120, 120, 120);

        radius = 10;

        cursor = new Cursor(Cursor.DEFAULT_CURSOR);
    }
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
    }
    // </editor-fold>
   
    // <editor-fold defaultstate="collapsed" desc="setDefaultUI ">
    private void setDefaultUI() {
        comboUI.put("ComboBox.background", new Color(0));
        comboUI.put("ComboBox.foreground", new Color(255, 255, 0));
        comboUI.put("ComboBox.padding", new Insets(2, 5, 2, 2));
        // The right inset of 5 keeps the arrow away from the rounded right edge.
        comboUI.put("ComboBox:\"ComboBox.arrowButton\".contentMargins", new Insets(0, 0,0,5));
        
        // emptyPaint draws nothing, so in editable mode the arrow button and text field paint no
        // background of their own and the rounded background from borderPaint shows through.
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Editable+Enabled].backgroundPainter", emptyPaint);
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Editable+MouseOver].backgroundPainter", emptyPaint);
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Editable+Pressed].backgroundPainter", emptyPaint);
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Disabled+Editable].backgroundPainter", emptyPaint);

        comboUI.put("ComboBox:\"ComboBox.textField\"[Disabled].backgroundPainter", emptyPaint);
        comboUI.put("ComboBox:\"ComboBox.textField\"[Enabled].backgroundPainter", emptyPaint);
        comboUI.put("ComboBox:\"ComboBox.textField\"[Selected].backgroundPainter", emptyPaint);
        
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="setCustomDefaultUI ">
    private void setCustomDefaultUI() {
        
        // Each state gets its own painter instance, but all of them read the same fields, so every
        // state looks alike and hover or focus changes nothing visible.
        comboUI.put("ComboBox[Enabled].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Editable+Focused].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Enabled+Selected].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Editable+Enabled].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Editable+Pressed].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Focused].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Pressed].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Focused+Pressed].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[MouseOver].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Editable+MouseOver].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Focused+MouseOver].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Disabled].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Disabled+Pressed].backgroundPainter", borderPaint());
        comboUI.put("ComboBox[Disabled+Editable].backgroundPainter", borderPaint());
       
        // These store the Color objects held at construction; a later sets_ItemBackground changes
        // the field but not this entry.
        comboUI.put("ComboBox:\"ComboBox.listRenderer\".background", itemBackground);
        comboUI.put("ComboBox:\"ComboBox.listRenderer\"[Selected].background", itemHoverBackground);
        comboUI.put("ComboBox:\"ComboBox.listRenderer\"[Selected].textForeground", itemHoverForeground);

        // Keeps text black when the box is disabled in the renderer, the popup list and the
        // editable field alike.
        comboUI.put("ComboBox:\"ComboBox.renderer\"[Disabled].textForeground", new Color(0, 0, 0));
        comboUI.put("ComboBox:\"ComboBox.listRenderer\"[Disabled].textForeground", new Color(0, 0, 0));
        comboUI.put("ComboBox:\"ComboBox.textField\"[Disabled].textForeground", new Color(0, 0, 0));

        // Every arrow state uses the same painter, which draws only while the box is enabled, so a
        // disabled box shows no arrow.
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Disabled].foregroundPainter", iconArrowPaint());
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Enabled].foregroundPainter", iconArrowPaint());
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[MouseOver].foregroundPainter", iconArrowPaint());
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Pressed].foregroundPainter", iconArrowPaint());
        comboUI.put("ComboBox:\"ComboBox.arrowButton\"[Selected].foregroundPainter", iconArrowPaint());
        
        // Nimbus applies these per-component defaults instead of the global ones
        this.putClientProperty("Nimbus.Overrides",comboUI);
        // The arrow button reads only its own overrides, so it gets these too.
        for (Component child : getComponents()) {
            if (child instanceof JComponent) {
                ((JComponent) child).putClientProperty("Nimbus.Overrides", comboUI);
            }
        }
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="borderPaint ">
    public Painter<Component> borderPaint() {
        // Draws the whole box background; isEnabled here is this combo box's state, not that of
        // the component c passed in.
        return (Graphics2D g, Component c, int width, int height) -> {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
            // Width and height are reduced by one so the one-pixel stroke from draw stays inside
            // the component bounds.
            Shape border = new RoundRectangle2D.Double(0, 0, width-1, height-1, radius, radius);
            g.setPaint(backgroundColor);

            // The rounded shape lies inside this rectangle, so the intersection is the rounded
            // area and the corners outside the arc stay unpainted.
            Area corner = new Area(new Rectangle2D.Double(0,0, width-1, height-1));
            corner.intersect(new Area(border));
            g.fill(corner);
            // A disabled box keeps its fill but loses its outline.
            if(isEnabled()){
                g.setPaint(borderColor);    
                g.draw(border);
            }

        };
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="iconArrowPaint ">
    public Painter<Component> iconArrowPaint() {
        return new Painter<Component>() {
            @Override
            public void paint(Graphics2D g, Component c, int width, int height) {
                if(isEnabled()){   
                    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    // The image is built again on every paint, so new size or color values show on
                    // the next repaint. Its top-left is offset by the full size, not half: with
                    // width 20, height 30 and size 10 it lands at (0, 5), up and left of center.
                    g.drawImage(drawArrowIcon(), width/2 - arrowIconSize, height / 2- arrowIconSize, null);
                }
            } 
        };  
    }
    private BufferedImage drawArrowIcon(){
        BufferedImage image = new BufferedImage(arrowIconSize, arrowIconSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g=image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Polygon polygon=new Polygon();
        // With size 10 the points are (5,5), (10,0) and (10,10): a triangle with its tip at
        // mid-left and its base on the right edge, filling the right half of a transparent image.
        polygon.addPoint(arrowIconSize/2, arrowIconSize/2);
        polygon.addPoint(arrowIconSize,0);
        polygon.addPoint(arrowIconSize, arrowIconSize);
        g.setPaint(arrowColor);
        g.fillPolygon(polygon);
        // Frees the image's graphics context; the image itself stays valid for drawing.
        g.dispose();
        return image;
    }
    // </editor-fold>
    
    Painter<Component> emptyPaint = new Painter<Component>() {
        @Override
        public void paint(Graphics2D g, Component c, int width, int height) {
            
        }
    };

    private void setDefaultCreated() {
        // Only the preferred size is set, so a layout manager can still size the box differently.
        this.setPreferredSize(new Dimension(100, 30));
    }

}
