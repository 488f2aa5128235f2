/*
 * Exercises a collapsible side menu with three items, a listener that records item events, and a
 * toggle button that collapses and expands it. The slider sits on the west side of a
 * `BorderLayout` host, so its width follows its preferred width once the host is validated.
 * Collapsing is checked over time: the tests wait off the event thread and read the results back
 * on it.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.click;
import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.find;
import static com.norvanex.Gui.mouse;
import static com.norvanex.Gui.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alee.managers.tooltip.WebCustomTooltip;
import com.norvanex.event.ItemEvent;
import com.norvanex.slideritem.SliderItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SSliderTest {

    SSlider slider;
    JButton toggle;
    final List<ItemEvent> events = new ArrayList<>();

    @BeforeEach
    void open() throws Exception {
        edt(() -> {
            slider = new SSlider();
            slider.addItem("home", "Home");
            slider.addItem("orders", "Orders");
            slider.addItem("reports", "Reports");
            slider.addItemEventListener(events::add);
            toggle = new JButton("Menu");
            slider.addButtonSlider(toggle);
            JPanel host = new JPanel(new BorderLayout());
            host.add(toggle, BorderLayout.NORTH);
            host.add(slider, BorderLayout.WEST);
            show(host);
        });
    }

    SliderItem item(String name) {
        return (SliderItem) slider.getitem(name);
    }

    void assertEvent(int index, int type, String selected, String last) {
        assertEquals(type, events.get(index).getEventType());
        assertEquals(selected, events.get(index).getSelectName());
        // `getLastSeclectName` is read as it stands; it holds the name that was selected before
        // the event.
        assertEquals(last, events.get(index).getLastSeclectName());
    }

    void waitForWidth(int width) throws Exception {
        // Polls every 10 ms for up to 200 rounds, about two seconds, because the width changes
        // step by step after a toggle. It runs outside `edt` so that the event thread stays free
        // while the width changes. It then validates the host on the event thread so that the
        // actual width matches the preferred width.
        for (int i = 0; i < 200 && slider.getPreferredSize().width != width; i++) {
            Thread.sleep(10);
        }
        assertEquals(width, slider.getPreferredSize().width);
        edt(() -> slider.getParent().validate());
    }

    @Test
    void hoverAndClickFireTheirEventsAndColourTheItems() throws Exception {
        edt(() -> {
            assertEquals(3, slider.getItemCount());
            SliderItem orders = item("orders");
            // One hover, click and exit gives three events in order: type 1 with nothing selected,
            // type 2 selecting "orders", and type 0 after the selection.
            mouse(orders, MouseEvent.MOUSE_ENTERED, 0);
            assertEquals(slider.getItemHoverBackground(), orders.getBackground());
            click(orders, 1);
            mouse(orders, MouseEvent.MOUSE_EXITED, 0);
            assertEvent(0, 1, "", "");
            assertEvent(1, 2, "orders", "");
            assertEvent(2, 0, "orders", "");
            assertTrue(orders.isSelected());
            assertEquals(slider.getItemSelectBackground(), orders.getBackground());
            assertEquals(slider.getItemSelectForeground(), orders.getForeground());

            // Selecting from code fires type 2 with the previous name, "orders". The old item
            // falls back to a white background.
            slider.setSelectedItem("reports");
            assertEvent(3, 2, "reports", "orders");
            assertFalse(orders.isSelected());
            assertEquals(Color.white, orders.getBackground());
            assertEquals(slider.getItemSelectBackground(), item("reports").getBackground());
            assertSame(item("home"), slider.getitem(0));
        });
    }

    @Test
    void theButtonCollapsesAndExpandsTheSliderWithTooltipsWhileCollapsed() throws Exception {
        edt(() -> click(toggle, 1));
        waitForWidth(slider.getMinSliderWidth());
        edt(() -> {
            assertFalse(slider.getOpenStatus());
            assertEquals(slider.getMinSliderWidth(), slider.getWidth());
            mouse(item("home"), MouseEvent.MOUSE_ENTERED, 0);
            // Only while collapsed does hovering an item show a tooltip; exactly one tooltip is
            // expected.
            assertEquals(1, find(WebCustomTooltip.class).size());
            click(toggle, 1);
        });
        waitForWidth(slider.getMaxSliderWidth());
        edt(() -> assertEquals(slider.getMaxSliderWidth(), slider.getWidth()));
    }

    @Test
    void aClickWhileItCollapsesTurnsItBack() throws Exception {
        edt(() -> click(toggle, 1));
        // Waits up to about two seconds for the width to leave its maximum, so that the second
        // click arrives while collapsing is under way.
        for (int i = 0; i < 2000 && slider.getWidth() == slider.getMaxSliderWidth(); i++) {
            Thread.sleep(1);
        }
        edt(() -> click(toggle, 1));
        waitForWidth(slider.getMaxSliderWidth());
        // After the width is back at its maximum, the test waits a further 300 ms and checks
        // again, so an interrupted collapse must not resume.
        Thread.sleep(300);
        assertEquals(slider.getMaxSliderWidth(), slider.getPreferredSize().width);
    }
}
