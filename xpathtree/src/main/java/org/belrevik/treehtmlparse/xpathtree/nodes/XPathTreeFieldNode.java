/*
 * A mutable holder of a field's settings whose setters store the given strings without checks, so
 * fieldType is not compared with the three names.
 */
package org.belrevik.treehtmlparse.xpathtree.nodes;

/**
 * The user object of a field node in the XPath tree: the field's name, its type
 * (CONTINUOUS_TEXT, SEGMENTED_TEXT or OUTLINKS) and the delimiter put between its entries.
 */
public class XPathTreeFieldNode {

    private String fieldName;
    /**
     * A new field starts as CONTINUOUS_TEXT with a one-space delimiter.
     */
    private String fieldType = "CONTINUOUS_TEXT";
    /** Never null: segmented and outlink fields hold an empty delimiter. */
    private String entryDelimiter = " ";

    public XPathTreeFieldNode(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getEntryDelimiter() {
        return entryDelimiter;
    }

    public void setEntryDelimiter(String entryDelimiter) {
        this.entryDelimiter = entryDelimiter;
    }

    /** The tree shows the field under its name. */
    @Override
    public String toString() {
        // The field name is both the stored value and the tree label, so renaming the field
        // renames its node once the tree is redrawn.
        return fieldName;
    }
}
