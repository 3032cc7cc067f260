/*
 * Click listener that forwards each click, with the clicked view, to MainActivity.onCreateClick3;
 * create is the only way to build one, since the constructor and createInstance are private.
 */
package kz.zallavik.app;

final class OnCreateClick3 implements android.view.View.OnClickListener {

  private final MainActivity activity;

  private OnCreateClick3(MainActivity activity) {
    this.activity = activity;
  }

  private static android.view.View.OnClickListener createInstance(
      MainActivity activity) {
      return new OnCreateClick3(activity);
  }

  public static android.view.View.OnClickListener create(MainActivity activity) {
    return createInstance(activity);
  }

  @Override
  public void onClick(android.view.View p1) {
    this.activity.onCreateClick3(p1);
  }
}
