/*
 * Runs the login screen: it refills saved credentials, either signs in again automatically or
 * waits for a manual login, then opens the main screen. On launch, judge() reads values stored
 * through SPUtil; if the auto-login flag is set, relogin() skips authentication, refreshes the
 * team table from the server and goes straight to MainActivity. A manual login() checks the inputs
 * and resets local word/emoji tables and floating-panel selections. It then posts the credentials,
 * and on success stores the session fields and clears the classification and emoji tables. It
 * downloads new words on a worker thread, whose result comes back through the relogin handler to
 * open MainActivity.
 */
package com.solbeto.kefubao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.sync.DataUploadUtil;
import com.solbeto.kefubao.utils.ActivityManagerUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.RegexUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;
import com.solbeto.kefubao.utils.Util;
import com.solbeto.kefubao.view.ConstomDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	
	/**
	 * The tvMoney, tvRegister, tvContactUs and tvRetrievalPwd views only launch other screens from
	 * onClick; the three inputs feed login().
	 */
	private EditText etUser,etJobNum,etPwd;
	private TextView tvRegister,tvSubmit,tvAgreement,tvMoney,tvContactUs,tvRetrievalPwd;
	private ImageView ivWelcome;
	private CheckBox chkPwd,chkAutoLogin,chkxieyi;
	/**
	 * Filled by login() from the inputs or by relogin() from stored values, then read later inside
	 * the asynchronous callbacks.
	 */
	private String username,number,password;
	private TextView xieyi;
	private int Num;
	
	/**
	 * Message code 1 means the word sync succeeded and 2 means it failed. Posting through this
	 * handler moves the dialog and navigation work onto the main thread, whichever thread the sync
	 * callback runs on.
	 */
	Handler relogin = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String pw = (String) bundle.get("msg");
			switch (msg.what) {
			case 1:
				// dialog can be null because SyncDialoging() skips creating it while the activity
				// is finishing. Both checks keep dismiss() off a missing dialog or a window that
				// is already gone.
				if (dialog != null && dialog.isShowing() && isValidActivity()) {
					dialog.dismiss();
					ToastUtil.show("同步数据成功");
				}
				// Navigation on success happens even when no dialog was shown. finishAllActivity()
				// then closes the whole back stack so Back cannot return to this screen.
				SPUtil.putBoolean("isLogin", true);
				MainActivity.gotoActivity(LoginActivity.this);
				ActivityManagerUtil.getInstance().finishAllActivity();
				break;
			case 2:
				if (dialog != null && dialog.isShowing() && isValidActivity()) {
					dialog.dismiss();
					ToastUtil.show("同步数据失败");
				}
				break;
			}
			// Returning false lets the Handler fall through to its own handleMessage, which does
			// nothing here.
			return false;
		}
	});
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		goneBack();
		initView();
		// initView() must run before judge(), because judge() writes into the views and checkboxes
		// that initView() looks up.
		judge();

	}

	LoadingDailog dialog;
	private int WordSync;
	private int TeamSync;
	/**
	 * Stores the new dialog in the shared field so the relogin handler can dismiss it later.
	 */
	private void SyncDialoging() {
		if (!activity.isFinishing()) {
			LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
					.setMessage("同步数据中...").setCancelable(true).setCancelOutside(true);
			dialog = loadBuilder.create();
			dialog.show();
		}
	}
	/**
	 * Any stored value that is non-null is copied into its field. If the loginAuto flag is true,
	 * the welcome image is shown and relogin() starts at once. Otherwise the screen stays idle
	 * with the remember-password box ticked whenever a password was saved.
	 */
	private void judge() {
		String userName = SPUtil.getString(KeyUtil.userName);
		String jobNum = SPUtil.getString(KeyUtil.jobNum);
		String pwd = SPUtil.getString(KeyUtil.password);
		if(userName!=null) {
			etUser.setText(userName);
		}
		if(jobNum!=null) {
			etJobNum.setText(jobNum);
		}
		if(pwd!=null) {
			etPwd.setText(pwd);
		}
		showWelcome(false);
		boolean autoLogin = SPUtil.getBoolean(KeyUtil.loginAuto);
		Log.i("LoginActivity:","loginAuto==="+autoLogin);
		if (autoLogin) {
			showWelcome(true);
			chkPwd.setChecked(true);
			chkAutoLogin.setChecked(true);
			relogin();
		} else {
			if(pwd!=null) {
				showWelcome(false);
				chkPwd.setChecked(true);
				etPwd.setText(pwd);
			}
		}
	}

	private void showWelcome(boolean show) {
		ivWelcome.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Both checkboxes are forced on and hidden, so the user cannot turn off remembered passwords
	 * or auto-login from this screen.
	 */
	private void initView() {
		goneBack();
		setTitle("登录");
		etUser = (EditText) findViewById(R.id.etUser);
		etJobNum = (EditText) findViewById(R.id.etJobNum);
		etPwd = (EditText) findViewById(R.id.etPwd);

		chkPwd = (CheckBox) findViewById(R.id.chkPwd);
		chkAutoLogin = (CheckBox) findViewById(R.id.chkAutoLogin);

		tvRetrievalPwd = (TextView) findViewById(R.id.tvRetrievalPwd);
		tvRegister = (TextView) findViewById(R.id.tvRegister);
		tvSubmit = (TextView) findViewById(R.id.tvSubmit);
		tvAgreement = (TextView) findViewById(R.id.tvAgreement);
		tvMoney = (TextView) findViewById(R.id.tvMoney);
		tvContactUs = (TextView)findViewById(R.id.tvContactUs);

		tvRetrievalPwd = (TextView) findViewById(R.id.tvRetrievalPwd);
		ivWelcome = (ImageView) findViewById(R.id.ivWelcome);
		chkxieyi = (CheckBox) findViewById(R.id.chkxieyi);
		xieyi = (TextView) findViewById(R.id.xieyi);

		tvRegister.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		tvMoney.setOnClickListener(this);
		tvContactUs.setOnClickListener(this);
		chkAutoLogin.setOnCheckedChangeListener(this);
		tvRetrievalPwd.setOnClickListener(this);

		chkPwd.setChecked(true);
		chkAutoLogin.setChecked(true);
		chkPwd.setVisibility(View.GONE);
		chkAutoLogin.setVisibility(View.GONE);

		String str= xieyi.getText().toString();
		SpannableStringBuilder stringBuilder= new SpannableStringBuilder();
		stringBuilder.append(str);
		// 协议文字中第一个《》为用户协议，最后一个为隐私政策
		int pos = str.indexOf("《");
		LogUtil.i("start======="+pos);
		stringBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				WebActivity.gotoActivity(getApplication(),null,"https://www.app-vendor.example/android_yonghuxieyi.html");
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Recolours the link in the main colour and drops the default underline that
				// ClickableSpan draws.
				ds.setColor(getResources().getColor(R.color.mainColor));
				ds.setUnderlineText(false);
			}
		},pos,pos+6,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		int pos1 = str.lastIndexOf("《");
		stringBuilder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				WebActivity.gotoActivity(getApplication(),null,"https://www.app-vendor.example/android_yinsizhengce.html");
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.mainColor));
				ds.setUnderlineText(false);
			}
		},pos1,pos1+6,0);
		// Without LinkMovementMethod, touches on the TextView never reach the ClickableSpans.
		xieyi.setMovementMethod(LinkMovementMethod.getInstance());
		xieyi.setText(stringBuilder);

		String explain = "各工号的用户名是相同的，1001工号的登陆密码是注册时填的那个密码。其他工号的登陆密码由1001或超级管理员在【账户-工号管理】中设定，登录后可自行修改";
		Util.setHtmlExplain(tvAgreement,"说明：",explain);
	}

	public static void gotoActivity(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * Started from the application context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is
	 * needed for startActivity to accept it.
	 */
	public static void gotoActivity() {
		Intent intent = new Intent(BaseApplication.getInstance(),LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApplication.getInstance().startActivity(intent);
	}
	/**
	 * Same launch as the no-argument gotoActivity, under a separate name for the session-expiry
	 * path.
	 */
	public static void SessionExpiredgotoActivity() {
		Intent intent = new Intent(BaseApplication.getInstance(),LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApplication.getInstance().startActivity(intent);
	}

	public void showDialog() {
		final ConstomDialog mdialog = new ConstomDialog(LoginActivity.this);
		mdialog.setTitleTv("离线模式");
		mdialog.setTv("无网络或无法连接服务器，是否进入离线模式");
		// The exit button enters offline mode by opening MainActivity without any server login.
		// The cancel button below just closes this screen.
		mdialog.setOnExitListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mdialog.isShowing()) {
					mdialog.dismiss();
					//离线模式
					MainActivity.gotoActivity(activity);
					LoginActivity.this.finish();
				}
			}
		});
		mdialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mdialog != null && mdialog.isShowing()) {
					mdialog.dismiss();
					LoginActivity.this.finish();
				}
			}
		});
		mdialog.show();

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvRegister:
			RegisterSmsActivity.gotoActivity();
			break;
		case R.id.tvSubmit:
			login();
			break;
		case R.id.tvMoney:
			AgainPayValidateActivity.gotoActivity(this);
			break;
		case R.id.tvContactUs:
			ContactUsActivity.gotoActivity(this);
			break;
		case R.id.tvRetrievalPwd:
			ResetPwdValidateActivity.gotoActivity(this,"找回密码");
			break;
		}
	}
	/**
	 * The checks run in order and stop at the first failure: user name, job number, non-empty
	 * password, then the agreement checkbox. Only after all four pass are local data and
	 * preferences changed.
	 */
	private void login() {
		username=etUser.getText().toString();
		number=etJobNum.getText().toString().trim();
		password=etPwd.getText().toString();
		if(!RegexUtil.isUserName(username)) {
			ToastUtil.show("用户名不符合规则");
			return;
		}
		if(!RegexUtil.isJobNum(number)) {
			ToastUtil.show("工号不符合规则");
			return;
		}
		if(TextUtils.isEmpty(password))
		{
			ToastUtil.show("密码不能为空");
			return;
		}
		if(!chkxieyi.isChecked())
		{
			ToastUtil.show("请阅读并同意用户协议和隐私政策");
			return;
		}
		//换号注销
		ContentWordsUtil.getInstance().deleteAll();
		EmojiImagesUtil.getInstance().deleteAll();

		SPUtil.putBoolean("closefloatviewshow",true);
		SPUtil.putBoolean("requestoverlaypermission",false);
		// Logs the previous floating-panel selections before they are reset to 0 below.
		LogUtil.i("选中值公共==="+SPUtil.getInt(KeyUtil.Float_publicselect));
		LogUtil.i("选中值小组==="+SPUtil.getInt(KeyUtil.Float_teamselect));
		LogUtil.i("选中值私人==="+SPUtil.getInt(KeyUtil.Float_privateselect));
		LogUtil.i("选中值网络==="+SPUtil.getInt(KeyUtil.Float_emojinetselect));
		LogUtil.i("选中值公共==="+SPUtil.getInt(KeyUtil.Float_emojipublicselect));
		LogUtil.i("选中值小组==="+SPUtil.getInt(KeyUtil.Float_emojiteamselect));
		LogUtil.i("选中值私人==="+SPUtil.getInt(KeyUtil.Float_emojiprivateselect));
		SPUtil.putInt(KeyUtil.Float_publicselect,0);
		SPUtil.putInt(KeyUtil.Float_teamselect,0);
		SPUtil.putInt(KeyUtil.Float_privateselect,0);
		SPUtil.putInt(KeyUtil.Float_emojinetselect,0);
		SPUtil.putInt(KeyUtil.Float_emojipublicselect,0);
		SPUtil.putInt(KeyUtil.Float_emojiteamselect,0);
		SPUtil.putInt(KeyUtil.Float_emojiprivateselect,0);
		SPUtil.putInt(KeyUtil.Float,0);
		SPUtil.putInt(KeyUtil.Float_page,0);
		HttpRequest.getSingleton().okhttpPost(Api.getSingleton().httpRequest_UserLogin(username, password,number), new HttpRequest.CallBack() {
			@Override
			public void onSuccess(String resultStr) {
				// The response is expected to carry a "code" field. Only "OperationSuccess" leads
				// to storing the session. Note that the loading dialog is shown before the code is
				// checked.
				JSONObject jo = JSONObject.parseObject(resultStr);
				String code = jo.getString("code");
				String user_id = jo.getString("user_id");
				String staff_id = jo.getString("staff_id");
				String role = jo.getString("role");
				String version = jo.getString("version");
				String session_id = jo.getString("session_id");
				String coins = jo.getString("coins");
				String expire_at = jo.getString("expire_at");
				String create_at = jo.getString("create_at");
				jo.getString("msg");

				LogUtil.i("OperationSuccess============"+code.equals("OperationSuccess")+"\ncode===="+code);
				SyncDialoging();
				if(code.equals("OperationSuccess")) {
					SPUtil.putString("user_id", user_id);
					SPUtil.putString("staff_id", staff_id);
					SPUtil.putString(KeyUtil.authority, role);
					SPUtil.putString("version", version);
					SPUtil.putString(KeyUtil.session_id, session_id);
					SPUtil.putString(KeyUtil.baoCoin,coins);
					SPUtil.putString("expire_at",expire_at);
					SPUtil.putString("create_at",create_at);
					LogUtil.i("code ====" + code + "\n" + "user_id=====" + user_id + "\nstaff_id=====" + staff_id + "\nrole======" + role + "\nversion========" + version);
					// Saving the credentials and setting loginAuto to true makes the next launch
					// take the relogin() path through judge().
					SPUtil.putString(KeyUtil.userName, username);
					SPUtil.putString(KeyUtil.jobNum,number);
					SPUtil.putString(KeyUtil.password, password);
					SPUtil.putBoolean(KeyUtil.loginAuto, true);
					// All category, word and emoji tables are cleared so that GetNewWord can
					// refill them for the account that just logged in.
					ClassificationUtil.getInstance().deleteAll();
					SecondClassificationUtil.getInstance().deleteAll();
					ContentWordsUtil.getInstance().deleteAll();
					EmojiClassUtil.getInstance().deleteAll();
					EmojiImagesUtil.getInstance().deleteAll();
					// The download runs off the main thread, and its outcome is reported only as a
					// message code to relogin.
					new Thread(new Runnable() {
						@Override
						public void run() {
							DataUploadUtil.getSingleton().GetNewWord(0, new DataUploadUtil.CallBack() {
								@Override
								public void onSuccess() {
									Message message = new Message();
									message.what = 1;
									relogin.sendMessage(message);
								}

								@Override
								public void onFailed() {
									Message message = new Message();
									message.what = 2;
									relogin.sendMessage(message);
								}
							});
						}
					}).start();
				}
			}
										

			@Override
			public void onFailed(String resultStr) {
				ToastUtil.show(resultStr);
				// Hides the welcome image so the form is usable again after a failed request.
				showWelcome(false);
			}
		});
	}
	/**
	 * Used before dismissing the dialog, since an activity that is finishing or destroyed no
	 * longer has a window to dismiss it from.
	 */
	private boolean isValidActivity() {
		return !isDestroyed() && !isFinishing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the stored time-out flag every time this screen comes to the foreground.
		SPUtil.putBoolean(KeyUtil.isTimeOut, false);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// 处理checkbox和radio点击事件
		switch (buttonView.getId()) {
			case R.id.chkAutoLogin:
				// Ticking auto-login forces remember-password on as well, because auto-login needs
				// the saved password. Unticking it leaves remember-password unchanged.
				if(isChecked) {
					chkPwd.setChecked(true);
				}
				break;
		}
	}

	/**
	 * Does not send the login request again; it relies on the stored credentials and session. An
	 * empty stored password stops the process and shows the form instead.
	 */
	private void relogin() {
		username = SPUtil.getString(KeyUtil.userName);
		number = SPUtil.getString(KeyUtil.jobNum);
		password = SPUtil.getString(KeyUtil.password);
		etUser.setText(username);
		etJobNum.setText(number);
		etPwd.setText(password);
		if(TextUtils.isEmpty(password)) {
			ToastUtil.show("请输入密码");
			showWelcome(false);
			return;
		}

		HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetMyteams(), new HttpRequest.CallBack() {
			@Override
			public void onSuccess(String resultStr) {
				JSONObject jo = JSONObject.parseObject(resultStr);
				JSONArray ja = (JSONArray) JSON.parse(jo.getString("teams"));

				// A missing "teams" array leaves the stored team table untouched. Otherwise the
				// table is replaced: for example, three teams in the response mean one deleteAll
				// followed by three inserts.
				if (ja != null) {
				TeamInfoUtil.getInstance().deleteAll();
				for (int i = 0; i < ja.size(); i++) {
					JSONObject jobj = ja.getJSONObject(i);
					TeamInfo mTeamInfo = JSONObject.toJavaObject(jobj, TeamInfo.class);
					TeamInfoUtil.getInstance().insert(mTeamInfo);
				}
				}

				MainActivity.gotoActivity(LoginActivity.this);
				finish();

			}

			@Override
			public void onFailed(String resultStr) {
				ToastUtil.show(resultStr);
				showWelcome(false);
				// The loginAuto flag stays true after a failure, so the next launch tries
				// relogin() again.
				SPUtil.putBoolean(KeyUtil.loginAuto, true);
			}
		});
	}

}
