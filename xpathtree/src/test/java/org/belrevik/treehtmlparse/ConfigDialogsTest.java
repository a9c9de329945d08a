/*
 * Checks that the alter-source and URL-filter dialogs opened from a config node's form keep their
 * edits on OK and put the earlier value back on Cancel. Each test adds a fresh config through the
 * root's placeholder, presses the form's button, waits for the dialog, edits it, closes it with a
 * named button and then reads the config object directly, so the assertions test the model and not
 * just the widgets.
 */
package org.belrevik.treehtmlparse;

import static org.belrevik.treehtmlparse.Gui.add;
import static org.belrevik.treehtmlparse.Gui.close;
import static org.belrevik.treehtmlparse.Gui.dialog;
import static org.belrevik.treehtmlparse.Gui.find;
import static org.belrevik.treehtmlparse.Gui.onEdt;
import static org.belrevik.treehtmlparse.Gui.root;
import static org.belrevik.treehtmlparse.Gui.select;
import static org.belrevik.treehtmlparse.Gui.type;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrevik.treehtmlparse.alteredsourcestring.AlteredSourceStringView;
import org.belrevik.treehtmlparse.urlfilter.URLFilterView;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;
import org.junit.Test;

public class ConfigDialogsTest {

    /**
     * Looks the button up in the main window, then clicks it on the event thread and waits for the
     * click to finish. Unlike Gui.clickLater, it is used here for buttons whose dialog lets the
     * click return.
     */
    private static void press(String buttonName) throws Exception {
        JButton button = find(buttonName);
        onEdt(() -> { button.doClick(); return null; });
    }

    @Test
    public void alterSourceKeepsOkAndRestoresOnCancel() throws Exception {
        DefaultMutableTreeNode node = add(root());
        XPathTreeConfigNode config = (XPathTreeConfigNode) node.getUserObject();
        press("alterSourceButton");
        AlteredSourceStringView view = dialog(AlteredSourceStringView.class);
        type(Gui.<JTextField>find(view, "sourceTextField"), "http://example.org/a");
        close(view, "okButton");
        // Moving the selection away and back makes the form show the node again, so the source
        // field read next reflects what the config holds after OK.
        select(root());
        select(node);
        assertEquals("http://example.org/a", ((JTextField) find("sourceTextField")).getText());

        press("alterSourceButton");
        view = dialog(AlteredSourceStringView.class);
        JTextField source = Gui.find(view, "sourceTextField");
        assertEquals("http://example.org/a", source.getText());
        type(source, "/b");
        assertEquals("http://example.org/a/b", config.getSourceURL());
        close(view, "cancelButton");
        assertEquals("http://example.org/a", config.getSourceURL());
    }

    @Test
    public void urlFiltersKeepOkAndRestoreOnCancel() throws Exception {
        XPathTreeConfigNode config = (XPathTreeConfigNode) add(root()).getUserObject();
        press("urlFilterButton");
        URLFilterView view = dialog(URLFilterView.class);
        JTextArea filters = Gui.find(view, "urlFilterTextArea");
        // The text holds a blank line and a trailing newline, and the list after OK has only the
        // two non-empty lines.
        onEdt(() -> { filters.setText("/news/\n\n/sport/\n"); return null; });
        close(view, "okButton");
        assertEquals(Arrays.asList("/news/", "/sport/"), config.getURLFilters());

        press("urlFilterButton");
        view = dialog(URLFilterView.class);
        JTextArea again = Gui.find(view, "urlFilterTextArea");
        // The reopened dialog shows the stored filters joined by single newlines, with no blank
        // line and no trailing newline.
        assertEquals("/news/\n/sport/", again.getText());
        onEdt(() -> { again.setText("/other/"); return null; });
        close(view, "cancelButton");
        assertEquals(Arrays.asList("/news/", "/sport/"), config.getURLFilters());
    }
}
