/*
 * Builds dialogs on the given Activity and reports the user's actions through the four callback
 * interfaces. The bottom menu and popup menu show the menu strings in a RecyclerView, inside a
 * Dialog or a PopupWindow. The message and permission dialogs use ConstomDialog. Choosing an item
 * or button dismisses the window before the callback is called. The permission flow skips its
 * dialog entirely when access is already held.
 */
package com.solbeto.kefubao.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.solbeto.kefubao.adapter.CustomMenuBottomAdapter;
import com.solbeto.kefubao.adapter.PopupMenuAdapter;
import com.solbeto.kefubao.view.ConstomDialog;

import java.util.List;

/**
 * The app's shared dialogs: bottom menu, popup menu, message dialog and the storage permission
 * dialog. Every result goes back through one of the callback interfaces below.
 */
public class DialogUtil {

    /**
     * 弹出菜单回调
     */
    public interface CallBack {
        /**
         * Receives the index in the menus list passed to ShowPopupMenu.
         */
        void onSelectPosition(int position);

        /**
         * Called whenever the popup closes, whether after a selection or after a touch outside.
         */
        void onDissMiss();
    }

    /**
     * 底部菜单回调
     */
    public interface MenuSelectCallBack {
        void onSelectPosition(int position);

        /**
         * Called right after onSelectPosition, with the text the adapter reports for the chosen
         * item.
         */
        void onSelectContent(String Content);

        /**
         * Called on every close, including the close caused by a selection.
         */
        void onDissMiss();
    }

    /**
     * 消息弹窗回调
     */
    public interface CustomMessageCallBack {
        void onSuccess();

        void onCancel();

        /**
         * Called on every close, so it also follows onSuccess and onCancel.
         */
        void onDissMiss();
    }

    /**
     * 权限弹窗回调
     */
    public interface OperateCallBack {
        void onSuccess();

        /**
         * Called after a denial, including a permanent one.
         */
        void onFail();

        /**
         * Called when the user declines the explanation dialog, before any permission request is
         * made.
         */
        void onCancel();
    }

    /**
     * 底部菜单：选中一项后关闭弹窗，再回报位置和文字
     */
    public static void ShowCustomMenuBottomDialog(Activity activity, List<String> menus, final MenuSelectCallBack callBack) {
        final Dialog dialog = new Dialog(activity);
        // The title feature has to be removed before setContentView, or the request fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        CustomMenuBottomAdapter adapter = new CustomMenuBottomAdapter(activity, menus);
        adapter.setOnSelectCustomMenuOnClick(new CustomMenuBottomAdapter.onSelectCustomMenuInterface() {
            @Override
            public void onSelectCustomMenuOnClick(int menuId, String content) {
                dialog.dismiss();
                callBack.onSelectPosition(menuId);
                callBack.onSelectContent(content);
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(recyclerView);
        // Fires for every close, so a selection is followed by onDissMiss as well.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callBack.onDissMiss();
            }
        });
        // The window is styled after show(): a transparent background, full width, content height,
        // and gravity pinned to the bottom of the screen.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * 消息弹窗：确定回调onSuccess，取消回调onCancel，关闭时都会回调onDissMiss
     *
     * @param showCancel 是否显示取消按钮
     * @param cancelable 点返回键或弹窗外是否可关闭
     */
    public static void ShowCustomMessageDialog(Activity activity, String title, String msg, boolean showCancel,
                                               boolean cancelable, final CustomMessageCallBack callBack) {
        final ConstomDialog dialog = new ConstomDialog(activity);
        dialog.setTitleTv(title);
        dialog.setTv(msg);
        dialog.setbutton_exit("确定");
        dialog.setbutton_cancel("取消");
        // With showCancel false, only the confirm button is shown, so the dialog ends in onSuccess
        // or, if cancelable, in a back press or outside touch.
        dialog.setCancelVis(showCancel);
        dialog.setCancelable(cancelable);
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onSuccess();
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.onCancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callBack.onDissMiss();
            }
        });
        dialog.show();
    }

    /**
     * 锚点下方弹出的菜单，位置按menus的顺序回报
     */
    public static void ShowPopupMenu(Activity activity, View anchor, List<String> menus, final CallBack callBack) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // The width is 150dp converted to pixels, and the height wraps the list. Passing true
        // makes the popup focusable, so it takes input, including the back key, until closed.
        final PopupWindow popupWindow = new PopupWindow(recyclerView, Util.dp2px(activity, 150), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PopupMenuAdapter adapter = new PopupMenuAdapter(activity, menus);
        adapter.setSelectDataOnClick(new PopupMenuAdapter.onSelectDataInterface() {
            @Override
            public void onSelectDataOnClick(Object object, int position) {
                popupWindow.dismiss();
                callBack.onSelectPosition(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // A background together with setOutsideTouchable lets a touch outside close the popup,
        // which then reports onDissMiss.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callBack.onDissMiss();
            }
        });
        // Shown just below the anchor, aligned to its left edge.
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * 读写存储权限：已授权直接回调onSuccess；否则先弹窗说明用途，同意后再申请
     */
    public static void showPermissionsDialog(final Activity activity, String title, String msg, final OperateCallBack callBack) {
        // When both storage permissions are already granted, only onSuccess is called, and no
        // dialog is shown.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callBack.onSuccess();
            return;
        }
        final ConstomDialog dialog = new ConstomDialog(activity);
        dialog.setTitleTv(title);
        dialog.setTv(msg);
        dialog.setbutton_exit("同意");
        dialog.setbutton_cancel("取消");
        // Back presses and outside touches are ignored, so the dialog closes only through one of
        // its two buttons.
        dialog.setCancelable(false);
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both permissions are requested in one call. The result arrives through the
                // callback below, not from this method.
                XXPermissions.with(activity)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // A partial grant is followed by onDenied, which reports the failure.
                                if (all) {
                                    callBack.onSuccess();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never means the system will no longer prompt, so the user is
                                // told and sent to the app's permission settings. onFail is still
                                // reported right away in both cases.
                                if (never) {
                                    ToastUtil.show("被永久拒绝授权，请手动授予读写存储权限");
                                    XXPermissions.startPermissionActivity(activity, permissions);
                                }
                                callBack.onFail();
                            }
                        });
            }
        });
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without requesting anything, so the caller gets onCancel and no
                // permission result.
                dialog.dismiss();
                callBack.onCancel();
            }
        });
        dialog.show();
    }
}
