/*
 * Drives a 20-page pagination through its own buttons and reads the window of numbers it shows.
 * The helpers walk the component tree: children 0 and 2 are containers, each holding one arrow
 * button, and child 1 holds the page-number buttons. A new panel is built for each test with a
 * width of 500 and 20 pages, and every page event is recorded in `pages`. Clicks are made with
 * `doClick` on the event thread.
 */
package com.norvanex.scontrols;

import static com.norvanex.Gui.edt;
import static com.norvanex.Gui.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SPaginationTest {

    SPagination pagination;
    /**
     * JUnit makes a new test instance for each test method by default, so every test starts with
     * an empty list.
     */
    final List<Integer> pages = new ArrayList<>();

    @BeforeEach
    void open() throws Exception {
        edt(() -> {
            pagination = new SPagination();
            pagination.setPreferredSize(new Dimension(500, 40));
            pagination.setPageNumber(20);
            pagination.addButtonClickEventListener(e -> pages.add(e.getPageNumber()));
            show(pagination);
        });
    }

    SButton arrow(int side) {
        return (SButton) ((Container) pagination.getComponent(side)).getComponent(0);
    }

    List<SButton> numbers() {
        List<SButton> buttons = new ArrayList<>();
        for (Component c : ((Container) pagination.getComponent(1)).getComponents()) {
            buttons.add((SButton) c);
        }
        return buttons;
    }

    String window() {
        List<SButton> buttons = numbers();
        // Written as first..last, for example "4..13". It is empty when there are no number
        // buttons, which happens with a single page.
        return buttons.isEmpty() ? "" : buttons.get(0).getText() + ".." + buttons.get(buttons.size() - 1).getText();
    }

    void page(int number) {
        // The page must be in the visible window; otherwise `get()` throws
        // `NoSuchElementException` and the test fails.
        numbers().stream().filter(b -> b.getText().equals(String.valueOf(number))).findFirst().get().doClick();
    }

    String selected() {
        // At least one number button must be selected, and the text of the first one found is
        // returned.
        return numbers().stream().filter(SButton::isSelected).findFirst().get().getText();
    }

    @Test
    void clickingPagesMovesTheSelectionSlidesTheWindowAndFires() throws Exception {
        edt(() -> {
            // The window shows ten numbers by default. Page 3 lies in the first half, so the
            // window stays at 1..10. Page 8 moves it to 4..13, which puts 8 in the fifth place.
            assertEquals("1..10", window());
            assertNotNull(arrow(0).getIcon());
            assertFalse(arrow(0).isVisible());
            assertTrue(arrow(2).isVisible());
            page(3);
            assertEquals("1..10", window());
            page(8);
            assertEquals("4..13", window());
            assertEquals("8", selected());
            // The right arrow selects 9, which gives 5..14. The left arrow then selects 8, but the
            // window goes to 3..12 rather than back to 4..13, so the arrows do not slide the
            // window the same way a number click does.
            arrow(2).doClick();
            assertEquals("5..14", window());
            arrow(0).doClick();
            assertEquals("3..12", window());
            assertEquals(List.of(3, 8, 9, 8), pages);
        });
    }

    @Test
    void theWindowIsPinnedAtBothEndsAndTheArrowsStopThere() throws Exception {
        edt(() -> {
            // A click on the hidden left arrow while on page 1 still fires, with page 1, and the
            // selection stays on 1. A click on the right arrow at page 20 fires 20 a second time.
            arrow(0).doClick();
            assertEquals("1", selected());
            page(10);
            page(13);
            page(17);
            // Centring page 17 would run past page 20, so the window is held at the last ten
            // pages, 11..20. At that end only the left arrow is visible.
            assertEquals("11..20", window());
            assertTrue(arrow(0).isVisible());
            assertFalse(arrow(2).isVisible());
            page(20);
            arrow(2).doClick();
            assertEquals("20", selected());
            assertEquals(List.of(1, 10, 13, 17, 20, 20), pages);
        });
    }

    @Test
    void anOddWindowCentresThePageAndFewPagesShowAll() throws Exception {
        edt(() -> {
            pagination.setPageSize(7);
            // With a window of 7, page 7 gives 4..10 and page 8 gives 5..11, which puts the page
            // in the middle with three numbers on each side.
            assertEquals("1..7", window());
            page(7);
            page(8);
            assertEquals("5..11", window());
            pagination.setPageNumber(4);
            // Fewer pages than the window size shows every page and hides both arrows. A single
            // page shows no number buttons at all.
            assertEquals("1..4", window());
            assertFalse(arrow(0).isVisible() || arrow(2).isVisible());
            pagination.setPageNumber(1);
            assertEquals("", window());
        });
    }

    @Test
    void styleSettersReachTheButtons() throws Exception {
        edt(() -> {
            Font font = new Font("Dialog", Font.PLAIN, 9);
            pagination.setButtonBackground(Color.pink);
            pagination.setButtonHoverBackgroundColor(Color.orange);
            pagination.setButtonFont(font);
            pagination.setButtonRound(4);
            pagination.setButtonSize(24);
            for (SButton button : numbers()) {
                // The selected button takes the hover colour as its background, and the others
                // take the button background. The size setter makes each button square.
                assertEquals(button.isSelected() ? Color.orange : Color.pink, button.getBackground());
                assertEquals(Color.orange, button.gets_hoverBackground());
                assertEquals(font, button.getFont());
                assertEquals(4, button.gets_Radius());
                assertEquals(new Dimension(24, 24), button.getPreferredSize());
            }
            assertEquals(4, arrow(0).gets_Radius());
        });
    }
}
