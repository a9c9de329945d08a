/*
 * Edits a config's source URL in a dialog with one text field and OK and Cancel buttons.
 * showDialog builds the dialog, calls backupDataBeforeEdit to keep the current URL and load it
 * into the field, and then shows it. While the dialog is open, the field's document listener
 * copies the whole text into the config on every insert or removal, so edits take effect at once.
 * OK just disposes the dialog and keeps them; Cancel and the window's close box write the kept URL
 * back. backupDataBeforeEdit must run before the dialog is used, or Cancel writes null into the
 * config.
 */
package org.belrevik.treehtmlparse.alteredsourcestring;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;
import org.openide.util.NbBundle;

/**
 * Dialog that edits the source URL of a config. What is typed reaches the config at once; Cancel
 * puts back the value kept by backupDataBeforeEdit.
 */
public class AlteredSourceStringView extends JDialog {

    /** The config whose source URL is edited */
    private final XPathTreeConfigNode config;
    /** The source URL as it was when the dialog was opened */
    private String backupSourceURL;

    /** Creates new form AlteredSourceStringView */
    public AlteredSourceStringView(JFrame parent, XPathTreeConfigNode config) {
        // The frame becomes the dialog's owner; modality is set later by showDialog.
        super(parent);
        this.config = config;
        initComponents();
    }

    /**
     * Opens a new dialog for the config over the parent and returns the config once it is closed.
     */
    public static XPathTreeConfigNode showDialog(JFrame parent, boolean modal, XPathTreeConfigNode config) {
        AlteredSourceStringView dialog = new AlteredSourceStringView(parent, config);
        // This must be set before setVisible. A modal dialog's setVisible(true) blocks until the
        // dialog is disposed, so the return below sees the config with the accepted or restored
        // URL. A non-modal dialog returns at once while editing goes on.
        dialog.setModal(modal);
        dialog.backupDataBeforeEdit();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return config;
    }

    /**
     * Keeps the config's current source URL for Cancel and loads it into the dialog.
     */
    public void backupDataBeforeEdit() {
        // Loading the field fires the document listener, which writes the same text back into the
        // config, so the config does not change here.
        backupSourceURL = config.getSourceURL();
        sourceTextField.setText(backupSourceURL);
    }

    private void initComponents() {

        sourceLabel = new JLabel();
        sourceTextField = new JTextField();
        separator = new JSeparator();
        cancelButton = new JButton();
        okButton = new JButton();

        // Closing the window puts the kept value back in the same way Cancel does.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // A window close has no action event; cancelButtonActionPerformed ignores its
                // argument, so null is passed.
                cancelButtonActionPerformed(null);
            }
        });
        setTitle(NbBundle.getMessage(AlteredSourceStringView.class, "AlteredSourceStringView.title")); // NOI18N
        setName("AlteredSourceStringView"); // NOI18N

        sourceLabel.setText(NbBundle.getMessage(AlteredSourceStringView.class, "AlteredSourceStringView.sourceLabel.text")); // NOI18N
        sourceLabel.setName("sourceLabel"); // NOI18N

        sourceTextField.setColumns(40);
        sourceTextField.setName("sourceTextField"); // NOI18N
        sourceTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent evt) {
                config.setSourceURL(sourceTextField.getText());
            }
            @Override
            public void removeUpdate(DocumentEvent evt) {
                insertUpdate(evt);
            }
            // Attribute changes do not alter a plain text field's text, so nothing is written.
            @Override
            public void changedUpdate(DocumentEvent evt) {
            }
        });

        separator.setName("separator"); // NOI18N

        cancelButton.setText(NbBundle.getMessage(AlteredSourceStringView.class, "AlteredSourceStringView.cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText(NbBundle.getMessage(AlteredSourceStringView.class, "AlteredSourceStringView.okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The typed URL is already in the config, so OK only closes the dialog.
                dispose();
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(sourceTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addComponent(sourceLabel, GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
                .addComponent(separator, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE))
                .addContainerGap())
                );

        // Gives OK and Cancel the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(sourceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sourceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Restores the URL kept when the dialog opened, undoing every edit made through the field
        // since then.
        config.setSourceURL(backupSourceURL);
        dispose();
    }

    private JButton cancelButton;
    private JButton okButton;
    private JSeparator separator;
    private JLabel sourceLabel;
    private JTextField sourceTextField;
}
