/*
 * Runs on the fragment's handler thread and acts on each message by its number. 945, 891 and 902
 * redraw the rows, and the delayed 892 clears a row's highlight. 962 starts the UDP PriceUpdater
 * kept in fragment.udpClient and 963 stops it. Each 903 quote starts a new QuoteRefreshThread, 908
 * and 909 show toasts, and 17 opens a row's detail. Other numbers are ignored.
 */
package com.fx678.shenyin5.finace.chart.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.shenyin5.finace.alert.data.PriceData;
import com.fx678.shenyin5.finace.alert.loader.DebugLog;
import com.fx678.shenyin5.finace.a1006.quote.PriceUpdater;

class PricelistHandler extends Handler {

  final PricelistFragment fragment;

  PricelistHandler(PricelistFragment pricelistFragment) {
    this.fragment = pricelistFragment;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 17: {
        int position = message.arg1;
        // arg1 is a row position and must be within priceItems. This repeats notifyItemSelected's
        // lookup, including the custom-mode type name taken from selectedCodes.
        PriceData priceData = fragment.priceItems.get(position);
        String typeName = "";
        if ("list".equals(fragment.controller)) {
          typeName = fragment.selectedCodes;
        } else if ("custom".equals(fragment.controller)) {
          String tmpTypeName = fragment.selectedCodes.split(",", -1)[position];
          typeName = tmpTypeName.split("\\|", -1)[0];
        }
        fragment.callback.openPriceDetail(fragment.flag, priceData.getPriceCode(), priceData.getPriceName(), typeName, typeName, priceData.getPriceDecimal(), priceData.getPriceLast(), priceData.getPriceOpen(), priceData.getPriceHigh(),
            priceData.getPriceLow(), priceData.getPriceLastClose(), priceData.getPriceUpdown(), priceData.getPriceUpdownRate(), priceData.getPriceQuoteTime(), priceData.getPStart(), priceData.getPMiddle(),
            priceData.getPEnd(), priceData.getPDraw());
        break;
      }
      case 891:
        if ((fragment.adapter != null) && (fragment.priceItems != null)) {
          fragment.adapter.setItems(fragment.priceItems);
          fragment.adapter.notifyDataSetChanged();
          // 延时取消更新行的高亮
          if (message.arg1 != -1) {
            Message tmpMessage = fragment.uiHandler.obtainMessage();
            tmpMessage.what = 892;
            tmpMessage.arg1 = message.arg1;
            fragment.uiHandler.sendMessageDelayed(tmpMessage, 800L);
          }
        }
        break;
      case 892:
        this.fragment.resetHighlight(message.arg1);
        break;
      case 902:
        this.fragment.refreshView();
        break;
      case 903: {
        PriceData item = (PriceData) message.obj;
        // Each quote gets a new thread, so applyQuoteUpdate runs off the UI thread.
        new QuoteRefreshThread(this, item).start();
        break;
      }
      case 908:
        Toast.makeText(this.fragment.getActivity(), "THREAD_AUTOUPDATE_FAIL", Toast.LENGTH_SHORT).show();
        break;
      case 909:
        Toast.makeText(this.fragment.getActivity(), "THREAD_SENDACTIVE_FAIL", Toast.LENGTH_SHORT).show();
        break;
      case 945:
        if ((this.fragment.adapter != null) && (this.fragment.priceItems != null)) {
          this.fragment.adapter.setItems(this.fragment.priceItems);
          this.fragment.adapter.notifyDataSetChanged();
        }
        break;
      case 962:
        if ((this.fragment.selectedUdp != null) && (!this.fragment.selectedUdp.equals(""))) {
          // The new updater receives this handler. udpClient is overwritten without stopping a
          // previous updater, so senders queue 963 first.
          fragment.udpClient = new PriceUpdater(this.fragment.selectedUdp, null, this.fragment.priceFormatter, this.fragment.uiHandler);
          DebugLog.log(this.fragment.flag);
          fragment.udpClient.start();
          break;
        }
        // 地址为空时一秒后重试
        fragment.uiHandler.sendEmptyMessageDelayed(962, 1000L);
        break;
      case 963:
        // Does nothing when no feed runs. Otherwise it stops the feed and clears udpClient, so a
        // later 962 builds a fresh one.
        if (fragment.udpClient != null) {
          fragment.udpClient.stop();
          fragment.udpClient = null;
        }
        break;
      default:
        break;
    }
  }
}
