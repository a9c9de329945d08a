/*
 * Exercises the tree and the form shown beside it for each kind of node. Selecting an "Add new
 * ..." placeholder inserts a config, field or entry just before it, and the form for that node
 * appears. Typing into the form or picking combo items writes straight into the node's object and
 * relabels the tree. Selecting another node and then coming back rebuilds the form from what was
 * stored. The tree is shared with other tests, so positions are checked relative to the nodes this
 * test added.
 */
package org.belrevik.treehtmlparse;

import static org.belrevik.treehtmlparse.Gui.add;
import static org.belrevik.treehtmlparse.Gui.find;
import static org.belrevik.treehtmlparse.Gui.onEdt;
import static org.belrevik.treehtmlparse.Gui.root;
import static org.belrevik.treehtmlparse.Gui.select;
import static org.belrevik.treehtmlparse.Gui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeEntryNode;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeFieldNode;
import org.junit.Test;

public class TreeHTMLParseViewTest {

    @Test
    public void placeholdersAddConfigFieldAndEntryBeforeThemselves() throws Exception {
        DefaultMutableTreeNode config = add(root());
        assertTrue(config.getUserObject() instanceof XPathTreeConfigNode);
        assertNotNull(find("nameTextField"));
        DefaultMutableTreeNode field = add(config);
        // A field added from a placeholder is labelled "New Field".
        assertEquals("New Field", field.toString());
        assertNotNull(find("typeComboBox"));
        DefaultMutableTreeNode entry = add(field);
        assertTrue(entry.getUserObject() instanceof XPathTreeEntryNode);
        assertNotNull(find("xPathExpressionTextField"));
        // The entry placeholder is still the field's last child, so the new entry went in before
        // it.
        assertEquals("Add new Entry", field.getLastChild().toString());

        DefaultMutableTreeNode secondField = add(config);
        DefaultMutableTreeNode secondConfig = add(root());
        // The config's children are field, secondField and then the placeholder at 2, so each new
        // field is inserted just before the placeholder.
        assertEquals(2, config.getIndex(config.getLastChild()));
        assertEquals(1, config.getIndex(secondField));
        // Configs from other tests may come earlier in the shared root, so the check is that the
        // second config directly follows the first.
        assertEquals(root().getIndex(config) + 1, root().getIndex(secondConfig));
        assertEquals("Add new Config", root().getLastChild().toString());
    }

    @Test
    public void configFormWritesNameAndHostAndShowsSource() throws Exception {
        DefaultMutableTreeNode node = add(root());
        XPathTreeConfigNode config = (XPathTreeConfigNode) node.getUserObject();
        // " A" appended to the default name gives "New Config A", and the tree label follows the
        // name.
        type(find("nameTextField"), " A");
        type(find("hostNameTextField"), "example.org");
        assertEquals("New Config A", config.getName());
        assertEquals("New Config A", node.toString());
        assertEquals("example.org", config.getHostName());
        type(find("nameTextField"), "My ", 0);
        type(find("hostNameTextField"), "www.", 0);
        assertEquals("My New Config A", node.toString());
        assertEquals("www.example.org", config.getHostName());

        // Set on the model directly, so the form only shows it after the node is selected again.
        config.setSourceURL("http://example.org/list");
        select(root());
        select(node);
        JTextField source = find("sourceTextField");
        assertEquals("http://example.org/list", source.getText());
    }

    @Test
    public void fieldFormWritesNameTypeAndDelimiter() throws Exception {
        DefaultMutableTreeNode config = add(root());
        DefaultMutableTreeNode node = add(config);
        XPathTreeFieldNode field = (XPathTreeFieldNode) node.getUserObject();
        // "s" appended to "New Field" gives "New Fields".
        type(find("fieldNameTextField"), "s");
        assertEquals("New Fields", node.toString());

        JComboBox<?> typeCombo = find("typeComboBox");
        JComboBox<?> delimiterCombo = find("perEntryDelimiterComboBox");
        onEdt(() -> { delimiterCombo.setSelectedIndex(1); return null; });
        assertEquals(",", field.getEntryDelimiter());
        // Picking type index 1, SEGMENTED_TEXT, empties the delimiter and hides the delimiter
        // combo.
        onEdt(() -> { typeCombo.setSelectedIndex(1); return null; });
        assertEquals("SEGMENTED_TEXT", field.getFieldType());
        assertEquals("", field.getEntryDelimiter());
        assertFalse(delimiterCombo.isVisible());
        // Picked twice, as Return in the combo's popup picks the item that the arrow keys chose.
        onEdt(() -> { typeCombo.setSelectedIndex(0); typeCombo.setSelectedIndex(0); return null; });
        // Going back to type index 0 applies the delimiter combo's current item, index 1, again,
        // giving ",".
        assertEquals(",", field.getEntryDelimiter());
        assertFalse(((JTextField) find("perEntryDelimiterTextField")).isVisible());
        onEdt(() -> { typeCombo.setSelectedIndex(2); return null; });
        assertEquals("OUTLINKS", field.getFieldType());
        select(config);
        select(node);
        // After reselection the form shows the stored type, index 2, and keeps the delimiter combo
        // hidden.
        assertEquals(2, ((JComboBox<?>) find("typeComboBox")).getSelectedIndex());
        assertFalse(((JComboBox<?>) find("perEntryDelimiterComboBox")).isVisible());

        JComboBox<?> typeAgain = find("typeComboBox");
        JComboBox<?> delimiterAgain = find("perEntryDelimiterComboBox");
        // Delimiter index 9 is the item that brings up the custom text field.
        onEdt(() -> { typeAgain.setSelectedIndex(0); delimiterAgain.setSelectedIndex(9); return null; });
        JTextField custom = find("perEntryDelimiterTextField");
        assertTrue(custom.isVisible());
        // The new form's delimiter combo starts at Space, which going back to continuous text applied.
        type(custom, "|", 0);
        // "|" typed at position 0 in front of the " " already stored gives "| ", and that text
        // becomes the delimiter.
        assertEquals("CONTINUOUS_TEXT", field.getFieldType());
        assertEquals("| ", field.getEntryDelimiter());
        select(config);
        select(node);
        // Reselection restores both the custom item and its text from the field node.
        assertEquals(9, ((JComboBox<?>) find("perEntryDelimiterComboBox")).getSelectedIndex());
        assertEquals("| ", ((JTextField) find("perEntryDelimiterTextField")).getText());
    }
}
