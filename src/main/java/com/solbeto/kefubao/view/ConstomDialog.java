/*
 * A two-button dialog with a title and a message, styled by R.style.mdialog. Callers fill in
 * texts, visibility and button listeners through the setters before showing it.
 */
package com.solbeto.kefubao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbeto.kefubao.R;

//自定义dialog
public class ConstomDialog extends Dialog {

    /**
     * tv holds the view with id title and is the message body that setTv sets; title holds
     * Tv_title, which setTitleTv sets.
     */
    private TextView tv,title;
    private Button button_exit,button_cancel;


    public ConstomDialog(Context context) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
        tv = (TextView) view.findViewById(R.id.title);
        title=view.findViewById(R.id.Tv_title);
        button_cancel = (Button) view.findViewById(R.id.btn_cancel);
        button_exit = (Button) view.findViewById(R.id.btn_exit);

        setContentView(view);
    }

    public void setbutton_cancel(String content)
    {
        button_cancel.setText(content);
    }

    public void setbutton_exit(String content)
    {
        button_exit.setText(content);
    }
    public void setTv(String content)
    {
        tv.setText(content);
    }
    public void setCancelVis(boolean vis)
    {
        button_cancel.setVisibility(vis?View.VISIBLE:View.GONE);
    }
    public void setTitleTv(String content)
    {
        title.setText(content);
    }
    /**
     * Overloads Dialog.setOnCancelListener with a View.OnClickListener. It only handles taps on
     * the cancel button and leaves the dialog's own cancel callback untouched.
     */
    public void setOnCancelListener(View.OnClickListener listener)
    {
        button_cancel.setOnClickListener(listener);
    }
    public void setOnExitListener(View.OnClickListener listener)
    {
        button_exit.setOnClickListener(listener);
    }


    public void setTitleShow(boolean Visibility){
        title.setVisibility(Visibility?View.VISIBLE:View.GONE);

    }
}
