/*
 * Shows a splash layout, waits two seconds, then either opens the home screen or, on first use,
 * fades out the splash image and shows a three-page image guide. The "first-time-use" flag in
 * SharedPreferences makes this choice. It is read once in onCreate and set to false only when the
 * guide's button is tapped, so a user who leaves the guide without tapping sees it again on the
 * next launch. Data on the incoming intent is logged and nothing else. onPause and onResume pass
 * each lifecycle change on to MobclickAgent and JPushInterface.
 */
package com.lantario.fine.module.home.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.viewpagerindicator.CirclePageIndicator;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SharedPreferences;

public class SplashActivity extends AppCompatActivity {
    private ViewPager view_pager;
    /**
     * Drawable resources shown as guide pages, in order. The array's length sets both the
     * adapter's page count and which page reveals btnHome.
     */
    private int[] images = {R.drawable.newer01, R.drawable.newer02, R.drawable.newer03};
    private GalleryPagerAdapter adapter;
    private CirclePageIndicator indicator;
    private Button btnHome;

    /**
     * Runs from the delayed runnable in onCreate on first use, so the pager, indicator and button
     * are wired only after the two-second splash. The fade-in animation is loaded once here and
     * reused each time the last page is selected.
     */
    private void initGuideGallery() {
        final Animation fadeInAnm = AnimationUtils.loadAnimation(this, R.anim.fadein);

        btnHome = (Button) this.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false before leaving makes later launches take the direct-to-home branch
                // in onCreate.
                SharedPreferences.getInstance().putBoolean("first-time-use", false);
                UIHelper.showHome(SplashActivity.this);
                SplashActivity.this.finish();
            }

        });
        indicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        view_pager = (ViewPager) this.findViewById(R.id.pager);
        view_pager.setVisibility(View.VISIBLE);
        adapter = new GalleryPagerAdapter();
        view_pager.setAdapter(adapter);
        // The pager is bound to the indicator, and the page listener below is set on the indicator
        // rather than on the pager, so page changes reach it through the indicator.
        indicator.setViewPager(view_pager);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // With three images, selecting page 2 shows the button and fades it in; going back
                // to page 0 or 1 hides it again with GONE.
                if (arg0 == (images.length - 1)) {
                    btnHome.setVisibility(View.VISIBLE);
                    btnHome.startAnimation(fadeInAnm);
                } else {
                    btnHome.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


    }

    /**
     * Builds one centre-cropped ImageView per entry of images. As an inner class it reads images
     * directly and uses the activity as the views' context.
     */
    public class GalleryPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(SplashActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(images[position]);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a page to its object.
            return view == object;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), hence the version check before
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }

        com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// 激活状态栏

        // A colour of 0 is fully transparent ARGB, so the tinted status bar area lets the content
        // beneath show through.
        tintManager.setStatusBarTintColor(0);

        // When present, the launching intent's scheme, host, paths, query and "d" parameter are
        // written to the log; nothing here acts on them.
        Intent intent = this.getIntent();
        if (intent != null) {
            MLogUtils.e("Splash scheme:", intent.getScheme());
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                MLogUtils.e("Splash uri:", uri.toString());
                String host = uri.getHost();
                String dataString = intent.getDataString();
                String id = uri.getQueryParameter("d");
                String decodedPath = uri.getPath();
                String path = uri.getEncodedPath();
                String queryString = uri.getQuery();

                MLogUtils.e("Splash host:", host);
                MLogUtils.e("Splash dataString:", dataString);

                MLogUtils.e("Splash id:", id);
                MLogUtils.e("Splash path:", decodedPath);
                MLogUtils.e("Splash path1:", path);

                MLogUtils.e("Splash queryString:", queryString);
            }
        }

        // Read before the delay, so the runnable uses the value as it was at creation.
        final boolean firstTimeUse = SharedPreferences.getInstance().getBoolean("first-time-use", true);

        // The Handler is created on the main thread, so the runnable runs on the UI thread 2000 ms
        // later. It is not cancelled if the activity finishes sooner.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (firstTimeUse) {
                    Animation fadeOutAnm = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fadeout);
                    // setFillAfter keeps the splash image at its faded-out end state instead of
                    // snapping back when the animation ends.
                    fadeOutAnm.setFillAfter(true);
                    findViewById(R.id.guideImage).startAnimation(fadeOutAnm);
                    initGuideGallery();
                } else {
                    UIHelper.showHome(SplashActivity.this);
                    // Finishing removes the splash from the back stack, so Back from home does not
                    // return to it.
                    SplashActivity.this.finish();
                }

            }
        }, 2000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @TargetApi(19)
    protected void setTranslucentStatus() {
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

}
