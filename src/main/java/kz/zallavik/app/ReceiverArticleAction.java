/*
 * RxJava success callback for the article lookup in MainActivityReceiver.onReceive. call casts
 * each emitted item to DefaultResponse and passes it to onReceiveArticle, so an item of any other
 * type throws ClassCastException.
 */
package kz.zallavik.app;

import kz.zallavik.app.pojo.DefaultResponse;

final class ReceiverArticleAction implements rx.functions.Action1 {

  private final MainActivityReceiver receiver;

  private ReceiverArticleAction(MainActivityReceiver receiver) {
    this.receiver = receiver;
  }

  private static rx.functions.Action1 createInstance(
      MainActivityReceiver receiver) {
      return new ReceiverArticleAction(receiver);
  }

  public static rx.functions.Action1 create(MainActivityReceiver receiver) {
    return createInstance(receiver);
  }

  @Override
  public void call(Object p1) {
    this.receiver.onReceiveArticle((DefaultResponse)p1);
  }
}
