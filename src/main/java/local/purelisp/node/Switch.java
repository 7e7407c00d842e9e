/*
 * Marker interface with no methods; it is the argument type of Switchable.apply.
 */
package local.purelisp.node;

public interface Switch {
}
