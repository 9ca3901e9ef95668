package com.velsafen.soware.atfale;

import android.content.Context;

/**
 * Interface for obtaining an array of class names for a context.
 */
public interface ClassNamesProvider {

    /**
     * Returns the class names to use for the given context.
     */
    String[] getClassNamesArray(Context ctx);

}
