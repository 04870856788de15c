/*
 * Plain mutable holder with no logic; both fields stay null until the binding code sets them.
 */
package holders;

/**
 * What the screen state collector reads from a screen's binding: the state layout it switches,
 * and, for kind 0, the channel it sends values to.
 */
public class BindingHolder {

    public Object stateLayout;

    public Object sender;
}
