/*
 * Page selector panel: a previous-arrow slot, a row of numbered page buttons, and a next-arrow
 * slot. A click runs the listener from addButtonEvent. That listener updates curSelect, saving the
 * old value in lastSelect, rebuilds the numbered row through setPageShow, and then notifies each
 * registered PaginationEvent with the new page. setPageShow picks a window of at most
 * pageMaxButtonShow pages and hides an arrow once its end page is inside that window. Style
 * setters store values for buttons built later and, where a helper exists, restyle the buttons
 * already shown.
 */
package com.norvanex.scontrols;

import com.norvanex.event.PagiEvent;
import com.norvanex.event.PaginationEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class SPagination extends JPanel {

    private final List<PaginationEvent> listButtonEvent;

    /**
     * A fresh PagiEvent is built for each listener, and listeners are called in registration
     * order.
     */
    private void fireButtonClickEvent(int buttonNumber) {
        listButtonEvent.forEach(evt -> {
            PagiEvent eventInfo = new PagiEvent(buttonNumber);
            evt.OnPageClick(eventInfo);
        });
    }

    public void addButtonClickEventListener(PaginationEvent event) {
        listButtonEvent.add(event);
    }

    /**
     * Total page count, default 5.
     */
    private int pageNumber;
    /**
     * Largest number of page buttons shown at once, default 10; exposed as getPageSize and
     * setPageSize.
     */
    private int pageMaxButtonShow;
    private Color buttonBackground;
    private Color hoverBackground;
    private boolean hoverBorder;
    private Cursor buttonCursor;
    private boolean buttonDrawBorder;
    private int buttonRound;
    private int buttonSize;
    private Font buttonFont;
    private Color buttonForeground;
    private Color hoverForeground;
    private int buttonSpace;
    /**
     * The arrow buttons sit in panels with a fixed preferred width, so hiding an arrow keeps its
     * slot and the page row doesn't shift.
     */
    private final JPanel panelPre = new JPanel();
    private final JPanel panelNext = new JPanel();
    private final SButton preButton = new SButton();
    private final SButton nextButton = new SButton();
    private Color arrowButtonBackground;
    private Color arrowButtonHoverBackground;
    private int arrowButtonSize;
    /**
     * Holds only SButtons made by addButton; the restyling loops cast every child to SButton and
     * rely on this.
     */
    private final JPanel panelButton = new JPanel();
    /**
     * 1-based selected page; lastSelect holds the page before the last click so setPageShow can
     * tell a forward move from a backward one.
     */
    private int curSelect = 1;
    private int lastSelect = 1;

    /**
     * The list must exist before init wires listeners, and defaults must come before init, which
     * reads them. No page buttons exist until setPageNumber or setPageSize calls setPageShow.
     */
    public SPagination() {
        listButtonEvent = new ArrayList<>();
        setDefaultValues();
        init();
    }

    // type: 0 = previous, 1 = page number, 2 = next
    private void addButtonEvent(SButton button, int type, int number) {
        button.addActionListener((ActionEvent e) -> {
            // Saved before the switch so that setPageShow sees the direction of this move.
            lastSelect = curSelect;
            switch (type) {
                case 0:
                    if (curSelect > 1) {
                        --curSelect;
                    }
                    break;
                case 1:
                    curSelect = number;
                    break;
                case 2:
                    if (curSelect < pageNumber) {
                        ++curSelect;
                    }
                    break;
                default:
                    break;
            }
            // The row is rebuilt before listeners fire, and they fire even when the clamp to
            // 1..pageNumber left curSelect unchanged.
            setPageShow(curSelect);
            fireButtonClickEvent(curSelect);
        });
    }

    private void setDefaultValues() {
        buttonBackground = new Color(250, 250, 250);
        hoverBackground = new Color(240, 240, 240);
        hoverBorder = true;
        buttonDrawBorder = false;
        buttonRound = 30;
        buttonSize = 30;
        buttonFont = new Font("Tahoma", Font.BOLD, 11);
        buttonCursor = new Cursor(Cursor.HAND_CURSOR);
        buttonForeground = new Color(0, 0, 0);
        hoverForeground = new Color(0, 0, 0);
        buttonSpace = 2;
        pageMaxButtonShow = 10;
        pageNumber = 5;
        arrowButtonBackground = new Color(250, 250, 250);
        arrowButtonHoverBackground = new Color(240, 240, 240);
        arrowButtonSize = 30;
    }

    /**
     * The outer layout has no horizontal gap and a 2-pixel vertical gap; the preferred size is set
     * before the arrow slots copy its height of 30.
     */
    private void init() {
        setLayout(new FlowLayout(FlowLayout.CENTER, 0, 2));
        setPreferredSize(new Dimension(300, 30));
        // Type 2 wires the next step and type 0 the previous step; the number argument is unused
        // for both.
        setArrowStyle(nextButton, "/com/norvanex/icon/next.png", 2);
        setArrowStyle(preButton, "/com/norvanex/icon/back.png", 0);
        nextButton.sets_hoverBackground(arrowButtonHoverBackground);
        preButton.sets_hoverBackground(arrowButtonHoverBackground);
        panelButton.setLayout(new FlowLayout(FlowLayout.CENTER, buttonSpace, 0));
        // Both arrow panels share this one layout; setPanelLayoutSpace never touches it, so the
        // arrow slots keep zero gaps.
        FlowLayout fLayout = new FlowLayout(FlowLayout.CENTER, 0, 0);
        panelPre.setLayout(fLayout);
        panelNext.setLayout(fLayout);
        panelNext.setPreferredSize(new Dimension(arrowButtonSize, getPreferredSize().height));
        panelPre.setPreferredSize(new Dimension(arrowButtonSize, getPreferredSize().height));
        panelButton.setOpaque(false);
        panelPre.setOpaque(false);
        panelNext.setOpaque(false);
        panelPre.add(preButton);
        panelNext.add(nextButton);
        add(panelPre);
        add(panelButton);
        add(panelNext);
    }

    private void setArrowStyle(SButton button, String iconUrl, int type) {
        button.setBackground(arrowButtonBackground);
        button.sets_drawBorder(buttonDrawBorder);
        button.sets_Radius(buttonRound);
        button.setCursor(buttonCursor);
        button.setPreferredSize(new Dimension(arrowButtonSize, arrowButtonSize));
        button.setIcon(new ImageIcon(getClass().getResource(iconUrl)));
        addButtonEvent(button, type, 0);
    }

    /**
     * Reserves room for a full window: by default (30 + 2) × 10 = 320 pixels wide and 30 high.
     * Only setPageSize and setButtonsSize recompute it.
     */
    private void setPanelButtonSize() {
        panelButton.setPreferredSize(new Dimension((buttonSize + buttonSpace) * pageMaxButtonShow, buttonSize));
    }

    /**
     * Chooses the window of page numbers from min to max and rebuilds the row. When there are no
     * more pages than buttons, all pages show. Otherwise the window pins to the start or end near
     * the edges and centers on the selection in between. An even window can't center, so it leans
     * toward the direction given by lastSelect. With 30 pages and 10 buttons, 12 after 11 shows
     * 8..17 and 12 after 13 shows 7..16. With 20 pages and 5 buttons, 10 shows 8..12.
     */
    private void setPageShow(int selected) {
        cleanButton();
        int min = 0;
        int max = 0;
        if (pageNumber > pageMaxButtonShow) {
            // Near the start the window is 1..pageMaxButtonShow, e.g. 1..10 for any selection up
            // to 5.
            if (selected <= (pageMaxButtonShow / 2)) {
                min = 1;
                max = pageMaxButtonShow;
            } else if (selected >= pageNumber - (pageMaxButtonShow / 2)) {
                min = pageNumber - pageMaxButtonShow + 1;
                max = pageNumber;
            } else {
                if (pageMaxButtonShow % 2 != 0) {
                    min = selected - (pageMaxButtonShow / 2);
                    max = selected + (pageMaxButtonShow / 2);
                } else {
                    // If lastSelect equals curSelect here, min and max both stay 0 and no page
                    // buttons are added.
                    if (lastSelect < curSelect) {
                        min = selected - (pageMaxButtonShow / 2) + 1;
                        max = min + pageMaxButtonShow - 1;
                    } else if (lastSelect > curSelect) {
                        max = selected + (pageMaxButtonShow / 2) - 1;
                        min = selected - (pageMaxButtonShow / 2);
                    }
                }
            }
        } else {
            max = pageNumber;
            min = 1;
        }
        // One page gives min equal to max and zero pages gives max 0 with min 1, so both cases add
        // no buttons.
        if (max > min) {
            for (int i = min; i <= max; ++i) {
                addButton(i, i == selected);
            }
        }
        // Next shows only while the last page is outside the window and previous only while page 1
        // is; when all pages fit, both are hidden.
        setArrowButtonShow(nextButton, max != pageNumber);
        setArrowButtonShow(preButton, min != 1);
        repaint();
    }

    /**
     * revalidate lets the layout drop the removed buttons; the repaint happens at the end of
     * setPageShow.
     */
    private void cleanButton() {
        panelButton.removeAll();
        panelButton.revalidate();
    }

    private void setArrowButtonShow(SButton button, boolean visible) {
        button.setVisible(visible);
    }

    /**
     * The selected button gets the hover colors and hoverBorder as its resting look, with no
     * listener or hand cursor, so clicking it does nothing. setSelected lets setButtonHoverBorder
     * find it later. Other buttons get the base style and a listener that jumps to their number.
     */
    private void addButton(int number, boolean select) {
        SButton button = new SButton();
        button.sets_Radius(buttonRound);
        button.setPreferredSize(new Dimension(buttonSize, buttonSize));
        button.setText(String.valueOf(number));
        button.setFont(buttonFont);
        button.setOpaque(false);
        button.sets_HoverForeColor(hoverForeground);
        button.sets_ForeColor(buttonForeground);
        button.setSelected(select);
        if (select) {
            button.setBackground(hoverBackground);
            button.sets_ForeColor(hoverForeground);
            button.sets_drawBorder(hoverBorder);
            button.sets_hoverBackground(hoverBackground);
        } else {
            button.sets_hoverBackground(hoverBackground);
            button.setBackground(buttonBackground);
            button.setCursor(buttonCursor);
            addButtonEvent(button, 1, number);
            button.sets_drawBorder(buttonDrawBorder);
        }
        panelButton.add(button);
    }

    public Color getArrowButtonBackground() {
        return arrowButtonBackground;
    }

    /**
     * The arrow buttons are never rebuilt, so the arrow setters restyle them directly.
     */
    public void setArrowButtonBackground(Color arrowButtonBackground) {
        this.arrowButtonBackground = arrowButtonBackground;
        preButton.setBackground(arrowButtonBackground);
        nextButton.setBackground(arrowButtonBackground);
    }

    public Color getArrowButtonHoverBackground() {
        return arrowButtonHoverBackground;
    }

    public void setArrowButtonHoverBackground(Color arrowButtonHoverBackground) {
        this.arrowButtonHoverBackground = arrowButtonHoverBackground;
        preButton.sets_hoverBackground(arrowButtonHoverBackground);
        nextButton.sets_hoverBackground(arrowButtonHoverBackground);
    }

    public int getArrowButtonSize() {
        return arrowButtonSize;
    }

    /**
     * Resizes both arrows and their slot panels, then re-lays out and repaints the slots.
     */
    public void setArrowButtonSize(int arrowButtonSize) {
        this.arrowButtonSize = arrowButtonSize;
        preButton.setPreferredSize(new Dimension(arrowButtonSize, arrowButtonSize));
        nextButton.setPreferredSize(new Dimension(arrowButtonSize, arrowButtonSize));
        panelNext.setPreferredSize(new Dimension(arrowButtonSize, getPreferredSize().height));
        panelPre.setPreferredSize(new Dimension(arrowButtonSize, getPreferredSize().height));
        panelNext.revalidate();
        panelNext.repaint();
        panelPre.revalidate();
        panelPre.repaint();
    }

    public void setNextButtonIcon(Icon icon) {
        nextButton.setIcon(icon);
    }

    public void setPreButtonIcon(Icon icon) {
        preButton.setIcon(icon);
    }

    public int getPageSize() {
        return pageMaxButtonShow;
    }

    /**
     * Resets to page 1 and rebuilds; the stale lastSelect is harmless because page 1 always falls
     * in the start window or in the show-all case.
     */
    public void setPageSize(int pageSize) {
        this.pageMaxButtonShow = pageSize;
        setPanelButtonSize();
        curSelect = 1;
        setPageShow(curSelect);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Resets to page 1 and rebuilds: with 30 pages and the default 10 buttons this shows 1..10
     * with only the next arrow visible.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        curSelect = 1;
        setPageShow(curSelect);
    }

    public Color getButtonBackground() {
        return buttonBackground;
    }

    /**
     * The helper skips the selected button, found by its text equal to curSelect, because that
     * button keeps hoverBackground as its resting color.
     */
    public void setButtonBackground(Color buttonBackground) {
        this.buttonBackground = buttonBackground;
        setButtonsBackground(buttonBackground);
    }

    public Color getButtonHoverBackgroundColor() {
        return hoverBackground;
    }

    public void setButtonHoverBackgroundColor(Color hoverBackground) {
        this.hoverBackground = hoverBackground;
        setButtonsHoverBackgroundColor(hoverBackground);
    }

    /**
     * Every shown button gets the new hover color, and the selected one also takes it as its
     * background.
     */
    private void setButtonsHoverBackgroundColor(Color hoverBackground) {
        for (Component button : panelButton.getComponents()) {
            SButton bt = (SButton) button;
            bt.sets_hoverBackground(hoverBackground);
            if (bt.getText().equals(String.valueOf(curSelect))) {
                bt.setBackground(hoverBackground);
            }
        }
    }

    public boolean isButtonHoverBorder() {
        return hoverBorder;
    }

    /**
     * The selected button is found through isSelected, which addButton set.
     */
    public void setButtonHoverBorder(boolean buttonHoverBorder) {
        this.hoverBorder = buttonHoverBorder;
        for (Component button : panelButton.getComponents()) {
            SButton btn = (SButton) button;
            if (btn.isSelected()) {
                btn.sets_drawBorder(buttonHoverBorder);
            }
        }
    }

    public boolean isButtonDrawBorder() {
        return buttonDrawBorder;
    }

    /**
     * Stored only: the shown page buttons and both arrows keep their current outline, and new page
     * buttons use the value on the next rebuild.
     */
    public void setButtonDrawBorder(boolean buttonDrawBorder) {
        this.buttonDrawBorder = buttonDrawBorder;
    }

    public int getButtonRound() {
        return buttonRound;
    }

    public void setButtonRound(int buttonRound) {
        this.buttonRound = buttonRound;
        setButtonsRound(buttonRound);
    }

    public int getButtonSize() {
        return buttonSize;
    }

    public void setButtonSize(int buttonSize) {
        this.buttonSize = buttonSize;
        setButtonsSize(buttonSize);
    }

    public Font getButtonFont() {
        return buttonFont;
    }

    public void setButtonFont(Font buttonFont) {
        this.buttonFont = buttonFont;
        setButtonsFont(buttonFont);
    }

    public Color getButtonForeground() {
        return buttonForeground;
    }

    /**
     * Stored only; the page buttons pick it up when setPageShow next rebuilds them.
     */
    public void setButtonForeground(Color buttonForeground) {
        this.buttonForeground = buttonForeground;
    }

    public Color getButtonHoveForeground() {
        return hoverForeground;
    }

    public void setButtonHoveForeground(Color buttonHoverForeground) {
        this.hoverForeground = buttonHoverForeground;
        setButtonsHoverForeground(buttonHoverForeground);
    }

    /**
     * Only the selected button's current foreground changes; unselected buttons keep their old
     * hover foreground until they are rebuilt.
     */
    private void setButtonsHoverForeground(Color foreground) {
        for (Component button : panelButton.getComponents()) {
            SButton btn = (SButton) button;
            if (btn.getText().equals(String.valueOf(curSelect))) {
                btn.setForeground(foreground);
            }
        }
    }

    public int getButtonSpace() {
        return buttonSpace;
    }

    /**
     * Sets the gap between the arrow slots and the page row and between page buttons;
     * setPanelButtonSize keeps the old spacing in its width until its next call.
     */
    public void setButtonSpace(int buttonSpace) {
        this.buttonSpace = buttonSpace;
        setPanelLayoutSpace(this, buttonSpace);
        setPanelLayoutSpace(panelButton, buttonSpace);
    }

    private void setPanelLayoutSpace(JComponent panel, int space) {
        FlowLayout layout = (FlowLayout) panel.getLayout();
        layout.setHgap(space);
    }

    /**
     * Resizes only the page buttons, not the arrows, then resizes the page row to fit a full
     * window.
     */
    private void setButtonsSize(int size) {
        for (Component button : panelButton.getComponents()) {
            button.setPreferredSize(new Dimension(size, size));
        }
        setPanelButtonSize();
    }

    private void setButtonsFont(Font font) {
        for (Component button : panelButton.getComponents()) {
            button.setFont(font);
        }
    }

    /**
     * Unlike the size and font helpers, the radius also goes to both arrow buttons.
     */
    private void setButtonsRound(int round) {
        nextButton.sets_Radius(round);
        preButton.sets_Radius(round);
        for (Component button : panelButton.getComponents()) {
            SButton sbtn = (SButton) button;
            sbtn.sets_Radius(round);
        }
    }

    private void setButtonsBackground(Color background) {
        for (Component button : panelButton.getComponents()) {
            SButton btn = (SButton) button;
            if (!btn.getText().equals(String.valueOf(curSelect))) {
                button.setBackground(background);
            }
        }
    }
}
