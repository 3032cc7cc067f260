/*
 * Stand-in for hollowsoft SlidingDrawer (hollowsoft.slidingdrawer.OnDrawerCloseListener): told once
 * the drawer has closed.
 */
package hollowsoft.slidingdrawer;

public interface OnDrawerCloseListener {

    void onDrawerClosed();
}
