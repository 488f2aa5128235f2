/*
 * Combines a column header and a scrolling list of rows into one table-like panel, with the header
 * placed at NORTH and the list at CENTER. Each appearance setter stores its value and forwards it
 * to the header or the list view, so the two children must exist before any setter or default is
 * applied. Columns are registered through addColum, which records their widths. addItem then uses
 * those widths to size each row's cells so they line up under the header. A width of zero or less
 * marks a column that stretches to take the remaining space.
 */
package com.norvanex.scontrols;

import com.norvanex.tableweb.TableWebHeader;
import com.norvanex.tableweb.TableWebItem;
import com.norvanex.tableweb.TableWebListView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class STableWeb extends JPanel {
    private final TableWebHeader header;
    private final TableWebListView listView;
    /**
     * Column widths in the order the columns were added; only addColum appends here, and addItem
     * reads entry i for the i-th cell of a row.
     */
    private final ArrayList<Integer> headerSize=new ArrayList<>();

    //<editor-fold defaultstate="collapsed" desc="Properties">
    int headerRound;
    int headerHeight;
    Color headerBackground;
    Font headerFont;
    Color headerForeground;


    int itemHeight;
    int itemRound;
    Color itemBackground;
    Color itemHoverBackground;
    int itemSpace;

    Color listViewBackground;

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        listView.setItemSpace(itemSpace);
    }

    public Color getHeaderForeground() {
        return headerForeground;
    }

    public void setHeaderForeground(Color headerForeground) {
        this.headerForeground = headerForeground;
        header.setHeaderForeground(headerForeground);
    }

    public Color getListViewBackground() {
        return listViewBackground;
    }

    public void setListViewBackground(Color listViewBackground) {
        this.listViewBackground = listViewBackground;
        listView.setListViewBackground(listViewBackground);
    }

    public Color getItemBackground() {
        return itemBackground;
    }

    public void setItemBackground(Color itemBackground) {
        this.itemBackground = itemBackground;
        listView.setItemBackground(itemBackground);
    }

    public Color getItemHoverBackground() {
        return itemHoverBackground;
    }

    public void setItemHoverBackground(Color itemHoverBackground) {
        this.itemHoverBackground = itemHoverBackground;
        listView.setItemHoverBackground(itemHoverBackground);
    }

    public int getItemRound() {
        return itemRound;
    }

    public void setItemRound(int itemRound) {
        this.itemRound = itemRound;
        listView.setItemRound(itemRound);
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        listView.setItemHeight(itemHeight);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        header.setHeaderHeight(headerHeight);
    }

    public Font getHeaderFont() {
        return headerFont;
    }

    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
        header.setHeaderFont(headerFont);
    }

    public int getHeaderRound() {
        return headerRound;
    }

    public void setHeaderRound(int headerRound) {
        this.headerRound = headerRound;
        header.sets_cornerRadius(headerRound);
    }

    public Color getHeaderBackground() {
        return headerBackground;
    }

    public void setHeaderBackground(Color headerBackground) {
        this.headerBackground = headerBackground;
        header.setBackground(headerBackground);
    }

    //</editor-fold>

    public STableWeb() {
        header=new TableWebHeader();
        listView=new TableWebListView();
        // Copying the actual size into the preferred size after each resize lets addItem pass the
        // current panel width to the list view; before the first resize, the preferred width comes
        // from the layout instead.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                setPreferredSize(e.getComponent().getSize());

            }
        });

        // Defaults come first so that initHeader and initListView read filled-in fields when they
        // configure and add the children.
        setDefaultProperties();
        init();
    }


    /**
     * Fields are assigned directly rather than through the setters; item values are pushed to the
     * list view here, while header and list background values are pushed later by init.
     */
    private void setDefaultProperties()
    {
        //<editor-fold  defaultstate="collapsed" desc="Property values">
        setOpaque(false);

        headerHeight=30;
        headerRound=0;
        headerBackground=new Color(102,102,102);
        headerFont=new Font("Tahoma",Font.BOLD,12);
        headerForeground=new Color(0,0,0);


        itemHeight=30;
        itemRound=0;
        itemHoverBackground=new Color(240,240,240);
        itemBackground=new Color(255,255,255);
        itemHoverBackground=new Color(250,250,250);
        listViewBackground=new Color(250,250,250);
        itemSpace=0;
        //</editor-fold>
        setItemProperties();
    }


    /**
     * Only the list view's per-row values and the header foreground are sent here; rows added
     * afterwards read these values in TableWebListView.setItemProperties.
     */
    private void setItemProperties()
    {
        listView.setItemBackground(itemBackground);
        listView.setItemHoverBackground(itemHoverBackground);
        listView.setItemHeight(itemHeight);
        listView.setItemRound(itemRound);
        listView.setItemSpace(itemSpace);
        header.setHeaderForeground(headerForeground);
    }



    private void init() {
        setLayout(new BorderLayout());
        initHeader();
        initListView();
    }

    private void initHeader()
    {
        header.setHeaderForeground(headerForeground);
        header.sets_cornerRadius(headerRound);
        header.setBackground(headerBackground);
        header.setHeaderHeight(headerHeight);
        header.setHeaderFont(headerFont);
        add(header,BorderLayout.NORTH);
    }


    private void initListView() {
        add(listView,BorderLayout.CENTER);
        listView.setListViewBackground(listViewBackground);
    }

    public void removeAllItem()
    {
        listView.removeAllItem();
    }

    /**
     * The header and headerSize grow together, so column index i in the header matches entry i
     * used by addItem.
     */
    public void addColum(String title, int width) {
        header.addColum(title,width);
        headerSize.add(width);
    }

    public void setColumWidth(int index, int width) {
        header.setColumWidth(index, width);
    }

    public void setColumnAlignment(int index, int alignment) {
        header.setColumnAlignment(index, alignment);
    }

    /**
     * The row's layout must be a GridBagLayout and its children JComponents, which TableWebItem
     * provides. With widths [100, 0], cell 0 gets a preferred size of 100 by itemHeight and
     * weightx 0. Cell 1 gets 10 by itemHeight and weightx 1, so it absorbs the rest of the row's
     * width. Cells beyond the number of columns keep their own size and constraints.
     */
    public void addItem(TableWebItem item) {

        GridBagLayout layout=((GridBagLayout)item.getLayout());
        for (int i=0;i<item.getComponentCount();i++)
        {
            if (i<headerSize.size()) {
                JComponent comp = (JComponent) item.getComponent(i);
                comp.setPreferredSize(new Dimension(headerSize.get(i) > 0 ? headerSize.get(i) : 10, itemHeight));
                layout.setConstraints(item.getComponent(i), getConstraint(headerSize.get(i) > 0 ? 0 : 1));
            }
        }

        item.validate();

        // The row's preferred width is this panel's preferred width, which the resize listener
        // keeps equal to its actual width.
        listView.addItem(item,getPreferredSize().width);
    }


    public void removeItem(String id) {
        listView.removeItem(id);
    }

    /**
     * The cell fills its grid slot in both directions; weightx 1 lets the cell take spare
     * horizontal space, and 0 keeps it at its preferred width.
     */
    private GridBagConstraints getConstraint(int weightx) {
        GridBagConstraints c = new GridBagConstraints();
        c.weighty = 1;
        c.weightx = weightx;
        c.fill = GridBagConstraints.BOTH;
        return c;
    }

}
