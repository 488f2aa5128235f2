/*
 * Shows rows in a vertically scrolling list, using an inner panel with a WrapFlowLayout inside a
 * JScrollPane that never shows a horizontal bar. addItem attaches a hover listener to the row,
 * sets its size, corner radius and background, and adds it to the inner panel. Item appearance
 * setters only store values, so they affect rows added after the call. On hover, the entered row
 * gets the hover color and every other row is reset; leaving the vertical scrollbar resets all
 * rows.
 */
package com.norvanex.tableweb;

import com.alee.extended.layout.WrapFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MouseInputListener;

public class TableWebListView extends JPanel {
    JPanel listview;
    JScrollPane scrollPane;
    Color listViewBackground;
    int itemHeight;
    int itemRound;
    Color itemHoverBackground;
    Color itemBackground;
    /**
     * The initializer runs before the constructor body, so init builds the first layout with 5;
     * STableWeb later replaces it through setItemSpace.
     */
    int itemSpace=5;

    //<editor-fold defaultstate="collapsed" desc="getter & setter">
    public Color getListViewBackground() {
        return listViewBackground;
    }

    public void setListViewBackground(Color listViewBackground) {
        this.listViewBackground = listViewBackground;
        listview.setBackground(listViewBackground);
    }


    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // The new spacing takes effect by installing a fresh layout built with it.
        listview.setLayout(new WrapFlowLayout(true, 0, itemSpace));
    }


    public void setItemRound(int itemRound) {
        this.itemRound = itemRound;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setItemHoverBackground(Color itemHoverBackground) {
        this.itemHoverBackground = itemHoverBackground;

    }

    public void setItemBackground(Color itemBackground) {
        this.itemBackground = itemBackground;
    }
    //</editor-fold>


    public TableWebListView() {
        // This color applies until setListViewBackground is called, which STableWeb does during
        // construction.
        listViewBackground = new Color(240,0, 0);
        init();
    }


    private void init() {
        listview = new JPanel();
        listview.setLayout(new WrapFlowLayout(true, 0, itemSpace));
        scrollPane = new JScrollPane();
        // This client property selects a WebLaF style for the scroll pane.
        scrollPane.putClientProperty("styleId", "hovering");
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Each viewport change, such as scrolling, repaints the whole scroll pane rather than only
        // the viewport.
        scrollPane.getViewport().addChangeListener(e -> repaintScroll(scrollPane));
        scrollPane.setViewportView(listview);
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
        // Leaving the scrollbar clears any hover highlight, restoring every row to itemBackground.
        scrollPane.getVerticalScrollBar().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                resetBackgroundItem();
            }
        });

        listview.setOpaque(true);
        listview.setBackground(listViewBackground);
    }

    private void repaintScroll(JScrollPane scroll) {
        scroll.repaint();
    }


    private void setItemMouseEvent(TableWebItem item) {
        item.addMouseListener(new MouseInputListener() {
            @Override
            public void mouseClicked(MouseEvent e) {

            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseReleased(MouseEvent e) {

            }

            // Resetting every other row also clears a highlight left behind when the exit handler
            // returned early.
            @Override
            public void mouseEntered(MouseEvent e) {
                setItemBackgroundColor(item, itemHoverBackground);
                for (Component comp : listview.getComponents()) {
                    if (comp != item)
                        setItemBackgroundColor(comp, itemBackground);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // Ignore exits into the item's own children
                Point p = e.getLocationOnScreen();
                SwingUtilities.convertPointFromScreen(p, item);
                if (item.contains(p))
                    return;
                setItemBackgroundColor(item, itemBackground);
            }

            @Override
            public void mouseDragged(MouseEvent e) {

            }

            @Override
            public void mouseMoved(MouseEvent e) {

            }
        });
    }

    private void setItemBackgroundColor(Component item, Color color) {
        item.setBackground(color);
        repaintScroll(scrollPane);
    }

    public void resetBackgroundItem() {
        for (Component comp : listview.getComponents()) {
            comp.setBackground(itemBackground);
        }
        repaintScroll(scrollPane);
    }


    private void setItemProperties(TableWebItem item, int width) {
        Dimension size = new Dimension(width, itemHeight);
        item.setPreferredSize(size);
        item.sets_cornerRadius(itemRound);
        item.setBackground(itemBackground);
    }

    /**
     * Every child must be a TableWebItem or the cast fails; each row's actual width is set while
     * its preferred height is kept.
     */
    public void setRealSize(int width)
    {
        for (Component comp:listview.getComponents())
        {
            TableWebItem item=(TableWebItem)comp;
            item.setSize(new Dimension(width,item.getPreferredSize().height));
            item.revalidate();
        }
    }

    /**
     * The width given becomes the row's preferred width and itemHeight its height, using the item
     * values current at this call.
     */
    public void addItem(TableWebItem item,int width) {
        setItemMouseEvent(item);
        setItemProperties(item,width);
        listview.add(item);
        listview.revalidate();
        listview.repaint();
    }


    /**
     * Removes the first row whose id equals the given one, and every row checked must have a
     * non-null id. If there is exactly one row and it matches, the list is cleared; with no rows
     * or no match, nothing is removed, but the list is still revalidated.
     */
    public void removeItem(String id) {
        if (listview.getComponentCount() != 1) {
            for (Component comp : listview.getComponents()) {
                TableWebItem item = (TableWebItem) comp;
                if (item.getId().equals(id)) {
                    listview.remove(item);
                    break;
                }
            }
        } else if (((TableWebItem) listview.getComponent(0)).getId().equals(id)) listview.removeAll();

        listview.revalidate();
        listview.repaint();
    }

    public void removeAllItem() {
        listview.removeAll();
        listview.revalidate();
        listview.repaint();
    }


}
