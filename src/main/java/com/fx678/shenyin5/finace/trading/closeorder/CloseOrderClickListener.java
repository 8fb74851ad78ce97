/*
 * When a position's close button is tapped, reads that position's row from the fragment and
 * chooses one of four dialog menus by whether stop loss and take profit are set. It fills an
 * Intent for TCloseOrderA with the position's details and shows the dialog with a
 * CloseOptionListener. The fields set in onClick are later read by that listener and by the two
 * cancel methods, so onClick must run first. Each cancel method sends a LimitClose order through
 * the fragment that keeps one level and clears the other.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.a0000.common.DecimalFormats;
import com.fx678.shenyin5.finace.trading.tactivitys.TCloseOrderA;

class CloseOrderClickListener implements View.OnClickListener {
	final PositionFragment fragment;
    /**
     * CloseOptionListener reads this to map dialog item indices: 0 neither level set, 1 stop loss
     * only, 2 take profit only, 3 both.
     */
    int optionType;// 对话框选项类型 0-3
    Intent intent;
    // 为对话框选择所存
    private String[] options;
    private String code;
    private String buySell;// 其实是需要平仓的开仓方向 "0": 买 ,"1":卖
    private String units;
    private String ticketId;
    private String stopLoss;
    private String takeProfit;
    private String keepPrice;
    private int position;

    public CloseOrderClickListener(PositionFragment fragment, int p) {
    	this.fragment = fragment;
        position = p;
    }

    @Override
    public void onClick(View v) {
        String[] fullOptions = {"市价平仓", "指价平仓", "取消"};
        String[] slOptions = {"市价平仓", "指价平仓", "撤销止损", "取消"};
        String[] tpOptions = {"市价平仓", "指价平仓", "撤销止盈", "取消"};
        String[] otherOptions = {"市价平仓", "指价平仓", "撤销止损", "撤销止盈", "取消"};
        String sl = fragment.positionRows.get(position).get("sl");
        String tp = fragment.positionRows.get(position).get("tp");
        options = fullOptions;
        optionType = 0;
        // A level counts as unset when its string is "0.00" or "0". For example, sl "1850.50" with
        // tp "0.00" selects the stop-loss menu (type 1). The three conditions exclude one another,
        // and when none matches the full menu stays.
        if (!(sl.equals("0.00") || sl.equals("0")) && (tp.equals("0.00") || tp.equals("0"))) {
            options = slOptions;
            optionType = 1;
        }
        if ((sl.equals("0.00") || sl.equals("0")) && !(tp.equals("0.00") || tp.equals("0"))) {
            options = tpOptions;
            optionType = 2;
        }
        if (!(sl.equals("0.00") || sl.equals("0")) && !(tp.equals("0.00") || tp.equals("0"))) {
            options = otherOptions;
            optionType = 3;
        }
        // 待跳转的intent
        intent = new Intent(fragment.getActivity(), TCloseOrderA.class);
        // 品种code
        code = fragment.positionRows.get(position).get("code");
        intent.putExtra("code", code);
        intent.putExtra("token", fragment.token);
        intent.putExtra("username", fragment.username);
        intent.putExtra("marketcode", fragment.marketCode);
        // 持得仓方向
        buySell = fragment.positionRows.get(position).get("buysell");
        intent.putExtra("buysell", buySell);

        // 持得仓数量
        units = fragment.positionRows.get(position).get("units");
        // Normalises the unit count through the integer format and parseInt. A value that fails to
        // parse throws, so the dialog is not shown.
        units = "" + Integer.parseInt(DecimalFormats.INTEGER.format(Double.parseDouble(units)));
        intent.putExtra("units", units);
        // 持得仓 tid
        ticketId = fragment.positionRows.get(position).get("ticketid");
        intent.putExtra("ticketid", ticketId);
        // Kept so that a cancel method can resend the level it leaves in place, along with the
        // open price.
        stopLoss = fragment.positionRows.get(position).get("sl");
        takeProfit = fragment.positionRows.get(position).get("tp");
        keepPrice = fragment.positionRows.get(position).get("keepprice");

        // 对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setIcon(R.drawable.pinzhong_ic);
        builder.setItems(options, new CloseOptionListener(CloseOrderClickListener.this)).show();
    }

    final void cancelStopLoss() {
        // Sends the opposite of the open direction. Because buySell itself is overwritten, a
        // second cancel after the same onClick would send the flipped value back.
        buySell = "0".equals(buySell) ? "1" : "0";
        // A stop-loss argument of "0" clears the stop loss, while the current take profit is
        // resent unchanged.
        fragment.placeOrder("LimitClose", code, units, keepPrice, buySell, "0", takeProfit, ticketId, fragment.username, fragment.token);
    }

    final void cancelTakeProfit() {
        buySell = "0".equals(buySell) ? "1" : "0";
        // A take-profit argument of "0" clears the take profit, while the current stop loss is
        // resent unchanged.
        fragment.placeOrder("LimitClose", code, units, keepPrice, buySell, stopLoss, "0", ticketId, fragment.username, fragment.token);
    }

}
