package unnamed;

/** Thrown by a switch that met a value it has no case for. */
public final class UnmatchedCaseException extends RuntimeException {
}
