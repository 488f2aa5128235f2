/*
 * Lets tests drive Swing controls the way a host program and a user would. A static initializer
 * installs Nimbus and WebLaF's managers once, when Gui is first used. edt runs a test body on the
 * event thread and hands its failure back to the test thread. The key, press, type, mouse and
 * click helpers dispatch synthetic events straight to a component, so listeners run on the calling
 * thread, and the tests wrap all this work in edt. find walks every showing window, so popups a
 * control opens are reachable, and paint renders a component into an image.
 */
package com.norvanex;

import com.alee.laf.WebLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Test helper: does a host program's part (Nimbus, WebLaF's managers, a window) on the event
 * thread, and sends the input events that a user's keys and mouse would.
 */
public final class Gui {

    /**
     * Like Runnable, but allowed to throw checked exceptions, so test bodies can call SQL and
     * other throwing code; edt carries whatever it throws back to the caller.
     */
    public interface Body {
        void run() throws Exception;
    }

    static {
        // Runs once, before any test builds a control; if it fails, the class cannot be
        // initialised, and every later use of Gui fails as well.
        try {
            UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
            WebLookAndFeel.initializeManagers();
        } catch (Exception ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /**
     * Runs the body on the event thread and throws what it throws.
     */
    public static void edt(Body body) throws Exception {
        // The FutureTask captures the body's exception so the waiting test thread can rethrow it;
        // an exception thrown straight from an invokeLater runnable would end on the event thread
        // and not fail the test.
        FutureTask<Void> task = new FutureTask<>(() -> {
            body.run();
            return null;
        });
        SwingUtilities.invokeLater(task);
        try {
            // Blocks until the event thread has run the body; called from the event thread itself,
            // it would wait forever, since the task is queued behind the running one.
            task.get();
        } catch (ExecutionException ex) {
            // Errors such as JUnit's assertion failures are rethrown as themselves rather than
            // wrapped, so the report shows the real failure; what remains comes from Body.run,
            // which declares Exception.
            if (ex.getCause() instanceof Error) {
                throw (Error) ex.getCause();
            }
            throw (Exception) ex.getCause();
        }
    }

    /**
     * The frame is packed and made visible so the content is showing, which find and focus
     * handling need; it is returned for tests that need its content pane.
     */
    public static JFrame show(Component content) {
        JFrame frame = new JFrame();
        frame.add(content);
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    /**
     * The event has no modifiers and no character, which suits keys identified only by their code.
     */
    public static void key(Component target, int id, int keyCode) {
        target.dispatchEvent(new KeyEvent(target, id, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    /**
     * A press and its release with no KEY_TYPED between, as keys like Enter, Tab and the arrows
     * produce.
     */
    public static void press(Component target, int keyCode) {
        key(target, KeyEvent.KEY_PRESSED, keyCode);
        key(target, KeyEvent.KEY_RELEASED, keyCode);
    }

    /**
     * Types each character as a pressed, typed and released key.
     */
    public static void type(Component target, String text) {
        for (char c : text.toCharArray()) {
            // The press and release carry the key code for the character, and the KEY_TYPED
            // between them carries the character itself, which is what Swing text components
            // insert.
            int code = KeyEvent.getExtendedKeyCodeForChar(c);
            key(target, KeyEvent.KEY_PRESSED, code);
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            key(target, KeyEvent.KEY_RELEASED, code);
        }
    }

    public static void mouse(Component target, int id, int clickCount) {
        // A left-button event at point (2, 2) of the target; the tests send MOUSE_CLICKED with
        // count 2 as a double-click.
        target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), 0, 2, 2, clickCount, false, MouseEvent.BUTTON1));
    }

    public static void click(Component target, int clickCount) {
        // The press, release and clicked sequence a real click produces, all with the same click
        // count.
        mouse(target, MouseEvent.MOUSE_PRESSED, clickCount);
        mouse(target, MouseEvent.MOUSE_RELEASED, clickCount);
        mouse(target, MouseEvent.MOUSE_CLICKED, clickCount);
    }

    /**
     * Every component of the type in the open windows, popups included, in tree order.
     */
    public static <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Lightweight popups sit in a window's layered pane and heavyweight ones in windows of
        // their own, so walking every showing window finds both.
        for (Window window : Window.getWindows()) {
            if (window.isShowing()) {
                collect(window, type, found);
            }
        }
        return found;
    }

    private static <T> void collect(Component comp, Class<T> type, List<T> found) {
        // A component counts only while it and all its parents are showing.
        if (type.isInstance(comp) && comp.isShowing()) {
            found.add(type.cast(comp));
        }
        if (comp instanceof Container) {
            for (Component child : ((Container) comp).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    /**
     * Paints the component at its preferred size into a transparent image.
     */
    public static BufferedImage paint(JComponent comp) {
        // The component is sized and laid out first, because an unshown component has zero size
        // and a BufferedImage cannot be zero wide or high.
        comp.setSize(comp.getPreferredSize());
        comp.doLayout();
        BufferedImage image = new BufferedImage(comp.getWidth(), comp.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        comp.paint(g);
        g.dispose();
        return image;
    }
}
