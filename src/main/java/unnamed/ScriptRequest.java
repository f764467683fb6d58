package unnamed;

/**
 * The configuration of an audio track that was released; listeners are told of it afterwards.
 */
public final class ScriptRequest {
}
