/*
 * Stateless RxJava error callback shared as one instance; call casts the error to Throwable and
 * hands it to MainActivityReceiver.onReceiveArticleError.
 */
package kz.zallavik.app;

final class ReceiverArticleErrorAction implements rx.functions.Action1 {

  private static final ReceiverArticleErrorAction instance = new ReceiverArticleErrorAction();

  private ReceiverArticleErrorAction() {

  }

  public static rx.functions.Action1 create() {
    return instance;
  }

  @Override
  public void call(Object p1) {
    MainActivityReceiver.onReceiveArticleError((Throwable)p1);
  }
}
