package app.util;

import java.util.List;

/**
 * The plain ParsedTokens: the source text and the tokens read from it.
 */
final class TokenList extends ParsedTokens {
    private final String source;
    private final List<String> tokens;

    TokenList(String source, List<String> tokens) {
        this.source = source;
        this.tokens = tokens;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public List<String> getTokens() {
        return tokens;
    }
}
