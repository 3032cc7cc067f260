/*
 * Rx callback that hands each emitted SettingReader to the fragment's _lambda$null$252, together
 * with a DefaultResponse captured when lambdaFactory$ built the callback.
 */
package kz.zallavik.app.fragments;

import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.utils.SettingReader;

import rx.functions.Action1;

final class ProfileEnterFragment$$Lambda$11 implements Action1 {
  private final ProfileEnterFragment fragment;
  private final DefaultResponse response;

  private ProfileEnterFragment$$Lambda$11(ProfileEnterFragment fragment, DefaultResponse response) {
    this.fragment = fragment;
    this.response = response;
  }

  private static Action1 get$Lambda(ProfileEnterFragment fragment, DefaultResponse response) {
    return new ProfileEnterFragment$$Lambda$11(fragment, response);
  }

  public static Action1 lambdaFactory$(ProfileEnterFragment fragment, DefaultResponse response) {
    return new ProfileEnterFragment$$Lambda$11(fragment, response);
  }

  @Override
  public void call(Object value) {
    // The emitted value is cast to SettingReader, so a value of any other type raises
    // ClassCastException before the fragment method runs; the response argument is the same on
    // every call.
    this.fragment._lambda$null$252(this.response, (SettingReader) value);
  }
}
