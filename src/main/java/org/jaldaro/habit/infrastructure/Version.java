/*
 * Holds the database version number as a single shared public constant.
 */
package org.jaldaro.habit.infrastructure;

public class Version {
    public final static int DB_VERSION = 2;
}
