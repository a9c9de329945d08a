/*
 * Drives the running Swing program from the test thread. mainFrame launches the application on
 * first use and every lookup goes through it, so all tests in one JVM share one window and one
 * tree, and nodes added by earlier tests stay in it. onEdt is the bridge that runs a piece of work
 * on the event thread, waits for it and hands back its result. The name-based find, the tree
 * helpers select and add, and the polling helpers dialog and close are all built on those two
 * methods.
 */
package org.belrevik.treehtmlparse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.application.Application;

/**
 * Drives the running program for the tests: launches it once, selects tree nodes, types into
 * fields and finds components by the names that the forms give them.
 */
public final class Gui {

    /**
     * Static and never reset, so the program is launched at most once per JVM.
     */
    private static boolean launched;

    /**
     * Synchronized so that two callers cannot both see launched as false and launch twice; the
     * frame itself is fetched on the event thread.
     */
    public static synchronized Window mainFrame() throws Exception {
        if (!launched) {
            Application.launch(TreeHTMLParseApp.class, new String[0]);
            launched = true;
        }
        return onEdt(() -> TreeHTMLParseApp.getApplication().getMainFrame());
    }

    /**
     * invokeAndWait blocks until the task has run, and future.get then returns its value or throws
     * ExecutionException carrying the task's exception. Because invokeAndWait cannot be called
     * from the event thread, this must be called from the test thread.
     */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }

    /** The named component inside root, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, String name) {
        // Depth-first in component order, checking each child's name before its descendants, so
        // with duplicate names the first match found wins. The unchecked cast means a wrong
        // expected type shows up only as a ClassCastException at the caller's assignment.
        for (Component child : root.getComponents()) {
            if (name.equals(child.getName())) {
                return (T) child;
            }
            Component found = child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /** The named component of the main window, that is of the tree or of the form beside it. */
    public static <T extends Component> T find(String name) throws Exception {
        // Calling mainFrame first makes the lookup launch the program if no test has done so yet.
        Window frame = mainFrame();
        return onEdt(() -> find(frame, name));
    }

    public static DefaultMutableTreeNode root() throws Exception {
        JTree tree = find("xPathTree");
        return (DefaultMutableTreeNode) tree.getModel().getRoot();
    }

    /** Selects the node as a click does and returns the node selected afterwards. */
    public static DefaultMutableTreeNode select(DefaultMutableTreeNode node) throws Exception {
        JTree tree = find("xPathTree");
        return onEdt(() -> {
            // Setting the path runs the tree's selection listeners. When the node is a placeholder
            // they put a new node in its place, so the node returned can differ from the one
            // passed in.
            tree.setSelectionPath(new TreePath(node.getPath()));
            return (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        });
    }

    /** Selects the placeholder, the last child of parent, and returns the node that it added. */
    public static DefaultMutableTreeNode add(DefaultMutableTreeNode parent) throws Exception {
        // Relies on the placeholder being the parent's last child; a parent with no children makes
        // getLastChild throw NoSuchElementException.
        return select((DefaultMutableTreeNode) parent.getLastChild());
    }

    /** Types at the end of the field, or from the given caret position, key by key, as the keyboard does. */
    public static void type(JTextComponent field, String text, int... position) throws Exception {
        onEdt(() -> {
            // Only the first extra argument is used. Given 0, typing "My " into "New Config A"
            // gives "My New Config A"; with none, the text is appended.
            field.setCaretPosition(position.length > 0 ? position[0] : field.getDocument().getLength());
            for (char key : text.toCharArray()) {
                // KEY_TYPED events with VK_UNDEFINED and the character go through the field's own
                // key handling, so each character reaches the document and its listeners as
                // separate input, unlike a single setText.
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key));
            }
            return null;
        });
    }

    /** Waits for a showing dialog of that type. */
    public static <T extends Window> T dialog(Class<T> type) throws Exception {
        // Tries 100 times with 50 ms pauses, about five seconds, before failing.
        for (int tries = 0; tries < 100; tries++) {
            T shown = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    // isShowing skips dialogs of the same type that an earlier test left hidden.
                    // The first showing match in Window.getWindows order is returned.
                    if (type.isInstance(window) && window.isShowing()) {
                        return type.cast(window);
                    }
                }
                return null;
            });
            if (shown != null) {
                return shown;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " is showing");
    }

    /** Presses the named button of the dialog and waits until the dialog has closed. */
    public static void close(Window dialog, String buttonName) throws Exception {
        onEdt(() -> {
            ((AbstractButton) find(dialog, buttonName)).doClick();
            return null;
        });
        // Checks isShowing on the event thread every 20 ms until the dialog is gone.
        while (onEdt(dialog::isShowing)) {
            Thread.sleep(20);
        }
    }

    /** Presses the button later, for a button that opens a modal dialog. */
    public static void clickLater(AbstractButton button) {
        // invokeLater returns at once, so the test can go on to dialog() while the modal dialog
        // runs its own event loop. A click through onEdt would not return until that dialog had
        // closed.
        SwingUtilities.invokeLater(button::doClick);
    }
}
