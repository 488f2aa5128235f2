/*
 * A side menu that stacks SliderItem entries in a left-aligned FlowLayout, colours them for
 * normal, hover and selected states, and can animate its width between a minimum and a maximum.
 * Items get their mouse handlers in addItem. A click stores the previous and new selected names,
 * notifies listeners and recolours every item. Codes 0, 1 and 2 mean exit, enter and select for
 * fireItemEvent, and normal, hover and selected colours for setSelectedItemEffect. addButtonSlider
 * toggles the shared open field and starts a background thread that steps the preferred width;
 * running threads also read that field to stop early. Style values are copied into an item when it
 * is added, so they must be set before addItem.
 */
package com.norvanex.scontrols;

import com.alee.laf.tooltip.WebToolTip;
import com.alee.managers.tooltip.TooltipManager;
import com.alee.managers.tooltip.TooltipWay;
import com.norvanex.event.ItemEvent;
import com.norvanex.event.SliderItemEvent;
import com.norvanex.slideritem.SliderItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class SSlider extends JPanel {

    /**
     * Listeners are called in the order they were registered.
     */
    private final List<SliderItemEvent> listSelectEvent;

    private int itemHeight;
    private int itemsMarginLeft;
    private int itemsSpaceBetween;
    private int itemTextIconSpace;
    private Color itemHoverBackground;
    private Color itemHoverForeground;
    private Color itemSelectBackground;
    private Color itemSelectForeground;
    private Color itemBackground;
    private Color itemForeGround;
    private Cursor itemCursor;
    private Font itemFont;

    private int minSliderWidth;
    private int maxSliderWidth;
    private boolean open;
    /**
     * Both names start empty, so the first selection reports an empty last name.
     */
    private String lastSelectedName = "";

    private String selectedName = "";
    private boolean showToolTip;

    // methods for get and set variables
    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemsMarginLeft() {
        return itemsMarginLeft;
    }

    public void setItemsMarginLeft(int itemsMarginLeft) {
        this.itemsMarginLeft = itemsMarginLeft;
    }

    public int getItemTextIconSpace() {
        return itemTextIconSpace;
    }

    public void setItemTextIconSpace(int itemTextIconSpace) {
        this.itemTextIconSpace = itemTextIconSpace;
    }

    public Color getItemHoverBackground() {
        return itemHoverBackground;
    }

    public void setItemHoverBackground(Color itemHoverBackground) {
        this.itemHoverBackground = itemHoverBackground;
    }

    public Color getItemHoverForeground() {
        return itemHoverForeground;
    }

    public void setItemHoverForeground(Color itemHoverForeground) {
        this.itemHoverForeground = itemHoverForeground;
    }

    public Color getItemSelectBackground() {
        return itemSelectBackground;
    }

    public void setItemSelectBackground(Color itemSelectBackground) {
        this.itemSelectBackground = itemSelectBackground;
    }

    public Color getItemSelectForeground() {
        return itemSelectForeground;
    }

    public void setItemSelectForeground(Color itemSelectForeground) {
        this.itemSelectForeground = itemSelectForeground;
    }

    public Color getItemBackground() {
        return itemBackground;
    }

    public void setItemBackground(Color itemBackground) {
        this.itemBackground = itemBackground;
    }

    public Color getItemForeGround() {
        return itemForeGround;
    }

    public void setItemForeGround(Color itemForeGround) {
        this.itemForeGround = itemForeGround;
    }

    public Cursor getItemCursor() {
        return itemCursor;
    }

    public void setItemCursor(Cursor itemCursor) {
        this.itemCursor = itemCursor;
    }

    public Font getItemFont() {
        return itemFont;
    }

    public void setItemFont(Font itemFont) {
        this.itemFont = itemFont;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getItemsSpaceBetween() {
        return itemsSpaceBetween;
    }

    public void setItemsSpaceBetween(int itemsSpaceBetween) {
        this.itemsSpaceBetween = itemsSpaceBetween;
        // The cast relies on the FlowLayout installed by the constructor; with any other layout it
        // throws ClassCastException.
        FlowLayout layout = (FlowLayout) getLayout();
        layout.setVgap(itemsSpaceBetween);
    }

    public boolean getShowToolTip() {
        return showToolTip;
    }

    public void setShowToolTip(boolean showToolTip) {
        this.showToolTip = showToolTip;
    }

    public boolean getOpenStatus() {
        return open;
    }

    public void setOpenStatus(boolean open) {
        this.open = open;
    }

    public int getMinSliderWidth() {
        return minSliderWidth;
    }

    public void setMinSliderWidth(int minSliderWidth) {
        this.minSliderWidth = minSliderWidth;
    }

    public int getMaxSliderWidth() {
        return maxSliderWidth;
    }

    public void setMaxSliderWidth(int maxSliderWidth) {
        this.maxSliderWidth = maxSliderWidth;
        // Keeps the current preferred height and changes only the expanded width, which addItem
        // then uses for new items.
        setPreferredSize(new Dimension(maxSliderWidth, getPreferredSize().height));
    }

    public SSlider() {
        listSelectEvent = new ArrayList<>();
        // Defaults must come first, so the layout gets a vertical gap of 0 and the preferred width
        // is 250.
        setDefaultValues();
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, itemsSpaceBetween));
        setPreferredSize(new Dimension(maxSliderWidth, getPreferredSize().height));
    }

    public void addItemEventListener(SliderItemEvent event) {
        this.listSelectEvent.add(event);
    }

    private void fireItemEvent(int type) {

        // Each listener gets its own ItemEvent built from the current names, so callers update
        // selectedName and lastSelectedName before firing.
        listSelectEvent.forEach((evt) -> {
            ItemEvent eventInfo = new ItemEvent();

            eventInfo.setSelectName(selectedName);
            eventInfo.setLastSeclectName(lastSelectedName);
            eventInfo.setEventType(type);
            evt.OnItemEvent(eventInfo);
        });

    }

    private void setDefaultValues() {
        itemHeight = 40;
        itemBackground = new Color(255, 255, 255);
        itemForeGround = new Color(0, 0, 0);
        itemHoverBackground = new Color(21, 99, 135);
        itemHoverForeground = new Color(255, 255, 255);
        itemSelectBackground = new Color(21, 99, 135);
        itemSelectForeground = new Color(255, 255, 255);
        itemFont = new Font("Tahoma", Font.BOLD, 12);
        itemTextIconSpace = 10;
        itemCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        minSliderWidth = 60;
        maxSliderWidth = 250;
        itemsSpaceBetween = 0;
        open = true;
        showToolTip = true;
    }

    private void resetItemEffect(String selectName) {
        for (Component comp : this.getComponents()) {
            // Every child is cast to SliderItem; any other child component makes this throw
            // ClassCastException.
            SliderItem item = (SliderItem) comp;
            // Matching is by name, so all items sharing the selected name keep their current
            // state.
            if (!item.getName().equals(selectName)) {
                item.setSelected(false);
                setSelectedItemEffect(item, 0);
            }
        }
    }

    private void setSelectedItemEffect(SliderItem item, int type) {

        // An unknown type leaves the item's colours unchanged.
        switch (type) {
            case 0:

                item.setBackground(itemBackground);
                item.setForeground(itemForeGround);
                break;
            case 1:
                item.setBackground(itemHoverBackground);
                item.setForeground(itemHoverForeground);
                break;
            case 2:
                item.setBackground(itemSelectBackground);
                item.setForeground(itemSelectForeground);

                break;
        }
    }

    public void setSelectedItem(String name) {
        SliderItem item = (SliderItem) getitem(name);
        // getitem falls back to the first item when no item has the name.
        if (!item.getName().equals(name)) {
            return;
        }
        item.setSelected(true);
        // Shifting the names before firing lets listeners see both; reselecting the same item
        // still fires, with both names equal.
        lastSelectedName = selectedName;
        selectedName = item.getName();
        fireItemEvent(2);
        resetItemEffect(item.getName());
        setSelectedItemEffect(item, 2);
    }

    public JComponent getitem(String name) {
        int index = 0;
        int count = getComponentCount();
        // Index 0 is the default, so the first component is returned both when it matches and when
        // nothing matches; with duplicate names the last match wins. With names a, b, b, "b" gives
        // 2 and "x" gives 0.
        for (int i = 1; i < count; i++) {
            if (getComponent(i).getName() != null) {
                if (getComponent(i).getName().equals(name)) {
                    index = i;
                }
            }
        }
        return (JComponent) getComponent(index);
    }

    public Component getitem(int index) {
        return getComponent(index);
    }

    /**
     * Counts only SliderItem children, not everything in the container.
     */
    public int getItemCount() {
        int count = 0;
        int counts = getComponentCount();
        for (int i = 0; i < counts; i++) {
            if (getComponent(i) instanceof SliderItem) {
                count = count + 1;
            }
        }
        return count;
    }

    public void addItem(String name, String title) {
        addItem(name, title, null);
    }

    public void addItem(String name, String title, Icon icon) {
        SliderItem item = new SliderItem();
        // The width comes from the slider's current preferred width, and the height from
        // itemHeight.
        Dimension d = new Dimension(getPreferredSize().width, itemHeight);
        item.setOpaque(true);
        item.setPreferredSize(d);
        if (icon != null) {
            item.setIcon(icon);
        }
        item.setName(name);
        item.setText(title);
        item.setIconTextGap(itemTextIconSpace);
        item.setFont(itemFont);
        item.setBackground(itemBackground);
        item.setForeground(itemForeGround);
        item.setCursor(itemCursor);
        item.setBorder(new EmptyBorder(0, itemsMarginLeft, 0, 0));
        item.setSelected(false);

        // Each item has its own tooltip with its title; it is shown only while the slider is
        // collapsed.
        final WebToolTip toolTip = new WebToolTip();
        toolTip.setBackground(itemBackground);
        toolTip.setTipText(title);

        item.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The same sequence as setSelectedItem, without the name check.
                item.setSelected(true);
                lastSelectedName = selectedName;
                selectedName = item.getName();
                fireItemEvent(2);
                resetItemEffect(selectedName);
                setSelectedItemEffect(item, 2);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                // A selected item keeps its selected colours on hover, but the enter event is
                // fired either way.
                if (!item.isSelected()) {
                    setSelectedItemEffect(item, 1);

                }
                fireItemEvent(1);
                if (!open && showToolTip) {
                    if (!item.isSelected()) {
                        // The tip is anchored at the collapsed width and mid-height; with the
                        // defaults the point is (60, 20).
                        TooltipManager.showOneTimeTooltip(item, new Point(minSliderWidth, itemHeight / 2), toolTip, TooltipWay.trailing);
                    }

                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (!item.isSelected()) {
                    setSelectedItemEffect(item, 0);
                }
                fireItemEvent(0);
                if (!open) {
                    // Tooltips are hidden on every exit while collapsed, whatever showToolTip is
                    // set to.
                    TooltipManager.hideAllTooltips();
                }
            }

        });

        add(item);
    }

    public void addButtonSlider(JComponent button) {
        button.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // The field is flipped before the call, so a thread already running sees the
                // change and stops.
                open = !open;
                dongMoSlider(open);
            }

        });
    }

    /**
     * Each call starts a new thread off the event thread; size changes are posted back with
     * invokeLater.
     */
    private void dongMoSlider(boolean open) {
        if (!open) {
            Thread closeSlider = new Thread() {
                @Override
                public void run() {
                    // Starts from the actual width and steps by 2; from 250 down to a minimum of
                    // 60 takes 95 steps and ends at exactly 60.
                    int i = getWidth();
                    while (i > minSliderWidth) {
                        // The field, not the parameter, so a click during the slide stops it.
                        if (SSlider.this.open) {
                            break;
                        }
                        i -= 2;
                        // getSize returns a new Dimension on each call, so every posted update
                        // carries its own width and keeps the current height.
                        Dimension size = getSize();
                        size.width = i;
                        SwingUtilities.invokeLater(() -> {
                            setPreferredSize(size);
                            SSlider.this.revalidate();
                        });
                        try {
                            // The pause sets the pace of the animation; how long each step takes
                            // depends on the scheduler.
                            Thread.sleep(1);
                        } catch (InterruptedException ex) {
                            // An interruption is only printed, and the loop keeps going.
                            System.out.println("Slider : " + ex.getMessage());
                        }
                    }

                }
            };
            closeSlider.start();

        } else {
            Thread openSlider = new Thread() {
                @Override
                public void run() {
                    // Mirrors the closing loop, growing by 2 until maxSliderWidth is reached or
                    // open turns false.
                    int i = getWidth();
                    while (i < maxSliderWidth) {
                        if (!SSlider.this.open) {
                            break;
                        }
                        i += 2;
                        Dimension size = getSize();
                        size.width = i;
                        SwingUtilities.invokeLater(() -> {
                            setPreferredSize(size);
                            SSlider.this.revalidate();
                        });
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException ex) {
                            System.out.println("Slider : " + ex.getMessage());
                        }
                    }

                }
            };
            openSlider.start();
        }

    }

}
