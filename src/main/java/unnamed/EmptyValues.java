/*
 * Value-less type: every EmptyValues instance equals every other one and all of them share one
 * constant hash. Its PlaybackListener view is created on the first getView() call and then reused.
 */
package unnamed;

public final class EmptyValues {

    public PlaybackListener view;
    public static final EmptyValues EMPTY = new EmptyValues();


    public final PlaybackListener getView() {
        PlaybackListener view = this.view;
        if (view == null) {
            view = new PlaybackListener(this);
            this.view = view;
        }
        return view;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            return o != null && EmptyValues.class == o.getClass() ? true : false;
        }
    }

    @Override
    public final int hashCode() {
        return 486696559;
    }

    static {
        HttpUtils.validateFive(0, 1, 2, 3, 4);
    }
}
