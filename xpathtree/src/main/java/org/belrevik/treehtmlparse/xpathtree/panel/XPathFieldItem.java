/*
 * A panel that edits one field node of the XPath tree: its name, its type (continuous text,
 * segmented text or outlinks) and, for continuous text, the delimiter put between entries.
 * setFieldItem loads the node into the controls, and from then on the Swing listeners write each
 * change straight back into the node as it happens, with no separate save step. setFieldItem must
 * be called before the user touches a control, since the handlers that store values dereference
 * the node. setXPathTree must be called before names are typed, since the name key handler reports
 * each change to the tree model. Type and delimiter choices are held as combo box indices, so
 * several methods depend on the item order of the two combo models.
 */
package org.belrevik.treehtmlparse.xpathtree.panel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeFieldNode;
import org.openide.util.NbBundle;

/**
 * Panel of XPath Field Item (per Field Node).
 */
public class XPathFieldItem extends JPanel {
    
    /** To store the field node */
    private XPathTreeFieldNode field;
    /** To store JTree Object */
    private JTree xPathTree;
    
    /** Creates new form XPathFieldItem */
    public XPathFieldItem() {
        // Only builds the controls; no node is attached yet, so the controls show bundle and model
        // defaults until setFieldItem is called.
        initComponents();
    }
    
    /**
     * Set the field node shown by this panel
     * @param field
     */
    public void setFieldItem(XPathTreeFieldNode field) {
        // The node is stored before any combo selection changes, because setSelectedIndex fires
        // the combo action handlers below and they read and write this node; assigning it later
        // would make them act on the previous node or on null.
        this.field = field;
        fieldNameTextField.setText(field.getFieldName());
        // Type names are matched ignoring case. A type other than the three below changes none of
        // the type or delimiter controls, so they keep whatever the previously shown node left.
        if (field.getFieldType().equalsIgnoreCase("CONTINUOUS_TEXT")) {
            // Selecting the type first fires the type handler, which sees the node already typed
            // as continuous text and so does not re-apply a delimiter; it sets custom visibility
            // from the old delimiter choice, which the selection below then corrects.
            typeComboBox.setSelectedIndex(0);
            // The stored delimiter is mapped back to its combo index, with the empty check first.
            // Each selection fires the delimiter handler, which writes the same value back to the
            // node, so loading leaves the delimiter unchanged.
            if (this.field.getEntryDelimiter().length() == 0) {
                perEntryDelimiterComboBox.setSelectedIndex(8);
            } else if (this.field.getEntryDelimiter().contentEquals(" ")) {
                perEntryDelimiterComboBox.setSelectedIndex(0);
            } else if (this.field.getEntryDelimiter().contentEquals(",")) {
                perEntryDelimiterComboBox.setSelectedIndex(1);
            } else if (this.field.getEntryDelimiter().equalsIgnoreCase(", ")) {
                perEntryDelimiterComboBox.setSelectedIndex(2);
            } else if (this.field.getEntryDelimiter().contentEquals("\t")) {
                perEntryDelimiterComboBox.setSelectedIndex(3);
            } else if (this.field.getEntryDelimiter().contentEquals("\n")) {
                perEntryDelimiterComboBox.setSelectedIndex(4);
            } else if (this.field.getEntryDelimiter().contentEquals(";")) {
                perEntryDelimiterComboBox.setSelectedIndex(5);
            } else if (this.field.getEntryDelimiter().contentEquals(":")) {
                perEntryDelimiterComboBox.setSelectedIndex(6);
            } else if (this.field.getEntryDelimiter().contentEquals("-")) {
                perEntryDelimiterComboBox.setSelectedIndex(7);
            } else {
                // Any other delimiter, for example a pipe character, selects Custom; the delimiter
                // handler then shows the custom text field holding that delimiter.
                perEntryDelimiterComboBox.setSelectedIndex(9);
            }
        } else if (field.getFieldType().equalsIgnoreCase("SEGMENTED_TEXT")) {
            // The type handler has already hidden these controls and cleared the delimiter when
            // this selection fired; the lines below repeat that work.
            typeComboBox.setSelectedIndex(1);
            perEntryDelimiterLabel.setVisible(false);
            perEntryDelimiterComboBox.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setVisible(false);
            this.field.setEntryDelimiter("");
        } else if (field.getFieldType().equalsIgnoreCase("OUTLINKS")) {
            typeComboBox.setSelectedIndex(2);
            perEntryDelimiterLabel.setVisible(false);
            perEntryDelimiterComboBox.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setVisible(false);
            this.field.setEntryDelimiter("");
        }
    }
    
    private void initComponents() {
        
        fieldLabel = new JLabel();
        fieldNameTextField = new JTextField();
        typeLabel = new JLabel();
        typeComboBox = new JComboBox<String>();
        perEntryDelimiterLabel = new JLabel();
        perEntryDelimiterTextField = new JTextField();
        perEntryDelimiterComboBox = new JComboBox<String>();
        customDelimiterLabel = new JLabel();
        
        setBorder(null);
        setName("Form"); // NOI18N
        
        fieldLabel.setText(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.fieldLabel.text")); // NOI18N
        fieldLabel.setName("fieldLabel"); // NOI18N
        
        // This bundle text serves as a placeholder: the focus handlers clear it on entry and
        // restore it when the field is left empty.
        fieldNameTextField.setText(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.fieldNameTextField.text")); // NOI18N
        fieldNameTextField.setName("fieldNameTextField"); // NOI18N
        fieldNameTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                fieldNameTextFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                fieldNameTextFieldFocusLost(evt);
            }
        });
        fieldNameTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                fieldNameTextFieldKeyTyped(evt);
            }
        });
        
        typeLabel.setText(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.typeLabel.text")); // NOI18N
        typeLabel.setName("typeLabel"); // NOI18N
        
        typeComboBox.setFont(new Font("DejaVu Sans", Font.PLAIN, 12)); // NOI18N
        // Indices 0, 1 and 2 stand for the node types CONTINUOUS_TEXT, SEGMENTED_TEXT and OUTLINKS
        // in both setFieldItem and the type handler, so reordering these items changes which type
        // is stored.
        typeComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Continuos Text", "Segmented Text", "Outlinks" }));
        typeComboBox.setName("typeComboBox"); // NOI18N
        typeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                typeComboBoxActionPerformed(evt);
            }
        });
        
        perEntryDelimiterLabel.setFont(new Font("DejaVu Sans", Font.PLAIN, 12)); // NOI18N
        perEntryDelimiterLabel.setText(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.perEntryDelimiterLabel.text_1")); // NOI18N
        perEntryDelimiterLabel.setName("perEntryDelimiterLabel"); // NOI18N
        
        perEntryDelimiterTextField.setFont(new Font("DejaVu Sans", Font.PLAIN, 12)); // NOI18N
        perEntryDelimiterTextField.setText(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.perEntryDelimiterTextField.text_1")); // NOI18N
        perEntryDelimiterTextField.setName("perEntryDelimiterTextField"); // NOI18N
        perEntryDelimiterTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                perEntryDelimiterTextFieldKeyTyped(evt);
            }
        });
        
        perEntryDelimiterComboBox.setFont(new Font("DejaVu Sans", Font.PLAIN, 12)); // NOI18N
        // Indices 0 to 8 are fixed delimiters in this order and 9 is Custom; setFieldItem and the
        // delimiter handler both hard-code these positions. The labels show escapes, while the
        // stored values are the real tab and newline characters.
        perEntryDelimiterComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Space [ ]", "Comma [,]", "Comma & Space [, ]", "Tab [\\t]", "New Line [\\n]", "Semi Colon [;]", "Colon [:]", "Dash [-]", "Empty Delimiter []", "Custom ..." }));
        perEntryDelimiterComboBox.setName("perEntryDelimiterComboBox"); // NOI18N
        perEntryDelimiterComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                perEntryDelimiterComboBoxActionPerformed(evt);
            }
        });
        
        customDelimiterLabel.setFont(new Font("DejaVu Sans", Font.PLAIN, 12)); // NOI18N
        customDelimiterLabel.setText(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.customDelimiterLabel.text")); // NOI18N
        customDelimiterLabel.setName("customDelimiterLabel"); // NOI18N
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally a label column sits to the left of a second column that holds the name
        // field above the type row; within the type row only the custom text field stretches, from
        // 58 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(fieldLabel, GroupLayout.Alignment.TRAILING)
                .addComponent(typeLabel, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(perEntryDelimiterLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(perEntryDelimiterComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(customDelimiterLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(perEntryDelimiterTextField, GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE))
                .addComponent(fieldNameTextField, GroupLayout.DEFAULT_SIZE, 577, Short.MAX_VALUE))
                .addContainerGap())
                );
        
        // Vertically the name row comes first and the type row below it, each aligned on its
        // baseline, with spare height left at the bottom.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fieldLabel)
                .addComponent(fieldNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(typeLabel)
                .addComponent(typeComboBox, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addComponent(perEntryDelimiterLabel)
                .addComponent(perEntryDelimiterComboBox, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addComponent(customDelimiterLabel)
                .addComponent(perEntryDelimiterTextField, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        
        // The two combos and the custom text field are given the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {perEntryDelimiterComboBox, perEntryDelimiterTextField, typeComboBox});
        
    }
    
    /**
     * Clears the placeholder on entry. Because the check ignores case, a name whose text equals
     * the placeholder in any case is cleared as well.
     */
    private void fieldNameTextFieldFocusGained(FocusEvent evt) {
        if (fieldNameTextField.getText().equalsIgnoreCase(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.fieldNameTextField.text"))) {
            fieldNameTextField.setText("");
        }
    }
    
    private void fieldNameTextFieldFocusLost(FocusEvent evt) {
        // Leaving the field empty stores an empty name in the node but shows the placeholder
        // again, so in that case the text on screen and the node's name differ.
        if (fieldNameTextField.getText().isEmpty()) {
            field.setFieldName("");
            fieldNameTextField.setText(NbBundle.getMessage(XPathFieldItem.class, "XPathFieldItem.fieldNameTextField.text"));
        } else {
            // Focus loss stores the name without notifying the tree model; the key handler has
            // already done that for typed changes.
            field.setFieldName(fieldNameTextField.getText());
        }
    }
    
    /**
     * keyTyped runs before the text field inserts the character, so the typed character is put in
     * place of the selection at the caret to get the new name. Control keys such as Backspace and
     * Delete store the text as it stands.
     */
    private void fieldNameTextFieldKeyTyped(KeyEvent evt) {
        if (Character.isISOControl(evt.getKeyChar())) {
            field.setFieldName(fieldNameTextField.getText());
        } else {
            String text = fieldNameTextField.getText();
            // Example: with text "abc", "b" selected and "x" typed, this stores "axc"; with no
            // selection and the caret at 3, it stores "abcx".
            field.setFieldName(text.substring(0, fieldNameTextField.getSelectionStart()) + evt.getKeyChar() + text.substring(fieldNameTextField.getSelectionEnd()));
        }
        // Uses the tree's current selection as the path of this node so the model can refresh the
        // shown name; this needs setXPathTree to have been called first.
        xPathTree.getModel().valueForPathChanged(xPathTree.getSelectionPath(), field);
    }
    
    /**
     * setFieldItem also triggers this handler. Choosing the first type shows the delimiter
     * controls, the custom text field only for Custom, and keeps the delimiter the field already
     * holds. A field coming from another type holds none, so the shown delimiter choice is applied
     * again.
     */
    private void typeComboBoxActionPerformed(ActionEvent evt) {
        switch (typeComboBox.getSelectedIndex()) {
            case 0:
                perEntryDelimiterLabel.setVisible(true);
                perEntryDelimiterComboBox.setVisible(true);
                customDelimiterLabel.setVisible(perEntryDelimiterComboBox.getSelectedIndex() == 9);
                perEntryDelimiterTextField.setVisible(perEntryDelimiterComboBox.getSelectedIndex() == 9);
                // This check reads the type before the next line overwrites it. Example: an
                // outlinks node with Comma still chosen in the hidden delimiter combo gets "," as
                // its delimiter when switched back to continuous text.
                if (!field.getFieldType().equalsIgnoreCase("CONTINUOUS_TEXT")) {
                    perEntryDelimiterComboBoxActionPerformed(evt);
                }
                field.setFieldType("CONTINUOUS_TEXT");
                break;
            case 1:
                perEntryDelimiterLabel.setVisible(false);
                perEntryDelimiterComboBox.setVisible(false);
                customDelimiterLabel.setVisible(false);
                perEntryDelimiterTextField.setVisible(false);
                field.setFieldType("SEGMENTED_TEXT");
                // Segmented text and outlinks carry no delimiter, so the node's delimiter is
                // cleared here.
                field.setEntryDelimiter("");
                break;
            case 2:
                perEntryDelimiterLabel.setVisible(false);
                perEntryDelimiterComboBox.setVisible(false);
                customDelimiterLabel.setVisible(false);
                perEntryDelimiterTextField.setVisible(false);
                field.setFieldType("OUTLINKS");
                field.setEntryDelimiter("");
                break;
        }
    }
    
    /**
     * The same keyTyped timing applies here: the typed character is put in place of the selection
     * at the caret before the text is stored.
     */
    private void perEntryDelimiterTextFieldKeyTyped(KeyEvent evt) {
        if (Character.isISOControl(evt.getKeyChar())) {
            // Unlike the name field, changes here are not reported to the tree model; only the
            // node is updated.
            field.setEntryDelimiter(perEntryDelimiterTextField.getText());
        } else {
            String text = perEntryDelimiterTextField.getText();
            // Example: with text "::", the caret at 1 and "-" typed, this stores ":-:".
            field.setEntryDelimiter(text.substring(0, perEntryDelimiterTextField.getSelectionStart()) + evt.getKeyChar() + text.substring(perEntryDelimiterTextField.getSelectionEnd()));
        }
    }
    
    private void perEntryDelimiterComboBoxActionPerformed(ActionEvent evt) {
        switch (perEntryDelimiterComboBox.getSelectedIndex()) {
        case 0:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            // Each preset hides the custom controls and writes its value to both the text field
            // and the node.
            perEntryDelimiterTextField.setText(" ");
            field.setEntryDelimiter(" ");
            break;
        case 1:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setText(",");
            field.setEntryDelimiter(",");
            break;
        case 2:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setText(", ");
            field.setEntryDelimiter(", ");
            break;
        case 3:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setText("\t");
            field.setEntryDelimiter("\t");
            break;
        case 4:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setText("\n");
            field.setEntryDelimiter("\n");
            break;
        case 5:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setText(";");
            field.setEntryDelimiter(";");
            break;
        case 6:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setText(":");
            field.setEntryDelimiter(":");
            break;
        case 7:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            perEntryDelimiterTextField.setText("-");
            field.setEntryDelimiter("-");
            break;
        case 8:
            perEntryDelimiterTextField.setVisible(false);
            customDelimiterLabel.setVisible(false);
            // Empty Delimiter stores an empty string, which setFieldItem maps back to this same
            // index.
            perEntryDelimiterTextField.setText("");
            field.setEntryDelimiter("");
            break;
        case 9:
            // Custom leaves the node unchanged: the text field shows the node's current delimiter,
            // for example "," after Comma was chosen, and keystrokes in it then store the new
            // value.
            perEntryDelimiterTextField.setVisible(true);
            customDelimiterLabel.setVisible(true);
            perEntryDelimiterTextField.setText(field.getEntryDelimiter());
            
            // Lays the panel out again so the newly shown label and text field get room in the
            // type row.
            this.revalidate();
            break;
        }
    }
    
    /**
     * Set JTree Object
     * @param xPathTree
     */
    public void setXPathTree(JTree xPathTree) {
        // Kept for the name key handler, which reports name changes to this tree's model.
        this.xPathTree = xPathTree;
    }
    
    private JLabel fieldLabel;
    private JTextField fieldNameTextField;
    private JTextField perEntryDelimiterTextField;
    private JLabel customDelimiterLabel;
    private JLabel perEntryDelimiterLabel;
    private JLabel typeLabel;
    private JComboBox<String> perEntryDelimiterComboBox;
    private JComboBox<String> typeComboBox;
    
}
