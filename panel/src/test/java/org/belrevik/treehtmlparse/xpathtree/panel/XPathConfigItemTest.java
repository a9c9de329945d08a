/*
 * Drives XPathConfigItem with the Gui helpers against a real XPathTreeConfigNode, then checks the
 * config node rather than the widgets. The first test opens each editing dialog from its button,
 * edits it, closes it with OK or Cancel, and checks what the config kept. The second test shows
 * the panel in a frame, types into its name and host fields, and checks the stored text.
 */
package org.belrevik.treehtmlparse.xpathtree.panel;

import static org.belrevik.treehtmlparse.Gui.clickLater;
import static org.belrevik.treehtmlparse.Gui.close;
import static org.belrevik.treehtmlparse.Gui.dialog;
import static org.belrevik.treehtmlparse.Gui.find;
import static org.belrevik.treehtmlparse.Gui.mainFrame;
import static org.belrevik.treehtmlparse.Gui.onEdt;
import static org.belrevik.treehtmlparse.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrevik.treehtmlparse.alteredsourcestring.AlteredSourceStringView;
import org.belrevik.treehtmlparse.urlfilter.URLFilterView;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;
import org.junit.Test;

/** The panel's own XPathConfigItem, whose buttons open the dialogs modally through showDialog. */
public class XPathConfigItemTest {

    @Test
    public void modalDialogsKeepOkAndRestoreOnCancel() throws Exception {
        mainFrame();
        XPathTreeConfigNode config = new XPathTreeConfigNode("Config");
        config.setURLFilters(Arrays.asList("/news/"));
        XPathConfigItem item = onEdt(() -> {
            XPathConfigItem panel = new XPathConfigItem();
            panel.setConfigItem(config);
            return panel;
        });

        clickLater(find(item, "alterSourceButton"));
        AlteredSourceStringView source = dialog(AlteredSourceStringView.class);
        assertTrue(source.isModal());
        JTextField url = find(source, "sourceTextField");
        // setText fires the dialog's document listener, which writes the URL into the config
        // before OK is ever pressed.
        onEdt(() -> { url.setText("http://example.org/"); return null; });
        close(source, "okButton");
        // OK only disposes the dialog, so the URL already written by the listener stays.
        assertEquals("http://example.org/", config.getSourceURL());

        clickLater(find(item, "urlFilterButton"));
        URLFilterView filters = dialog(URLFilterView.class);
        JTextArea text = find(filters, "urlFilterTextArea");
        // At this point the config already holds the list "/other/", written by the text area's
        // document listener.
        onEdt(() -> { text.setText("/other/"); return null; });
        close(filters, "cancelButton");
        // Cancel puts back the copy taken when the dialog opened, so the list "/news/" returns
        // even though "/other/" had been stored.
        assertEquals(Arrays.asList("/news/"), config.getURLFilters());
    }

    @Test
    public void typingAtTheCaretStoresTheFieldsText() throws Exception {
        XPathTreeConfigNode config = new XPathTreeConfigNode("Config");
        config.setHostName("example.org");
        XPathConfigItem item = onEdt(() -> {
            XPathConfigItem panel = new XPathConfigItem();
            panel.setConfigItem(config);
            // Row 0 is the root node holding the config, so the tree's selected path points at the
            // edited config while keys are typed.
            JTree tree = new JTree(new DefaultMutableTreeNode(config));
            tree.setSelectionRow(0);
            panel.setXPathTree(tree);
            return panel;
        });
        // Typed keys reach only a showing field.
        JFrame frame = onEdt(() -> {
            JFrame shown = new JFrame();
            shown.add(item);
            shown.pack();
            shown.setVisible(true);
            return shown;
        });

        type(find(item, "nameTextField"), "My ", 0);
        type(find(item, "hostNameTextField"), "www.", 0);
        onEdt(() -> { frame.dispose(); return null; });
        // These checks read the config node, not the text fields, so they pass only if each typed
        // key was stored in the config.
        assertEquals("My Config", config.getName());
        assertEquals("www.example.org", config.getHostName());
    }
}
