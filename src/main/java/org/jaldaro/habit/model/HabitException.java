package org.jaldaro.habit.model;

/**
 * Represents an error in the habit data model.
 */
public final class HabitException extends RuntimeException {

    /**
     * Initializes a new instance of the <see cref="HabitException" /> class.
     */
    public HabitException(String reason) {
        // Unchecked, so model code can throw it without declaring it. The reason becomes the
        // exception message.
        super(reason);
    }

    /**
     * Initializes a new instance of the <see cref="HabitException" /> class.
     *
     * @param message
     *        a message describing the reason for the error
     * @param innerException
     *        the exception that is the cause of the current exception.
     */
    public HabitException(String message, Throwable innerException) {
        // Keeps the original exception as the cause, so it appears in the stack trace.
        super(message, innerException);
    }
}
