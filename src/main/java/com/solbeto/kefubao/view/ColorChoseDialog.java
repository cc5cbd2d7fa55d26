/*
 * A bottom dialog that shows a grid of colour swatches and reports the tapped colour to its
 * listener. initView builds a ColorChoseAdapter from either the title palette or the plain
 * palette, and forwards the adapter's pick through interfaceChoseColor. The two-argument
 * constructor then refills that adapter for the chosen mode and sets the column count and the note
 * line.
 */
package com.solbeto.kefubao.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.gzuliyujiang.dialog.BottomDialog;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.ColorChoseAdapter;
import com.solbeto.kefubao.utils.ConversionBean;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.StringUtils;

public class ColorChoseDialog extends BottomDialog {
    private boolean type;
    private GridView MainView;
    private TextView tvNote;
    private String  Res;
    private ColorChoseAdapter MainViewAdapter;
    private  interfaceChoseColor interfacechosecolor;
    private  boolean isTitle;
    public ColorChoseDialog(Activity context) {
        super(context);
    }
    public ColorChoseDialog(Activity context, boolean  isTitle) {
        super(context);
        this.isTitle=isTitle;
        LogUtil.i("isTitle======1111"+isTitle);
        // Relies on initView having set MainViewAdapter, MainView and tvNote before super(context)
        // returns. The list is cleared first so that the palette is not appended to the one
        // initView loaded.
        if (MainViewAdapter.getmData().size()>0){
            MainViewAdapter.getmData().clear();
        }
        MainViewAdapter.getmData().addAll(isTitle? StringUtils.getTitleShowColorList(): StringUtils.getShowColorList());
        MainViewAdapter.setTitle(isTitle);
        // Title palette: 15 colours in 3 columns, giving 5 rows. Plain palette: 10 colours in 4
        // columns.
        MainView.setNumColumns(isTitle?3:4);
        tvNote.setText(isTitle?"设置分类背景色":"设置标题背景色");
        tvNote.setVisibility(isTitle?View.VISIBLE:View.GONE);
    }

    public void interfaceChoseColor(interfaceChoseColor mListener) {
        interfacechosecolor = mListener;
    }



    @Override
    protected View createContentView() {
        View contentView = View.inflate(activity, R.layout.dialog_color_chose_layout, null);

        return contentView;
    }

    /**
     * Res is also read by initView when it builds the adapter. A value that ConversionBean.isNull
     * flags is stored but not sent to the adapter.
     */
    public void SetDefaultColor(String Res){
        this.Res=Res;
        if (ConversionBean.isNull(Res)) return;
     MainViewAdapter.setDefaultColor(Res);
    }

    @Override
    protected void initView() {
        super.initView();
        MainView = contentView.findViewById(R.id.ShowView);
        tvNote = contentView.findViewById(R.id.tvNote);
        LogUtil.i("isTitle======"+isTitle);
        MainViewAdapter=new ColorChoseAdapter(activity,isTitle?StringUtils.getTitleShowColorList(): StringUtils.getShowColorList(),Res,isTitle);
        MainView.setAdapter(MainViewAdapter);
        MainViewAdapter.interfaceChoseColor(new ColorChoseAdapter.interfaceChoseColor() {
            @Override
            public void onChoseColorOnclik(String Color) {
                // interfaceChoseColor(...) must be called before a swatch is tapped, because this
                // forward uses the listener directly.
                interfacechosecolor.onChoseColorOnclik(Color);
            }
        });

    }


    public interface  interfaceChoseColor{
        public void onChoseColorOnclik(String Color);
    }
}
