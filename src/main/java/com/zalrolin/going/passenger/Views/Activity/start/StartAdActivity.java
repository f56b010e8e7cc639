/*
 * Shows a start-page advert before the main screen. initView reads the stored start-page config
 * and, without one, goes straight to MainActivity; otherwise it loads the image and runs a
 * countdown, and either the countdown ending or a tap on it opens MainActivity. A linked advert
 * opens WebViewActivity for result with request code 3000, and an OK result from it also leads on.
 * Every way forward goes through openMainActivity, which also finishes this activity.
 */
package com.zalrolin.going.passenger.Views.Activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalrolin.alibrary.ControlerBase.MVP.Presenter;
import com.zalrolin.alibrary.Ui.CountDownView;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.common.image.ImageTransformation;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.MainActivity;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.model2.Banner;
import com.zalrolin.going.passenger.storage.ConfigHelper;

@ContentLayout(value = R.layout.activity_start_ad)
public class StartAdActivity extends BaseActivity {

    //--------------------
    //-- Variable
    //--------------------

    private Banner adConfig;
    @Bind(R.id.iv_ad)
    AppCompatImageView iv_ad;
    @Bind(R.id.countDownView)
    CountDownView countDownView;
    //--------------------
    //-- Override
    //--------------------
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    protected void initView(View view) {
        // With no config, nothing below is set up and the countdown is never started.
        adConfig = ConfigHelper.getStartPage();
        if (adConfig == null) {
            openMainActivity();
            return;
        }

        // Show time is read in seconds, so "5" gives 5000 ms; a non-numeric or null value throws
        // NumberFormatException and keeps the 3000 ms default.
        long millisInFuture = 3000;
        try {
            millisInFuture = Integer.valueOf(adConfig.getShowTime()).intValue() * 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Glide.with(this)
                .load(adConfig.getSpUrl())
                .transform(new BitmapTransformation[] {
                        new ImageTransformation(this)
                }).into(iv_ad);
        countDownView.setMillisInFuture(millisInFuture);
        countDownView.setCountDownInterval(20);
        countDownView.setCountDownTimerListener(new CountDownView.CountDownTimerListener() {
            @Override
            public void onTick() {
            }

            @Override
            public void onFinish() {
                openMainActivity();
            }
        });
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countDownView.cancel();
                openMainActivity();
            }
        });
        countDownView.start();

        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only adverts whose isLink is "1" and whose link is non-empty react to taps; any
                // other advert ignores them.
                if (!TextUtils.isEmpty(adConfig.getIsLink()) && adConfig.getIsLink().equals("1") && !TextUtils.isEmpty(adConfig.getLinkUrl())) {
                    // The countdown is cancelled first so its onFinish cannot open MainActivity
                    // while the web page is showing; "广告" is the title used when the advert has
                    // none.
                    countDownView.cancel();
                    WebViewActivity.startForResult(StartAdActivity.this, TextUtils.isEmpty(adConfig.getTitle()) ? "广告" : adConfig.getTitle(), adConfig.getLinkUrl(), 3000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 3000 moves on; any other result leaves this screen open
        // with its countdown already cancelled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3000:
                    openMainActivity();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a running countdown from calling openMainActivity after the
        // activity is destroyed.
        countDownView.cancel();
    }
//--------------------
//-- Method
//--------------------

    private void openMainActivity() {
        Intent intent = new Intent(StartAdActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the advert screen, so going back from MainActivity does not return to
        // it.
        finish();
    }
}
