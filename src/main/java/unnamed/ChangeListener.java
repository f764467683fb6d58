/*
 * Callback that receives an int position and a payload object when a change is reported.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(int position, Object payload);
}
