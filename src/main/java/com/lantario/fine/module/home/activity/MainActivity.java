/*
 * Hosts four tab fragments in one container, switched by a radio group footer. setSelect builds
 * one transaction that hides every tab created so far, then adds the chosen tab on first use or
 * shows it, so each tab is created once and then kept. The string flag msg is set by event bus
 * messages, onPause and the guide. It decides which tab onResume reselects and whether
 * showFragment calls onResume on the tab it shows. showHouseResourcePageType carries a requested
 * sub-page to the house resource tab until it is applied. Back presses are counted, so a second
 * press within ten seconds exits.
 */
package com.lantario.fine.module.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hgy.guideview.Guide;
import com.hgy.guideview.GuideBuilder;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.guide.GuideImage2;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.eventbus.event.ApplySuccessMessage;
import com.lantario.fine.module.finace.fragment.FinanceFragment;
import com.lantario.fine.module.home.fragment.MainPagerFragment;
import com.lantario.fine.module.my.fragment.MemberFragment;
import com.lantario.fine.module.resources.houseresource.fragment.HouseResource_MainFragment;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SharedPreferences;

import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity {

    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Bind(R.id.foot_bar_im)
    RadioButton footBarIm;

    @Bind(R.id.layoutFooter)
    RelativeLayout layoutFooter;
    @Bind(R.id.main)
    LinearLayout main;
    @Bind(R.id.group)
    RadioGroup gp;

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Each tab stays null until first selected; setSelect and hideFragment use null to mean the
     * tab has not been added yet.
     */
    private Fragment tab0;
    private Fragment tab1;
    private Fragment tab2;
    private Fragment tab3;
    static String access_token = "";
    static String refresh_token = "";
    static String code = "";
    private Activity context;

    /**
     * "1" asks onResume to return to tab 0, "2" asks for tab 1, onPause sets "0", and "" clears a
     * request; "1" and "2" also stop showFragment calling the tab's onResume.
     */
    private String msg = "-1";
    private Timer closeTimer = null;//时间

    /**
     * Back presses since the last reset; the timer task sets it back to 0 after ten seconds.
     */
    private int pressTime = 0;

    ShowInfoPopu popu = null;
    /**
     * -1 means no request; 0 or 1 is the page index passed to showFragmentPage on tab 1.
     */
    private int showHouseResourcePageType= -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MLogUtils.e(TAG, "onCreate");
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        context = this;
        // Tab 0 is selected before initEvent installs the listener, so the gp.check below does not
        // run setSelect(0) a second time.
        setSelect(0);
        MLogUtils.e(TAG, "onCreateView1111");
        gp.check(R.id.foot_bar_home);
        initEvent();
        MLogUtils.e(TAG, "onCreatewwww222");
    }


    /**
     * Only tabs already created are hidden; a null tab was never added to the transaction's
     * container.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (tab0 != null) {
            transaction.hide(tab0);
        }
        if (tab1 != null) {
            transaction.hide(tab1);
        }
        if (tab2 != null) {
            transaction.hide(tab2);
        }
        if (tab3 != null) {
            transaction.hide(tab3);
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and the timer cancelled so neither outlives the activity, and the
        // unregister ends event delivery begun in onCreate.
        super.onDestroy();
        if (popu != null) {
            popu.dissPopu();
        }
        msg = "";
        if (closeTimer != null) {
            closeTimer.cancel();
        }
        EventBusUtil.unregister(this);
    }

    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y
                || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }


    /**
     * Each footer button id maps to a tab index 0 to 3; any other id is ignored.
     */
    private void initEvent() {
        gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.foot_bar_home:
                        setSelect(0);
                        break;
                    case R.id.foot_bar_im:
                        setSelect(1);
                        break;
                    case R.id.foot_bar_interest:
                        setSelect(2);
                        break;
                    case R.id.main_footbar_user:
                        setSelect(3);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Accepts 0 to 3. Any other index only hides every created tab and commits, leaving the
     * container blank.
     */
    private void setSelect(int i) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 想要显示一个Fragment,   首先隐藏所有的Fragment,  防止重叠
        hideFragment(transaction);

        switch (i) {
            case 0:
                if (tab0 == null) {
                    tab0 = new MainPagerFragment();

                    // 往容器内add一个Fragment
                    transaction.add(R.id.fragment_container, tab0, "main");
                } else {
                    showFragment(transaction, tab0);
                }

                break;
            case 1:
                //房屋资源
                if (tab1 == null) {
                    tab1 = new HouseResource_MainFragment();
                    transaction.add(R.id.fragment_container, tab1, "source");
                    // On first creation the requested page is passed right after add, and the
                    // request is left set.
                    if(showHouseResourcePageType==0){
                        ((HouseResource_MainFragment)tab1).showFragmentPage(0);
                    }else if(showHouseResourcePageType==1){
                        ((HouseResource_MainFragment)tab1).showFragmentPage(1);
                    }
                } else {
                    showFragment(transaction, tab1);
                    // Once tab 1 exists, the request is applied and then reset to -1, so later
                    // selections keep whatever page is current.
                    if(showHouseResourcePageType==0){
                        ((HouseResource_MainFragment)tab1).showFragmentPage(0);
                        showHouseResourcePageType=-1;
                    }else if(showHouseResourcePageType==1){
                        ((HouseResource_MainFragment)tab1).showFragmentPage(1);
                        showHouseResourcePageType=-1;
                    }
                }
                break;
            case 2:
                if (tab2 == null) {
                    tab2 = new FinanceFragment();
                    transaction.add(R.id.fragment_container, tab2, "service");
                } else {
                    showFragment(transaction, tab2);
                }
                break;
            case 3:
                if (tab3 == null) {
                    tab3 = new MemberFragment();
                    transaction.add(R.id.fragment_container, tab3, "me");
                } else {
                    showFragment(transaction, tab3);
                }
                break;
        }

        // 不要忘记提交事务
        transaction.commit();
    }

    private void showFragment(FragmentTransaction transaction, Fragment tab) {
        // 显示一个Fragment
        transaction.show(tab);
        // With msg "1" or "2", the tab is shown without a direct onResume call; any other value
        // calls the fragment's onResume each time it is shown.
        if (!"1".equals(msg) && !"2".equals(msg)) {
            tab.onResume();
        }
    }


    /**
     * Type 0 with data 4 sets msg to "2" and shows tab 1 without its onResume call. A later
     * activity onResume then reselects tab 1 and checks its footer button. Other data for type 0
     * clears msg.
     */
    @Subscribe
    public void applySuccessMessage(ApplySuccessMessage message) {
        MLogUtils.e(TAG, "---------Message ");
        if (message.eventType == 0) {
            if (message.data.equals(4)) {
                msg = "2";
                setSelect(1);
            } else {
                msg = "";
            }
        }
    }

    /**
     * Type 0 with data 1 sets msg to "1", so the next onResume returns to tab 0. Types 10086 and
     * 10087 request page 0 or 1 of tab 1. The gp.check that follows fires the listener, which runs
     * setSelect(1) again if that button was not already checked.
     */
    @Subscribe
    public void onEvent(Message message) {
        MLogUtils.e(TAG, "---------Message ");
        if (message.eventType == 0) {
            if (message.data.equals(1)) {
                msg = "1";
            } else {
                msg = "";
            }
        }else if (message.eventType==10086){
            showHouseResourcePageType = 0;
            setSelect(1);
            gp.check(R.id.foot_bar_im);
        }else if(message.eventType==10087){
            showHouseResourcePageType= 1;
            setSelect(1);
            gp.check(R.id.foot_bar_im);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed. The first shows the hint and starts the timer; the second,
        // before the timer resets the count, dismisses the hint and exits.
        if (keyCode == event.KEYCODE_BACK) {
            pressTime++;
            if (pressTime == 1) {
                popu = new ShowInfoPopu(context);
                popu.show("亲，再按一次返回键退出！");
                startCloseTimer();
            } else if (pressTime == 2) {
                if (popu != null) {
                    popu.dissPopu();
                }
                closeTimer.cancel();
                exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only one timer runs at a time. Its task runs on the Timer's own thread after 10000 ms,
     * resets the count and clears the field, so the next first press starts a fresh timer.
     */
    private void startCloseTimer() {
        if (closeTimer == null) {
            closeTimer = new Timer();
            closeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pressTime = 0;
                    closeTimer.cancel();
                    closeTimer = null;
                }
            }, 10000);
        }
    }

    @Override
    protected void onPause() {
        // popu is dropped without being dismissed. msg becomes "0", so unless an event changes it
        // while paused, the next onResume reselects nothing.
        super.onPause();
        MobclickAgent.onPause(this);
        popu = null;
        msg = "0";
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MLogUtils.e(TAG, "onResume");
        // Priority order: msg "1" reselects tab 0, msg "2" reselects tab 1, otherwise a pending
        // sub-page request is handled.
        if (msg.equals("1")) {
            setSelect(0);
            gp.check(R.id.foot_bar_home);
        } else if (msg.equals("2")) {
            setSelect(1);
            gp.check(R.id.foot_bar_im);
        } else if (showHouseResourcePageType == 0) {
            // The page is applied only if tab 1 already exists, but the request is cleared in
            // either case.
            if(tab1!=null){
                ((HouseResource_MainFragment)tab1).showFragmentPage(0);
                gp.check(R.id.foot_bar_im);
            }
            showHouseResourcePageType=-1;
        } else if (showHouseResourcePageType == 1) {
            if(tab1!=null){
                ((HouseResource_MainFragment)tab1).showFragmentPage(1);
                gp.check(R.id.foot_bar_im);
            }
            showHouseResourcePageType=-1;
        }
        // The guide is offered only to signed-in users while the stored flag is still true; post
        // defers it to a later turn of the main thread, so the footer button can be laid out
        // first.
        if(!ConfigUtils.hasNotSignin()){
            if (SharedPreferences.getInstance().getBoolean("first-time-guide", true)) {
                footBarIm.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuideView();
                    }
                });
            }
        }

        // An "indexView" analytics event with these key and value strings is sent on every resume.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "首页");
        map.put("value", "查看");
        MobclickAgent.onEvent(getApplicationContext(), "indexView", map);
    }

    Guide guide;
    /**
     * Stays true unless the guide is closed through iv_up0, which makes onDismiss skip the tab
     * switch.
     */
    private boolean onShow = true;
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // footBarIm and layoutFooter are passed to the builder along with the constants as they
        // stand.
        builder.a(footBarIm)
                .b(R.id.layoutFooter)
                .a(150)
                .g(35)
                .d(2)
                .a(false)
                .e(android.R.anim.fade_out)
                .b(false);

        builder.a(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Dismissing the guide any other way stores the flag as false, sets msg to "2" and
                // calls onResume directly, which selects tab 1 and checks its footer button.
                if (onShow) {
                    SharedPreferences.getInstance().putBoolean("first-time-guide", false);
                    msg = "2";
                    onResume();
                }
            }
        });
        builder.a(new GuideImage2(R.drawable.guide_home));
        guide = builder.a();
        guide.a(true);
        guide.a(this);

        // iv_up0 is looked up in this activity's view tree, so it must be present once the guide
        // has been shown.
        findViewById(R.id.iv_up0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.getInstance().putBoolean("first-time-guide", false);
                onShow = false;
                guide.a();
            }
        });
        // The flag is stored as false as soon as the guide is shown, so it appears only once even
        // if it is never dismissed.
        SharedPreferences.getInstance().putBoolean("first-time-guide", false);
    }
}
