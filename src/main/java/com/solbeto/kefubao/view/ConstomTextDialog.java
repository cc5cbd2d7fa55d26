/*
 * A two-button dialog like ConstomDialog, styled by R.style.my_dialog, that can also show a styled
 * message with tappable links. center_view, which sits between the buttons, is hidden together
 * with the cancel button. The exit button can also be given the app's main colour.
 */
package com.solbeto.kefubao.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;

//自定义dialog
public class ConstomTextDialog extends Dialog {

    /**
     * As in ConstomDialog, tv is the view with id title and carries the message; title is
     * Tv_title.
     */
    private TextView tv, title;
    private Button button_exit, button_cancel;
    private  View center_view;
    private Context context;

    public ConstomTextDialog(Context context) {
        super(context, R.style.my_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.constom_dialog_layout, null);
        this.context=context;
        tv = (TextView) view.findViewById(R.id.title);
        title = (TextView) view.findViewById(R.id.Tv_title);
        button_cancel = (Button) view.findViewById(R.id.btn_cancel);
        button_exit = (Button) view.findViewById(R.id.btn_exit);
        center_view= view.findViewById(R.id.center_view);
        setContentView(view);
    }

    public void setbutton_cancel(String content) {
        button_cancel.setText(content);
    }

    public void setbutton_exit(String content) {
        button_exit.setText(content);
    }
    /**
     * Same as setbutton_exit, but also colours the text with R.color.mainColor from this dialog's
     * context.
     */
    public void setbutton_ExitAndColor(String content) {
        button_exit.setText(content);
        button_exit.setTextColor(getContext().getResources().getColor(R.color.mainColor));
    }

    public void setTv(String content) {
        tv.setText(content);
    }
    /**
     * Takes a SpannableStringBuilder so that ClickableSpans in it are kept; without
     * LinkMovementMethod they would not react to taps.
     */
    public void setSpTv(SpannableStringBuilder content) {
        tv.setText(content);
        //去掉点击高亮，并让文本中的链接可点击
        tv.setHighlightColor(BaseApplication.getInstance().getResources().getColor(android.R.color.transparent));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * center_view follows the cancel button, so the view between the buttons is hidden whenever
     * only the exit button shows.
     */
    public void setCancelVis(boolean vis) {
        button_cancel.setVisibility(vis ? View.VISIBLE : View.GONE);
        center_view.setVisibility(vis?View.VISIBLE:View.GONE);
    }

    public void setTitleTv(String content) {
        title.setText(content);
    }

    /**
     * An overload taking View.OnClickListener: it handles taps on the cancel button only, not
     * Dialog's cancel callback.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        button_cancel.setOnClickListener(listener);
    }

    public void setOnExitListener(View.OnClickListener listener) {
        button_exit.setOnClickListener(listener);
    }


    public void setTitleShow(boolean Visibility) {
        title.setVisibility(Visibility ? View.VISIBLE : View.GONE);

    }
}
