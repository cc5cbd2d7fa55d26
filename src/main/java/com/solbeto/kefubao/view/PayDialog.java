/*
 * A payment-choice dialog with three rows, each holding a radio button, that records the chosen
 * method in pay as "zfb", "wx" or "bao", starting at "zfb". Only rows whose key appears in the
 * list passed to the constructor are made visible. Tapping a row or its button unchecks the
 * others, so at most one stays chosen. The submit button hands the current pay to the onClickPay
 * listener.
 */
package com.solbeto.kefubao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.LogUtil;

import java.util.List;

public class PayDialog extends Dialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private TextView tv;
    private TextView title;
    private ImageView button_cancel;
    private TextView button_exit;
    private RadioGroup radioGroup;
    private RelativeLayout zfb_layout,wx_layout,bao_layout;
    private RadioButton zfb,wx,bao;
    private String pay="zfb";

    /**
     * The listener is read only when submit is tapped, so it may be set after construction but
     * must be in place before that tap.
     */
    private onClickPay onclickpay;

    //设置监听
    public void setOnClickPay(onClickPay onclickmanage) {
        this.onclickpay =   onclickmanage;
    }

    public interface onClickPay {
        public void PayOnClick(String pay);
    }

    public PayDialog(Context context, final float price, List<String> list) {
        super(context, R.style.mdialog);
        LogUtil.i("PayDialog进来了");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_layout,null);

        title = view.findViewById(R.id.Tv_title);

        button_cancel = view.findViewById(R.id.ivClose);
        button_exit = view.findViewById(R.id.tvSubmit);
        radioGroup = view.findViewById(R.id.paycombo);
        zfb_layout = view.findViewById(R.id.zfb_layout);
        wx_layout = view.findViewById(R.id.wx_layout);
        bao_layout = view.findViewById(R.id.bao_layout);
        zfb_layout.setOnClickListener(this);
        wx_layout.setOnClickListener(this);
        bao_layout.setOnClickListener(this);

        zfb=view.findViewById(R.id.zfb);
        wx=view.findViewById(R.id.wx);
        bao=view.findViewById(R.id.bao);
        zfb.setOnCheckedChangeListener(this);
        wx.setOnCheckedChangeListener(this);
        bao.setOnCheckedChangeListener(this);

        LogUtil.i("list======"+list);

        // 只显示可用的支付方式
        for (String s : list) {
            switch (s) {
                case "alipay":
                    zfb_layout.setVisibility(View.VISIBLE);
                    break;
                case "bcoinpay":
                    bao_layout.setVisibility(View.VISIBLE);
                    break;
                case "wxpay":
                    wx_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }

        button_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickpay.PayOnClick(pay);
            }
        });
        setContentView(view);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each setChecked(false) on a button that was checked re-enters this method with isChecked
        // false and writes that button's key. pay is assigned after the unchecks, so the key of
        // the button just chosen is the one that remains. For example, if wx is checked and zfb is
        // then checked, the call unchecks wx and briefly sets pay="wx", then sets pay="zfb".
        switch (buttonView.getId()) {
            case R.id.zfb:
                if(isChecked){
                    wx.setChecked(false);
                    bao.setChecked(false);
                }
                pay="zfb";
                break;
            case R.id.wx:
                if(isChecked){
                    zfb.setChecked(false);
                    bao.setChecked(false);
                }
                pay="wx";
                break;
            case R.id.bao:
                LogUtil.i("点击的是宝");
                if(isChecked){
                    wx.setChecked(false);
                    zfb.setChecked(false);
                }
                pay="bao";
                break;
        }
    }

    /**
     * The listener is attached to the close icon as it is given, so closing the dialog is left to
     * the caller.
     */
    public void setOnCancelListener(View.OnClickListener listener){
        button_cancel.setOnClickListener(listener);
    }
    public void setOnExitListener(android.view.View.OnClickListener listener){
        // This replaces the submit handler set in the constructor with one that also reports the
        // current pay.
        button_exit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickpay.PayOnClick(pay);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rows act as larger tap targets. Their setChecked(true) call also fires onCheckedChanged,
        // which writes the same key that is then set here again.
        switch (v.getId()) {
            case R.id.zfb_layout:
                wx.setChecked(false);
                bao.setChecked(false);
                zfb.setChecked(true);
                pay="zfb";
                break;
            case R.id.wx_layout:
                zfb.setChecked(false);
                bao.setChecked(false);
                wx.setChecked(true);
                pay="wx";
                break;
            case R.id.bao_layout:
                wx.setChecked(false);
                bao.setChecked(false);
                bao.setChecked(true);
                pay="bao";
                break;


        }
    }
}
