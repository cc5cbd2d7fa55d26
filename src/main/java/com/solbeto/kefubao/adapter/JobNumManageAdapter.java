/*
 * Binds member job-number records to list rows that show the number, the remark, a change-password
 * link and a two-part authority toggle, and edits them through dialogs that post to the members
 * endpoint. getView fills each row and wires its clicks to showDialog (remark or password) or
 * showManageDialog (authority). Their confirm buttons call changeNoteRequest or
 * changeManageRequest, which post to ApiUtil.members plus "/" and the job number. On success a
 * rebuilt bean goes to JobNumManageActivity.updateData with the row position, so the Activity
 * passed in must be that class for the cast to work.
 */
package com.solbeto.kefubao.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.activity.JobNumManageActivity;
import com.solbeto.kefubao.model.Encrypt;
import com.solbeto.kefubao.model.Members;
import com.solbeto.kefubao.utils.ApiUtil;
import com.solbeto.kefubao.utils.EncryptUtil;
import com.solbeto.kefubao.utils.HintUtil;
import com.solbeto.kefubao.utils.HttpUtil;
import com.solbeto.kefubao.utils.RequestParams;
import com.solbeto.kefubao.utils.ToastUtil;

import java.util.List;

public class JobNumManageAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Stored as passed rather than copied; rows are read from it by position in getView and in
     * both request methods.
     */
    private List<Members.MembersBean> dataList;

    public JobNumManageAdapter(Activity activity, List<Members.MembersBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final Holder holder;
        if (view == null){
            holder = new Holder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_job_num_manage, null);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The child views are looked up again on every bind, even for a recycled row, so the
        // holder always points at the current row view's children.
        holder.tvJobNum = view.findViewById(R.id.tvJobNum);
        holder.tvNote = view.findViewById(R.id.tvNote);
        holder.tvPwd = view.findViewById(R.id.tvPwd);
        holder.llAuthority = view.findViewById(R.id.llAuthority);
        holder.tvManage = view.findViewById(R.id.tvManage);
        holder.tvOrdinary = view.findViewById(R.id.tvOrdinary);
        holder.tvCreate = view.findViewById(R.id.tvCreate);

        final Members.MembersBean bean = dataList.get(position);
        holder.tvJobNum.setText(bean.getNumber());
        holder.tvNote.setText(bean.getRemark());
        // Job number "1001" gets a dash instead of the password link and no underlines; the dialog
        // methods also return early for it.
        if ("1001".equals(bean.getNumber())){
            holder.tvPwd.setText("—");
        } else {
            holder.tvPwd.setText("修改密码");
            holder.tvPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.tvNote.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        // Listeners are set again on every bind, so the position and bean they capture belong to
        // the row now shown rather than to a recycled one.
        holder.tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(0, position, bean);
            }
        });

        holder.tvPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(1, position, bean);
            }
        });

        // Cleared first so a recycled row does not keep the creator label from a row shown
        // earlier.
        holder.tvCreate.setText("");
        // Authority 1 marks the creator, with both segments red and no text; 2 is shown as 管理 with
        // the left segment red; any other value, such as 3, is shown as 普通 with the right segment
        // red.
        if (bean.getAuthority() == 1) {
            holder.tvCreate.setText("创建者");
            holder.tvManage.setText("");
            holder.tvOrdinary.setText("");
            holder.tvManage.setBackgroundResource(R.drawable.manage_left_red);
            holder.tvOrdinary.setBackgroundResource(R.drawable.manage_right_red);
        } else if (bean.getAuthority() == 2){
            holder.tvManage.setText("管理");
            holder.tvManage.setBackgroundResource(R.drawable.manage_left_red);
            holder.tvOrdinary.setText("");
            holder.tvOrdinary.setBackgroundResource(R.drawable.manage_right_white);
        } else {
            holder.tvOrdinary.setText("普通");
            holder.tvOrdinary.setBackgroundResource(R.drawable.manage_right_red);
            holder.tvManage.setText("");
            holder.tvManage.setBackgroundResource(R.drawable.manage_left_white);
        }

        holder.llAuthority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showManageDialog(position);
            }
        });
        return view;
    }

    /**
     * 显示权限修改对话框
     * @param position
     */
    private void showManageDialog(final int position) {
        final Members.MembersBean bean = dataList.get(position);
        // The creator row is detected by its job number, not by its authority value, so its
        // authority cannot be changed from here.
        if ("1001".equals(bean.getNumber())){
            return;
        }
        final String jobNumber = bean.getNumber();
        final int authority = bean.getAuthority();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("修改权限");
        // The message names the target level: current authority 2 becomes 普通, and any other value
        // becomes 管理.
        builder.setMessage("确定将工号" + jobNumber + "权限修改为：" + (authority == 2 ? "普通" : "管理"));
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The positive button gets its own listener after show(), so a click does not close the
        // dialog by itself; it closes only in onSuccess and stays open when the request fails.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 2 and 3, where 2 is 管理 and 3 is 普通 as set by getView. For
                // example, 3 becomes 2 and 2 becomes 3; a value of 1 would become 2.
                int newAuthority = authority == 2 ? 3 : 2;
                changeManageRequest(dialog, position, newAuthority);
            }
        });
    }

    /**
     * 修改权限请求
     * @param dialog
     * @param position
     * @param authority
     */
    private void changeManageRequest(final AlertDialog dialog, final int position, final int authority) {
        final Members.MembersBean bean = dataList.get(position);
        String api = ApiUtil.members + "/" + bean.getNumber();
        RequestParams params = new RequestParams();
        params.put("authority", authority);
        HttpUtil.getInstance().post(activity, api, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.show("修改成功");
                dialog.dismiss();
                // A fresh bean carries only the remark, number and new authority into updateData;
                // no other field of the old bean is copied over.
                Members.MembersBean newBean = new Members.MembersBean();
                newBean.setRemark(bean.getRemark());
                newBean.setAuthority(authority);
                newBean.setNumber(bean.getNumber());
                ((JobNumManageActivity)activity).updateData(position, newBean);
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }

    /**
     * 显示对话框
     * @param type 0=修改备注，1=修改密码
     */
    private void showDialog(final int type, final int position, final Members.MembersBean bean) {
        if ("1001".equals(bean.getNumber())){
            return;
        }
        // The dialog body is inflated from its own layout for each call, so no EditText state
        // carries over between dialogs.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_jobnum_manage, null);
        TextView tvSmallTitle = view.findViewById(R.id.tvSmallTitle);
        final EditText editText = view.findViewById(R.id.etContent);
        tvSmallTitle.setText("您正在修改工号" + bean.getNumber() + "的"
                + (type == 0 ? "备注内容" : "密码"));

        // For a remark edit the current remark is filled in to be changed; for a password edit the
        // field stays empty and shows only a hint.
        if (type == 0){
            editText.setText(bean.getRemark());
        }
        if (type == 1){
            editText.setHint("请为该工号设置新密码");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("修改" + (type == 0 ? "备注" : "密码"));
        builder.setView(view);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // As in showManageDialog, this listener is set after show() so an unchanged remark or a
        // failed request leaves the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString();
                changeNoteRequest(type, position, dialog, bean, content);
            }
        });
    }

    /**
     * 修改请求
     * @param changeType
     * @param position
     * @param dialog
     * @param bean
     * @param content
     */
    private void changeNoteRequest(final int changeType, final int position, final AlertDialog dialog,
                                   final Members.MembersBean bean, final String content) {
        // An unchanged remark is rejected locally and no request is sent. For example, if the
        // remark is "A" and the field still holds "A", only the toast is shown. Password edits
        // skip this check.
        if (changeType == 0 && content.equals(bean.getRemark())){
            ToastUtil.show("您未修改备注内容");
            return;
        }
        String api = ApiUtil.members + "/" + bean.getNumber();
        RequestParams params = new RequestParams();
        if (changeType == 0){
            params.put("remark", content);
        } else {
            // The password is not sent as typed: EncryptUtil returns a cipher text and a challenge
            // value, and both are posted together under the keys "password" and "chanllenge".
            Encrypt encrypt = EncryptUtil.getEncrypt(content);
            params.put("password", encrypt.getCipherText());
            params.put("chanllenge", encrypt.getChanllenge());
        }
        HttpUtil.getInstance().post(activity, api, params, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.show("修改成功");
                dialog.dismiss();
                // Only remark changes refresh the row, because the password is never shown in the
                // list.
                if (changeType == 0){
                    Members.MembersBean newBean = new Members.MembersBean();
                    newBean.setRemark(content);
                    newBean.setAuthority(bean.getAuthority());
                    newBean.setNumber(bean.getNumber());
                    ((JobNumManageActivity)activity).updateData(position, newBean);
                }
            }

            @Override
            public void onFailed(com.solbeto.kefubao.model.Error error) {
                HintUtil.show(activity, error);
            }
        });
    }

    /**
     * Holds the child views of one row; it is attached as the view tag when a row is inflated and
     * read back when that view is recycled.
     */
    class Holder{
        TextView tvJobNum;
        TextView tvNote;
        TextView tvPwd;
        LinearLayout llAuthority;
        TextView tvManage;
        TextView tvOrdinary;
        TextView tvCreate;
    }

}
