/*
 * Collects an industry choice plus a contact name and number on a registration screen. Callers
 * start it through gotoActivity with a session id and username, which onCreate reads back after
 * building the views. Tapping a grid cell stores a four-digit industry code in Choice and has the
 * adapter redraw the selected cell. The Next button checks the stored code and both text fields.
 * The industrychoice handler reacts to message 1 by saving the username and opening the success
 * screen, and to message 2 by showing the message object as a toast.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.adapter.IndustryChoiceAdapter;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

public class IndustryChoiceActivity extends BaseActivity implements View.OnClickListener {

    private GridView IndustryChoiceView;

    private EditText contact;

    private EditText ContactNumber;

    private Button JumpOver,Next;

    private IndustryChoiceAdapter adapter;

    /**
     * Order matters here: the item click handler maps each grid position to a code by index, so
     * reordering these labels changes which code each label sends.
     */
    private String[] Industry = {"教育培训","招商加盟","电商","网红直播","金融","医疗美容","个人服务","企业服务","互联网","微商","自由职业","其他"};

    private String username ,SessionId;

    /**
     * Choice stays null until a grid cell is tapped. contactstr and contactnumberstr are refreshed
     * from the fields on every button click.
     */
    private String Choice ,contactstr ,contactnumberstr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.industry_choice_activity);
        initView();
        getBundle();
    }

    /**
     * getBundle reads both extras back under these same keys. The new activity opens on top of the
     * caller.
     */
    public static void gotoActivity(Activity activity,String SessionId,String username){
        Intent intent = new Intent(activity, IndustryChoiceActivity.class);
        intent.putExtra("SessionId",SessionId);
        intent.putExtra("username",username);
        activity.startActivity(intent);
    }

    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        SessionId = extras.getString("SessionId");
        username = extras.getString("username");
    }

    public void initView(){
        setTitle("注册");

        contact = (EditText) findViewById(R.id.contact);
        ContactNumber = (EditText) findViewById(R.id.contact_number);

        JumpOver = (Button) findViewById(R.id.jump_over);
        Next =  (Button) findViewById(R.id.next);

        JumpOver.setOnClickListener(this);
        Next.setOnClickListener(this);

        IndustryChoiceView = (GridView) findViewById(R.id.grid_view);
        adapter = new IndustryChoiceAdapter(IndustryChoiceActivity.this,Industry,IndustryChoiceView);
        IndustryChoiceView.setAdapter(adapter);
        IndustryChoiceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position p maps to the code for p + 1, padded to four digits; for example,
                // position 9 gives "0010". Any position outside 0 to 11 leaves the previous Choice
                // in place.
                switch (position){
                    case 0:
                        Choice = "0001";
                        break;
                    case 1:
                        Choice = "0002";
                        break;
                    case 2:
                        Choice = "0003";
                        break;
                    case 3:
                        Choice = "0004";
                        break;
                    case 4:
                        Choice = "0005";
                        break;
                    case 5:
                        Choice = "0006";
                        break;
                    case 6:
                        Choice = "0007";
                        break;
                    case 7:
                        Choice = "0008";
                        break;
                    case 8:
                        Choice = "0009";
                        break;
                    case 9:
                        Choice = "0010";
                        break;
                    case 10:
                        Choice = "0011";
                        break;
                    case 11:
                        Choice = "0012";
                        break;

                }
                // The raw position goes to changeState so the adapter can mark that cell.
                // notifyDataSetChanged then makes the grid rebind so the new state is drawn.
                adapter.changeState(position);
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Because the callback returns false, Handler also runs its own handleMessage after it.
     */
    Handler industrychoice = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // On success the username is saved under register_username before the success
                    // screen opens.
                    SPUtil.putString("register_username", username);
                    ToastUtil.show("恭喜您 注册成功");
                    RegisterSuccessActivity.gotoActivity(activity,username);
                    break;
                case 2:
                    LogUtil.i(msg.obj);
                    ToastUtil.show(BaseApplication.getInstance(),msg.obj);
                    break;
            }
            return false;
        }
    });


    @Override
    public void onClick(View v) {
        // Both fields are read before the switch, so a click on either registered button captures
        // them.
        contactstr = contact.getText().toString();
        contactnumberstr = ContactNumber.getText().toString();
        switch (v.getId()){
            case R.id.next:
                // The three checks are independent, so with everything empty three toasts are
                // queued in turn. Only the next button has a case in this switch.
                if (Choice == null || Choice.equals("")){
                    ToastUtil.show("请选择行业");
                }
                if (contactstr.equals("")){
                    ToastUtil.show("请输入联系人");
                }
                if (contactnumberstr.equals("")){
                    ToastUtil.show("请输入联系方式");
                }
                break;
        }
    }
}
