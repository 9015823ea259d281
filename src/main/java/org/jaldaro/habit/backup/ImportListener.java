/*
 * Called by ImportTask on the main thread once an import succeeds.
 */
package org.jaldaro.habit.backup;

public interface ImportListener {

    void onImported();
}
