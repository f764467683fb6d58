package unnamed;

/**
 * The counters of a decoder's work, written on the playback thread. Readers synchronize on the
 * object before handing it on, so they see its latest state.
 */
public final class Monitor {
}
