/*
 * Shows a help screen of tappable text entries, each of which opens a web page in WebActivity.
 * onCreateView inflates and stores the layout. onActivityCreated then stores the host activity and
 * calls initView, which finds ten TextViews and registers this fragment as the click listener for
 * all of them. onClick switches on the tapped view's id to pick an address, written inline or read
 * from Urls, and passes it to WebActivity.gotoActivity with the stored activity and a null second
 * argument.
 */
package com.solbeto.kefubao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.Urls;
import com.solbeto.kefubao.activity.WebActivity;

public class HelpFragment extends Fragment implements View.OnClickListener {

    private Activity activity;
    private View view;
    /**
     * Each of these entries is looked up and given a click listener in initView.
     */
    private TextView rlHelp0,rlHelp1,rlHelpMac,folat_help0,folat_help1,guide,otherDescription,IosHelp,IOShelp,MacHelp;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragemnt_help,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is captured here, while the fragment is attached, because onClick later
        // passes it to WebActivity.gotoActivity.
        activity = getActivity();
        initView();
    }

    private void initView() {
        rlHelp0 = view.findViewById(R.id.rlHelp0);
        rlHelp1 = view.findViewById(R.id.rlHelp1);
        rlHelpMac = view.findViewById(R.id.rlHelpMac);
        // Field names differ from the layout ids (folat_help0 uses folat_help). onClick matches on
        // the ids, so changing an id means changing both the lookup and the matching case.
        folat_help0 = view.findViewById(R.id.folat_help);
        folat_help1 = view.findViewById(R.id.folat_helps);
        IosHelp = view.findViewById(R.id.IosHelp);
        IOShelp = view.findViewById(R.id.IOS_helps);
        MacHelp = view.findViewById(R.id.MAC_helps);
        guide = view.findViewById(R.id.guide);
        otherDescription = view.findViewById(R.id.otherDescription);
        // Every entry shares this one listener, so onClick must tell them apart by view id.
        guide.setOnClickListener(this);
        IOShelp.setOnClickListener(this);
        MacHelp.setOnClickListener(this);
        IosHelp.setOnClickListener(this);
        rlHelp0.setOnClickListener(this);
        rlHelp1.setOnClickListener(this);
        rlHelpMac.setOnClickListener(this);
        folat_help0.setOnClickListener(this);
        folat_help1.setOnClickListener(this);
        otherDescription.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The parameter shadows the view field; getId here is the id of the tapped entry.
        switch (view.getId()){
            case R.id.rlHelp0:
                WebActivity.gotoActivity(activity,null,"https://www.support-portal.example/userHelpWin/");
                break;
            case R.id.rlHelp1:
                WebActivity.gotoActivity(activity,null,"https://www.support-portal.example/userHelpAndroid/");
                break;
            case R.id.rlHelpMac:
                WebActivity.gotoActivity(activity,null,"https://www.support-portal.example/userHelpMac/");
                break;
            case R.id.folat_help:
                WebActivity.gotoActivity(activity,null,Urls.Windoshelp);
                break;
            case R.id.folat_helps:
                WebActivity.gotoActivity(activity,null,Urls.androidhelp);
                break;
            case R.id.IosHelp:
                WebActivity.gotoActivity(activity,null,Urls.IOSUse);
                break;
            case R.id.IOS_helps:
                WebActivity.gotoActivity(activity,null,"https://www.support-portal.example/userHelpIos/");
                break;
            // The rlHelpMac and MAC_helps cases open the same address.
            case R.id.MAC_helps:
                WebActivity.gotoActivity(activity,null,"https://www.support-portal.example/userHelpMac/");
                break;
            case R.id.guide:
                WebActivity.gotoActivity(activity,null,"https://www.support-portal.example/template/AndroidOperation/");
                break;
            case R.id.otherDescription:
                WebActivity.gotoActivity(activity,null,"https://www.support-portal.example/userHelp/");
                break;
            // A click from any view not listed above does nothing.
            default:
                break;
        }
    }
}
