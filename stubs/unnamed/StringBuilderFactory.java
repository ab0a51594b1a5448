package unnamed;

/** The string builder helper the album picker names: a builder that starts with the given text. */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
