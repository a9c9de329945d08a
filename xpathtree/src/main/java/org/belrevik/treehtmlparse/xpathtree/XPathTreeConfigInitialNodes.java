/*
 * Builds a Swing tree node around an XPathTreeConfigNode; only the name-based constructor attaches
 * an "Add new Field" placeholder child.
 */
package org.belrevik.treehtmlparse.xpathtree;

import javax.swing.tree.DefaultMutableTreeNode;

import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeConfigNode;

public final class XPathTreeConfigInitialNodes extends DefaultMutableTreeNode {

    public XPathTreeConfigInitialNodes(XPathTreeConfigNode config) {
        super(config);
    }

    public XPathTreeConfigInitialNodes(String name) {
        super(new XPathTreeConfigNode(name));
        populateInitialNode();
    }

    public void populateInitialNode() {
        // Each call appends one more placeholder child, so calling this again after construction
        // duplicates it.
        super.add(new DefaultMutableTreeNode("Add new Field"));
    }
}
