/*
 * Maps a habit's stored notification date string to another string, chosen per type by
 * PrettifierFactory.
 */
package org.jaldaro.habit.schedule;

public interface Prettifier {

    String pretty(String notificationDate);

}
