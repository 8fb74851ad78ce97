/*
 * Click handler for the minus button: reads the trimmed units field, refuses an empty field or a
 * value of 1 or less with a toast, and otherwise writes one less back to units and the field.
 */
package com.fx678.shenyin5.finace.trading.closeorder;

import android.view.View;
import android.widget.Toast;

class QuantityMinusListener implements View.OnClickListener
{
    final CloseOrderFragment fragment;

    QuantityMinusListener(CloseOrderFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        this.fragment.units = this.fragment.unitsInput.getText().toString().trim();
        if ((this.fragment.units == null) || (this.fragment.units.equals("")))
        {
            Toast.makeText(this.fragment.getActivity(), "请输入有效手数", Toast.LENGTH_SHORT).show();
            return;
        }
        int count = Integer.parseInt(this.fragment.units);
        // Floor of 1: "2" becomes "1", while "1" only shows a toast.
        if (count <= 1)
        {
            Toast.makeText(this.fragment.getActivity(), "已为最小手数", Toast.LENGTH_SHORT).show();
            return;
        }
        this.fragment.units = String.valueOf(count - 1);
        this.fragment.unitsInput.setText(this.fragment.units);
    }
}
