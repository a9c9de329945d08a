/*
 * A mutable holder of one XPath expression; XPathEntryItem rewrites it on every key, and the tree
 * draws it through toString.
 */
package org.belrevik.treehtmlparse.xpathtree.nodes;

/**
 * The user object of an entry node in the XPath tree: one XPath expression of a field.
 */
public class XPathTreeEntryNode {

    private String xPathExpression;

    public XPathTreeEntryNode(String xPathExpression) {
        this.xPathExpression = xPathExpression;
    }

    public String getXPathExpression() {
        return xPathExpression;
    }

    public void setXPathExpression(String xPathExpression) {
        this.xPathExpression = xPathExpression;
    }

    /** The tree shows the entry as its expression. */
    @Override
    public String toString() {
        return xPathExpression;
    }
}
