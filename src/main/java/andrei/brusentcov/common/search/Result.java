/*
 * Declares an abstract type with no members of its own.
 */
package andrei.brusentcov.common.search;

public abstract class Result {
}
