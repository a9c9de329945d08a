package org.belrevik.treehtmlparse.xpathtree;

import javax.swing.tree.DefaultMutableTreeNode;

import org.belrevik.treehtmlparse.xpathtree.nodes.XPathTreeFieldNode;

/**
 * This class provides a set of the initial Nodes,
 * which are attached to a new Field
 *
 */
public class XPathTreeFieldInitialNodes {

  /**
   * A Node which is used as initial Node for every new Field
   */
  DefaultMutableTreeNode initialCategoryNode;

  /**
   * Builds a field node with the given name and exactly one placeholder child, so every new field
   * starts with the "Add new Entry" item.
   */
  public XPathTreeFieldInitialNodes(String name) {
    this.initialCategoryNode = new DefaultMutableTreeNode(new
            XPathTreeFieldNode(name));
    populateInitialNode();
  }

  private void populateInitialNode() {
    this.initialCategoryNode.add(new DefaultMutableTreeNode("Add new Entry"));
  }

  public DefaultMutableTreeNode getInitialCategoryNode() {
    return this.initialCategoryNode;
  }
}
