/*
 * Shows an advertisement popup: a dialog with a ViewPager of ad images loaded by Glide, a circle
 * indicator and a close button. When there is more than one ad, a timer moves to the next page
 * every two seconds. The ad list is read from ConfigHelper once, when the single shared instance
 * is created, and show() does nothing if that list is null or empty. currentIndex follows the
 * selected page, and both the tap handler and the timer read it. Any dismissal runs onDismiss,
 * which stops the timer and clears the pager's views.
 */
package com.zalrolin.going.passenger.Views.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalrolin.alibrary.core.utils.ClickUtils;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Ui.dialog.LayoutDialog;
import com.zalrolin.going.passenger.Views.Activity.WebViewActivity;
import com.zalrolin.going.passenger.model2.Advertisement;
import com.zalrolin.going.passenger.storage.AccountManager;
import com.zalrolin.going.passenger.storage.ConfigHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * 广告dialog
 */
public class AdDialog implements DialogInterface.OnDismissListener {
    /**
     * Single shared instance; the ad list is fetched in its constructor, so it is read only once
     * per process.
     */
    private static AdDialog instance = null;
    private LayoutDialog dialog = null;
    private List<Advertisement> ads;
    private ViewPager viewPager;
    /**
     * Selected page; reset to 0 on each show and updated by onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Created only when there are at least two ads, and nulled in onDismiss so the next show
     * starts a fresh timer.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Page the timer moves to next; computed on the timer thread and read inside the runnable
     * posted to the UI thread.
     */
    private int nextIndex;

    public static AdDialog getInstance() {
        if (instance == null) {
            instance = new AdDialog();
        }
        return instance;
    }

    private AdDialog() {
        ads = ConfigHelper.getAdvPage();
    }

    /**
     * point gives the pager's width and height in pixels, applied directly to its layout params.
     * With two or more ads, context must be an Activity, because the timer casts it to post page
     * changes to the UI thread.
     */
    public void show(final Context context, Point point) {
        if (ads == null || ads.size() == 0) return;
        // The new pager opens on page 0, so the index is reset to match it before any tap or timer
        // step reads it.
        currentIndex = 0;
        dialog = new LayoutDialog(context, R.style.photoDialog, R.layout.dialog_ad);
        dialog.show();
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Set on every new dialog, so the close button, a tap on an ad or any other dismissal all
        // stop the timer.
        dialog.setOnDismissListener(this);
        viewPager = dialog.findViewById(R.id.vp_img);
        // The cast requires the pager's parent in dialog_ad to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        params.width = point.x;
        params.height = point.y;
        viewPager.setLayoutParams(params);
        viewPager.setAdapter(new AdPagerAdapter(context, ads, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is chosen by currentIndex, not by the tapped view.
                final Advertisement ad = ads.get(currentIndex);
                // Nothing opens unless both the link flag and the URL are non-empty. Flag "1"
                // opens the URL as given, flag "2" needs a logged-in member, and other flags open
                // nothing.
                if (!TextUtils.isEmpty(ad.getIsLink()) && !TextUtils.isEmpty(ad.getLinkUrl())) {
                    if ("1".equals(ad.getIsLink())) {
                        dialog.dismiss();
                        WebViewActivity.start(context,
                                TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getTitle(),
                                ad.getLinkUrl());
                    } else if ("2".equals(ad.getIsLink())) {
                        //判断用户是否登录，未登录时先进行登录
                        if (AccountManager.isLoggedIn(context)) {
                            dialog.dismiss();
                            // The member's phone and type 0 are appended to the URL, so a link URL
                            // L becomes L?phone=<phone>&type=0.
                            String url = ad.getLinkUrl() + "?phone=" + AccountManager.getMember(context).getPhone() + "&type=" + 0;

                            WebViewActivity.start(context,
                                    TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getTitle(),
                                    url);
                        } else {
                            // When no member is logged in, a login dialog is shown and the same
                            // URL is built in onSuccess.
                            new LoginFlow(context, new LoginFlow.LoginCallback() {
                                @Override
                                public void onSuccess() {
                                    dialog.dismiss();
                                    String url = ad.getLinkUrl() + "?phone=" + AccountManager.getMember(context).getPhone() + "&type=" + 0;

                                    WebViewActivity.start(context,
                                            TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getTitle(),
                                            url);
                                }

                                @Override
                                public void onError(String message) {
                                    dialog.dismiss();
                                    ToastUtils.showToast(context, "");
                                }
                            }).showLoginDialog();
                        }
                    }
                }
                // This runs after every branch, so a tap always closes the ad dialog. In the login
                // branch it closes right away while the login dialog is still open.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and timer moves both land here, so the next timer step continues from
                // whatever page is showing.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ((CircleIndicator) dialog.findViewById(R.id.indicator)).setViewPager(viewPager);

        // A single ad has nothing to cycle, so no timer is created and onDismiss finds both timer
        // fields null.
        if (ads.size() > 1) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Wraps to the first page: with 3 ads and currentIndex 2, nextIndex is 3,
                    // which exceeds the last index 2, so it becomes 0.
                    nextIndex = currentIndex + 1;
                    if (nextIndex > ads.size() - 1) {
                        nextIndex = 0;
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The ViewPager is changed only on the UI thread. The smooth scroll
                            // fires onPageSelected, which updates currentIndex.
                            viewPager.setCurrentItem(nextIndex, true);
                        }
                    });
                }
            };
            // The first advance comes 2000 ms after show, then one every 2000 ms until cancelled.
            timer.schedule(timerTask, 2000, 2000);
        }
    }

    /**
     * Creates one full-size ImageView per ad as the pager asks for pages, and uses the view itself
     * as the page key.
     */
    private class AdPagerAdapter extends PagerAdapter {
        private Context context;
        private List<Advertisement> ads;
        private View.OnClickListener clickListener;

        public AdPagerAdapter(Context context, List<Advertisement> ads, View.OnClickListener clickListener) {
            this.context = context;
            this.ads = ads;
            this.clickListener = clickListener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem only ever returns ImageViews, so every page the pager discards is
            // removed here.
            if (object instanceof ImageView) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(context);
            img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps for which ClickUtils.isFastClick() returns true are ignored and never
                    // reach the dialog's handler.
                    if (!ClickUtils.isFastClick()) {
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }
                }
            });
            container.addView(img);
            // The view is added to the container first; Glide then fills it with the ad image.
            Glide.with(context).load(ads.get(position).getAdUrl()).into(img);
            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so an identity check is enough.
            return view == object;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cancelling stops further scheduled steps; nulling lets a later show with a single ad
        // leave both fields empty.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        viewPager.removeAllViews();
    }
}
