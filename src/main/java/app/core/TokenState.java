/*
 * Holds mutable token-parsing state: collected items, the current token, a delimiter character (0
 * until set) and a closed flag.
 */
package app.core;

import java.util.ArrayList;

public final class TokenState {

    public ArrayList items;
    public String token;

    public char delimiter = 0;
    public boolean closed = false;

    public TokenState() {

    }

}
