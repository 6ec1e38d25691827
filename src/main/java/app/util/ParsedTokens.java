/*
 * Pairs a source string with its list of tokens; of() builds the TokenList implementation from
 * both.
 */
package app.util;

import java.util.List;

public abstract class ParsedTokens {

  public static ParsedTokens of(String source, List<String> tokens) {
    return new TokenList(source, tokens);
  }

  // abstract methods

  public abstract String getSource();

  public abstract List<String> getTokens();
}
