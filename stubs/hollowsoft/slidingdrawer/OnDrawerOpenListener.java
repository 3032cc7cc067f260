/*
 * Stand-in for hollowsoft SlidingDrawer (hollowsoft.slidingdrawer.OnDrawerOpenListener): told once
 * the drawer has opened.
 */
package hollowsoft.slidingdrawer;

public interface OnDrawerOpenListener {

    void onDrawerOpened();
}
