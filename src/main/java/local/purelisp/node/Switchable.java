/*
 * Implementers take a Switch through apply; its effect depends on each implementer.
 */
package local.purelisp.node;

public interface Switchable {

    void apply(Switch sw);
}
