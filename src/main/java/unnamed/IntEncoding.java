/*
 * Only DEFAULT exists, so every ProtoFieldImpl has the same encoding.
 */
package unnamed;

/**
 * How an integer field is written.
 */
public enum IntEncoding {
    DEFAULT
}
