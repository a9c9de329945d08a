/*
 * A Swing panel that shows one XPath tree configuration as three text rows: name, host name and a
 * read-only source URL, plus two buttons that open editing dialogs. Typing in the name or host
 * field writes the new value straight into the held config on each key, and name edits also tell
 * the JTree's model that the selected node's value changed, so the tree can redraw its label. The
 * buttons pass the held config to a dialog and keep whatever config the dialog returns.
 * setConfigItem and setXPathTree must both be called before the user types, since the key handlers
 * read both fields.
 */
package org.belrevik.treehtmlparse.xpathtree.panel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.belrevik.treehtmlparse.TreeHTMLParseApp;
import org.belrevik.treehtmlparse.alteredsourcestring.AlteredSourceStringView;
import org.belrevik.treehtmlparse.urlfilter.URLFilterView;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;
import org.openide.util.NbBundle;

/**
 * <p>A panel to show a {@link XPathTreeConfigNode}.</p>
 * 
 */
public class  XPathConfigItem extends JPanel {

    /**
     * The node the key handlers and dialogs edit; null until setConfigItem is called, and replaced
     * by the result of either dialog.
     */
    private XPathTreeConfigNode config;
    /**
     * Tree whose model is notified after name edits; null until setXPathTree is called.
     */
    private JTree xPathTree;
    
    /** Creates new form XPathConfigItem */
    public XPathConfigItem() {

        // Fields keep the placeholder text from the resource bundle, and config and xPathTree stay
        // null.
        initComponents();
    }
    
    /** Creates new XPathConfigItem
     * 
     * @param config the config whose values are shown in the fields
     */
    public XPathConfigItem( XPathTreeConfigNode config ) {
        
        // Builds the widgets first so the text fields exist before their text is set.
        initComponents();
        
        // Only copies the values into the fields and does not store config, so the key handlers
        // still need setConfigItem before they can write anything.
        nameTextField.setText(config.getName());
        // Moving the caret to 0 after setText keeps the start of a long value visible, not its
        // end.
        nameTextField.setCaretPosition(0);
        hostNameTextField.setText(config.getHostName());
        hostNameTextField.setCaretPosition(0);
        sourceTextField.setText(config.getSourceURL());
        sourceTextField.setCaretPosition(0);
    }
    
    /** Wrapps the given {@link XPathTreeConfigNode}
     * 
     * @param config the config to show and alter
     */
    public void setConfigItem( XPathTreeConfigNode config ) {
        
        // Stored before the fields are filled, so every later key event writes to this node.
        this.config = config;
        nameTextField.setText(config.getName());
        nameTextField.setCaretPosition(0);
        hostNameTextField.setText(config.getHostName());
        hostNameTextField.setCaretPosition(0);
        sourceTextField.setText(config.getSourceURL());
        sourceTextField.setCaretPosition(0);
    }
    
    /** Returns a {@link XPathTreeConfigNode} wrapped by this panel
     * 
     * @return the wrapped config
     */
    public XPathTreeConfigNode getConfigItem() {
        // Returns the node held now; a dialog may have swapped it for the one it returned, so read
        // it again after a dialog closes.
        return this.config;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every widget is created before any is configured or laid out.
        nameLabel = new JLabel();
        hostNameHLabel = new JLabel();
        nameTextField = new JTextField();
        hostNameTextField = new JTextField();
        sourceLabel = new JLabel();
        sourceTextField = new JTextField();
        alterSourceButton = new JButton();
        urlFilterButton = new JButton();

        setBorder(null);
        // The component names let tools find widgets by name; they do not affect layout.
        setName("Form"); // NOI18N

        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Label texts come from the resource bundle for this class's package, looked up by key, so
        // they can be localized without changing code.
        nameLabel.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.nameLabel.text")); // NOI18N
        nameLabel.setName("nameLabel"); // NOI18N

        hostNameHLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        hostNameHLabel.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.hostNameHLabel.text")); // NOI18N
        hostNameHLabel.setName("hostNameHLabel"); // NOI18N

        nameTextField.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.nameTextField.text")); // NOI18N
        nameTextField.setName("nameTextField"); // NOI18N
        // keyTyped fires once per character, including backspace and delete, so every edit reaches
        // the config right away.
        nameTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                nameTextFieldKeyTyped(evt);
            }
        });
        
        hostNameTextField.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.hostNameTextField.text")); // NOI18N
        hostNameTextField.setName("hostNameTextField"); // NOI18N
        hostNameTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
              hostNameTextFieldKeyTyped(evt);
            }
        });
        
        sourceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        sourceLabel.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.sourceLabel.text")); // NOI18N
        sourceLabel.setName("sourceLabel"); // NOI18N

        // The source URL can be seen and copied but not typed into; no key listener is attached to
        // it.
        sourceTextField.setEditable(false);
        sourceTextField.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.sourceTextField.text")); // NOI18N
        sourceTextField.setName("sourceTextField"); // NOI18N

        // The icon must be on the classpath at this path: if it is missing, getResource returns
        // null and the ImageIcon cannot be built, so the panel fails to construct.
        alterSourceButton.setIcon(new ImageIcon(getClass().getResource("/org/belrevik/treehtmlparse/resources/edit-find-replace.png"))); // NOI18N
        alterSourceButton.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.alterSourceButton.text_1")); // NOI18N
        alterSourceButton.setToolTipText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.alterSourceButton.toolTipText")); // NOI18N
        alterSourceButton.setName("alterSourceButton"); // NOI18N
        alterSourceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alterSourceButtonActionPerformed(evt);
            }
        });

        urlFilterButton.setIcon(new ImageIcon(getClass().getResource("/org/belrevik/treehtmlparse/resources/url-filter.png"))); // NOI18N
        urlFilterButton.setText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.urlFilterButton.text_1")); // NOI18N
        urlFilterButton.setToolTipText(NbBundle.getMessage(XPathConfigItem.class, "XPathConfigItem.urlFilterButton.toolTipText")); // NOI18N
        urlFilterButton.setName("urlFilterButton"); // NOI18N
        urlFilterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                urlFilterButtonActionPerformed(evt);
            }
        });

        // Horizontally there are two columns: labels, then fields. The name and host fields share
        // their row with the two buttons, and the source field spans the whole field column.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(hostNameHLabel)
                    .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sourceLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(hostNameTextField, GroupLayout.DEFAULT_SIZE, 458, Short.MAX_VALUE)
                            .addComponent(nameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 458, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(alterSourceButton)
                            .addComponent(urlFilterButton)))
                    .addComponent(sourceTextField, GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Giving the three labels one width makes the three fields start at the same x.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {hostNameHLabel, nameLabel, sourceLabel});

        // Vertically there are three rows. Each row aligns its field and label on the text
        // baseline, and the first two rows also hold a button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(alterSourceButton)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(nameLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(urlFilterButton)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(hostNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(hostNameHLabel)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sourceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(sourceLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Equal heights for the buttons, the first two labels and the first two fields keep each
        // button as tall as the field beside it.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {alterSourceButton, hostNameHLabel, hostNameTextField, nameLabel, nameTextField, urlFilterButton});

    }

    private void nameTextFieldKeyTyped(KeyEvent evt) {                                       

        // keyTyped runs before the typed character reaches the field, so getText() does not
        // contain it yet. Printable keys are therefore put in by hand where the field puts them,
        // in place of the selection at the caret; for example, with "abc" in the field and the
        // caret at the end, typing 'd' stores "abcd". Control keys such as backspace add no
        // character, so the field text is used as it stands.
        if ( Character.isISOControl(evt.getKeyChar()) ) {
            config.setName(nameTextField.getText());
        } else {
            String text = nameTextField.getText();
            config.setName(text.substring(0, nameTextField.getSelectionStart()) + evt.getKeyChar() + text.substring(nameTextField.getSelectionEnd()));
        }
        // The model is given the selection path and the config object, so this assumes the
        // selected tree node is the one shown here; the tree can then redraw the new name.
        xPathTree.getModel().valueForPathChanged(xPathTree.getSelectionPath(), config);
    }      
    
    /**
     * Same rebuild of the pending text as in the name handler. A control key uses the field text
     * as it is; any other key is spliced in place of the selection.
     */
    private void hostNameTextFieldKeyTyped(KeyEvent evt) {                                       

        if ( Character.isISOControl(evt.getKeyChar()) ) {
            // Unlike a name edit, a host name edit does not notify the tree, because the host name
            // is not passed to the tree model here.
            config.setHostName(hostNameTextField.getText());
        } else {
            String text = hostNameTextField.getText();
            config.setHostName(text.substring(0, hostNameTextField.getSelectionStart()) + evt.getKeyChar() + text.substring(hostNameTextField.getSelectionEnd()));
        }
    } 
    
    private void alterSourceButtonActionPerformed(ActionEvent evt) {
        
        // The main frame is the dialog's parent, so the dialog is placed over the application
        // window.
        JFrame mainFrame = TreeHTMLParseApp.getApplication().getMainFrame();
        // The returned config replaces the held one, so later key edits go to the returned node.
        // The fields and the tree are not refreshed here.
        config = AlteredSourceStringView.showDialog(mainFrame, true, config);
    }

    private void urlFilterButtonActionPerformed(ActionEvent evt) {
        
        JFrame mainFrame = TreeHTMLParseApp.getApplication().getMainFrame();
        // Same pattern as the alter-source button: the config the URL filter dialog returns
        // becomes the node this panel edits from then on.
        config = URLFilterView.showDialog(mainFrame, true, config);
    }
    /**
     * Must be called before the user types a name, since the name handler reads this tree's model
     * and selection.
     */
    public void setXPathTree(JTree xPathTree) {
        this.xPathTree = xPathTree;
    }
    /**
     * Widgets created in initComponents, which both constructors call first, so these fields are
     * set by the time any other method runs.
     */
    private JButton alterSourceButton;
    private JLabel hostNameHLabel;
    private JTextField hostNameTextField;
    private JLabel nameLabel;
    private JTextField nameTextField;
    private JLabel sourceLabel;
    private JTextField sourceTextField;
    private JButton urlFilterButton;
}
