/*
 * Builds an action menu as a full-width PopupWindow with two action buttons and a cancel button.
 * The caller's listener receives clicks from both action buttons. Cancel dismisses through
 * DismissClickListener, and OutsideTouchListener dismisses when a touch is released above the
 * button frame.
 */
package com.fx678.shenyin5.finace.mxxxx.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fx678.shenyin5.finace.R;

public class ActionPopup extends PopupWindow {

    /**
     * Package-private so OutsideTouchListener can find the button frame inside it.
     */
    View contentView;
    private Button buttonPrimary;
    private Button buttonSecondary;
    private Button buttonCancel;

    public ActionPopup(AppCompatActivity context, View.OnClickListener onClickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_actions, null);
        buttonPrimary = contentView.findViewById(R.id.popup_action_button_primary);
        buttonSecondary = contentView.findViewById(R.id.popup_action_button_secondary);
        buttonCancel = contentView.findViewById(R.id.popup_action_button_cancel);
        buttonCancel.setOnClickListener(new DismissClickListener(this));
        // Both action buttons share one listener, so it has to tell them apart by view id.
        buttonPrimary.setOnClickListener(onClickListener); // OnClickListener，为某个按钮点击需要做的事情
        buttonSecondary.setOnClickListener(onClickListener);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable lets the popup take touches and the back key while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.ActionPopupStyleTranslucent);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }
}
