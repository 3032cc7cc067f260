/*
 * Stateless RxJava error callback shared as one instance; call casts the error to Throwable and
 * hands it to MainActivityReceiver.onReceiveCompanyError.
 */
package kz.zallavik.app;

final class ReceiverCompanyErrorAction implements rx.functions.Action1 {

  private static final ReceiverCompanyErrorAction instance = new ReceiverCompanyErrorAction();

  private ReceiverCompanyErrorAction() {

  }

  public static rx.functions.Action1 create() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    MainActivityReceiver.onReceiveCompanyError((Throwable)p1);
  }
}
