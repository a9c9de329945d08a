/*
 * A dialog for editing one XPath expression in a multi-line text area. The constructor copies the
 * current text from the given entry item's text field into the area. OK writes the area's text
 * back through the entry item and disposes the dialog. Cancel and closing the window dispose it
 * without writing anything. The entry item is the only state shared with the rest of the program.
 */
package org.belrevik.treehtmlparse.xpathtree.panel;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.NbBundle;

/**
 * Dialog of custom editor for XPath Expression.
 */
public class XPathExpressionCustomEditor extends JDialog {
    
    /**
     * Entry whose expression is edited; it is read once in the constructor and written only when
     * OK is pressed.
     */
    XPathEntryItem entryItem;
    
    /** Creates new form XPathExpressionCustomEditor */
    public XPathExpressionCustomEditor(Frame parent, XPathEntryItem entryItem) {
        super(parent);
        this.entryItem = entryItem;
        // initComponents must run first because it creates the text area that the next line fills;
        // swapping the two calls would dereference a null field.
        initComponents();
        // The starting text is read from the entry item's text field rather than from a stored
        // value, so the dialog opens with whatever that field shows at this moment.
        xPathExpressionTextArea.setText(entryItem.getXPathExpressionTextField().getText());
    }
    
    private void initComponents() {
        
        jScrollPane1 = new JScrollPane();
        xPathExpressionTextArea = new JTextArea();
        xPathExpressionLabel = new JLabel();
        separator = new JSeparator();
        cancelButton = new JButton();
        okButton = new JButton();
        
        // Closing from the title bar only disposes the dialog, which has the same effect as
        // Cancel: the entry item is left unchanged.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(NbBundle.getMessage(XPathExpressionCustomEditor.class, "XPathExpressionCustomEditor.title")); // NOI18N
        setName("Form"); // NOI18N
        
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        
        xPathExpressionTextArea.setColumns(20);
        // Wrapping keeps a long expression inside the visible width, so the scroll pane grows
        // vertically instead of sideways.
        xPathExpressionTextArea.setLineWrap(true);
        xPathExpressionTextArea.setRows(5);
        xPathExpressionTextArea.setName("xPathExpressionTextArea"); // NOI18N
        jScrollPane1.setViewportView(xPathExpressionTextArea);
        
        xPathExpressionLabel.setText(NbBundle.getMessage(XPathExpressionCustomEditor.class, "XPathExpressionCustomEditor.xPathExpressionLabel.text")); // NOI18N
        xPathExpressionLabel.setName("xPathExpressionLabel"); // NOI18N
        
        separator.setName("separator"); // NOI18N
        
        cancelButton.setText(NbBundle.getMessage(XPathExpressionCustomEditor.class, "XPathExpressionCustomEditor.cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        okButton.setText(NbBundle.getMessage(XPathExpressionCustomEditor.class, "XPathExpressionCustomEditor.okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the text area and separator share one column that starts at 461 pixels and
        // stretches with the dialog, while the button row sits right-aligned in that column.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addComponent(xPathExpressionLabel, GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
                .addComponent(separator, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE))
                .addContainerGap())
                );
        
        // OK and Cancel are forced to the same width, that of the wider of the two.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});
        
        // Vertically the order is label, text area, separator, buttons; only the text area grows,
        // from a preferred height of 99, and the two buttons share a baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(xPathExpressionLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(okButton))
                .addContainerGap())
                );
        
        // Sizes the dialog to fit the preferred sizes given by the layout above.
        pack();
    }
    
    private void okButtonActionPerformed(ActionEvent evt) {
        // The text is passed exactly as typed, with no trimming or checking, so an empty area
        // stores an empty expression.
        entryItem.setXPathExpressionText(xPathExpressionTextArea.getText());
        dispose();
    }
    
    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Edits in the text area are discarded; nothing is written to the entry item.
        dispose();
    }
    
    // Variables declaration - do not modify
    private JButton cancelButton;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    private JSeparator separator;
    private JLabel xPathExpressionLabel;
    private JTextArea xPathExpressionTextArea;
    // End of variables declaration
    
}
