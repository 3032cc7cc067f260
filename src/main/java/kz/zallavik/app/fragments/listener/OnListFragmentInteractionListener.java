/*
 * Single-method callback that receives an item as a plain Object, so implementers cast it
 * themselves.
 */
package kz.zallavik.app.fragments.listener;

public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(Object item);
}
