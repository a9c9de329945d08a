/*
 * Starts the Swing Application Framework program: main calls launch, which runs startup to build
 * the TreeHTMLParseView and show its frame. getApplication hands other classes the running
 * instance, for example to reach the main frame as the owner of a dialog.
 */
package org.belrevik.treehtmlparse;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application. Its title comes from resources/TreeHTMLParseApp.properties.
 */
public class TreeHTMLParseApp extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        show(new TreeHTMLParseView(this));
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of TreeHTMLParseApp
     */
    public static TreeHTMLParseApp getApplication() {
        return Application.getInstance(TreeHTMLParseApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(TreeHTMLParseApp.class, args);
    }
}
