package input;

import java_cup.runtime.Symbol;

/* Lexer of the network files read by Parser: hands it the token numbers of Symbols. */
%%

%class Lexer
%public
%cupsym Symbols
%cup
%char

%{
	public Lexer(java.io.InputStream in) {
		this(new java.io.InputStreamReader(in));
	}

	private Symbol symbol(int type, Object value) {
		return new Symbol(type, (int) yychar, (int) yychar + yylength(), value);
	}
%}

%%

"nets"              { return symbol(Symbols.NETS, null); }
"net"               { return symbol(Symbols.NET, null); }
"alphabet"          { return symbol(Symbols.ALPHABET, null); }
"channels"          { return symbol(Symbols.CHANNELS, null); }
"states"            { return symbol(Symbols.STATES, null); }
"start"             { return symbol(Symbols.START, null); }
"->"                { return symbol(Symbols.TO, null); }
"!"                 { return symbol(Symbols.BANG, null); }
"?"                 { return symbol(Symbols.QUERY, null); }
","                 { return symbol(Symbols.COMMA, null); }
\r\n|\r|\n          { return symbol(Symbols.EOL, null); }
[A-Za-z0-9_]+       { return symbol(Symbols.TOKEN, yytext()); }
[ \t]+              { }
