/*
 * Holds five shared NamedToken constants, each built from its own name and the same second
 * argument, 3. They are created once, when the class initializes.
 */
package unnamed;

public abstract class PurchaseStates {
    public static final NamedToken STATE_REG = new NamedToken("STATE_REG", 3);
    public static final NamedToken STATE_COMPLETED = new NamedToken("STATE_COMPLETED", 3);
    public static final NamedToken STATE_CANCELLED = new NamedToken("STATE_CANCELLED", 3);
    public static final NamedToken NO_RESULT = new NamedToken("NO_RESULT", 3);
    public static final NamedToken PARAM_CLAUSE_0 = new NamedToken("PARAM_CLAUSE_0", 3);
}
