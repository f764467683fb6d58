/*
 * Each constructor stores only the host and fixes a type byte; the rest of its arguments are
 * dropped. run later maps that byte to one numeric code. Bytes 0 to 8 give 1007, 1031, 1032, 1029,
 * 1014, 1009, 1008, 1012 and 1010, and any other byte gives 1011. Because host.screenState is read
 * inside run and not in a constructor, the message goes to whatever player the host holds when the
 * runnable executes, not when it was built.
 */
package unnamed;

/**
 * Runs one fixed notification chosen by the type byte. Every branch sends a code to the analytics
 * router reached through host.screenState.player. The codes differ only by branch.
 */
public final class CommandRunnable implements Runnable {
    /**
     * Values 0 to 8 each have their own branch in run. Any other value, including 9 and negative
     * bytes, takes the default branch.
     */
    public final byte type;
    public final HomeHost host;

    /**
     * Only host is kept from these arguments. Type 6 makes run send code 1008.
     */
    public CommandRunnable(HomeHost host, String caption, long durationMs, long positionMs) {
        this.type = (byte) 6;
        this.host = host;
    }

    /**
     * Type 5 makes run send code 1009. The format and tracker are not stored.
     */
    public CommandRunnable(HomeHost host, Format format, Tracker renderersFactory) {
        this.type = (byte) 5;
        this.host = host;
    }

    /**
     * Type 8 makes run send code 1010.
     */
    public CommandRunnable(HomeHost host, long position) {
        this.type = (byte) 8;
        this.host = host;
    }

    /**
     * Type 9 has no case of its own, so run falls to the default branch and sends 1011.
     */
    public CommandRunnable(HomeHost host, int position, long speed, long nowMs) {
        this.type = (byte) 9;
        this.host = host;
    }

    /**
     * The caller picks the branch directly and tag is not kept. For example, (byte) 3 sends 1029
     * and (byte) 42 sends 1011.
     */
    public CommandRunnable(HomeHost host, Object tag, byte type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void run() {
        byte b = this.type;
        HomeHost host = this.host;
        switch (b) {
            case 0:
                ScreenState current = host.screenState;
                int id = BinarySearch.sentinel;
                ContentRouter e = current.player.analytics;
                e.send(e.currentTarget(), 1007, new TaggedFunctions((byte) 18));
                return;
            case 1:
                ScreenState screenState = host.screenState;
                int id1 = BinarySearch.sentinel;
                ContentRouter router = screenState.player.analytics;
                router.send(router.currentTarget(), 1031, new TaggedFunctions((byte) 18));
                return;
            case 2:
                ScreenState screenState2 = host.screenState;
                int id2 = BinarySearch.sentinel;
                ContentRouter router2 = screenState2.player.analytics;
                router2.send(router2.currentTarget(), 1032, new TaggedFunctions((byte) 18));
                return;
            case 3:
                ScreenState screenState3 = host.screenState;
                int id3 = BinarySearch.sentinel;
                ContentRouter router3 = screenState3.player.analytics;
                router3.send(router3.currentTarget(), 1029, new TaggedFunctions((byte) 18));
                return;
            case 4:
                ScreenState screenState4 = host.screenState;
                int id4 = BinarySearch.sentinel;
                ContentRouter router4 = screenState4.player.analytics;
                router4.send(router4.currentTarget(), 1014, new TaggedFunctions((byte) 18));
                return;
            case 5:
                ScreenState screenState5 = host.screenState;
                int id5 = BinarySearch.sentinel;
                ContentRouter router5 = screenState5.player.analytics;
                router5.send(router5.currentTarget(), 1009, new TaggedFunctions((byte) 18));
                return;
            case 6:
                ScreenState screenState6 = host.screenState;
                int id6 = BinarySearch.sentinel;
                ContentRouter router6 = screenState6.player.analytics;
                router6.send(router6.currentTarget(), 1008, new TaggedFunctions((byte) 18));
                return;
            case 7:
                ScreenState screenState7 = host.screenState;
                int id7 = BinarySearch.sentinel;
                ContentRouter router7 = screenState7.player.analytics;
                router7.send(router7.currentTarget(), 1012, new TaggedFunctions((byte) 18));
                return;
            case 8:
                ScreenState screenState8 = host.screenState;
                int id8 = BinarySearch.sentinel;
                ContentRouter router8 = screenState8.player.analytics;
                router8.send(router8.currentTarget(), 1010, new TaggedFunctions((byte) 18));
                return;
            // Catches 9 and every byte outside 0 to 8.
            default:
                ScreenState screenState9 = host.screenState;
                int id9 = BinarySearch.sentinel;
                ContentRouter router9 = screenState9.player.analytics;
                router9.send(router9.currentTarget(), 1011, new TaggedFunctions((byte) 18));
                return;
        }
    }
}
