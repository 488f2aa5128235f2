package com.norvanex.slideritem;

import javax.swing.JLabel;

/**
 * One entry of an SSlider: a label that remembers whether it is the selected entry.
 */
public class SliderItem extends JLabel {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
