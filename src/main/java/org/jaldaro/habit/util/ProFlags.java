/*
 * isPro compares two fixed strings, so every call returns the same value.
 */
package org.jaldaro.habit.util;

public final class ProFlags {

    public static boolean isPro() {
        return "lite".equalsIgnoreCase("PRO");
    }
}
