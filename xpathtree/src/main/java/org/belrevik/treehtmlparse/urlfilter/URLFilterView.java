/*
 * Edits a config's URL filters in a text area that holds one filter per line, with OK and Cancel
 * buttons. showDialog builds the dialog, calls backupDataBeforeEdit to copy the current filters
 * and write them into the area joined by newlines, and then shows it. Each insertion or removal in
 * the area replaces the config's list with the non-empty lines of the whole text, so edits take
 * effect at once. OK only disposes the dialog and keeps them; Cancel and the close box put the
 * copied list back. backupDataBeforeEdit must run before the dialog is used, or Cancel sets the
 * filters to null.
 */
package org.belrevik.treehtmlparse.urlfilter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;
import org.openide.util.NbBundle;

/**
 * Dialog that edits the URL filters of a config, one filter a line. What is typed reaches the
 * config at once; Cancel puts back the filters kept by backupDataBeforeEdit.
 */
public class URLFilterView extends JDialog {

    /** The config whose URL filters are edited */
    private final XPathTreeConfigNode config;
    /** The URL filters as they were when the dialog was opened */
    private List<String> backupURLFilters;

    /** Creates new form URLFilterView */
    public URLFilterView(JFrame parent, XPathTreeConfigNode config) {
        // Modality is not set here; showDialog sets it.
        super(parent);
        this.config = config;
        initComponents();
    }

    /**
     * Opens a new dialog for the config over the parent and returns the config once it is closed.
     */
    public static XPathTreeConfigNode showDialog(JFrame parent, boolean modal, XPathTreeConfigNode config) {
        URLFilterView dialog = new URLFilterView(parent, config);
        // This must be set before setVisible. When the dialog is modal, setVisible(true) returns
        // only after OK, Cancel or the close box disposes it, so the config returned holds the
        // final filters.
        dialog.setModal(modal);
        dialog.backupDataBeforeEdit();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        return config;
    }

    /**
     * Keeps a copy of the config's current URL filters for Cancel and loads them into the dialog.
     */
    public void backupDataBeforeEdit() {
        // A copy, so the backup does not follow later changes made to the config's list object.
        backupURLFilters = new ArrayList<String>(config.getURLFilters());
        // For example, the filters "/news/" and "/sport/" become "/news/\n/sport/". Setting the
        // text fires the area's listener, which splits it back into those two filters.
        urlFilterTextArea.setText(String.join("\n", backupURLFilters));
    }

    private void initComponents() {

        urlFilterLabel = new JLabel();
        jScrollPane1 = new JScrollPane();
        urlFilterTextArea = new JTextArea();
        separator = new JSeparator();
        cancelButton = new JButton();
        okButton = new JButton();

        // Closing the window puts the kept filters back in the same way Cancel does.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // Closing passes null as the event; cancelButtonActionPerformed does not use it.
                cancelButtonActionPerformed(null);
            }
        });
        setTitle(NbBundle.getMessage(URLFilterView.class, "URLFilterView.title")); // NOI18N
        setName("URLFilterView"); // NOI18N

        urlFilterLabel.setText(NbBundle.getMessage(URLFilterView.class, "URLFilterView.urlFilterLabel.text")); // NOI18N
        urlFilterLabel.setName("urlFilterLabel"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        urlFilterTextArea.setColumns(20);
        urlFilterTextArea.setRows(5);
        urlFilterTextArea.setName("urlFilterTextArea"); // NOI18N
        // Each non-empty line is one filter.
        urlFilterTextArea.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent evt) {
                // lines() splits on \n, \r or \r\n, and empty lines are dropped, so
                // "/news/\n\n/sport/\n" gives "/news/" and "/sport/". A line made only of spaces
                // is not empty and stays a filter. Each call stores a new list, so a list taken
                // earlier from getURLFilters is not updated.
                config.setURLFilters(urlFilterTextArea.getText().lines().filter(line -> !line.isEmpty()).collect(Collectors.toList()));
            }
            @Override
            public void removeUpdate(DocumentEvent evt) {
                insertUpdate(evt);
            }
            // Attribute changes do not alter the text, so they leave the filters alone.
            @Override
            public void changedUpdate(DocumentEvent evt) {
            }
        });
        jScrollPane1.setViewportView(urlFilterTextArea);

        separator.setName("separator"); // NOI18N

        cancelButton.setText(NbBundle.getMessage(URLFilterView.class, "URLFilterView.cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText(NbBundle.getMessage(URLFilterView.class, "URLFilterView.okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The filters are already in the config, so OK only closes the dialog.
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
                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 461, Short.MAX_VALUE)
                .addComponent(urlFilterLabel, GroupLayout.Alignment.LEADING)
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
                .addComponent(urlFilterLabel)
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

        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Hands the config the backup list itself, undoing all edits made in the area since the
        // dialog opened.
        config.setURLFilters(backupURLFilters);
        dispose();
    }

    private JButton cancelButton;
    private JScrollPane jScrollPane1;
    private JButton okButton;
    private JSeparator separator;
    private JLabel urlFilterLabel;
    private JTextArea urlFilterTextArea;
}
