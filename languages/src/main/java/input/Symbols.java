/*
 * Holds seventeen distinct integer symbol codes, covering every value from 0 through 16, with EOF
 * as 0 and error as 1.
 */
package input;

public class Symbols {
	public final static int EOF = 0;
    public final static int error = 1;
    
    /**
     * The values do not follow declaration order, so refer to each code by its name rather than by
     * its position.
     */
    public final static int NET = 3;
    public final static int TOKEN = 16;
    public final static int CHANNELS = 6;
    public final static int START = 10;
    public final static int STATES = 7;
    public final static int INTERNAL = 12;
    public final static int NETS = 2;
    public final static int EOL = 9;
    public final static int ALPHABET = 5;
    public final static int DOT = 8;
    public final static int COMMA = 4;
    public final static int TO = 11;
    public final static int STRING = 15;
    public final static int QUERY = 14;
    public final static int BANG = 13;
}
