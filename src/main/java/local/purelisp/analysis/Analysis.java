/*
 * Declares a visitor over the Lisp parse tree, with one case method for each node class: the start
 * node, the goal, the cons tail, the expression forms (symbol, quote, integer, string, list and
 * dotted list), each token class and EOF.
 */
package local.purelisp.analysis;

import local.purelisp.node.AConstail;
import local.purelisp.node.ADotlistExp;
import local.purelisp.node.AGoal;
import local.purelisp.node.AIntExp;
import local.purelisp.node.AListExp;
import local.purelisp.node.AQuoteExp;
import local.purelisp.node.AStringExp;
import local.purelisp.node.ASymbolExp;
import local.purelisp.node.EOF;
import local.purelisp.node.Node;
import local.purelisp.node.Start;
import local.purelisp.node.Switch;
import local.purelisp.node.TDot;
import local.purelisp.node.TEndOfLineComment;
import local.purelisp.node.TIdent;
import local.purelisp.node.TIntegerConstant;
import local.purelisp.node.TLpar;
import local.purelisp.node.TQuote;
import local.purelisp.node.TRpar;
import local.purelisp.node.TStringConstant;
import local.purelisp.node.TWhiteSpace;

public interface Analysis extends Switch
{
    /**
     * Lets an implementation attach an in value and an out value to any node and read them back
     * later; the interface fixes only the signatures.
     */
    Object getIn(Node node);
    void setIn(Node node, Object o);
    Object getOut(Node node);
    void setOut(Node node, Object o);

    /**
     * Each case method is called for the node of exactly its parameter type, so adding a grammar
     * node class means adding a matching method here.
     */
    void caseStart(Start node);
    void caseAGoal(AGoal node);
    void caseAConstail(AConstail node);
    void caseASymbolExp(ASymbolExp node);
    void caseAQuoteExp(AQuoteExp node);
    void caseAIntExp(AIntExp node);
    void caseAStringExp(AStringExp node);
    void caseAListExp(AListExp node);
    void caseADotlistExp(ADotlistExp node);
    void caseTIdent(TIdent node);
    void caseTLpar(TLpar node);
    void caseTRpar(TRpar node);
    void caseTWhiteSpace(TWhiteSpace node);
    void caseTEndOfLineComment(TEndOfLineComment node);
    void caseTQuote(TQuote node);
    void caseTDot(TDot node);
    void caseTIntegerConstant(TIntegerConstant node);
    void caseTStringConstant(TStringConstant node);
    void caseEOF(EOF node);
}
