/*
 * Predicate polled by Wait.WaitForCondition until is returns true.
 */
package andrei.brusentcov.common.maybe;

public abstract class Condition{
	public abstract boolean is();	
}
