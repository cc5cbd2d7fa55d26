/*
 * Builds one row view for each TeamInfo in a list of teams, and marks the team whose id matches
 * the stored selection with a colored "(当前)" suffix. The type given to the constructor picks which
 * stored id is compared: team_id for 0 and emoji_team_id for 1. A row with no team id whose name
 * is 更多小组 is shown through the separate item_text_more view with its divider line visible, instead
 * of through item_text.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ArrayAdapter{
    private Activity activity;
    private int resourceId;
    private int type;//0为切换团队  1为同步表情
    private List<TeamInfo> mData = new ArrayList<>();

    /**
     * ListType must be 0 or 1 for the current-team marking to happen; with any other value, rows
     * that have a team id get no text set on item_text.
     */
    public ListAdapter(Activity activity, int resourceId, List<TeamInfo> obj,int ListType) {
        super(activity, resourceId, obj);
        this.activity=activity;
        this.mData=obj;
        this.resourceId=resourceId;
        this.type=ListType;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamInfo info = (TeamInfo) mData.get(position);
        View view = activity.getLayoutInflater().inflate(resourceId, null);

        TextView item_text=view.findViewById(R.id. item_text);
        TextView item_text_more=view.findViewById(R.id. item_text_more);
        TextView line=view.findViewById(R.id. line);
        // Names longer than six characters are cut to their first five plus "..", so a
        // six-character name stays whole. For example, an eight-character name "ABCDEFGH" becomes
        // "ABCDE..".
        String str1=mData.get(position).getTeam_name().length()>6?mData.get(position).getTeam_name().substring(0,5)+"..":mData.get(position).getTeam_name();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Two spaces separate the name from the suffix, so "ABCDE.." becomes "ABCDE..  (当前)". This
        // styled text is only used when the row's id matches the stored selection.
        spannableStringBuilder.append(str1+"  ").append("(当前)");
        LogUtil.i("ListAdapter"+"======"+mData.get(position).getTeam_id());
        // The span covers the last four characters, which are exactly the four characters of
        // "(当前)", so only the suffix is drawn in mainColor.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.mainColor)), spannableStringBuilder.length()-4, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A non-null team id goes through the selection check. A null id is only treated as the
        // "more" entry when the name matches exactly, and any other case falls through to plain
        // text.
        if (mData.get(position).getTeam_id()!=null){
            switch (type){
                case 0:
                    // The id stored under team_id is read on every getView call, so a row redrawn
                    // after the selection changes shows the new current team.
                    if (mData.get(position).getTeam_id().equals(SPUtil.getString(KeyUtil.team_id))) {
                        item_text.setText(spannableStringBuilder);
                    }else {
                        item_text.setText(mData.get(position).getTeam_name());
                    }
                    break;
                case 1:
                    // This is the same check as in case 0, but against the separately stored
                    // emoji_team_id.
                    if (mData.get(position).getTeam_id().equals(SPUtil.getString(KeyUtil.emoji_team_id))) {
                        item_text.setText(spannableStringBuilder);
                    }else {
                        item_text.setText(mData.get(position).getTeam_name());
                    }
                    break;
            }
        }else if (mData.get(position).getTeam_id()==null&&mData.get(position).getTeam_name().equals("更多小组")){
            // The "more" row hides the normal text view and shows item_text_more in gray at 14sp,
            // with the line view made visible as a separator.
            item_text_more.setVisibility(View.VISIBLE);
            item_text.setVisibility(View.GONE);
            item_text_more.setTextSize(14);
            item_text_more.setText(mData.get(position).getTeam_name());
            item_text_more.setTextColor(activity.getResources().getColor(R.color.gray));
            line.setVisibility(View.VISIBLE);
        }else {
            // This handles a null team id with any other name: the plain name is shown without
            // marking.
            item_text.setText(mData.get(position).getTeam_name());
        }


        return view;
    }
}
