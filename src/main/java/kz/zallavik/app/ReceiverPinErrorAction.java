/*
 * Stateless RxJava error callback shared as one instance; call casts the error to Throwable and
 * hands it to MainActivityReceiver.onReceivePinError.
 */
package kz.zallavik.app;

final class ReceiverPinErrorAction implements rx.functions.Action1 {

  private static final ReceiverPinErrorAction instance = new ReceiverPinErrorAction();

  private ReceiverPinErrorAction() {

  }

  public static rx.functions.Action1 create() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    MainActivityReceiver.onReceivePinError((Throwable)p1);
  }
}
