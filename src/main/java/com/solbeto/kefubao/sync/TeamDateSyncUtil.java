/*
 * Refreshes local team data with four GET requests in a fixed order: all teams, the user's own
 * teams, staff job numbers, then team members. Each request is started only from the previous
 * one's success handler, which clears the matching local table and stores the parsed JSON rows. A
 * failed request, a non-success code in the first step, or a missing array in the second or third
 * step calls onFail and stops the chain. Success is reported only after the member step.
 */
package com.solbeto.kefubao.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solbeto.kefubao.bean.JobNumber;
import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.bean.TeamMemberData;
import com.solbeto.kefubao.greendao.JobNumberUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.greendao.TeamMemberDataUtil;
import com.solbeto.kefubao.utils.Api;
import com.solbeto.kefubao.utils.HttpRequest;
import com.solbeto.kefubao.utils.LogUtil;

public class TeamDateSyncUtil {
	private static volatile TeamDateSyncUtil teamDateSyncUtil;

	/**
	 * Creates the shared instance on the first call and returns it afterwards; every call logs.
	 */
	public static TeamDateSyncUtil getSingleton() {
		LogUtil.i("=========================" + "获取团队数据网络请求");
		if (teamDateSyncUtil == null) {
			teamDateSyncUtil=new TeamDateSyncUtil();
		}
		return teamDateSyncUtil;
	}


	public void GetAllTeamData(CallBack callback) {


		HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetTeams(), new HttpRequest.CallBack() {
			@Override
			public void onSuccess(String message) {
				JSONObject jsonObject = JSON.parseObject(message);
				String code = jsonObject.getString("code");
				String msg = jsonObject.getString("msg");
				// Only this step checks the response code; the second and third steps use a
				// missing array as the failure signal instead.
				if (code.equals("OperationSuccess")) {
					// The table is cleared only after a successful response, so a failed request
					// leaves the old teams in place.
					TeamInfoUtil.getInstance().deleteAll();
					JSONArray teamsResule = (JSONArray) JSON.parse(jsonObject.getString("teams"));
					for (int i = 0; i < teamsResule.size(); i++) {
						JSONObject teamData = teamsResule.getJSONObject(i);
						if (teamData != null) {
							// Entries that are null or do not map to a TeamInfo are skipped rather
							// than failing the sync.
							TeamInfo teamInfo = JSONObject.toJavaObject(teamData, TeamInfo.class);
							if (teamInfo != null) {
								LogUtil.i("团队==========="+teamInfo);
								TeamInfoUtil.getInstance().insert(teamInfo);
							}

						}
					}
					getMyTeam(callback);

				} else {

					callback.onFail(msg);

				}
			}

			@Override
			public void onFailed(String message) {
				callback.onFail(message);
			}
		});

	}


	private void getMyTeam(CallBack callback) {


		HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetMyteams(), new HttpRequest.CallBack() {
			@Override
			public void onSuccess(String message) {
				JSONObject jsonObject = JSONObject.parseObject(message);
				JSONArray jsonArray = (JSONArray) JSON.parse(jsonObject.getString("teams"));
				// A missing teams array reports the server's msg and stops before anything is
				// deleted.
				if (jsonArray == null) {
					callback.onFail(jsonObject.getString("msg"));
					return;
				}
				// Clears the teams stored by GetAllTeamData, so after this step the table holds
				// only the list returned here, which is what DataUploadUtil reads back.
				TeamInfoUtil.getInstance().deleteAll();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject teamData = jsonArray.getJSONObject(i);
					if (teamData != null) {
						TeamInfo teamInfo = JSONObject.toJavaObject(teamData, TeamInfo.class);
						if (teamInfo != null) {
							TeamInfoUtil.getInstance().insert(teamInfo);
						}

					}
				}

				getTeamJobNum(callback);
			}

			@Override
			public void onFailed(String message) {
				callback.onFail(message);
			}
		});


	}



	private void getTeamJobNum(CallBack callback) {

		HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetTeamJobNum(), new HttpRequest.CallBack() {
			@Override
			public void onSuccess(String message) {
				JSONObject jsonObject = JSONObject.parseObject(message);
				JSONArray jsonArray = (JSONArray) JSON.parse(jsonObject.getString("staffs"));
				if (jsonArray == null) {
					callback.onFail(jsonObject.getString("msg"));
					return;
				}
				JobNumberUtil.getInstance().deleteAll();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jobNumBean = jsonArray.getJSONObject(i);
					if (jobNumBean!=null){
						JobNumber jobNumber = new JobNumber();
						jobNumber.setStaff_id(jobNumBean.getString("staff_id"));
						jobNumber.setNumber(jobNumBean.getString("number"));
						jobNumber.setRole(jobNumBean.getString("role"));
						jobNumber.setName(jobNumBean.getString("name"));
						jobNumber.setContact(jobNumBean.getString("contact"));
						// Every field is read as a string, and absent keys give null rather than
						// failing.
						jobNumber.setSwitchs(jobNumBean.getString("switch"));
						jobNumber.setCoin(jobNumBean.getString("coin"));
						jobNumber.setExpire_at(jobNumBean.getString("expire_at"));
						JobNumberUtil.getInstance().insert(jobNumber);

					}

				}

				getGetTeamMember(callback);
			}

			@Override
			public void onFailed(String message) {
				callback.onFail(message);
			}
		});

	}


	private void getGetTeamMember(CallBack callBack) {
		HttpRequest.getSingleton().okhttpGet(Api.getSingleton().httpRequest_GetTeamMemberData(), new HttpRequest.CallBack() {
			@Override
			public void onSuccess(String message) {
				JSONObject jsonObject = JSONObject.parseObject(message);
				JSONArray jsonArray = (JSONArray) JSON.parse(jsonObject.getString("crews"));
				// The member table is cleared before the array is checked, so an empty or missing
				// crews list leaves it empty and still counts as success.
				TeamMemberDataUtil.getInstance().deleteAll();
				if (jsonArray==null||jsonArray.size()==0){
					callBack.Success();
				}else {
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						TeamMemberData teamMemberData = JSONObject.toJavaObject(jsonObject1, TeamMemberData.class);
						if (teamMemberData==null){
							// Success is called when the loop reaches the last index, whether or
							// not that entry parsed; with three crews it fires once, after index
							// 2.
							if (i==jsonArray.size()-1){
								callBack.Success();
							}
						}else {
							TeamMemberDataUtil.getInstance().insert(teamMemberData);
							if (i==jsonArray.size()-1){
								callBack.Success();
							}

						}


					}

				}
			}

			@Override
			public void onFailed(String message) {
				callBack.onFail(message);
			}
		});


	}
	/**
	 * Outcome of GetAllTeamData: Success after the member step, or onFail with the server msg or
	 * the request error.
	 */
	public interface CallBack {
		void Success();

		void onFail(String message);
	}
}
