/*
 * Checked exception that only carries a message, for errors in lexing.
 */
package local.purelisp.lexer;

public class LexerException extends Exception {

    public LexerException(String message) {
        super(message);
    }
}
