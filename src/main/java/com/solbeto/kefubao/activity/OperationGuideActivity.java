/*
 * Runs a fourteen-page image walkthrough, stepping through `imgRes` with Next and Previous and
 * restyling both buttons for the first, middle and last pages. Moving past either end stores the
 * guide flag through SPUtil and closes the screen. That makes Previous on the first page act as a
 * skip, and Next on the last page act as done. The window is stretched to the display's full pixel
 * size before the first image is shown.
 */
package com.solbeto.kefubao.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.SPUtil;

public class OperationGuideActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image;
    private Button  next,previous;
    /**
     * Index into imgRes of the page on screen, kept between 0 and imgRes.length - 1 by the
     * boundary checks in onClick.
     */
    private int src = 0;
    int[] imgRes = new int[]{
         R.drawable.o1,
         R.drawable.o2,
          R.drawable.o3,
          R.drawable.o4,
          R.drawable.o5,
          R.drawable.o6,
          R.drawable.o7,
          R.drawable.o8,
          R.drawable.o9,
          R.drawable.o10,
          R.drawable.o11,
          R.drawable.o12,
          R.drawable.o13,

                R.drawable.o14,

    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operation_guide);

        setDisplay();
        image = findViewById(R.id.image);
        next = findViewById(R.id.next);
        previous = findViewById(R.id.previous);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        // Page 0 uses the first-page backgrounds, matching the `src == 0` case at the end of
        // onClick.
        image.setImageResource(imgRes[src]);
        next.setBackgroundResource(R.drawable.start_bg);
        previous.setBackgroundResource(R.drawable.jump_over_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // At the last index, Next saves the flag and leaves instead of stepping past the
                // array. For example, from src 12 one tap reaches 13 and the final styling, and
                // the next tap finishes.
                if (src == imgRes.length - 1) {
                    SPUtil.putBoolean(KeyUtil.guide, true);
                    finish();
                    Toast.makeText(this, "后面没有了哦", Toast.LENGTH_SHORT).show();
                    return;

                }
                src++;
                Log.i("TAG", "src=====" + src);

                image.setImageResource(imgRes[src]);
                break;
            case R.id.previous:
                // At index 0, Previous also marks the guide as seen and closes, so the user can
                // skip the whole walkthrough from page one.
                if (src == 0) {
                    Toast.makeText(this, "已经到头了", Toast.LENGTH_SHORT).show();
                    SPUtil.putBoolean(KeyUtil.guide, true);
                    finish();
                    return;

                }
                src--;
                image.setImageResource(imgRes[src]);
                break;
        }
        // This styling step runs only after a page change, because both exit branches return
        // before it.
        if (src == 0) {
            next.setBackgroundResource(R.drawable.start_bg);
            previous.setBackgroundResource(R.drawable.jump_over_bg);
        } else if (src == imgRes.length - 1) {
            next.setBackgroundResource(R.drawable.knowledge_bg);
            previous.setBackgroundResource(R.drawable.previous_bg);
        } else {
            next.setBackgroundResource(R.drawable.next_bg);
            previous.setBackgroundResource(R.drawable.previous_bg);

        }
    }


    /**
     * 设置窗口
     */
    private void setDisplay() {  //设置宽高


        // Copies the display's pixel width and height into the window attributes, so the guide
        // fills the whole screen rather than using its layout size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wl = getWindow().getAttributes();//获取当前窗口的参数值

        wl.height = dm.heightPixels;//设置高度
        wl.width = dm.widthPixels; //设置宽度

        getWindow().setAttributes(wl);//设置窗口属性

    }
}
