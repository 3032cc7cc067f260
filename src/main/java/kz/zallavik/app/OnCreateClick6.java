/*
 * Click listener that forwards each click, with the clicked view, to MainActivity.onCreateClick6;
 * create is the only way to build one, since the constructor and createInstance are private.
 */
package kz.zallavik.app;

final class OnCreateClick6 implements android.view.View.OnClickListener {

  private final MainActivity activity;

  private OnCreateClick6(MainActivity activity) {
    this.activity = activity;
  }

  private static android.view.View.OnClickListener createInstance(
      MainActivity activity) {
      return new OnCreateClick6(activity);
  }

  public static android.view.View.OnClickListener create(MainActivity activity) {
    return createInstance(activity);
  }

  @Override
  public void onClick(android.view.View p1) {
    this.activity.onCreateClick6(p1);
  }
}
