/*
 * Stateless Rx callback that passes each Throwable to the static _lambda$onViewCreated$243; since
 * it captures nothing, lambdaFactory$ always returns the one shared instance.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class ProfileEnterFragment$$Lambda$3 implements Action1 {
  private static final ProfileEnterFragment$$Lambda$3 instance = new ProfileEnterFragment$$Lambda$3();

  private ProfileEnterFragment$$Lambda$3() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ProfileEnterFragment._lambda$onViewCreated$243((Throwable) value);
  }
}
