/*
 * Click listener that forwards each click, with the clicked view, to MainActivity.onCreateClick4;
 * create is the only way to build one, since the constructor and createInstance are private.
 */
package kz.zallavik.app;

final class OnCreateClick4 implements android.view.View.OnClickListener {

  private final MainActivity activity;

  private OnCreateClick4(MainActivity activity) {
    this.activity = activity;
  }

  private static android.view.View.OnClickListener createInstance(
      MainActivity activity) {
      return new OnCreateClick4(activity);
  }

  public static android.view.View.OnClickListener create(MainActivity activity) {
    return createInstance(activity);
  }

  @Override
  public void onClick(android.view.View p1) {
    this.activity.onCreateClick4(p1);
  }
}
