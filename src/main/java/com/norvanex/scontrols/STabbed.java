/*
 * Builds a tab control from two stacked panels: a header strip of clickable labels at the top and
 * a card panel in the centre. A header and its tab page are linked by sharing the same name
 * string. addHeader creates labels whose mouse handlers switch the visible card and restyle the
 * headers through a normal, hover and selected style. setSelectTab does the same from code. The
 * styling fields are read when a label is created or restyled, so setDefaultValues must run before
 * init builds the panels, as the constructor does.
 */
package com.norvanex.scontrols;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class STabbed extends JPanel{
    
    public enum HeaderAlignment {LEFT,RIGHT,CENTER}
    
    /**
     * Colours for the header strip and for each header label's normal, hover and selected states.
     * The item setters below only store the value, so labels already created keep their old look
     * until a hover, click or setSelectTab restyles them.
     */
    private Color HeaderBackground , ItemBackground , ItemBorderColor ,ItemForeground , ItemHoverBackground,ItemHoverBorderColor,ItemHoverForeground , ItemSelectBackground,ItemSelectForeground ,ItemSelectBorderColor;
    private Font ItemFont , ItemHoverFont , ItemSelectFont;
    /**
     * HeaderHeight is the header strip's preferred height and also becomes the height of each
     * label added later. ItemBorderSize is the thickness of the bottom-only line drawn under every
     * label.
     */
    private int HeaderHeight , ItemBorderSize ;
    JPanel panelHeader = new JPanel(); 
    JPanel panelTab = new JPanel(); 
    /**
     * Kept as a field so showTab can switch pages by name on the same layout that initPanelTab
     * installed.
     */
    CardLayout panelTabLayout = new CardLayout();
    /**
     * Name of the currently selected header. The empty string means none is selected, which is the
     * state until the first click or setSelectTab call. Hover and reset logic skip the label with
     * this name so its selected style stays.
     */
    String tabShowName = "";
    Insets headerInsets ;
    private HeaderAlignment headerAlignment ;
    
    public HeaderAlignment getHeaderItemPosition() {
        return headerAlignment;
    }

    /**
     * Replaces the header layout with a fresh FlowLayout with no gaps, so labels already added are
     * laid out again with the new alignment.
     */
    public void setHeaderItemPosition(HeaderAlignment headerItemPosition) {
        this.headerAlignment = headerItemPosition;
        panelHeader.setLayout(new FlowLayout(getHeaderAlignmentValue(headerAlignment) , 0,0));
    }
    
    public Insets getHeaderInsets() {
        return headerInsets;
    }

    public void setHeaderInsets(Insets headerInsets) {
        this.headerInsets = headerInsets;
        panelHeader.setBorder(new EmptyBorder(headerInsets));
    }
    
    public int getHeaderHeight() {
        return HeaderHeight;
    }

    /**
     * Keeps the current preferred width and changes only the height. Labels created before this
     * call keep the height they were given in addHeader.
     */
    public void setHeaderHeight(int HeaderHeight) {
        this.HeaderHeight = HeaderHeight;
        panelHeader.setPreferredSize(new Dimension(panelHeader.getPreferredSize().width,HeaderHeight));
    }
    
    public Color getHeaderBackground() {
        return HeaderBackground;
    }

    public void setHeaderBackground(Color HeaderBackground) {
        this.HeaderBackground = HeaderBackground;
        panelHeader.setBackground(HeaderBackground);
    }
    
    public Color getItemBackground() {
        return ItemBackground;
    }

    public void setItemBackground(Color ItemBackground) {
        this.ItemBackground = ItemBackground;
    }

    public Color getItemBorderColor() {
        return ItemBorderColor;
    }

    public void setItemBorderColor(Color ItemBorderColor) {
        this.ItemBorderColor = ItemBorderColor;
    }

    public Color getItemForeground() {
        return ItemForeground;
    }

    public void setItemForeground(Color ItemForeground) {
        this.ItemForeground = ItemForeground;
    }

    public Font getItemFont() {
        return ItemFont;
    }

    public void setItemFont(Font ItemFont) {
        this.ItemFont = ItemFont;
    }

    public Color getItemHoverBackground() {
        return ItemHoverBackground;
    }

    public void setItemHoverBackground(Color ItemHoverBackground) {
        this.ItemHoverBackground = ItemHoverBackground;
    }

    public Color getItemHoverBorderColor() {
        return ItemHoverBorderColor;
    }

    public void setItemHoverBorderColor(Color ItemHoverBorderColor) {
        this.ItemHoverBorderColor = ItemHoverBorderColor;
    }

    public Color getItemHoverForeground() {
        return ItemHoverForeground;
    }

    public void setItemHoverForeground(Color ItemHoverForeground) {
        this.ItemHoverForeground = ItemHoverForeground;
    }

    public Font getItemHoverFont() {
        return ItemHoverFont;
    }

    public void setItemHoverFont(Font ItemHoverFont) {
        this.ItemHoverFont = ItemHoverFont;
    }

    public Color getItemSelectBackground() {
        return ItemSelectBackground;
    }

    public void setItemSelectBackground(Color ItemSelectBackground) {
        this.ItemSelectBackground = ItemSelectBackground;
    }

    public Color getItemSelectForeground() {
        return ItemSelectForeground;
    }

    public void setItemSelectForeground(Color ItemSelectForeground) {
        this.ItemSelectForeground = ItemSelectForeground;
    }

    public Color getItemSelectBorderColor() {
        return ItemSelectBorderColor;
    }

    public void setItemSelectBorderColor(Color ItemSelectBorderColor) {
        this.ItemSelectBorderColor = ItemSelectBorderColor;
    }

    public Font getItemSelectFont() {
        return ItemSelectFont;
    }

    public void setItemSelectFont(Font ItemSelectFont) {
        this.ItemSelectFont = ItemSelectFont;
    }
  
    public int getItemBorderSize() {
        return ItemBorderSize;
    }

    public void setItemBorderSize(int ItemBorderSize) {
        this.ItemBorderSize = ItemBorderSize;
    }
    
    /**
     * The order matters: init and the panel setup read the default values assigned first.
     */
    public STabbed() {
     setDefaultValues();
     init();
    }
    
    private void setDefaultValues () {
       HeaderHeight = 90;
       headerInsets = new Insets(0, 0, 0, 0);
       headerAlignment = HeaderAlignment.CENTER;
       HeaderBackground = new Color(255,255,255);
       ItemBorderSize = 2 ;
       ItemBackground = new Color(255,255,255);
       ItemBorderColor = new Color(255,255,255);
       ItemForeground = new Color(0,0,0);
       ItemFont = new Font("Tahoma", Font.PLAIN, 12);
       
       ItemSelectBackground = new Color(255,255,255);
       ItemSelectForeground = new Color(0,0,0);
       ItemSelectBorderColor =  new Color(153, 153, 255);
       ItemSelectFont = new Font("Tahoma", Font.PLAIN, 12);
       
       ItemHoverBackground = new Color(255,255,255);
       ItemHoverBorderColor = new Color(153, 153, 255);
       ItemHoverForeground = new Color(0,0,0);
       ItemHoverFont = new Font("Tahoma", Font.PLAIN, 12);
    }
    
    private void init () {
       this.setLayout(new BorderLayout());
       initPanelHeader();
       initPanelTab();
       this.setPreferredSize(new Dimension(400,300)); 
       this.setSize(new Dimension(400,300)); 
    }
    
    /**
     * The header goes at the top of the BorderLayout, and the card panel added by initPanelTab
     * fills the centre.
     */
    private void initPanelHeader () {
        panelHeader.setBackground(HeaderBackground);
        panelHeader.setLayout(new FlowLayout(getHeaderAlignmentValue(headerAlignment) , 0,0));
        panelHeader.setBorder(new EmptyBorder(headerInsets));
        this.add(panelHeader,BorderLayout.PAGE_START);
        // Set after the border and layout, so the width taken is the empty strip's preferred
        // width, while the height is forced to HeaderHeight (90 by default).
        panelHeader.setPreferredSize(new Dimension(panelHeader.getPreferredSize().width,HeaderHeight));
    }
    
    private void initPanelTab() {
     // With CardLayout only one tab page is visible at a time. Until showTab runs, the layout
     // shows the first page added through addTab.
     panelTab.setLayout(panelTabLayout);
     this.add(panelTab,BorderLayout.CENTER);
    }
    
    private void showTab(String name) {
      // If no page was added under this name, CardLayout leaves the current page showing.
      panelTabLayout.show(panelTab,name);
    }
    
    private void resetHeadersEffect() {
    // Every component in the header strip is treated as a named JLabel, which holds as long as
    // only addHeader adds to it. The selected label is skipped, so a click can restyle everything
    // else to normal and then mark one label as selected.
    for (Component comp:panelHeader.getComponents()) {
       JLabel item = (JLabel)comp;
       if (!item.getName().equals(tabShowName)) {
        setHeaderEffect(item,0);
       }
     }
    }
    
    /**
     * Maps to FlowLayout alignment constants: LEFT and null give FlowLayout.LEFT, CENTER gives
     * FlowLayout.CENTER and RIGHT gives FlowLayout.RIGHT.
     */
    private int getHeaderAlignmentValue(HeaderAlignment alignment) {
        int value = FlowLayout.LEFT;
        if (alignment == null) return value;
        switch (alignment) {
            case CENTER:
                value = FlowLayout.CENTER;
                break;
            case RIGHT:
                value = FlowLayout.RIGHT;
                break;
            default:
                break;
        }
        return value;
    }
    
    /**
     * Style 0 applies the normal colours and font, 1 the hover set and 2 the selected set. Each
     * also sets a bottom line of ItemBorderSize pixels in the matching colour. Any other number
     * leaves the label unchanged.
     */
    private void setHeaderEffect(JLabel item , int style) {
     switch (style) {
         case 0:
            item.setBackground(ItemBackground);
            item.setForeground(ItemForeground);
            item.setFont(ItemFont);
            MatteBorder border = new MatteBorder(new Insets(0,0,ItemBorderSize,0),ItemBorderColor);
            item.setBorder(border);
             break;
         case 1:
            item.setBackground(ItemHoverBackground);
            item.setForeground(ItemHoverForeground);
            item.setFont(ItemHoverFont);
            MatteBorder borderHover = new MatteBorder(new Insets(0,0,ItemBorderSize,0),ItemHoverBorderColor);
            item.setBorder(borderHover);
            break;
         case 2:
            item.setBackground(ItemSelectBackground);
            item.setForeground(ItemSelectForeground);
            item.setFont(ItemSelectFont);
            MatteBorder borderSelect = new MatteBorder(new Insets(0,0,ItemBorderSize,0),ItemSelectBorderColor);
            item.setBorder(borderSelect);
             break;
         default:
             break;
     }
    }
   
    /**
     * The name links this label to the page added by addTab under the same name, and tuade is the
     * text shown. The label is opaque so its background colour paints, and it puts the text below
     * the icon when an icon is given. Its height comes from the header strip's current preferred
     * height, so a later setHeaderHeight does not resize it.
     */
    public void addHeader (String name , String tuade , int width , Icon icon) {
      JLabel item = new JLabel();
      MatteBorder border = new MatteBorder(new Insets(0,0,ItemBorderSize,0),ItemBorderColor);
      item.setBorder(border);
      item.setBackground(ItemBackground);
      item.setName(name);
      item.setText(tuade);
      item.setFont(ItemFont);
      item.setForeground(ItemForeground);
      item.setOpaque(true);
      item.setHorizontalAlignment(SwingConstants.CENTER);
      item.setHorizontalTextPosition(SwingConstants.CENTER);
      item.setVerticalTextPosition(SwingConstants.BOTTOM);
      if (icon != null) item.setIcon(icon);
      item.setPreferredSize(new Dimension(width,panelHeader.getPreferredSize().height));
      item.addMouseListener(new MouseAdapter() {
          @Override
          public void mouseClicked(MouseEvent e) {
              // A click on the already selected header does nothing. Otherwise tabShowName is
              // updated before resetHeadersEffect, so the old selection returns to normal style
              // while the new one is skipped and then set to selected.
              if (tabShowName.equals(name)) return;
              tabShowName = name;
              resetHeadersEffect();
              setHeaderEffect(item,2);
              showTab(name);
          }

          @Override
          public void mouseEntered(MouseEvent e) {
              // Hover styling is applied only to headers that are not selected, so entering and
              // leaving the selected header keeps its selected look.
              if (!item.getName().equals(tabShowName)) setHeaderEffect(item,1);
          }

          @Override
          public void mouseExited(MouseEvent e) {
              if (!item.getName().equals(tabShowName)) setHeaderEffect(item,0);
          }
      });
      panelHeader.add(item);
    }
    
    public void addTab (JPanel tab , String name) {
      panelTab.add(name,tab);
    }
    
    /**
     * Unlike a click, this runs even when name is already selected, and it restyles every header:
     * the one whose name matches becomes selected and the rest normal. A name with no matching
     * header leaves all headers in normal style.
     */
    public void setSelectTab (String name) {
     showTab(name);
     tabShowName = name;
     for (Component comp:panelHeader.getComponents()) {
       JLabel item = (JLabel)comp;
       if (!item.getName().equals(name)) setHeaderEffect(item,0);
       else setHeaderEffect(item,2);
     }
    }
    
}
