/*
 * Stateless RxJava error callback shared as one instance; call casts the error to Throwable and
 * hands it to MainActivity.onUpdateSecurityContextError.
 */
package kz.zallavik.app;

final class SecurityContextErrorAction implements rx.functions.Action1 {

  private static final SecurityContextErrorAction instance = new SecurityContextErrorAction();

  private SecurityContextErrorAction() {

  }

  public static rx.functions.Action1 create() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    MainActivity.onUpdateSecurityContextError((Throwable)p1);
  }
}
