/*
 * Refreshes the local word and emoji data by running a chain of network syncs, then reports the
 * result through CallBack. GetNewWord clears five local tables and pulls the staff member's
 * private words, GetNewEmoji pulls the private emoji, and getAllTeamsData refreshes the team list.
 * The status value then picks which per-team sync runs. Each step starts the next one only from
 * the previous step's success callback, so a failure in the private or team-list steps calls
 * onFailed and stops the chain. The per-team requests are merged through RxJava and report on the
 * main thread.
 */
package com.solbeto.kefubao.sync;

import com.solbeto.kefubao.bean.TeamInfo;
import com.solbeto.kefubao.greendao.ClassificationUtil;
import com.solbeto.kefubao.greendao.ContentWordsUtil;
import com.solbeto.kefubao.greendao.EmojiClassUtil;
import com.solbeto.kefubao.greendao.EmojiImagesUtil;
import com.solbeto.kefubao.greendao.SecondClassificationUtil;
import com.solbeto.kefubao.greendao.TeamInfoUtil;
import com.solbeto.kefubao.utils.KeyUtil;
import com.solbeto.kefubao.utils.LogUtil;
import com.solbeto.kefubao.utils.SPUtil;
import com.solbeto.kefubao.utils.ToastUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class DataUploadUtil {
	private static volatile DataUploadUtil dataUploadUtil;
	private int UploadStatus = -1;//上传状态;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards;
	 * every call also logs.
	 */
	public static DataUploadUtil getSingleton() {
		LogUtil.i("=========================" + " 登陆上传");
		if (dataUploadUtil == null) {
			dataUploadUtil = new DataUploadUtil();
		}
		return dataUploadUtil;
	}



	/**同步所有数据
	 * @param UploadStatus 团队数据同步方式：0 话术和表情 1 仅话术 2 仅表情
	 * */
	public void UpLoadData(int UploadStatus,CallBack callBack) {

		// The status is passed along the whole chain and is read only in getAllTeamsData. Values
		// other than 0, 1 and 2 finish the team-list step without ever calling back.
		GetNewWord(UploadStatus, callBack);
	}




	/**获取新种类数据*/
	public void GetNewWord(int UploadStatus,CallBack callBack) {
		// The local tables are emptied before any request is made, so if a later step fails they
		// stay empty until the next successful run.
		ClassificationUtil.getInstance().deleteAll();
		SecondClassificationUtil.getInstance().deleteAll();
		ContentWordsUtil.getInstance().deleteAll();
		EmojiClassUtil.getInstance().deleteAll();
		EmojiImagesUtil.getInstance().deleteAll();
		// Uses the staff id saved in preferences with the private scope; only its success leads on
		// to the emoji step.
		WordSyncAllUtil.getSingleton().GetNewWordDate(SPUtil.getString(KeyUtil.staff_id), "private", new WordSyncAllUtil.CallBack() {
			@Override
			public void Success() {
				GetNewEmoji(UploadStatus, callBack);
			}

			@Override
			public void onFail(String error) {
				callBack.onFailed();
			}
		});
	}

	private void GetNewEmoji(int UploadStatus,CallBack callBack) {


		WordSyncAllUtil.getSingleton().GetNewEmoji(SPUtil.getString(KeyUtil.staff_id), "private", new WordSyncAllUtil.CallBack() {
			@Override
			public void Success() {
				// The private emoji succeeded, so the team list is now refreshed before any team
				// data is fetched.
				getAllTeamsData(UploadStatus, callBack);
			}

			@Override
			public void onFail(String error) {
				callBack.onFailed();
			}
		});
	}

	/**获取所有的团队数据*/
	public void getAllTeamsData(int UploadStatus,CallBack callBack) {

		TeamDateSyncUtil.getSingleton().GetAllTeamData(new TeamDateSyncUtil.CallBack() {
			@Override
			public void Success() {
				List<TeamInfo> teamInfos = new ArrayList<>();
				// Reads back the teams that TeamDateSyncUtil has just stored, so the per-team step
				// works on the freshly synced list.
				teamInfos = TeamInfoUtil.getInstance().selectAll();
				switch (UploadStatus) {
					case 0:
						getTeamNewAllData(teamInfos, callBack);
						break;
					case 1:
						getTeamNewClassData(teamInfos, callBack);
						break;
					case 2:
						getTeamNewEmojiData(teamInfos, callBack);
						break;
				}

			}

			@Override
			public void onFail(String error) {
				callBack.onFailed();
			}
		});
	}

	/**
	 * Fetches words and then emoji for every team. An empty list completes at once and calls
	 * onSuccess. A team whose word request fails skips its emoji request.
	 */
	private void getTeamNewAllData(List<TeamInfo> teamBeans,CallBack callBack) {

		TeamInfo[] teamInfos = teamBeans.toArray(new TeamInfo[teamBeans.size()]);
		PublishSubject<String> publishSubject = PublishSubject.create();
		LogUtil.i("teamInfos======="+teamInfos.length);

		// Because of observeOn io, flatMap receives each team on an io thread and subscribes its
		// inner source there. flatMap does not wait for one team's source to complete before
		// subscribing the next, so per-team results can arrive in any order.
		Observable.fromIterable(teamBeans)
				.observeOn(Schedulers.io())
				.flatMap(new Function<TeamInfo, Observable<TeamInfo>>() {
					@Override
					public Observable<TeamInfo> apply(final TeamInfo teamInfo) throws Exception {
						LogUtil.i("进入次数======="+ teamInfo);
						return Observable.create(new ObservableOnSubscribe<TeamInfo>() {
							@Override
							public void subscribe(ObservableEmitter<TeamInfo> emitter) throws Throwable {
								LogUtil.i("进入次数======="+teamInfo);
								WordSyncAllUtil.getSingleton().GetNewWordDate(teamInfo.getTeam_id(), "team", new WordSyncAllUtil.CallBack() {
									@Override
									public void Success() {
										WordSyncAllUtil.getSingleton().GetNewEmoji(teamInfo.getTeam_id(), "team", new WordSyncAllUtil.CallBack() {
											@Override
											public void Success() {
												emitter.onNext(teamInfo);
												emitter.onComplete();
											}

											@Override
											public void onFail(String error) {
												ToastUtil.show(error);
												// Failures only show a toast and complete without
												// emitting, so one failed team does not stop the
												// others and the whole run still ends in onSuccess.
												emitter.onComplete();
											}
										});

									}

									@Override
									public void onFail(String error) {
										LogUtil.i("失败原因========"+teamInfo.getTeam_id());
										ToastUtil.show(error);
										emitter.onComplete();

									}
								});
							}
						});

					}


				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<TeamInfo>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(TeamInfo teamInfo) {
					}

					@Override
					public void onError(Throwable e) {
						// Reached only through an exception thrown in the stream, since the sync
						// callbacks above complete rather than signal errors.
						callBack.onFailed();
					}

					@Override
					public void onComplete() {
						// Runs on the main thread after every team's inner source has completed;
						// if a sync callback never fires, this is never reached.
						callBack.onSuccess();
					}
				});

	}

	/**
	 * Same pattern as getTeamNewAllData, but only the word request is made for each team.
	 */
	private void getTeamNewClassData(List<TeamInfo> teamBeans,CallBack callBack) {
		TeamInfo[] teamInfos = teamBeans.toArray(new TeamInfo[teamBeans.size()]);
		PublishSubject<String> publishSubject = PublishSubject.create();
		LogUtil.i("teamInfos======="+teamInfos.length);

		Observable.fromIterable(teamBeans)
				.observeOn(Schedulers.io())
				.flatMap(new Function<TeamInfo, Observable<TeamInfo>>() {
					@Override
					public Observable<TeamInfo> apply(TeamInfo teamInfo) throws Exception {
						LogUtil.i("进入次数======="+ teamInfo);
						return Observable.create(new ObservableOnSubscribe<TeamInfo>() {
							@Override
							public void subscribe(ObservableEmitter<TeamInfo> emitter) throws Throwable {
								WordSyncAllUtil.getSingleton().GetNewWordDate(teamInfo.getTeam_id(), "team", new WordSyncAllUtil.CallBack() {
									@Override
									public void Success() {
										emitter.onNext(teamInfo);
										emitter.onComplete();
									}

									@Override
									public void onFail(String error) {
										LogUtil.i("失败原因========"+teamInfo.getTeam_id());
										ToastUtil.show(error);
										// Completing without onNext keeps a failed team from
										// failing the whole run.
										emitter.onComplete();
									}
								});
							}
						});
					}



				})
				.observeOn(AndroidSchedulers.mainThread())
		 		.subscribe(new Observer<TeamInfo>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(TeamInfo teamInfo) {
					}

					@Override
					public void onError(Throwable e) {
						callBack.onFailed();
					}

					@Override
					public void onComplete() {
						callBack.onSuccess();
					}
				});

	}

	/**
	 * Same pattern again with only the emoji request per team; failures show a toast and count as
	 * done.
	 */
	private void getTeamNewEmojiData(List<TeamInfo> teamBeans,CallBack callBack) {



		TeamInfo[] teamInfos = teamBeans.toArray(new TeamInfo[teamBeans.size()]);
		PublishSubject<String> publishSubject = PublishSubject.create();
		LogUtil.i("teamInfos======="+teamInfos.length);

		Observable.fromIterable(teamBeans)
				.observeOn(Schedulers.io())
				.flatMap(new Function<TeamInfo, Observable<TeamInfo>>() {
					@Override
					public Observable<TeamInfo> apply(TeamInfo teamInfo) throws Exception {
						LogUtil.i("进入次数======="+ teamInfo);
						return Observable.create(new ObservableOnSubscribe<TeamInfo>() {
							@Override
							public void subscribe(ObservableEmitter<TeamInfo> emitter) throws Throwable {
								WordSyncAllUtil.getSingleton().GetNewEmoji(teamInfo.getTeam_id(), "team", new WordSyncAllUtil.CallBack() {
									@Override
									public void Success() {
										emitter.onNext(teamInfo);
										emitter.onComplete();
									}

									@Override
									public void onFail(String error) {
										ToastUtil.show(error);
										emitter.onComplete();
									}
								});
							}
						});

					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<TeamInfo>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(TeamInfo teamInfo) {
					}

					@Override
					public void onError(Throwable e) {
						callBack.onFailed();
					}

					@Override
					public void onComplete() {
						callBack.onSuccess();
					}
				});

	}

	private Completable task1(TeamInfo teamBean) {
		return Completable.fromAction(new Action() {
			@Override
			public void run() throws Exception {
				WordSyncAllUtil.getSingleton().GetNewWordDate(teamBean.getTeam_id(), "team", new WordSyncAllUtil.CallBack() {
					@Override
					public void Success() {

					}

					@Override
					public void onFail(String error) {

					}
				});
			}
		});
	}
	private Completable task2(TeamInfo teamBean) {
		return Completable.fromAction(new Action() {
			@Override
			public void run() throws Exception {
				WordSyncAllUtil.getSingleton().GetNewEmoji(teamBean.getTeam_id(), "team", new WordSyncAllUtil.CallBack() {
					@Override
					public void Success() {

					}

					@Override
					public void onFail(String error) {

					}
				});
			}
		});
	}


	/**
	 * Final result of UpLoadData. At most one of the two methods is called, once the chain ends;
	 * for the per-team steps the call comes on the main thread.
	 */
	public interface CallBack {
		void onSuccess();

		void onFailed();
	}
}
