/*
 * Declares an empty abstract base that implements Serializer and adds no members of its own.
 */
package unnamed;

public abstract class AbstractSerializer implements Serializer {}
