/*
 * Shows one XPath entry in a text field with an edit button and keeps the entry and its tree label
 * in step with what is typed. setEntryItem and setXPathTree must both be called before the user
 * types, as the main view does, because each keystroke writes the entry and then asks the tree's
 * model to redraw the selected node. The edit button opens XPathExpressionCustomEditor modally
 * with this panel. setXPathExpressionText updates the field, the entry and the label together for
 * text that does not come from the keyboard.
 */
package org.belrevik.treehtmlparse.xpathtree.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;

import org.belrevik.treehtmlparse.TreeHTMLParseApp;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeEntryNode;
import org.openide.util.NbBundle;

/**
 * Panel of XPath Entry Item (per Entry Node).
 */
public class XPathEntryItem extends JPanel {
    
    /** To store the entry node */
    private XPathTreeEntryNode entry;
    /** To store JTree Object */
    private JTree xPathTree;
    
    /** Creates new form XPathEntryItem */
    public XPathEntryItem() {
        // The field starts with the bundle's text; setEntryItem replaces it with the entry's
        // expression.
        initComponents();
    }
    
    /**
     * Set the entry node shown by this panel
     * @param entry
     */
    public void setEntryItem(XPathTreeEntryNode entry) {
        this.entry = entry;
        // The field has no document listener, so this setText does not write back to the entry;
        // only typed keys and setXPathExpressionText do.
        xPathExpressionTextField.setText(entry.getXPathExpression());
    }
    
    /**
     * Puts the text into the field and into the entry, and redraws the entry's tree label. The
     * expression editor calls it when OK is pressed.
     */
    public void setXPathExpressionText(String text) {
        xPathExpressionTextField.setText(text);
        entry.setXPathExpression(text);
        // With the DefaultTreeModel that the main view builds, valueForPathChanged stores entry as
        // the selected node's user object and fires a node change, so the tree redraws the label
        // from toString. The selected path must be this entry's node, or another node would
        // receive the entry.
        xPathTree.getModel().valueForPathChanged(xPathTree.getSelectionPath(), entry);
    }
    
    public JTextField getXPathExpressionTextField() {
        return xPathExpressionTextField;
    }
    
    private void initComponents() {
        
        xPathExpressionLabel = new JLabel();
        xPathExpressionTextField = new JTextField();
        editButton = new JButton();
        
        setBorder(null);
        setName("Form"); // NOI18N
        
        xPathExpressionLabel.setText(NbBundle.getMessage(XPathEntryItem.class, "XPathEntryItem.xPathExpressionLabel.text")); // NOI18N
        xPathExpressionLabel.setName("xPathExpressionLabel"); // NOI18N
        
        xPathExpressionTextField.setText(NbBundle.getMessage(XPathEntryItem.class, "XPathEntryItem.xPathExpressionTextField.text")); // NOI18N
        xPathExpressionTextField.setName("xPathExpressionTextField"); // NOI18N
        xPathExpressionTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                xPathExpressionTextFieldKeyTyped(evt);
            }
        });
        
        editButton.setText(NbBundle.getMessage(XPathEntryItem.class, "XPathEntryItem.editButton.text")); // NOI18N
        editButton.setToolTipText(NbBundle.getMessage(XPathEntryItem.class, "XPathEntryItem.editButton.toolTipText")); // NOI18N
        editButton.setName("editButton"); // NOI18N
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(xPathExpressionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(xPathExpressionTextField, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editButton)
                .addContainerGap())
                );
        
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(xPathExpressionLabel)
                .addComponent(xPathExpressionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(editButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }
    
    /**
     * keyTyped runs before the text field inserts the character, so the typed character is put
     * in place of the selection at the caret to get the new expression, as in XPathFieldItem.
     */
    private void xPathExpressionTextFieldKeyTyped(KeyEvent evt) {
        // Control characters such as Backspace, Delete or Enter insert nothing, so the field's
        // current text is stored as it stands.
        if (Character.isISOControl(evt.getKeyChar())) {
            entry.setXPathExpression(xPathExpressionTextField.getText());
        } else {
            // Example: with text "//div", the caret after "//" (selection 2 to 2) and 'a' typed,
            // the result is "//" + "a" + "div", which is "//adiv". With "div" selected (2 to 5)
            // and 'p' typed, the result is "//p".
            String text = xPathExpressionTextField.getText();
            entry.setXPathExpression(text.substring(0, xPathExpressionTextField.getSelectionStart()) + evt.getKeyChar() + text.substring(xPathExpressionTextField.getSelectionEnd()));
        }
        // Runs after every key, so the tree label follows the field as the user types.
        xPathTree.getModel().valueForPathChanged(xPathTree.getSelectionPath(), entry);
    }
    
    /**
     * Opens the expression editor over the main frame. It is modal, so the selected tree path is
     * still this entry's when its OK calls setXPathExpressionText.
     */
    private void editButtonActionPerformed(ActionEvent evt) {
        JFrame mainFrame = TreeHTMLParseApp.getApplication().getMainFrame();
        // The main frame owns the editor, and the editor receives this panel.
        XPathExpressionCustomEditor editor = new XPathExpressionCustomEditor(mainFrame, this);
        // This must be set before show. The modal editor then blocks input to the main frame, so
        // the tree selection cannot move while the editor is open.
        editor.setModal(true);
        editor.setLocationRelativeTo(mainFrame);
        TreeHTMLParseApp.getApplication().show(editor);
    }
    
    /**
     * Set JTree Object
     * @param xPathTree
     */
    public void setXPathTree(JTree xPathTree) {
        // Must be the tree whose selected node holds this entry; both key handling and
        // setXPathExpressionText redraw through it.
        this.xPathTree = xPathTree;
    }
    
    private JButton editButton;
    private JLabel xPathExpressionLabel;
    private JTextField xPathExpressionTextField;
    
}
