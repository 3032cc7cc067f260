/*
 * Wraps a MapFragment as a Runnable, so running it calls the fragment's _lambda$check$205 method
 * with no arguments.
 */
package kz.zallavik.app.fragments;

final class CheckRunnable implements Runnable {
  /**
   * This is the only state the runnable holds, and it is set once when the runnable is created.
   */
  private final MapFragment fragment;

  private CheckRunnable(MapFragment fragment) {
    this.fragment = fragment;
  }

  private static Runnable createInstance(MapFragment fragment) {
    return new CheckRunnable(fragment);
  }

  public static Runnable create(MapFragment fragment) {
    return new CheckRunnable(fragment);
  }

  @Override
  public void run() {
    fragment._lambda$check$205();
  }
}
