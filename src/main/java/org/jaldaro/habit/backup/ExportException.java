package org.jaldaro.habit.backup;

/**
 * Exceptions thrown due to problems during exporting data.
 */
public final class ExportException extends RuntimeException {

    /**
     * Unchecked, so ExportTask need not declare it. The second constructor keeps the cause.
     */
    public ExportException(String detailMessage) {
        super(detailMessage);
    }

    public ExportException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
