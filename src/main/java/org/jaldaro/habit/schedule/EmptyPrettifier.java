package org.jaldaro.habit.schedule;

/**
 * Alternative Prettifier that is used whenever no notification date is defined.
 */
public final class EmptyPrettifier implements Prettifier {

    /**
     * Ignores its input, so null is accepted and the result is always empty.
     */
    @Override
    public final String pretty(String notificationDate) {
        return "";
    }
}
