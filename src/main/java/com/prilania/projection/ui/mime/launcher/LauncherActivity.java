/*
 * Launch screen: after a short countdown it checks a stored flag through e_2.a. If the flag is
 * false it shows a permissions dialog, otherwise it calls presenter.toMain. The presenter calls
 * back into toMain here, which passes App.channel to the basecore singleton. That singleton's
 * callback runs start, whose own callback opens MainActivity and finishes this activity.
 */
package com.prilania.projection.ui.mime.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.VTBApplication;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.f.e_2;
import com.viterbi.common.widget.dialog.PermissionsDialog;
import com.prilania.projection.common.App;
import com.prilania.projection.databinding.ActivityLauncherBinding;
import com.prilania.projection.ui.mime.main.MainActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 开屏页
 */
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherPresenter> implements LauncherView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(com.lxd.vfgdcvdiuwevdf.R.layout.activity_launcher);
        createPresenter(new LauncherPresenterImpl(this));

        // interval emits 0, 1, 2 at 0, 1 and 2 s; map turns them into 2, 1, 0; take(3) then
        // completes about 2 s after subscribing. The ticks are ignored, and only onComplete acts,
        // on the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return 2 - aLong.intValue();
                    }
                })
                .take(3)
                .subscribe(
                        new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer o) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // 判断是否允许权限等
                                permissionsCheck();
                            }
                        }
                );
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    /**
     * Decides between the dialog and the main flow from the boolean returned by e_2.a.
     */
    private void permissionsCheck() {
        if (!e_2.a(this)) {
            showPermissionsDialog();
        } else {
            presenter.toMain();
        }
    }


    /**
     * Implements LauncherView; it is reached through presenter.toMain from permissionsCheck or
     * from the dialog's accept callback.
     */
    @Override
    public void toMain() {

        com.viterbi.basecore.b_2.c().d(this, App.channel,
                new com.viterbi.basecore.b_2.i() {
                    @Override
                    public void a() {
                        start();
                    }
                });

    }


    /**
     * Callbacks a and c open the agreement page and the privacy page, with the same extras except
     * that the privacy page also gets channelType. Callback d accepts, and b calls
     * VTBApplication.b().a().
     */
    private void showPermissionsDialog() {

        PermissionsDialog dialog = new PermissionsDialog(this, new PermissionsDialog.d_2() {
            @Override
            public void a() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.a_2.agreement.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "财神视频投屏助手");
                intent.putExtra("app_privacy", App.privacyPolicy);
                startActivity(intent);
            }

            @Override
            public void b() {
                VTBApplication.b().a();
            }

            @Override
            public void c() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.a_2.privacy.name());
                intent.putExtra("replayCompanyName", "Example Co.");
                intent.putExtra("replayAppName", "财神视频投屏助手");
                intent.putExtra("channelType", App.channel);
                intent.putExtra("app_privacy", App.privacyPolicy);
                startActivity(intent);
            }

            @Override
            public void d() {
                // presenter.toMain() runs before the flag is stored, so the main flow starts
                // immediately on accept.
                VTBApplication.b().e();
                presenter.toMain();
                e_2.e(LauncherActivity.this, true);
            }


        });
        // Skips showing the dialog when the activity is already finishing, because a dialog cannot
        // be attached to a window that is going away.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * binding.container is handed to the basecore call; the activity finishes after starting
     * MainActivity, so back does not return to the launch screen.
     */
    private void start() {

        com.viterbi.basecore.b_2.c().p(this, binding.container,
                new com.viterbi.basecore.b_2.h() {

                    @Override
                    public void a() {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);

                        finish();
                    }
                });
    }


    /**
     * Public entry point that lets the presenter dismiss the loading dialog through the view.
     */
    public void hideLoading() {
        hideLoadingDialog();
    }
}
