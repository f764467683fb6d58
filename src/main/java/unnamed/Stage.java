package unnamed;

/**
 * How far a local ADB call got: reading the key pair, the handshake, or the shell command.
 */
public enum Stage {
    KEYS,
    HANDSHAKE,
    SHELL
}
