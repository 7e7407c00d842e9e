/*
 * Mutable pair of a parser state number and its untyped list of nodes.
 */
package local.purelisp.parser;

import java.util.ArrayList;

final class State {

    int state;
    ArrayList nodes;

    State(int state, ArrayList nodes) {
        this.state = state;
        this.nodes = nodes;
    }
}
