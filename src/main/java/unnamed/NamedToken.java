/*
 * A plain mutable holder; the empty constructor leaves name and purchaseToken null and kind zero,
 * to be set later.
 */
package unnamed;

/**
 * A named constant with its kind, or the purchase token that consumeAsync sends to the client.
 */
public final class NamedToken {
    public String name;
    public int kind;
    public String purchaseToken;

    public NamedToken() {}

    public NamedToken(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
