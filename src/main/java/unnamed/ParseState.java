package unnamed;

/**
 * State carried through one MessageSchema parse.
 */
public final class ParseState {}
