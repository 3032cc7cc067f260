/*
 * Runnable holding a MainActivityReceiver and a DefaultResponse whose run calls the receiver's
 * applyPin with that response. MainActivityReceiver.onReceivePin posts one to a Handler with a 200
 * ms delay, so the pin is shown only after that pause.
 */
package kz.zallavik.app;

import kz.zallavik.app.pojo.DefaultResponse;

final class ReceiverApplyPinRunnable implements java.lang.Runnable {

  private final MainActivityReceiver receiver;

  private final DefaultResponse response;

  private ReceiverApplyPinRunnable(MainActivityReceiver receiver, DefaultResponse response) {
    this.receiver = receiver;
    this.response = response;
  }

  private static java.lang.Runnable createInstance(MainActivityReceiver receiver,
      DefaultResponse response) {
      return new ReceiverApplyPinRunnable(receiver, response);
  }

  public static java.lang.Runnable create(MainActivityReceiver receiver, DefaultResponse response) {
    return createInstance(receiver, response);
  }

  @Override
  public void run() {
    this.receiver.applyPin(this.response);
  }
}
