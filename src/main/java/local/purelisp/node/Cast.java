/*
 * Single-method contract that turns an object into another, possibly checking its type.
 */
package local.purelisp.node;

public interface Cast {

    Object cast(Object o);
}
