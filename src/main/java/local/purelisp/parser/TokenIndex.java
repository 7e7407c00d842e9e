/*
 * Turns a token's concrete class into a small integer by dispatch. Each case method overwrites the
 * one shared field with a fixed number from 0 to 7, and the caller reads that field after the
 * call. A single object can be reused for many tokens, because each matched case replaces the
 * earlier value.
 */
package local.purelisp.parser;

import local.purelisp.analysis.AnalysisAdapter;
import local.purelisp.node.EOF;
import local.purelisp.node.TDot;
import local.purelisp.node.TIdent;
import local.purelisp.node.TIntegerConstant;
import local.purelisp.node.TLpar;
import local.purelisp.node.TQuote;
import local.purelisp.node.TRpar;
import local.purelisp.node.TStringConstant;

// Maps each token type to its column index in the parser tables.
class TokenIndex extends AnalysisAdapter {

    /**
     * Result of the last matched case; a TRpar, for example, sets it to 2.
     */
    int index;

    public void caseTIdent(TIdent node) {
        index = 0;
    }

    public void caseTLpar(TLpar node) {
        index = 1;
    }

    public void caseTRpar(TRpar node) {
        index = 2;
    }

    public void caseTQuote(TQuote node) {
        index = 3;
    }

    public void caseTDot(TDot node) {
        index = 4;
    }

    public void caseTIntegerConstant(TIntegerConstant node) {
        index = 5;
    }

    public void caseTStringConstant(TStringConstant node) {
        index = 6;
    }

    /**
     * End of input takes the last slot, 7, after the other seven token kinds.
     */
    public void caseEOF(EOF node) {
        index = 7;
    }
}
