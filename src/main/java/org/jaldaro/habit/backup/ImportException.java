package org.jaldaro.habit.backup;

/**
 * Exceptions thrown due to problems during importing data.
 */
public final class ImportException extends RuntimeException {

    /**
     * Unchecked. ImportTask catches it and reports failure as false.
     */
    public ImportException(String detailMessage) {
        super(detailMessage);
    }

    public ImportException(String detailMessage, Exception cause) {
        super(detailMessage, cause);
    }

}
