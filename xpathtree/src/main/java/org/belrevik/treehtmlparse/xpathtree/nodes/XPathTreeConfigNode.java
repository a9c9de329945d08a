/*
 * A plain mutable holder that the config panel and both dialogs read and write. Its setters store
 * what they are given without checks, and toString supplies the tree label.
 */
package org.belrevik.treehtmlparse.xpathtree.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * The user object of a config node in the XPath tree: the config's name, host name, source URL and
 * URL filters.
 */
public class XPathTreeConfigNode {

    private String name;
    /**
     * Host name and source URL start empty, not null, so a dialog that loads them into a field
     * gets an empty text.
     */
    private String hostName = "";
    private String sourceURL = "";
    private List<String> urlFilters = new ArrayList<String>();

    public XPathTreeConfigNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public List<String> getURLFilters() {
        return urlFilters;
    }

    /**
     * Stores the given list itself, and getURLFilters returns that same object, so the caller and
     * the config share one list.
     */
    public void setURLFilters(List<String> urlFilters) {
        this.urlFilters = urlFilters;
    }

    /** The tree shows the config under its name. */
    @Override
    public String toString() {
        return name;
    }
}
