/*
 * Checks the entry form's XPath expression, both when typed in its text field and when edited in
 * the modal editor that the edit button opens. OK in the editor writes the new text back to the
 * field and to the entry's tree label, and Cancel leaves both unchanged.
 */
package org.belrevik.treehtmlparse;

import static org.belrevik.treehtmlparse.Gui.add;
import static org.belrevik.treehtmlparse.Gui.clickLater;
import static org.belrevik.treehtmlparse.Gui.close;
import static org.belrevik.treehtmlparse.Gui.dialog;
import static org.belrevik.treehtmlparse.Gui.find;
import static org.belrevik.treehtmlparse.Gui.onEdt;
import static org.belrevik.treehtmlparse.Gui.root;
import static org.belrevik.treehtmlparse.Gui.type;
import static org.junit.Assert.assertEquals;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.belrevik.treehtmlparse.xpathtree.panel.XPathExpressionCustomEditor;
import org.junit.Test;

public class XPathEntryItemTest {

    @Test
    public void editorOkWritesExpressionAndCancelLeavesIt() throws Exception {
        // Three placeholder selections in turn create a config under the root, a field under it
        // and an entry under that field.
        DefaultMutableTreeNode entry = add(add(add(root())));
        JTextField expression = find("xPathExpressionTextField");
        type(expression, "div[@class='a']");
        // "//" typed at position 0 gives "//div[@class='a']", and the entry's tree label shows the
        // expression.
        type(expression, "//", 0);
        assertEquals("//div[@class='a']", entry.toString());

        // clickLater is needed because the editor is modal, and a click through onEdt would block
        // until it closed.
        clickLater(find("editButton"));
        XPathExpressionCustomEditor editor = dialog(XPathExpressionCustomEditor.class);
        JTextArea text = Gui.find(editor, "xPathExpressionTextArea");
        // The editor opens holding the expression currently in the form.
        assertEquals("//div[@class='a']", text.getText());
        onEdt(() -> { text.setText("//ul/li/a/@href"); return null; });
        close(editor, "okButton");
        assertEquals("//ul/li/a/@href", expression.getText());
        assertEquals("//ul/li/a/@href", entry.toString());

        clickLater(find("editButton"));
        XPathExpressionCustomEditor again = dialog(XPathExpressionCustomEditor.class);
        JTextArea textAgain = Gui.find(again, "xPathExpressionTextArea");
        onEdt(() -> { textAgain.setText("//p"); return null; });
        close(again, "cancelButton");
        assertEquals("//ul/li/a/@href", expression.getText());
        assertEquals("//ul/li/a/@href", entry.toString());
    }
}
