/*
 * Handles a broadcast by reading its type and type_id extras and then either opening the balance
 * screen at once or asking the activity's mainRepository for an article, company or pin by id.
 * Each request subscribes a success action and a matching error action from this package. The
 * success handlers skip responses whose data is null, and the error handlers pass the throwable to
 * CarBoxApp.exception.
 */
package kz.zallavik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.pojo.DefaultResponse;

// Opens the screen that matches the "type" and "type_id" extras of a received broadcast.
class MainActivityReceiver extends BroadcastReceiver{

  final MainActivity activity;

  MainActivityReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String type = intent.getStringExtra("type");
    // Stays null when type_id is absent, and that null is then passed as the id to the repository
    // lookups.
    Long typeId = null;
    if (intent.hasExtra("type_id")) {
      // type_id arrives as a string, so a value that is not a whole number makes parseLong throw
      // NumberFormatException here, before type is checked at all.
      typeId = Long.parseLong(intent.getStringExtra("type_id"));
    }
    // A missing type and types other than these four are ignored. Only balance ignores typeId.
    if (type == null)
      return;
    switch (type) {
      case "news": {
        activity.mainRepository.articleById(typeId).subscribe(ReceiverArticleAction.create(MainActivityReceiver.this), ReceiverArticleErrorAction.create());
        break;
      }
      case "service": {
        activity.mainRepository.companyById(typeId, null, null).subscribe(ReceiverCompanyAction.create(MainActivityReceiver.this), ReceiverCompanyErrorAction.create());
        break;
      }
      case "pin": {
        activity.mainRepository.pinById(typeId).subscribe(ReceiverPinAction.create(MainActivityReceiver.this), ReceiverPinErrorAction.create());
        break;
      }
      case "balance": {
        activity.showSPMainFragment();
        break;
      }
    }

  }

  final void onReceiveArticle(DefaultResponse artResp) {
    if (artResp.getData() != null) {
      activity.showNewsStockDetails((ArticleDTO)artResp.getData());
    }
  }

  static void onReceiveArticleError(Throwable ex) {
    CarBoxApp.exception(ex);
  }

  final void onReceivePin(DefaultResponse artResp) {
    if (artResp.getData() != null) {
      // The pin is shown 200 milliseconds later through applyPin, posted on a Handler bound to the
      // looper of the thread running this method.
      new Handler().postDelayed(ReceiverApplyPinRunnable.create(MainActivityReceiver.this, artResp), 200);
    }
  }

  final void applyPin(DefaultResponse response) {
    activity.showPin((PinDTO)response.getData());
  }

  static void onReceivePinError(Throwable ex) {
    CarBoxApp.exception(ex);
  }

  final void onReceiveCompany(DefaultResponse artResp) {
    if (artResp.getData() != null) {
      activity.showCompanyDetails((CompanyDTO)artResp.getData(), "ORIGIN_PUSH");
    }
  }

  static void onReceiveCompanyError(Throwable ex) {
    CarBoxApp.exception(ex);
  }
}
