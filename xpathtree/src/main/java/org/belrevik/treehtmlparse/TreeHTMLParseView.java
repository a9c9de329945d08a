/*
 * Builds the main window as a split pane, with the XPath tree on the left and, on the right, the
 * form for whichever node is selected. All behaviour runs from the tree's selection listener.
 * Selecting a placeholder leaf whose user object is a String inserts a new node of the kind its
 * parent calls for and selects it. Selecting any other node builds a fresh form bound to that
 * node's user object and to the shared tree. The split pane and the tree are the only state; forms
 * are rebuilt on each selection and never reused.
 */
package org.belrevik.treehtmlparse;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.belrevik.treehtmlparse.xpathtree.XPathTreeConfigInitialNodes;
import org.belrevik.treehtmlparse.xpathtree.XPathTreeFieldInitialNodes;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeEntryNode;
import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeFieldNode;
import org.belrevik.treehtmlparse.xpathtree.panel.XPathConfigItem;
import org.belrevik.treehtmlparse.xpathtree.panel.XPathEntryItem;
import org.belrevik.treehtmlparse.xpathtree.panel.XPathFieldItem;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The application's main frame: the XPath tree on the left and the form of the selected node on
 * the right.
 */
public class TreeHTMLParseView extends FrameView {

    public TreeHTMLParseView(SingleFrameApplication app) {
        super(app);
        initComponents();
    }

    private void initComponents() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("XPath Configs");
        root.add(new DefaultMutableTreeNode("Add new Config"));

        xPathTree = new JTree(new DefaultTreeModel(root));
        xPathTree.setName("xPathTree"); // NOI18N
        // With single selection, getLastSelectedPathComponent is the one selected node.
        xPathTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        xPathTree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {
                xPathTreeValueChanged(evt);
            }
        });

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(xPathTree), new JPanel());
        splitPane.setName("splitPane"); // NOI18N
        splitPane.setPreferredSize(new Dimension(800, 450));
        splitPane.setDividerLocation(200);
        setComponent(splitPane);
    }

    /**
     * A placeholder leaf (its user object is a String) adds a new node just before itself, which
     * is then selected; any other node shows its form.
     */
    private void xPathTreeValueChanged(TreeSelectionEvent evt) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) xPathTree.getLastSelectedPathComponent();
        // Null when nothing is selected.
        if (node == null) {
            return;
        }
        Object value = node.getUserObject();
        if (node.isLeaf() && value instanceof String) {
            // The root is created with the placeholder child and nodes are only ever inserted, so
            // the root is never a leaf and a placeholder here always has a parent.
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
            DefaultMutableTreeNode added;
            // The parent's user object picks the kind of node to add: a new field subtree under a
            // config, an empty entry under a field, and a new config otherwise, which means under
            // the root.
            if (parent.getUserObject() instanceof XPathTreeConfigNode) {
                added = new XPathTreeFieldInitialNodes("New Field").getInitialCategoryNode();
            } else if (parent.getUserObject() instanceof XPathTreeFieldNode) {
                added = new DefaultMutableTreeNode(new XPathTreeEntryNode(""));
            } else {
                added = new XPathTreeConfigInitialNodes("New Config");
            }
            ((DefaultTreeModel) xPathTree.getModel()).insertNodeInto(added, parent, parent.getIndex(node));
            TreePath path = new TreePath(added.getPath());
            // Selecting the new node runs this method again; an entry's user object is not a
            // String, so that second call shows the node's form instead of adding another node.
            xPathTree.setSelectionPath(path);
            xPathTree.expandPath(path);
            return;
        }

        JComponent form;
        if (value instanceof XPathTreeConfigNode) {
            XPathConfigItem configItem = new XPathConfigItem((XPathTreeConfigNode) value);
            configItem.setXPathTree(xPathTree);
            form = configItem;
        } else if (value instanceof XPathTreeFieldNode) {
            XPathFieldItem fieldItem = new XPathFieldItem();
            fieldItem.setFieldItem((XPathTreeFieldNode) value);
            fieldItem.setXPathTree(xPathTree);
            form = fieldItem;
        } else if (value instanceof XPathTreeEntryNode) {
            XPathEntryItem entryItem = new XPathEntryItem();
            entryItem.setEntryItem((XPathTreeEntryNode) value);
            entryItem.setXPathTree(xPathTree);
            form = entryItem;
        } else {
            // Nodes with any other user object, such as the root's String, get an empty panel.
            form = new JPanel();
        }
        // The divider location is saved before the right component is swapped and set again after,
        // so the tree keeps the width the user left it at.
        int dividerLocation = splitPane.getDividerLocation();
        splitPane.setRightComponent(form);
        splitPane.setDividerLocation(dividerLocation);
    }

    private JSplitPane splitPane;
    private JTree xPathTree;
}
