/*
 * Empty class with no members, state or behaviour.
 */
package org.jaldaro.habit.pro;

public final class Placeholder {

}
