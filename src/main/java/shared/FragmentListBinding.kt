/*
 * Holds fragment_list's root StateLayout and recycler_view. The first constructor only stores the
 * views and ignores kind and flags. The second leaves both view fields null and starts a
 * collection in the owner's lifecycleScope that passes each value to handler.
 */
package shared

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.garvelor.statelayout.StateLayout
import androidx.recyclerview.widget.RecyclerView
import holders.BindingHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The binding of fragment_list: its root StateLayout and recycler_view. The second constructor
 * instead collects a flow with a handler for as long as the owner lives.
 */
class FragmentListBinding : BindingHolder {

    @JvmField
    var root: StateLayout? = null

    @JvmField
    var recyclerView: RecyclerView? = null

    @Suppress("UNUSED_PARAMETER")
    constructor(root: StateLayout, recyclerView: RecyclerView, stateLayout: StateLayout, kind: Int, flags: Int) {
        this.root = root
        this.recyclerView = recyclerView
        this.stateLayout = stateLayout
    }

    constructor(owner: LifecycleOwner, flow: Flow<Any?>, handler: suspend (Any?) -> Unit) {
        // lifecycleScope is cancelled when the owner is destroyed, which ends the collection;
        // values are handled one at a time and in order.
        owner.lifecycleScope.launch {
            flow.collect { handler(it) }
        }
    }
}
