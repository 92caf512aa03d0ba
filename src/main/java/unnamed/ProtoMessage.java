package unnamed;

/**
 * A message that a MessageSchema handles.
 */
public interface ProtoMessage {}
