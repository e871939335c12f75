/*
 * Generic contract that turns an argument of type A into a result of type R and can be copied.
 */
package hec2.plugin.timewindow.calculation;

public interface Calculation<R, A> {
	R calculate(A position);
	
	Object clone();
}
