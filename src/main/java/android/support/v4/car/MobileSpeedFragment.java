package android.support.v4.car;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.cleanappcoldmerge.app.AppScanCache;
import com.example.cleanappcoldmerge.bean.AdBean;
import com.example.cleanappcoldmerge.common.base.BaseFragment;
import com.example.cleanappcoldmerge.ui.accelerate.CleanAccelerateAnimationActivity;
import com.example.cleanappcoldmerge.ui.clear.CleanDetailActivity;
import com.example.cleanappcoldmerge.ui.finish.view.FinishActivity;
import com.example.cleanappcoldmerge.ui.main.battery.BatteryCoolingActivity;
import com.example.cleanappcoldmerge.ui.main.charge.FastChargeDetailActivity;
import com.example.cleanappcoldmerge.ui.main.picclean.CleanPicCacheActivity;
import com.example.cleanappcoldmerge.ui.main.video.VideoSpecialCleanActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusActivity;
import com.example.cleanappcoldmerge.ui.main.virus.VirusKillActivity;
import com.example.cleanappcoldmerge.ui.main.wechat.WxCleanDetailActivity;
import com.example.cleanappcoldmerge.ui.main.wifispeed.WifiSpeedAnimActivity;
import com.example.cleanappcoldmerge.ui.permissionrepair.view.NewMobilePermissionRepairActivity;
import com.example.cleanappcoldmerge.ui.target.Target26Helper;
import com.example.cleanappcoldmerge.view.CustomMainHeadZoomScrollView;
import com.example.cleanappcoldmerge.view.MobileBatteryView;
import com.example.cleanappcoldmerge.view.MyShadowLayout;
import com.example.cleanappcoldmerge.view.RadarView;
import com.example.cleanappcoldmerge.view.TitleTextSwicherView;
import com.example.cleanappcoldmerge.view.yzcardview.YzCardView;
import com.kongjian.clean.dashi.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for every card and button bound in onViewCreated, as the scroll
 * listener of scrollView (set in startFlipper), and as the callback TitlePresenter uses to switch
 * titleTextSwitcher between its two views.
 */
public class MobileSpeedFragment extends BaseFragment implements View.OnClickListener,
        CustomMainHeadZoomScrollView.OnScrollListener, TitlePresenter.Callback {

    /**
     * Static, so the value outlives any one instance; it holds the last colour pushed to the
     * status bar by initViews, the colour cycles or setSpeedSuccessUI, and onResume posts it again
     * on "Change_Status_Background_Color" so the host gets this page's colour back on each resume.
     */
    public static int statusBarColor;
    private RelativeLayout headerLayout;
    private RelativeLayout pictureLayout;
    private RelativeLayout network;
    private RelativeLayout virus;
    private RelativeLayout chargeLayout;
    private RelativeLayout batteryLayout;
    private RelativeLayout contentLayout;

    private ImageView speedIcon;
    private ImageView garbageIcon;
    private ImageView wechatIcon;
    private ImageView videoIcon;
    private ImageView virusIcon;
    private ImageView pictureIcon;
    private ImageView batteryIcon;
    private ImageView networkIcon;
    private ImageView chargeIcon;
    private TextView speedDescText;
    private TextView networkButton;
    private TextView chargeText;
    private TextView statusText;
    private TextView subStatusText;
    private TextView batteryButton;
    private TextView resultText;
    private TextView pictureButton;
    private TextView networkText;
    private TextView garbageSizeText;
    private TextView speedButtonText;
    private TextView pictureText;
    private TextView garbageText;
    private TextView garbageTipText;
    private TextView garbageUnitText;
    private TextView batteryText;
    private TextView videoText;
    private TextView wechatText;
    private TextView wechatTipText;
    private TextView virusTipText;
    private TextView scanHintText;
    private RadarView radarView;
    private View statusBarView;
    /**
     * Inflated once in onViewCreated; the field is not read again afterwards.
     */
    private ViewStub stub;
    private CustomMainHeadZoomScrollView scrollView;
    private YzCardView cleanCard;
    private YzCardView videoCard;
    private YzCardView wechatCard;
    private MobileBatteryView batteryView;
    private ViewFlipper tipFlipper;


    private AnimationSet animationSet;
    private TranslateAnimation translateAnim;
    private AlphaAnimation fadeInAnim;

    private MyShadowLayout speedButtonFrameLayout;
    private TitleTextSwicherView titleTextSwitcher;
    private RelativeLayout scanDescLayout;

    private TextView redDot;
    private TextView videoLayout;
    private TextView virusText;

    /**
     * Created in initViews; its onGranted callback calls onPermissionResult, which finishes the
     * action that the permission request interrupted.
     */
    private Target26Helper target26Helper;
    /**
     * Id of the last view that passed the fast-click filter in onClick; onPermissionResult reads
     * it to know which screen to open after a grant and then sets it back to 0.
     */
    private int clickedViewId;
    /**
     * Names of the apps loadScanAppInfo hands to the radar, at most nine per delivery;
     * openCleanAccelerate sends the list as the "acc_list" extra.
     */
    public List<String> accelerateList;
    /**
     * Main-looper handler used for postDelayed work in onResume and startResultAnim; onDestroyView
     * removes all its pending callbacks so those runnables do not run against a view that is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private AdBean adBean;
    private AlphaAnimation fadeInFlipAnim;
    private AlphaAnimation fadeOutFlipAnim;
    /**
     * Countdown started by startMemoryCountdown; disposed by its own last tick and by
     * onDestroyView.
     */
    private Disposable memoryTimer;
    private ImageView permissionRepairIcon;
    /**
     * Set only when onPause stopped a flipper that was running, so onResume restarts the flipper
     * it stopped and not one that was already stopped.
     */
    private boolean flipperPaused;
    /**
     * middleColorIndex and highColorIndex are the positions reached in their colour lists by the
     * running cycles; each start method resets its index to 0.
     */
    private int middleColorIndex;
    private int highColorIndex;
    private List<Integer> middleColorList;//颜色列表
    private List<Integer> highColorList;//颜色列表
    /**
     * Each colour timer is kept in a field so its own tick can dispose it once the list is used
     * up.
     */
    private Disposable middleColorTimer;
    private Disposable highColorTimer;
    /**
     * Pulse timer from startSpeedPulse; a new call disposes the old one first, and stopSpeedPulse
     * and onDestroyView dispose it.
     */
    private Disposable speedTimer;
    /**
     * lowTierShown, middleTierShown and highTierShown are set by updateGarbageHeadUI when the
     * total first enters each tier.
     */
    private boolean lowTierShown;
    private boolean middleTierShown;
    private boolean highTierShown;
    /**
     * Built lazily on the first startResultAnim call and reused by later calls; onDestroyView
     * removes its listener and cancels it.
     */
    private AnimatorSet garbageAnimSet;
    /**
     * Scale pulse on speedButtonFrameLayout, rebuilt by each startSpeedPulse call and replayed by
     * speedTimer.
     */
    public AnimatorSet speedAnimSet;
    /**
     * buttonFadeIn and buttonFadeOut animate the alpha of speedButtonFrameLayout over 500 ms;
     * onScrollChanged cancels one before starting the other so the two do not run together.
     */
    private Animator buttonFadeIn;
    private Animator buttonFadeOut;
    /**
     * Scanned memory in bytes. "scan_app_memory" adds to it, the no-access handler replaces it
     * with a random value, and showFinishPage resets it to 0 after navigation. The 300 MiB
     * (314,572,800) and 800 MiB (838,860,800) limits used across the class split it into low,
     * middle and high tiers.
     */
    public long appMemorySize = 0;
    /**
     * sizeNumberText and sizeUnitText hold the number and unit parts of the formatted total;
     * updateTitle and showFinishView show them, and updateTitle uses a digits-only number to pick
     * the result colour.
     */
    private String sizeNumberText;
    private String sizeUnitText;
    /**
     * scanning and scanFinished describe the scan phase and expanded the scroll state; updateTitle
     * reads all three to choose the title.
     */
    private boolean scanning;
    private boolean scanFinished;
    private boolean expanded;
    private TitlePresenter titlePresenter;

    /**
     * Both showFinishPage and this method test the same 3-minute window against
     * "mobile_last_send_too_much_memory". Example: stored 1,000,000 ms and now 1,150,000 ms gives
     * 150,000, which is at most 180,000, so FinishActivity opens; at 1,200,000 ms the gap is
     * 200,000 and openCleanAccelerate runs instead.
     */
    private void openMemoryCleanFinish() {
        long systemCurrentMillis = System.currentTimeMillis();
        long memoryTime = AppPreferences.getInstance().getLong("mobile_last_send_too_much_memory");
        // 如果距离上次加速后不足3分钟，直接打开3分钟内已加速完成页
        if (systemCurrentMillis - memoryTime <= 3 * 60 * 1000) {
            FinishActivity.start(getActivity(), "page_from_memory_clean", false);
        } else {
            openCleanAccelerate();
        }
    }


    @Override
    public void onStartPermissionCheck() {

    }

    /**
     * Tags handed to the next screen as "key_finish_transformation"; showFinishPage and
     * startWechatClean clear and refill it before each navigation, and openCleanAccelerate passes
     * whatever it holds at that moment.
     */
    private ArrayList<String> finishTransformList = new ArrayList<>();

    /**
     * Started by updateGarbageHeadUI when the total first passes 300 MiB; each tick writes one
     * colour from middleColorList to statusBarColor, the status bar view, the header, the button
     * text and the button shadow, and posts it on "Change_Status_Background_Color".
     */
    private void startMiddleColorCycle() {
        LogUtil.d("XYZ", "X()");
        middleColorIndex = 0;
        // Ticks every 24 ms. aLong and middleColorIndex both start at 0 and rise together, so
        // aLong bounds the index. A 25-colour list finishes in about 600 ms, after which the timer
        // disposes itself; an empty list disposes on the first tick.
        middleColorTimer = Observable.interval(
                24, 24, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong < middleColorList.size()) {
                            // This runs on the main thread because of observeOn(mainThread()),
                            // which is what allows it to touch views; Observable.interval emits on
                            // its own scheduler, so subscribeOn(io) does not change where ticks
                            // arrive.
                            statusBarColor = middleColorList.get(middleColorIndex);
                            MessageBus.post("Change_Status_Background_Color", statusBarColor);
                            statusBarView.setBackgroundColor(middleColorList.get(middleColorIndex));
                            headerLayout.setBackgroundColor(middleColorList.get(middleColorIndex));
                            speedButtonText.setTextColor(middleColorList.get(middleColorIndex));
                            speedButtonFrameLayout.setShadowColor(middleColorList.get(middleColorIndex));
                            middleColorIndex++;
                        } else {
                            // middleColorTimer is assigned when subscribe returns, 24 ms before
                            // the first tick, so the field already holds this subscription when a
                            // tick disposes it.
                            middleColorTimer.dispose();
                        }
                        LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment" + " ,methodname = " + "accept" + " ,along = " + aLong);

                    }
                });
    }

    /**
     * Mirror of startMiddleColorCycle over highColorList and highColorTimer, started by
     * updateGarbageHeadUI when the total first passes 800 MiB.
     */
    private void startHighColorCycle() {
        LogUtil.d("XYZ", "Y()");
        highColorIndex = 0;
        // Same cycle over highColorList, used for the high tier.
        highColorTimer = Observable.interval(
                24, 24, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong < highColorList.size()) {
                            statusBarColor = highColorList.get(highColorIndex);
                            MessageBus.post("Change_Status_Background_Color", statusBarColor);
                            statusBarView.setBackgroundColor(highColorList.get(highColorIndex));
                            headerLayout.setBackgroundColor(highColorList.get(highColorIndex));
                            speedButtonText.setTextColor(highColorList.get(highColorIndex));
                            speedButtonFrameLayout.setShadowColor(highColorList.get(highColorIndex));
                            highColorIndex++;
                        } else {
                            highColorTimer.dispose();

                        }
                        LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment" + " ,methodname = " + "accept" + " ,aLong = " + aLong);

                    }
                });
    }


    /**
     * Slides text from 30 px below its place up to its place while fading alpha from 0.1 to 1,
     * both over 500 ms; setAnimation attaches the set so it plays on the view's next draw. Each
     * call replaces the translateAnim, fadeInAnim and animationSet fields.
     */
    private void startTranslateFade(TextView text) {
        translateAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 30, Animation.ABSOLUTE, 0);
        translateAnim.setDuration(500);
        fadeInAnim = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnim.setDuration(500);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnim);
        animationSet.addAnimation(fadeInAnim);
        text.setAnimation(animationSet);
    }

    /**
     * Posts "has_clicked_first_time" on each call while "mobile_first_show_ad_once" reads false;
     * onScrollChanged calls this on every scroll event and speedUp on each speed-up tap.
     */
    private void markFirstClick() {
        // 记录用户是否第一次点击
        if (!AppPreferences.getInstance().getBoolean("mobile_first_show_ad_once")) {
            MessageBus.post("has_clicked_first_time", "");
        }
    }

    /**
     * Stores the scanned byte count, only when it is non-zero.
     */
    private void saveScanSize() {
        if (appMemorySize != 0) {
            AppPreferences.getInstance().putLong("mobile_garbage_scan_finish_to_float", appMemorySize);
        }
    }

    /**
     * On the first run, stores 500 ms later that the first launch is over plus the current time.
     * On later runs, once a stored time exists and "app_keep_status" is still false,
     * TimeUtil.isNextDay on that time decides when the flag becomes true, after which this branch
     * has nothing left to do.
     */
    private void checkFirstInstall() {
        boolean firstInstall = PrefsUtil.getBoolean("xiaomili_first_installation", true);
        if (firstInstall) {
            // 延时保存首次安装状态
            cleanCard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PrefsUtil.putBoolean("xiaomili_first_installation", false);
                    PrefsUtil.putLong("xiaomili_first_installation_time", System.currentTimeMillis());
                }
            }, 500);
        } else {
            long lastInstallTime = PrefsUtil.getLong("xiaomili_first_installation_time", 0L);
            if (lastInstallTime != 0 && !PrefsUtil.getBoolean("app_keep_status", false)) {
                if (TimeUtil.isNextDay(lastInstallTime)) {
                    PrefsUtil.putBoolean("app_keep_status", true);
                }
            }
        }
    }


    /**
     * Scan-phase layout: radar, size text and tip flipper shown, both status texts hidden.
     * "start_scan_memory_increase" calls it right after hideScanningViews.
     */
    private void showScanningViews() {
        radarView.setVisibility(View.VISIBLE);
        subStatusText.setVisibility(View.GONE);
        garbageSizeText.setVisibility(View.VISIBLE);
        tipFlipper.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
    }

    /**
     * Hides the success icon and, when the flipper is running, stops it and rewinds to child 0 so
     * the tips begin again from the first one.
     */
    private void hideScanningViews() {
        speedIcon.setVisibility(View.GONE);
        radarView.setVisibility(View.VISIBLE);
        garbageSizeText.setVisibility(View.VISIBLE);
        tipFlipper.setVisibility(View.VISIBLE);
        if (tipFlipper.isFlipping()) {
            tipFlipper.stopFlipping();
            tipFlipper.setDisplayedChild(0);
        }
        statusText.setVisibility(View.GONE);
    }

    /**
     * middleColorList (R.array.l) feeds startMiddleColorCycle for the middle tier; highColorList
     * (R.array.k) feeds startHighColorCycle for the high tier. An empty array leaves its list empty.
     */
    private void loadColorLists() {
        // Both lists are replaced on each call, so a reload drops earlier colours instead of
        // appending to them.
        this.middleColorList = new ArrayList<>();
        this.highColorList = new ArrayList<>();

        // 加载第一种颜色
        int[] colors = getResources2().getIntArray(R.array.l);
        if (colors.length > 0) {
            for (int c : colors) {
                this.middleColorList.add(c);
            }
        }
        // 加载第二种颜色
        int[] colors2 = getResources2().getIntArray(R.array.k);
        if (colors2.length > 0) {
            for (int c : colors2) {
                this.highColorList.add(c);
            }
        }
    }

    private void createFadeInAnim() {
        buttonFadeIn = ObjectAnimator.ofFloat(speedButtonFrameLayout, "alpha", 0, 1);
        buttonFadeIn.setDuration(500);
    }

    private void createFadeOutAnim() {
        buttonFadeOut = ObjectAnimator.ofFloat(speedButtonFrameLayout, "alpha", 1, 0);
        buttonFadeOut.setDuration(500);
    }
    
    /**
     * Picks the title by precedence: a collapsed header gives the app name whatever the scan
     * state; expanded and scanning gives the scanning text; expanded and finished gives the size
     * text and the result line; anything else gives the app name again. Each branch hands
     * TitlePresenter a matching state object and restarts it. synchronized keeps two callers from
     * interleaving these view and presenter calls.
     */
    private synchronized void updateTitle() {
        if (!expanded) {
            // 收缩状态
            titleTextSwitcher.setViewText(SpannableString.valueOf(getResources2().getString(me.jessyan.autosize.R.string.app_name)));
            titlePresenter.setTitleState(new DefaultTitleState());
            titlePresenter.start();
        } else if (scanning) {
            // 展开 && 扫描中
            titleTextSwitcher.setViewText(SpannableString.valueOf("内存扫描中..."));
            titlePresenter.setTitleState(new ScanningTitleState());
            titlePresenter.start();
            scanDescLayout.setVisibility(View.GONE);
            resultText.setVisibility(View.GONE);
        } else if (scanFinished) {
            // The size parts come from the last scan update or countdown; when either is empty the
            // title formats appMemorySize directly.
            if (!TextUtils.isEmpty(sizeNumberText) && !TextUtils.isEmpty(sizeUnitText)) {
                titleTextSwitcher.setViewText(SpannableString.valueOf("加速" + sizeNumberText + sizeUnitText + "内存"));
            } else {
                titleTextSwitcher.setViewText(SpannableString.valueOf("加速" + SizeFormatter.formatSize(appMemorySize) + "内存"));
            }
            titlePresenter.setTitleState(new ScanResultTitleState());
            titlePresenter.start();
            scanDescLayout.setVisibility(View.GONE);
            // A digits-only number is compared in its own display unit. Example: "512" with unit
            // MB is above 300 and at most 800, so the middle colour applies. A number with a
            // decimal point such as "1.2" is not digits-only and falls through to the byte
            // comparison, where 1.2 GB is about 1,288,490,188 bytes and gets the high colour.
            if (!TextUtils.isEmpty(sizeNumberText) && TextUtils.isDigitsOnly(sizeNumberText)) {
                int appSize = Integer.parseInt(sizeNumberText);
                if (appSize <= 300) {
                    resultText.setTextColor(getResources2().getColor(R.color.b4));
                } else if (appSize <= 800) {
                    resultText.setTextColor(getResources2().getColor(R.color.fragment_speed_memory_middle));
                } else {
                    resultText.setTextColor(getResources2().getColor(R.color.fragment_speed_memory_high));
                }
            } else {
                if (appMemorySize <= 300L * 1024 * 1024) {
                    resultText.setTextColor(getResources2().getColor(R.color.b4));
                } else if (appMemorySize <= 800L * 1024 * 1024) {
                    resultText.setTextColor(getResources2().getColor(R.color.fragment_speed_memory_middle));
                } else {
                    resultText.setTextColor(getResources2().getColor(R.color.fragment_speed_memory_high));
                }
            }
            resultText.setVisibility(View.VISIBLE);
        } else {
            titleTextSwitcher.setViewText(SpannableString.valueOf(getResources2().getString(me.jessyan.autosize.R.string.app_name)));
            titlePresenter.setTitleState(new DefaultTitleState());
            titlePresenter.start();
        }
    }

    /**
     * Shows the repair icon whenever PermissionUtil reports that not all permissions are granted;
     * onResume calls it so a grant made on another screen shows on return.
     */
    private void updatePermissionRepairIcon() {
        if (PermissionUtil.hasAllPermissions(getContext())) {
            permissionRepairIcon.setVisibility(View.GONE);
        } else {
            permissionRepairIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the radar's app list from AppScanCache.scanApps. The cache is stripped of nulls in
     * place, then its items are emitted on the io scheduler, delayed by 200 ms, filtered,
     * collected into a new list, cut to nine, and delivered on the main thread to the radar and to
     * accelerateList. An empty cache sends null to the radar straight away; a failure is only
     * logged.
     */
    private void loadScanAppInfo() {
        if (!CollectionUtil.isEmpty(AppScanCache.scanApps)) {
            LogUtils.މ("korvath", "getScanAppInfo: start");
            // This removes nulls from the shared cache itself, so other readers of
            // AppScanCache.scanApps also see the list without them.
            AppScanCache.scanApps.removeAll(Collections.singleton(null));
            RxDisposables.add(Flowable.fromIterable(AppScanCache.scanApps)
                    .delay(200L, TimeUnit.MILLISECONDS)
                    .filter(new Predicate<ScanAppInfo>() {
                        @Override
                        public boolean test(ScanAppInfo info) throws Exception {
                            return info != null;
                        }
                    })
                    .toList()
                    .map(new Function<List<ScanAppInfo>, List<ScanAppInfo>>() {
                        @Override
                        public List<ScanAppInfo> apply(List<ScanAppInfo> list) throws Exception {
                            if (list == null) {
                                return null;
                            }
                            // Example: 14 apps are shuffled and the first 9 kept, so the radar
                            // shows a random 9; 5 apps pass through in cache order. shuffle and
                            // subList act on the list toList built, not on the cache.
                            if (list.size() <= 9) {
                                return list;
                            } else {
                                Collections.shuffle(list);
                                return list.subList(0, 9);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ScanAppInfo>>() {
                        @Override
                        public void accept(List<ScanAppInfo> list) throws Exception {
                            LogUtils.ހ("korvath", "getScanAppInfo: " + list.size());
                            radarView.setDatas(list);
                            // Names are appended, so a further delivery adds to the names already
                            // in accelerateList.
                            for (ScanAppInfo app : list) {
                                if (app == null) continue;
                                if (accelerateList == null) {
                                    accelerateList = new ArrayList<>();
                                }
                                accelerateList.add(app.getName());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.ހ("korvath", "getScanAppInfo: " + throwable.getMessage());
                        }
                    }));
        } else {
            radarView.setDatas(null);
        }
    }
    

    /**
     * Resolves resources through the application context, which keeps working for timer and
     * animation callbacks that fire after the fragment is detached, where Fragment.getResources()
     * would throw.
     */
    private Resources getResources2() {
        return AppContext.getContext().getResources();
    }

    private void openBatteryCooling() {
        startActivity(BatteryCoolingActivity.class);
    }

    private void openFastCharge() {
        Bundle fastChargeBundle = new Bundle();
        startActivity(FastChargeDetailActivity.class, fastChargeBundle);
    }

    private void openCleanDetail() {
        startCleanDetail();
    }

    /**
     * overridePendingTransition must follow startActivity to apply these enter and exit
     * animations; requireActivity throws if the fragment is no longer attached.
     */
    private void startCleanDetail() {
        startActivity(CleanDetailActivity.class);
        requireActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
    }

    /**
     * Both branches call speedUp; the "OpenForTheFirstTime" flag only changes what is logged.
     */
    private void onSpeedClick() {
        if (PrefsUtil.getBoolean("OpenForTheFirstTime", true)) {
            LogUtils.ހ("首次安装引导", "gotoCleanMemory");
            speedUp();
        } else {
            LogUtils.ހ("gotoCleanMemory");
            speedUp();
        }
    }

    /**
     * Order of steps: mark the first click, store the click time under "speed_click", count this
     * as main function 1 for today, then call showFinishPage with fromClick true so an in-progress
     * label can still block it.
     */
    private void speedUp() {
        markFirstClick();
        AppPreferences.getInstance().putString("speed_click", TimeUtil.now() + "1");
        if (AppPreferences.getInstance().getInt("mobile_ad_sy_jsfh_head_switch") == 1 && contentLayout.getVisibility() == View.VISIBLE && NetworkUtil.isConnected(getActivity())
                && speedButtonText.getText().toString().contains("一键")) {
            long timeInterval = System.currentTimeMillis() - AppPreferences.getInstance().getLong("mobile_last_send_too_much_memory");
            int compare = Long.compare(timeInterval, 3 * 60 * 1000L);
        }
        recordClickCount(1);
        showFinishPage(true);
    }

    private void openVideoClean() {
        startVideoClean();
    }

    /**
     * Starts the video cleaner with request code 18, records the click time under "video_click",
     * and then calls updateVideoCard(true), which only counts one guide showing and leaves the
     * card views untouched.
     */
    private void startVideoClean() {
        Intent intent = new Intent(getActivity(), VideoSpecialCleanActivity.class);
        intent.putExtra("comeFromSplashActivity", false);
        startActivityForResult(intent, 18);
        requireActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
        AppPreferences.getInstance().putString("video_click", TimeUtil.now() + "1");
        updateVideoCard(true);
    }


    /**
     * Three routes: a locked card stores the unlock time and goes through openVirusFromLock;
     * otherwise "mobile_whether_show_kill_pages" sends the user to VirusKillActivity; otherwise
     * VirusActivity opens, with the "FINISHED" extra and a new-task flag once
     * "kill_virus_sacn_key" is set. The stored unlock time is what lets updateVirusLockView show
     * the card unlocked for the rest of that day.
     */
    private void openVirusScan() {
        if (PrefsUtil.getBoolean("isLockVirus")) {
            PrefsUtil.putLong("lastUnLockVirusTime", TimeUtil.currentTime());
            openVirusFromLock();
        } else if (AppPreferences.getInstance().getBoolean("mobile_whether_show_kill_pages")) {
            startActivity(VirusKillActivity.class);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
        } else {
            if (!AppPreferences.getInstance().getBoolean("kill_virus_sacn_key")) {
                startActivity(VirusActivity.class);
                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
            } else {
                Intent intent = new Intent(getActivity(), VirusActivity.class);
                intent.putExtra("FINISHED", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
            }
        }
    }

    private void openWechatClean() {
        startWechatClean();
    }

    /**
     * Any exception thrown while building or starting the screen, for instance from a null
     * getActivity(), is caught and logged, so the tap does nothing instead of crashing.
     */
    private void startWechatClean() {
        try {
            finishTransformList.clear();
            finishTransformList.add("xbagg_wxzq_finish_show_from_sywx");
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("key_finish_transformation", finishTransformList);
            startActivity(WxCleanDetailActivity.class, bundle);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
        } catch (Exception e) {
            LogUtil.d("err", e.toString());
        }
    }


    /**
     * Hides the radar, sub-status, size text and tip flipper; setSpeedSuccessUI calls it before
     * showing the success icon in their place.
     */
    private void hideResultViews() {
        radarView.setVisibility(View.GONE);
        subStatusText.setVisibility(View.GONE);
        garbageSizeText.setVisibility(View.GONE);
        this.tipFlipper.setVisibility(View.GONE);
    }

    /**
     * getBatteryPercent returns a fraction, so it is scaled by 100 for setPower. Example: 0.25
     * gives power 25, passes the 0.3 check (low-battery text, slide-in and icon cross-fade) and
     * the 0.4 check (the warning outline colours); 0.35 gets only the warning colours; 0.5 gets
     * the plain colours.
     */
    private void updateBatteryUI() {
        float batteryPct = BatteryUtil.getBatteryPercent(getContext());
        LogUtil.d("XYZ", "batteryPct:" + batteryPct);
        batteryView.setPower((int) (batteryPct * 100));
        if (batteryPct <= 0.3f) {
            chargeText.setTextColor(getResources2().getColor(R.color.d6));
            chargeText.setText("电量告急，建议充电");
            startTranslateFade(chargeText);
            crossFadeIcon(chargeIcon, getResources2().getDrawable(R.drawable.xp));
        }
        if (batteryPct <= 0.4f) {
            batteryView.setBatteryHeadPaintColor(Color.parseColor("#fffd9f0b"));
            batteryView.setBatteryOutlinesPaintColor(Color.parseColor("#fffd9f0b"));
            batteryView.setBatteryPaintColor(Color.parseColor("#33fd9f0b"));
        } else {
            batteryView.setBatteryHeadPaintColor(Color.parseColor("#ff333333"));
            batteryView.setBatteryOutlinesPaintColor(Color.parseColor("#ff333333"));
            batteryView.setBatteryPaintColor(Color.parseColor("#33333333"));
        }
    }

    /**
     * Order matters here: the helper callback and MessageBus subscriptions are in place before
     * MemoryScanner.startScan, and the fade animators that onScrollChanged uses are created last.
     */
    private void initViews() {
        accelerateList = new ArrayList<>();
        target26Helper = new Target26Helper(getActivity());
        target26Helper.setCallback(new Target26Helper.Callback() {
            @Override
            public void onGranted() {
                onPermissionResult();
            }

            @Override
            public void onDenied() {
            }
        });
        // Default header colour, kept until a colour cycle or setSpeedSuccessUI changes it.
        statusBarColor = getResources2().getColor(R.color.bo);
        startFlipper();
        updateBatteryUI();
        registerEvents();

        // Within 180,000 ms of the last stored speed-up no scan starts and setSpeedSuccessUI shows
        // the success layout with 0 bytes added to today's total; after that the screen scans
        // again.
        if (System.currentTimeMillis() - AppPreferences.getInstance().getLong("mobile_last_send_too_much_memory") <= 3 * 60 * 1000) {
            setSpeedSuccessUI(0, false);
        } else {
            loadScanAppInfo();
            // init precedes startScan; the scan results come back through the topics registered
            // above.
            MemoryScanner.init();
            MemoryScanner.startScan();
        }

        loadColorLists();
        // Created once; later initViews calls on a new view reuse the same presenter.
        if (titlePresenter == null) {
            titlePresenter = new TitlePresenter(this);
        }
        createFadeOutAnim();
        createFadeInAnim();
    }

    /**
     * Besides starting the tip flipper when it is not already running, this registers the scroll
     * listener, so scroll callbacks begin only after initViews calls it.
     */
    private void startFlipper() {
        scrollView.setOnScrollListener(this);
        if (!tipFlipper.isFlipping()) {
            tipFlipper.startFlipping();
        }
    }

    /**
     * Clears the lock flag and hides the lock text before routing, then follows the same two
     * routes as the unlocked branches of openVirusScan.
     */
    private void openVirusFromLock() {
        virusText.setVisibility(View.GONE);
        PrefsUtil.putBoolean("isLockVirus", false);
        if (AppPreferences.getInstance().getBoolean("mobile_whether_show_kill_pages")) {
            startActivity(VirusKillActivity.class);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
        } else {
            if (!AppPreferences.getInstance().getBoolean("kill_virus_sacn_key")) {
                startActivity(VirusActivity.class);
                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
            } else {
                Intent intent = new Intent(getActivity(), VirusActivity.class);
                intent.putExtra("FINISHED", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
            }
        }
    }


    /**
     * Subscribes the handlers for the scan and speed-up topics; onDestroyView calls
     * MessageBus.clear when the view goes away.
     */
    private void registerEvents() {
        // Start of a scan: resets the header to the scanning layout, marks scanning and not
        // finished, and refreshes the title.
        MessageBus.subscribe("start_scan_memory_increase", new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                LogUtil.d("XYZ", "start_scan_memory_increase accept " + string);
                hideScanningViews();
                showScanningViews();
                scanning = true;
                scanFinished = false;
                updateTitle();
            }
        });

        // Without access to per-app sizes, picks a random total and plays it through
        // startMemoryCountdown instead of accumulating reports.
        MessageBus.subscribe("scan_app_memory_no_access", new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                LogUtil.d("XYZ", "scan_app_memory_no_access accept " + string);
                // nextInt(950) gives 0..949, % 350 gives 0..349, and +601 gives 601..950 MiB; 950
                // * 1024 * 1024 = 996,147,200 still fits an int before widening to long. Example:
                // a draw of 700 gives 0 + 601 = 601 MiB, 630,194,176 bytes.
                appMemorySize = (new Random().nextInt(950) % (950 - 600) + 600 + 1) * 1024 * 1024;
                LogUtil.d("XYZ", "scan_app_memory_no_access sAppMemorySize:" + appMemorySize);
                MemoryScanner.setMemorySize(appMemorySize);
                startMemoryCountdown(appMemorySize);

                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "accept" + " ,"
                        + "scan_app_memory_no_access ");
            }
        });

        // Each report is in MiB and is added to the running total in bytes. Example: a total of 0
        // plus 12.5 gives 13,107,200 bytes. The header tier, the shown number and both size parts
        // are then updated from the new total.
        MessageBus.subscribe("scan_app_memory", new Consumer<Double>() {
            @Override
            public void accept(Double sizeMb) throws Exception {
                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "accept" + " ,"
                        + "scan_app_memory size = " + sizeMb);
                // 累加拿到的app内存数值
                appMemorySize = appMemorySize + (long) (sizeMb * 1024 * 1024);
                MemoryScanner.setMemorySize(appMemorySize);
                updateGarbageHeadUI(appMemorySize);
                String textSize = SizeFormatter.formatSize(appMemorySize);
                textSize = SizeFormatter.getNumber(textSize);
                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "accept" + " ,"
                        + "scan_app_memory textSize = " + textSize);

                sizeNumberText = textSize;
                sizeUnitText = SizeFormatter.getUnit(SizeFormatter.formatSize(appMemorySize));

                // The unit view is only switched to "GB" here; a smaller unit leaves whatever the
                // unit view already shows.
                if (sizeUnitText.contains("G")) {
                    garbageUnitText.setText("GB");
                }
                // A number longer than three characters outside GB is rounded for the title; the
                // size view still shows the unrounded text. Example: "123.45" becomes "123", and
                // "12.5" becomes "13".
                if (sizeNumberText.length() > 3 && !sizeUnitText.contains("G")) {
                    sizeNumberText = Math.round(Float.valueOf(sizeNumberText)) + "";
                }

                garbageSizeText.setText(textSize);
            }
        });

        MessageBus.subscribe("scan_app_memory_no_access", new Consumer<String>() {
            @Override
            public void accept(String string) throws Exception {
                MemoryScanner.setMemorySize(appMemorySize);
                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "accept" + " ,"
                        + "scan_app_memory_no_access ");
            }
        });

        // Scan reports finished: plays the radar end animation, which leads into startResultAnim.
        MessageBus.subscribe("scan_app_memory_finish", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "accept" + " ,"
                        + "scan_app_memory_finish");
                setRadarScanEnd();
            }
        });

        // Speed-up finished: shows the success layout with 0 bytes added, sets the normal icon,
        // clears the super-speed preference and drops the finished flag so the title no longer
        // shows a result.
        MessageBus.subscribe("speed_finished", new Consumer<String>() {
            @Override
            public void accept(String string) {
                LogUtil.d("XYZ", "加速完成= ");
                LogUtil.d("XYZ", "Constants.mr:" + AppPreferences.getInstance().getBoolean("mobile_speed_display_super_speed_in_three_min", false));
                if (speedButtonText != null) {
                    LogUtil.d("XYZ", "speed_finished 111");
                    setSpeedSuccessUI(0, false);
                    updateSpeedIcon(false);
                    AppPreferences.getInstance().putBoolean("mobile_speed_display_super_speed_in_three_min", false);
                }
                scanFinished = false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_main_fragment_speed_layout;
    }

    /**
     * Binds every view first, because initViews, checkFirstInstall and setupCardContent all use
     * them. The eleven views given this as click listener match the ids onClick handles. EventBus
     * throws when a subscriber registers twice, hence the isRegistered check.
     */
    @Override
    protected void onViewCreated(View contentView) {

        cleanCard = contentView.findViewById(R.id.ate);
        videoCard = contentView.findViewById(R.id.atf);
        wechatCard = contentView.findViewById(R.id.atl);
        virus = contentView.findViewById(R.id.au4);
        network = contentView.findViewById(R.id.anc);
        batteryLayout = contentView.findViewById(R.id.aua);
        pictureLayout = contentView.findViewById(R.id.auf);
        chargeLayout = contentView.findViewById(R.id.auk);
        headerLayout = contentView.findViewById(R.id.amq);
        statusBarView = contentView.findViewById(R.id.aoo);
        tipFlipper = contentView.findViewById(R.id.at8);
        garbageSizeText = contentView.findViewById(R.id.amw);
        speedDescText = contentView.findViewById(R.id.amz);
        garbageUnitText = contentView.findViewById(R.id.amx);
        speedButtonText = contentView.findViewById(R.id.an0);
        batteryView = contentView.findViewById(R.id.aum);
        chargeIcon = contentView.findViewById(R.id.aul);
        chargeText = contentView.findViewById(R.id.auo);
        radarView = contentView.findViewById(R.id.y);
        scrollView = contentView.findViewById(R.id.at4);
        speedButtonFrameLayout = contentView.findViewById(R.id.atc);
        contentLayout = contentView.findViewById(R.id.at6);
        speedIcon = contentView.findViewById(R.id.amt);
        statusText = contentView.findViewById(R.id.at_);
        subStatusText = contentView.findViewById(R.id.amy);
        titleTextSwitcher = contentView.findViewById(R.id.at1);
        scanDescLayout = contentView.findViewById(R.id.aut);
        resultText = contentView.findViewById(R.id.auv);
        scanHintText = contentView.findViewById(R.id.at9);
        redDot = contentView.findViewById(R.id.atq);
        videoIcon = contentView.findViewById(R.id.atn);
        videoLayout = contentView.findViewById(R.id.ato);
        videoText = contentView.findViewById(R.id.atp);
        virusText = contentView.findViewById(R.id.au9);
        garbageIcon = contentView.findViewById(R.id.ath);
        garbageText = contentView.findViewById(R.id.atj);
        garbageTipText = contentView.findViewById(R.id.atk);
        wechatIcon = contentView.findViewById(R.id.ats);
        wechatText = contentView.findViewById(R.id.atu);
        wechatTipText = contentView.findViewById(R.id.atv);
        virusIcon = contentView.findViewById(R.id.au5);
        virusTipText = contentView.findViewById(R.id.au8);
        pictureIcon = contentView.findViewById(R.id.aug);
        pictureText = contentView.findViewById(R.id.auj);
        pictureButton = contentView.findViewById(R.id.auh);
        batteryIcon = contentView.findViewById(R.id.aub);
        batteryText = contentView.findViewById(R.id.aue);
        batteryButton = contentView.findViewById(R.id.auc);
        networkIcon = contentView.findViewById(R.id.and);
        networkText = contentView.findViewById(R.id.au_);
        networkButton = contentView.findViewById(R.id.ane);
        permissionRepairIcon = contentView.findViewById(R.id.a3x);

        // A ViewStub can be inflated only once; the null check covers a layout without this stub.
        stub = contentView.findViewById(R.id.aus);
        if (null != stub) {
            stub.inflate();
        }
        cleanCard.setOnClickListener(this);
        videoCard.setOnClickListener(this);
        wechatCard.setOnClickListener(this);
        virus.setOnClickListener(this);
        network.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        chargeLayout.setOnClickListener(this);
        speedButtonText.setOnClickListener(this);
        permissionRepairIcon.setOnClickListener(this);
        resultText.setOnClickListener(this);

        initViews();
        checkFirstInstall();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupCardContent();
    }

    /**
     * Sets every card except charge to its normal look; onResume sets the charge card 200 ms after
     * each resume from the battery level.
     */
    private void setupCardContent() {
        setGarbageCard(R.drawable.xiaomili_main_garbage_clean_normal, 12f, R.color.c4, getResources().getString(R.string.everyday_clear_better), View.INVISIBLE);
        setVideoCard(R.drawable.xiaomili_main_video_clean_normal, 12f, R.color.c4, getResources().getString(R.string.free_up_more_space), View.INVISIBLE);
        setWechatCard(R.drawable.xiaomili_main_wechat_clean_normal, 12f, R.color.c4, getResources().getString(R.string.clean_up_wechat_cache), View.INVISIBLE);
        setVirusCard(R.drawable.xiaomili_main_virus_kill_normal, R.color.c4, getResources().getString(R.string.professional_virus_library_comprehensive_anti_virus));
        setPictureCard(R.drawable.xiaomili_main_picture_clean_normal, R.color.c4, getResources().getString(R.string.everyday_clear_image), R.drawable.jm, R.color.color_4c8df5);
        setBatteryCard(R.drawable.xiaomili_main_battery_cool_normal, R.color.c4, getResources().getString(R.string.cooling_mobile_phones_are_lighter), R.drawable.jm, R.color.color_4c8df5);
        setNetworkCard(R.drawable.xiaomili_main_network_speed_normal, R.color.c4, getResources().getString(R.string.mobile_data_and_wifi_matching_optimal_network), R.drawable.jm, R.color.color_4c8df5);
    }

    /**
     * Card setters share one pattern: return quietly when the fragment is not attached
     * (getResources() would throw) or a view is unbound, then set icon, text size in sp, colour,
     * text and the tip's visibility. updateCardStatus and setupCardContent call them.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setGarbageCard(int id1, float f, int id2, String pp, int gone) {
        if (!isAdded() || garbageIcon == null || garbageText == null || garbageTipText == null) {
            return;
        }
        garbageIcon.setImageDrawable(getResources().getDrawable(id1));
        garbageText.setTextSize(f);
        garbageText.setTextColor(getResources().getColor(id2));
        garbageText.setText(pp);
        garbageTipText.setVisibility(gone);
    }

    /**
     * Picture, battery and network cards also restyle their button background and text colour.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setPictureCard(int id, int id1, String string, int id2, int id3) {
        if (!isAdded() || pictureIcon == null || pictureText == null || pictureButton == null) {
            return;
        }
        pictureIcon.setImageDrawable(getResources().getDrawable(id));
        pictureText.setTextColor(getResources().getColor(id1));
        pictureText.setText(string);
        pictureButton.setBackground(getResources().getDrawable(id2));
        pictureButton.setTextColor(getResources().getColor(id3));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setChargeCard(int id, int id1, String string) {
        if (!isAdded() || chargeIcon == null || chargeText == null) {
            return;
        }
        chargeIcon.setImageDrawable(getResources().getDrawable(id));
        chargeText.setTextColor(getResources().getColor(id1));
        chargeText.setText(string);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setNetworkCard(int id, int id1, String s, int id2, int id3) {
        if (!isAdded() || networkIcon == null || networkText == null || networkButton == null) {
            return;
        }
        networkIcon.setImageDrawable(getResources().getDrawable(id));
        networkText.setTextColor(getResources().getColor(id1));
        networkText.setText(s);
        networkButton.setBackground(getResources().getDrawable(id2));
        networkButton.setTextColor(getResources().getColor(id3));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setBatteryCard(int id, int id1, String s, int id2, int id3) {
        if (!isAdded() || batteryIcon == null || batteryText == null || batteryButton == null) {
            return;
        }
        batteryIcon.setImageDrawable(getResources().getDrawable(id));
        batteryText.setTextColor(getResources().getColor(id1));
        batteryText.setText(s);
        batteryButton.setBackground(getResources().getDrawable(id2));
        batteryButton.setTextColor(getResources().getColor(id3));
    }

    /**
     * Replaces the radar's end listener and plays its end animation. When it ends and the activity
     * is still alive, the radar stops, the virus lock state is refreshed and startResultAnim runs;
     * a finishing activity skips all three.
     */
    private void setRadarScanEnd() {
        LogUtils.މ("korvath", "setRadarViewScanEnd");
        if (radarView != null) {
            radarView.setScanEndAnimListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (radarView != null) {
                            radarView.stopScan();
                        }
                        updateVirusLockView();
                        startResultAnim();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            radarView.playScanEndAnim();
        }
    }

    /**
     * Enlarges every character but the last to twice the size and bolds the whole text. Example:
     * "12个" shows "12" large and "个" normal. An empty text gives a span end of -1, which setSpan
     * rejects with an exception.
     */
    private void setBoldSizedText(TextView textView, String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(2f), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(span);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setVideoCard(int id, float f, int id1, String s, int gone) {
        if (!isAdded() || videoIcon == null || videoText == null || redDot == null) {
            return;
        }
        videoIcon.setImageDrawable(getResources().getDrawable(id));
        videoText.setTextSize(f);
        videoText.setTextColor(getResources().getColor(id1));
        videoText.setText(s);
        redDot.setVisibility(gone);
    }


    /**
     * Fades the icon out over 300 ms, swaps in the drawable when the fade-out ends, then fades it
     * back in over 300 ms. The two animations are stored in fields that each call replaces.
     */
    private void crossFadeIcon(final ImageView icon, final Drawable drawable) {
        fadeInFlipAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInFlipAnim.setDuration(300);
        fadeOutFlipAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutFlipAnim.setDuration(300);

        fadeOutFlipAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                icon.setImageDrawable(drawable);
                icon.setAnimation(fadeInFlipAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        icon.setAnimation(fadeOutFlipAnim);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setVirusCard(int id, int id1, String string) {
        if (!isAdded() || virusIcon == null || virusTipText == null) {
            return;
        }
        virusIcon.setImageDrawable(getResources().getDrawable(id));
        virusTipText.setTextColor(getResources().getColor(id1));
        virusTipText.setText(string);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setWechatCard(int id, float f, int id1, String s, int gone) {
        if (!isAdded() || wechatIcon == null || wechatText == null || wechatTipText == null) {
            return;
        }
        wechatIcon.setImageDrawable(getResources().getDrawable(id));
        wechatText.setTextSize(f);
        wechatText.setTextColor(getResources().getColor(id1));
        wechatText.setText(s);
        wechatTipText.setVisibility(gone);

    }

    /**
     * Shows the final size and unit, then colours the speed button and its shadow by tier.
     * Example: 512 MiB is 536,870,912 bytes, above 314,572,800 and at most 838,860,800, so the
     * middle colour applies.
     */
    private void showFinishView() {
        radarView.setVisibility(View.VISIBLE);
        garbageSizeText.setVisibility(View.VISIBLE);
        // sizeNumberText may be the rounded form, so this can differ from the unrounded number the
        // scan updates showed.
        garbageSizeText.setText(sizeNumberText);
        garbageUnitText.setVisibility(View.VISIBLE);
        garbageUnitText.setText(sizeUnitText);

        if (appMemorySize <= 300L * 1024 * 1024) {
            speedButtonText.setTextColor(getResources2().getColor(R.color.b4));
            speedButtonFrameLayout.setShadowColor(getResources2().getColor(R.color.b4));
            LogUtil.d("XYZ", "showFinishView 11");
        } else if (appMemorySize <= 800L * 1024 * 1024) {
            speedButtonText.setTextColor(getResources2().getColor(R.color.fragment_speed_memory_middle));
            speedButtonFrameLayout.setShadowColor(getResources2().getColor(R.color.fragment_speed_memory_middle));
            LogUtil.d("XYZ", "showFinishView 22");
        } else {
            speedButtonText.setTextColor(getResources2().getColor(R.color.fragment_speed_memory_high));
            speedButtonFrameLayout.setShadowColor(getResources2().getColor(R.color.fragment_speed_memory_high));
            LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                    + " ,methodname = " + "showFinishView" + " ,"
                    + 33);
            LogUtil.d("XYZ", "showFinishView 33");

        }
    }

    /**
     * Locked when no unlock time was saved or the saved time is from an earlier day. Unlocked
     * only on the day of the unlock.
     */
    private void updateVirusLockView() {
        // 更新病毒卡片的锁定状态
        long lastUnLockVirusTime = PrefsUtil.getLong("lastUnLockVirusTime", 0L);
        LogUtil.d("MobileSpeedFragment", "扫毒视频" + lastUnLockVirusTime);
        LogUtil.d("MobileSpeedFragment", "扫毒视频" + DateUtil.isToday(lastUnLockVirusTime));
        // Writes "isLockVirus", which openVirusScan reads on the next tap; onResume and the radar
        // end callback both refresh it.
        if (lastUnLockVirusTime <= 0) {
            virusText.setVisibility(View.VISIBLE);
            PrefsUtil.putBoolean("isLockVirus", true);
        } else {
            if (!DateUtil.isToday(lastUnLockVirusTime)) {
                virusText.setVisibility(View.VISIBLE);
                PrefsUtil.putBoolean("isLockVirus", true);
            } else {
                virusText.setVisibility(View.GONE);
                PrefsUtil.putBoolean("isLockVirus", false);

            }
        }
    }


    /**
     * Runs on the main thread via ThreadMode.MAIN. Types 2 to 6 have three states: size -1 shows
     * the highlighted card with a fixed prompt, a positive size shows the highlighted card with
     * that value, and 0 or any other negative restores the normal card. Types 7 and 8 only tell -1
     * from everything else; other types and a null event change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardStatus(MessageEvent messageEvent) {
        if (messageEvent != null) {
            switch (messageEvent.getType()) {
                case 2:
                    long appSize = messageEvent.getSize();
                    LogUtils.ހ("MobileSpeedFragment", "垃圾大小" + appSize);
                    if (appSize == -1) {
                        setGarbageCard(R.drawable.xiaomili_main_garbage_clean_hot, 12f, R.color.color_ffa834, "立即节省空间", View.VISIBLE);
                    } else {
                        if (appSize > 0) {
                            // Example: a garbage size of 1,500,000 gives the hot icon, 18 sp text
                            // from SizeFormatter.formatShort and a visible tip.
                            setGarbageCard(R.drawable.xiaomili_main_garbage_clean_hot, 18f, R.color.color_ffa834, SizeFormatter.formatShort(appSize), View.VISIBLE);
                        } else {
                            setGarbageCard(R.drawable.xiaomili_main_garbage_clean_normal, 12f, R.color.c4, getResources().getString(R.string.everyday_clear_better), View.INVISIBLE);
                        }
                    }
                    break;
                case 3:
                    long videoCount = messageEvent.getSize();
                    LogUtils.ހ("MobileSpeedFragment", "视频缓存数量" + videoCount);
                    if (videoCount == -1) {
                        setVideoCard(R.drawable.xiaomili_main_video_clean_hot, 12f, R.color.color_ffa834, "占用太多空间", View.VISIBLE);
                    } else {
                        if (videoCount > 0) {
                            setVideoCard(R.drawable.xiaomili_main_video_clean_hot, 18f, R.color.color_ffa834, videoCount + "个", View.VISIBLE);
                        } else {
                            setVideoCard(R.drawable.xiaomili_main_video_clean_normal, 12f, R.color.c4, getResources().getString(R.string.free_up_more_space), View.INVISIBLE);
                        }
                    }
                    break;
                case 4:
                    long wechatSize = messageEvent.getSize();
                    LogUtils.ހ("MobileSpeedFragment", "微信垃圾大小" + wechatSize);
                    if (wechatSize == -1) {
                        setWechatCard(R.drawable.xiaomili_main_wechat_clean_hot, 12f, R.color.color_ffa834, "清除聊天卡顿", View.VISIBLE);
                    } else {
                        if (wechatSize > 0) {
                            setWechatCard(R.drawable.xiaomili_main_wechat_clean_hot, 18f, R.color.color_ffa834, SizeFormatter.formatShort(wechatSize), View.VISIBLE);
                        } else {
                            setWechatCard(R.drawable.xiaomili_main_wechat_clean_normal, 12f, R.color.c4, getResources().getString(R.string.clean_up_wechat_cache), View.INVISIBLE);
                        }
                    }
                    break;
                case 5:
                    long riskCount = messageEvent.getSize();
                    LogUtils.ހ("MobileSpeedFragment", "手机风险数量" + riskCount);
                    if (riskCount == -1) {
                        setVirusCard(R.drawable.xiaomili_main_virus_kill_hot, R.color.color_ffa834, "手机有风险，请及时处理！");
                    } else {
                        if (riskCount > 0) {
                            setVirusCard(R.drawable.xiaomili_main_virus_kill_hot, R.color.color_ffa834, riskCount + "项风险还未进行优化");
                        } else {
                            setVirusCard(R.drawable.xiaomili_main_virus_kill_normal, R.color.c4, getResources().getString(R.string.professional_virus_library_comprehensive_anti_virus));
                        }
                    }
                    break;
                case 6:
                    long picSize = messageEvent.getSize();
                    LogUtils.ހ("MobileSpeedFragment", "缓存图片数量" + picSize);
                    if (picSize == -1) {
                        setPictureCard(R.drawable.xiaomili_main_picture_clean_hot, R.color.color_ffa834, "图片过多，清理后节约空间", R.drawable.ffa834_ci, R.color.color_ffa834);
                    } else {
                        if (picSize > 0) {
                            setPictureCard(R.drawable.xiaomili_main_picture_clean_hot, R.color.color_ffa834, "发现" + picSize + "张垃圾图片", R.drawable.ffa834_ci, R.color.color_ffa834);
                        } else {
                            setPictureCard(R.drawable.xiaomili_main_picture_clean_normal, R.color.c4, getResources().getString(R.string.everyday_clear_image), R.drawable.jm, R.color.color_4c8df5);
                        }
                    }
                    break;
                case 7:
                    long batterySize = messageEvent.getSize();
                    if (batterySize == -1) {
                        setBatteryCard(R.drawable.xiaomili_main_battery_cool_hot, R.color.color_ffa834, "手机太烫，急需一键降温", R.drawable.ffa834_ci, R.color.color_ffa834);
                    } else {
                        setBatteryCard(R.drawable.xiaomili_main_battery_cool_normal, R.color.c4, getResources().getString(R.string.cooling_mobile_phones_are_lighter), R.drawable.jm, R.color.color_4c8df5);
                    }
                    break;
                case 8:
                    long netSize = messageEvent.getSize();
                    if (netSize == -1) {
                        setNetworkCard(R.drawable.xiaomili_main_network_speed_hot, R.color.color_ffa834, getResources().getString(R.string.mobile_data_and_wifi_matching_optimal_network), R.drawable.ffa834_ci, R.color.color_ffa834);
                    } else {
                        setNetworkCard(R.drawable.xiaomili_main_network_speed_normal, R.color.c4, getResources().getString(R.string.mobile_data_and_wifi_matching_optimal_network), R.drawable.jm, R.color.color_4c8df5);

                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The fast-click check runs before clickedViewId is stored, so a filtered tap cannot replace
     * the id that a pending permission request will resume. Clean, video, chat, virus and picture
     * cards first ask Target26Helper for permission; the network card needs a connection and shows
     * a toast without one; the rest open at once.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (ClickUtil.isFastClick()) {
            return;
        }
        clickedViewId = id;
        if (id == R.id.ate) {
            if (target26Helper.hasPermission()) {
                openCleanDetail();
            } else {
                target26Helper.requestPermission();
            }
        } else if (id == R.id.atf) {
            if (target26Helper.hasPermission()) {
                openVideoClean();
            } else {
                target26Helper.requestPermission();
            }
        } else if (id == R.id.atl) {
            if (target26Helper.hasPermission()) {
                openWechatClean();
            } else {
                target26Helper.requestPermission();
            }
        } else if (id == R.id.au4) {
            if (target26Helper.hasPermission()) {
                openVirusScan();
            } else {
                target26Helper.requestPermission();
            }
        } else if (id == R.id.anc) {
            if (!NetworkUtil.isConnected(AppContext.getContext())) {
                ToastUtils.އ("网络连接错误!");
                return;
            }
            Intent intent = new Intent(getContext(), WifiSpeedAnimActivity.class);
            intent.putExtra("key_wifi_from_main", true);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.a6, R.anim.a_);
        } else if (id == R.id.aua) {
            openBatteryCooling();
        } else if (id == R.id.auf) {
            if (target26Helper.hasPermission()) {
                startActivity(CleanPicCacheActivity.class);
            } else {
                target26Helper.requestPermission();
            }
        } else if (id == R.id.auk) {
            openFastCharge();
        } else if (id == R.id.an0 || id == R.id.auv) {
            // The speed button and the result text lead to the same speed-up flow.
            onSpeedClick();
        } else if (id == R.id.a3x) {
            startActivity(NewMobilePermissionRepairActivity.class);
        }
    }

    /**
     * Teardown order: the flipper is stopped and its field nulled, which makes onPause and
     * onResume skip it; the radar is released; the countdown and pulse timers are disposed; every
     * pending handler callback is dropped (a null token matches all); the fades and result
     * animation are cancelled; then EventBus is unregistered and MessageBus cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (tipFlipper != null) {
            tipFlipper.stopFlipping();
            tipFlipper = null;
        }
        if (radarView != null) {
            radarView.release();
        }
        if (memoryTimer != null) {
            memoryTimer.dispose();
            memoryTimer = null;
        }
        if (speedTimer != null) {
            speedTimer.dispose();
            speedTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (buttonFadeIn != null) {
            buttonFadeIn.cancel();
            buttonFadeIn = null;
        }
        if (buttonFadeOut != null) {
            buttonFadeOut.cancel();
            buttonFadeOut = null;
        }
        if (garbageAnimSet != null) {
            garbageAnimSet.removeAllListeners();
            garbageAnimSet.cancel();
            garbageAnimSet = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MessageBus.clear();
    }

    /**
     * Stops the flipper while hidden and records in flipperPaused that it did so.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tipFlipper != null && tipFlipper.isFlipping()) {
            tipFlipper.stopFlipping();
            flipperPaused = true;
        }
    }

    /**
     * On each resume: refresh the permission icon, restart a flipper that onPause stopped, update
     * the battery view and charge card 200 ms later, re-post statusBarColor and refresh the virus
     * lock.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (permissionRepairIcon != null) {
            updatePermissionRepairIcon();
        }

        if (tipFlipper != null && flipperPaused && !tipFlipper.isFlipping()) {
            tipFlipper.startFlipping();
            flipperPaused = false;
        }

        if (batteryView != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float percent = BatteryUtil.getBatteryPercent(getContext()) * 100;
                    LogUtil.d("MobileSpeedFragment", "剩余电量==" + percent + "%");
                    if (batteryView != null) {
                        batteryView.setPower((int) percent);
                    }
                    if (chargeIcon != null && chargeText != null) {
                        // Example: 35 is not above 40, so the charge card turns highlighted with
                        // the low-battery prompt; 41 shows the normal card.
                        if (percent > 40) {
                            setChargeCard(R.drawable.xiaomili_main_battery_charge_normal, R.color.c4, "提升20%充电速度");
                        } else {
                            setChargeCard(R.drawable.xiaomili_main_battery_charge_hot, R.color.color_ffa834, "电量告急，建议充电");
                        }
                    }
                }
            }, 200);
        }
        MessageBus.post("Change_Status_Background_Color", statusBarColor);
        updateVirusLockView();
    }

    /**
     * Called back by TitlePresenter; only switches titleTextSwitcher to its second view.
     */
    @Override
    public void onCallbackToSecondView() {
        LogUtils.މ("MobileSpeedFragment", "Valdor:Class name = " + "MobileSpeedFragment" + " ,methodname = " + "CallbackToSecondView" + " ,");

        titleTextSwitcher.showSecondView();

    }

    @Override
    public void onScrollChanged(int dx, int dy) {
        // buttonFadeIn and buttonFadeOut must exist before the first scroll callback; initViews
        // creates them.
        int contentHeight = contentLayout.getHeight();
        markFirstClick();
        // Fades the button out once the scroll offset exceeds a fortieth of contentLayout's height
        // and back in at or below it. Example: a height of 2,000 px gives 50 by integer division,
        // so dy 60 fades out and dy 40 fades in. Each start is skipped while the same fade runs or
        // the alpha already sits at its end value.
        if (dy > contentHeight / 40) {
            if (!buttonFadeOut.isRunning() && speedButtonFrameLayout.getAlpha() != 0) {
                buttonFadeIn.cancel();
                buttonFadeOut.start();
            }
        } else {
            if (!buttonFadeIn.isRunning() && speedButtonFrameLayout.getAlpha() != 1) {
                buttonFadeOut.cancel();
                buttonFadeIn.start();
            }
        }
    }

    @Override
    public void onScrollFinished(boolean expanded) {
        LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                + " ,methodname = " + "onScrollFinished" + " , isExpand = " + expanded);
    }

    /**
     * Stores the expanded state and refreshes the title, which shows the app name whenever the
     * header is collapsed.
     */
    @Override
    public void onScrollExpand(boolean isExpand) {
        expanded = isExpand;
        updateTitle();
    }

    /**
     * Shows the scan description again and hides the result line as the switcher returns to its
     * first view.
     */
    @Override
    public void onCallbackToFirstView() {
        LogUtils.މ("MobileSpeedFragment", "Valdor:Class name = " + "MobileSpeedFragment" + " ,methodname = " + "CallbackToFirstView" + " ,");
        scanDescLayout.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.GONE);
        titleTextSwitcher.showFirstView();

    }

    /**
     * 300 * 1024 * 1024 is 314,572,800 and 800 * 1024 * 1024 is 838,860,800, both within int
     * range, compared against the long total. Example: 900 MiB sets "isWarning" and the first
     * background colour; 500 MiB sets "isWarning" and the second; 200 MiB adds neither extra. The
     * size goes as a decimal string of bytes.
     */
    public void openCleanAccelerate() {
        Intent intent = new Intent(AppContext.getContext(), CleanAccelerateAnimationActivity.class);
        if (appMemorySize > 300 * 1024 * 1024) {
            intent.putExtra("isWarning", true);
        }
        if (appMemorySize > 800 * 1024 * 1024) {
            intent.putExtra("homeBgColor", 0xffe54429);
        } else if (appMemorySize > 300 * 1024 * 1024) {
            intent.putExtra("homeBgColor", 0xFFFF960B);
        }
        LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                + " ,methodname = " + "onShow" + " ,"
                + 888);
        intent.putExtra("size", String.valueOf(appMemorySize));
        intent.putExtra("page", "ACCELERATE");
        // ArrayList is Serializable, so the cast holds for the list initViews creates.
        intent.putExtra("acc_list", (Serializable) accelerateList);
        intent.putExtra("isFromMainClick", true);
        intent.putStringArrayListExtra("key_finish_transformation", finishTransformList);
        ActivityUtils.startActivity(intent, R.anim.a6, R.anim.a_);
    }

    /**
     * Only stops any pulse when the button text already has colour R.color.b4, the colour
     * setSpeedSuccessUI sets. Otherwise each axis scales 1 to 1.06 to 1 and repeats twice in
     * reverse; setDuration on the set gives each child 600 ms.
     */
    public void startSpeedPulse() {
        if (speedButtonText.getCurrentTextColor() == getResources2().getColor(R.color.b4)) {
            stopSpeedPulse();
            return;
        }
        // 缩放动画
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(speedButtonFrameLayout, "scaleY", 1f, 1.06f, 1f);
        scaleY.setRepeatCount(2);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(speedButtonFrameLayout, "scaleX", 1f, 1.06f, 1f);
        scaleX.setRepeatCount(2);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);

        speedAnimSet = new AnimatorSet();
        speedAnimSet.setDuration(600);
        speedAnimSet.setInterpolator(new AccelerateInterpolator());
        speedAnimSet.play(scaleY).with(scaleX);
        // The first pulse comes 10 ms after start, then one every 3 s. The timer stops itself once
        // the button text colour becomes R.color.b4; a new call replaces the previous timer.
        if (speedTimer != null) {
            speedTimer.dispose();
        }
        speedTimer = Observable.interval(
                10, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (speedButtonText.getCurrentTextColor() == getResources2().getColor(R.color.b4)) {
                            stopSpeedPulse();
                        } else {
                            if (speedAnimSet != null) {
                                speedAnimSet.start();
                            }
                        }
                    }
                });
    }

    /**
     * Acts only when a pulse timer exists; end() jumps the scale animation to its end values, so
     * the button returns to scale 1.
     */
    public void stopSpeedPulse() {
        if (speedTimer != null) {
            speedTimer.dispose();
            if (speedAnimSet != null) {
                speedAnimSet.end();
            }
        }
    }

    /**
     * Counts distinct main functions used per day. The first call of a day, as DailyUtil decides,
     * zeroes the counter and every per-function flag; after that each function raises the counter
     * at most once. Example: tapping speed twice in one day adds 1, not 2. Values outside 1 to 8
     * change no counter but can still trigger the daily reset.
     */
    public void recordClickCount(int function) {
        //统计所有主功能的点击次数
        if (DailyUtil.isFirstTimeToday("mobile_home_main_function_has_clicked")) {
            AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", 0);

            AppPreferences.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", false);
            AppPreferences.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", false);
            AppPreferences.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", false);
            AppPreferences.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", false);
            AppPreferences.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", false);
            AppPreferences.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", false);
            AppPreferences.getInstance().putBoolean("mobile_home_score_clicked_for_cpc", false);
            AppPreferences.getInstance().putBoolean("mobile_home_video_red_packet_clicked_for_cpc", false);
        }

        switch (function) {
            case 1:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_speed_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_speed_clicked_for_cpc", true);
                }
                break;
            case 2:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_clean_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_clean_clicked_for_cpc", true);
                }
                break;
            case 3:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_wechat_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_wechat_clicked_for_cpc", true);
                }
                break;
            case 4:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_virus_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_virus_clicked_for_cpc", true);
                }
                break;
            case 5:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_battery_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_battery_clicked_for_cpc", true);
                }
                break;
            case 6:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_cooling_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_cooling_clicked_for_cpc", true);
                }
                break;
            case 7:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_score_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_score_clicked_for_cpc", true);
                }
                break;
            case 8:
                if (!AppPreferences.getInstance().getBoolean("mobile_home_video_red_packet_clicked_for_cpc")) {
                    AppPreferences.getInstance().putInt("mobile_home_main_function_clicked_number", AppPreferences.getInstance().getInt("mobile_home_main_function_clicked_number") + 1);
                    AppPreferences.getInstance().putBoolean("mobile_home_video_red_packet_clicked_for_cpc", true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only acts while the success icon is visible; true picks the super-speed image, false the
     * normal one.
     */
    public void updateSpeedIcon(boolean superSpeed) {
        if (speedIcon.getVisibility() != View.VISIBLE) {
            return;
        }
        if (superSpeed) {
            speedIcon.setImageResource(R.drawable.zz);
        } else {
            RandomUtil.nextInt(0, 3);
            speedIcon.setImageResource(R.drawable.a00);
        }
    }

    /**
     * Grows the size text from 35 to 65 sp and the unit from 9 to 14 sp over 600 ms. On start, 200
     * ms later the button label becomes "一键加速", the text that the end handler and speedUp look
     * for. On end, the views become clickable and, 1.5 s later, a label still containing "一键"
     * starts the pulse and a 1.5 s tip flip.
     */
    public void startResultAnim() {
        // 垃圾大小文字放大动画
        if (garbageAnimSet == null) {
            garbageAnimSet = new AnimatorSet();
            final ObjectAnimator garbageTextSizeAnim = ObjectAnimator.ofFloat(garbageSizeText, "textSize", 35f, 65f);
            final ObjectAnimator garbageUnitTextSizeAnim = ObjectAnimator.ofFloat(garbageUnitText, "textSize", 9f, 14f);
            garbageAnimSet.play(garbageTextSizeAnim).with(garbageUnitTextSizeAnim);
            garbageAnimSet.setDuration(600);
            garbageAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    if (speedButtonText != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (speedButtonText != null) {
                                    speedButtonText.setText("一键加速");
                                }
                            }
                        }, 200);
                    }
                    if (garbageSizeText.getVisibility() == View.VISIBLE) {
                        garbageUnitText.setVisibility(View.VISIBLE);
                        subStatusText.setText("加速后提升速度");
                        subStatusText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A hidden fragment, a null activity or a finishing one ends here, so no pulse
                    // or tip flipping starts for such a screen.
                    if (!getUserVisibleHint() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    garbageSizeText.setClickable(true);
                    tipFlipper.setClickable(true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (speedButtonText != null && speedButtonText.getText() != null && speedButtonText.getText().toString().contains("一键")) {
                                startSpeedPulse();
                                if (tipFlipper != null) {
                                    tipFlipper.setFlipInterval(1500);
                                    if (!tipFlipper.isFlipping()) {
                                        tipFlipper.startFlipping();
                                    }
                                }
                                statusText.setText("可优化");
                            }
                        }
                    }, 1500);
                    scanHintText.setVisibility(View.VISIBLE);
                }
            });
        }
        garbageAnimSet.start();
    }

    /**
     * Returns early on an empty label, and on a click while the label shows analysis in progress.
     * Within 3 minutes of the last speed-up one finish tag is sent, otherwise two;
     * openMemoryCleanFinish then picks the screen. appMemorySize is zeroed only after navigation,
     * so openCleanAccelerate still reads the scanned size, and showResultAfterScan returns early
     * until the total is non-zero again.
     */
    public void showFinishPage(boolean fromClick) {
        String speedText = "一键加速";
        if (speedButtonText != null) {
            speedText = speedButtonText.getText().toString();
        }
        if (TextUtils.isEmpty(speedText)) {
            return;
        }

        // Clicks are ignored while the label shows analysis in progress; calls with fromClick
        // false still go on.
        if (speedText.contains("正在分析中") && fromClick) {
            return;
        }

        long systemCurrentMillis = System.currentTimeMillis();
        long memoryTime = AppPreferences.getInstance().getLong("mobile_last_send_too_much_memory");
        // 如果距离上次加速后不足3分钟，直接打开3分钟内已加速完成页
        if (systemCurrentMillis - memoryTime <= 3 * 60 * 1000) {
            finishTransformList.clear();
            finishTransformList.add("xbagg_sjjs_finish_show_from_syjs");
            openMemoryCleanFinish();
            stopSpeedPulse();
        } else {
            finishTransformList.clear();
            finishTransformList.add("xbagg_sjjs_finish_show_from_syyjjs");
            finishTransformList.add("xbagg_sjjs_finish_show_from_syjs");
            stopSpeedPulse();
            openMemoryCleanFinish();
        }
        appMemorySize = 0;
    }

    /**
     * Resumes the action of the view tapped before the request; an id with no branch here opens
     * nothing. The helper is reset, its dialog dismissed and it is released in every case.
     */
    public void onPermissionResult() {
        if (clickedViewId == R.id.ate) {
            openCleanDetail();
        } else if (clickedViewId == R.id.atf) {
            openVideoClean();
        } else if (clickedViewId == R.id.atl) {
            openWechatClean();
        } else if (clickedViewId == R.id.au4) {
            openVirusScan();
            target26Helper.markGranted();
        } else if (clickedViewId == R.id.aua) {
            openBatteryCooling();
            target26Helper.markGranted();
        } else if (clickedViewId == R.id.auk) {
            openFastCharge();
            target26Helper.markGranted();
        }
        clickedViewId = 0;
        target26Helper.resetState();
        target26Helper.dismissDialog();
        target26Helper.release();
    }

    /**
     * With isFinish true, this only counts one guide showing (capped at 3) and touches no views.
     * Otherwise, guideCount < 3 limits both guide branches to three showings.
     */
    public void updateVideoCard(boolean isFinish) {
        // The guide count is read before the isFinish check, and only the isFinish path writes it
        // back raised by one.
        int guideCount = AppPreferences.getInstance().getInt("videoGuildCount");
        int videoSize = AppPreferences.getInstance().getInt("shortVideoSize", 0);
        if (isFinish) {
            if ((videoSize > 0 || AppPreferences.getInstance().getBoolean("showVideoTextGuild", false)) && guideCount < 3) {
                AppPreferences.getInstance().putInt("videoGuildCount", guideCount + 1);
            }
            return;
        }
        // The cast throws ClassCastException unless videoLayout carries LinearLayout params; the
        // margins below are changed on this object in place.
        LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
        // Count guide: with short videos found and fewer than three showings, shows the bold
        // count, a red dot only within 3 minutes (180,000 ms) of the last garbage clean, and
        // either the hot icon or the ad, then clears "showVideoTextGuild" so the text guide below
        // no longer applies.
        if (videoSize > 0 && guideCount < 3) {
            videoLayoutParams.setMargins(0, DensityUtil.dp2px(3), 0, 0);
            videoText.setTextColor(getResources2().getColor(R.color.d6));
            videoText.setText(videoSize + "个");
            setBoldSizedText(videoText, videoSize + "个");
            setViewVisible(redDot, System.currentTimeMillis() - AppPreferences.getInstance().getLong("mobile_finish_garbage_clean_data_time") <= 3 * 60 * 1000);
            startTextFade(videoText);
            AppPreferences.getInstance().putBoolean("showVideoRedPoint", true);
            if (adBean == null) {
                crossFadeIcon(videoIcon, getResources2().getDrawable(R.drawable.xiaomili_main_video_clean_hot));
            } else {
                if (!AppContext.isInvalid(getActivity())) {
                    adBean.show();
                }
            }
            AppPreferences.getInstance().putBoolean("showVideoTextGuild", false);
        } else {
            // Text guide: no count but the guide flag set and fewer than three showings; without
            // an ad the card shows the prompt with the hot icon and the same red-dot rule.
            if (AppPreferences.getInstance().getBoolean("showVideoTextGuild", false) && guideCount < 3) {
                videoText.setTextColor(getResources2().getColor(R.color.d6));
                AppPreferences.getInstance().putBoolean("showVideoRedPoint", true);

                if (adBean != null) {
                    if (AppContext.isInvalid(getActivity())) {
                        adBean.showAlternate();
                    } else {
                        adBean.show();
                    }
                } else {
                    videoText.setText("占用太多空间");
                    crossFadeIcon(videoIcon, getResources2().getDrawable(R.drawable.xx));
                    startTranslateFade(videoText);
                    long garbageCleanTime = AppPreferences.getInstance().getLong("mobile_finish_garbage_clean_data_time");
                    setViewVisible(redDot, System.currentTimeMillis() - garbageCleanTime <= 3 * 60 * 1000);
                }

            } else {
                // Normal state: resets any ad view or, without an ad, cross-fades back to the
                // normal icon unless the text already starts with "释放", so an already reset card
                // does not fade again; then restores text, colour, margins and typeface and hides
                // the red dot.
                if (adBean != null) {
                    if (AppContext.isInvalid(getActivity())) {
                        adBean.resetAlternate();
                    } else {
                        adBean.reset();
                    }
                } else {
                    if (!videoText.getText().toString().startsWith("释放")) {
                        crossFadeIcon(videoIcon, getResources2().getDrawable(R.drawable.xiaomili_main_video_clean_normal));
                    }
                }
                videoText.setText("释放更多空间");
                videoText.setTextColor(getResources2().getColor(R.color.c5));
                videoLayoutParams.setMargins(0, DensityUtil.dp2px(3), 0, DensityUtil.dp2px(6));
                videoText.setTypeface(Typeface.DEFAULT);
                AppPreferences.getInstance().putBoolean("showVideoRedPoint", false);
                setViewVisible(redDot, false);
            }
        }
    }

    /**
     * Hidden means INVISIBLE, so the view keeps its space in the layout; a null view is ignored.
     */
    public void setViewVisible(View view, boolean visible) {
        if (view == null)
            return;
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plays a count-up to size over 50 ticks (num 0 to 49) 30 ms apart, about 1.5 s. step is size
     * / 49 with integer division, so the last value, step * 49, can fall short of size by up to 48
     * bytes. Example: 629,145,600 gives step 12,839,706 and a final 629,145,594.
     */
    public void startMemoryCountdown(final long size) {
        final long step = size / (830 - 781);
        memoryTimer = Observable.interval(
                30, 30, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) throws Exception {
                        LogUtil.d("XYZ", "num:" + num);
                        // This local shadows the field, which keeps the full size for
                        // showResultAfterScan and the next screen.
                        long appMemorySize = step * num;
                        LogUtil.d("XYZ", "appMemorySize:" + appMemorySize);
                        // dispose stops later ticks, but the rest of this tick still runs, so the
                        // last value is shown and finalised below.
                        if (num > (830 - 781 - 1)) {
                            memoryTimer.dispose();
                        }
                        updateGarbageHeadUI(appMemorySize);
                        garbageSizeText.setText(SizeFormatter.getNumber(SizeFormatter.formatSize(appMemorySize)));
                        if (num > (830 - 781 - 1)) {
                            sizeNumberText = SizeFormatter.getNumber(SizeFormatter.formatSize(appMemorySize));
                            sizeUnitText = SizeFormatter.getUnit(SizeFormatter.formatSize(appMemorySize));
                            if (sizeNumberText.length() > 3 && !sizeUnitText.contains("G")) {
                                sizeNumberText = Math.round(Float.parseFloat(sizeNumberText)) + "";
                            }
                            // showResultAfterScan reads the field appMemorySize, set by the
                            // no-access handler before the countdown started.
                            showResultAfterScan();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.ހ("korvath", "handleMemoryApi24:  " + throwable.getMessage());
                    }
                });
    }

    /**
     * speedSize is added to today's total before the text is chosen, so index 15 can show it.
     * superSpeed true shows the super-speed state.
     */
    public void setSpeedSuccessUI(long speedSize, boolean superSpeed) {
        LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                + " ,methodname = " + "setSpeedSuccessUI" + " ,");

        hideResultViews();
        speedIcon.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        garbageUnitText.setVisibility(View.GONE);
        scanHintText.setVisibility(View.GONE);
        // 已经设置过数据之后，再获取，并叠加上新的
        long oldMemory = AppPreferences.getInstance().getLong("save_current_day_speed_memory_value", 0);
        long lastSaveTime = AppPreferences.getInstance().getLong("save_current_day_speed_memory_time", 0);
        LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                + " ,methodname = " + "setSpeedSuccessUI" + " ,"
                + "oldTime = " + lastSaveTime);
        // Day rollover: a stored time from an earlier day restarts today's total at speedSize; a
        // stored time of 0 or one from today adds to it. Example: 300 MiB saved earlier today plus
        // 0 keeps 300 MiB, which index 15 then shows as the day's total.
        if (!DateUtil.isToday(lastSaveTime) && lastSaveTime != 0) {
            //跨天：重新累计
            LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                    + " ,methodname = " + "setSpeedSuccessUI" + " ,"
                    + "" + " not today");
            AppPreferences.getInstance().putLong("save_current_day_speed_memory_value", speedSize);
        } else {
            LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                    + " ,methodname = " + "setSpeedSuccessUI" + " ,"
                    + "" + "is today");
            AppPreferences.getInstance().putLong("save_current_day_speed_memory_value", oldMemory + speedSize);
        }
        AppPreferences.getInstance().putLong("save_current_day_speed_memory_time", System.currentTimeMillis());
        speedDescText.setVisibility(View.VISIBLE);
        long memory = AppPreferences.getInstance().getLong("save_current_day_speed_memory_value", 0);
        // Super speed sets fixed texts and the super-speed icon and skips the random pick below.
        if (superSpeed) {
            speedButtonText.setText("超级加速");
            speedDescText.setText("让手机更快一些");
            speedIcon.setImageResource(R.drawable.zz);
        } else {
            String[] speedDesc = getResources2().getStringArray(R.array.n);
            String[] speedButton = getResources2().getStringArray(R.array.m);
            Random random = new Random();
            // nextInt(16) gives 0..15. Indices 0..14
            // read the arrays directly, so R.array.n and R.array.m need at least 15 entries each.
            // Index 15 shows today's total instead.
            int index = random.nextInt(16);

            // Example: index 7 shows entry 7 of both arrays; index 15 with 300 MiB saved today
            // shows the daily total with the label "一键加速", and with nothing saved falls back to
            // entry 0.
            if (index != 15) {
                speedDescText.setText(speedDesc[index]);
                speedButtonText.setText(speedButton[index]);
            } else {
                if (memory > 0) {
                    speedDescText.setText("今日累计释放" + SizeFormatter.formatSize(memory) + "内存");
                    speedButtonText.setText("一键加速");
                } else {
                    speedDescText.setText(speedDesc[0]);
                    speedButtonText.setText(speedButton[0]);
                }
            }
        }
        // Resets the header and status bar to the low-tier look and the button to R.color.b4, the
        // colour that makes startSpeedPulse and its timer stop.
        headerLayout.setBackgroundResource(R.drawable.gb);
        statusBarView.setBackgroundColor(getResources2().getColor(R.color.bo));
        statusBarColor = getResources2().getColor(R.color.bo);
        MessageBus.post("Change_Status_Background_Color", statusBarColor);
        speedButtonText.setTextColor(getResources2().getColor(R.color.b4));
        speedButtonText.setVisibility(View.VISIBLE);
        speedButtonFrameLayout.setShadowColor(getResources2().getColor(R.color.b4));
    }

    /**
     * Same 500 ms slide-and-fade as startTranslateFade, but built in locals, so it leaves the
     * shared animation fields untouched; updateVideoCard uses it for the count text.
     */
    public void startTextFade(TextView text) {
        TranslateAnimation videoTranslateAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 30, Animation.ABSOLUTE, 0);
        videoTranslateAnim.setDuration(500);
        AlphaAnimation videoFadeInAnim = new AlphaAnimation(0.1f, 1.0f);
        videoFadeInAnim.setDuration(500);
        AnimationSet videoAnimationSet = new AnimationSet(true);
        videoAnimationSet.addAnimation(videoTranslateAnim);
        videoAnimationSet.addAnimation(videoFadeInAnim);
        text.setAnimation(videoAnimationSet);
    }

    /**
     * Does nothing while the total is 0. Otherwise it shows the final numbers, plays the radar end
     * animation, stores the size, switches scanning to finished and refreshes the title, in that
     * order.
     */
    public void showResultAfterScan() {
        if (appMemorySize == 0) {
            return;
        }
        showFinishView();
        LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                + " ,methodname = " + "onResume" + " ,"
                + "showFunctionGuide" + " 444");
        //小雷达扫描结束动画
        setRadarScanEnd();
        saveScanSize();
        scanning = false;
        scanFinished = true;
        updateTitle();

    }

    public void updateGarbageHeadUI(long appMemorySize) {
        LogUtil.d("XYZ", "updateGarbageHeadUI appMemorySize:" + appMemorySize);
        // Each tier changes the header at most once per fragment instance, because these flags are
        // never cleared in this class. A count rising past 300 MiB and then 800 MiB starts the
        // middle and then the high colour cycle. Both limits fit an int (838,860,800 <
        // 2,147,483,647).
        if (appMemorySize <= 300 * 1024 * 1024) {
            // The low tier sets the header drawable and status colour directly, without a colour
            // cycle, and posts the colour for the host.
            if (!lowTierShown) {
                headerLayout.setBackgroundResource(R.drawable.gb);
                statusBarView.setBackgroundColor(getResources2().getColor(R.color.bo));
                MessageBus.post("Change_Status_Background_Color", getResources2().getColor(R.color.bo));
                lowTierShown = true;
                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "updateGarbageHeadUI" + " ,"
                        + 11);
            }
        } else if (appMemorySize <= 800 * 1024 * 1024) {
            //处理中等垃圾
            if (!middleTierShown) {
                startMiddleColorCycle();

                middleTierShown = true;
                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "updateGarbageHeadUI" + " ,"
                        + 22);
            }
        } else {
            //处理高垃圾
            if (!highTierShown) {

                startHighColorCycle();

                highTierShown = true;
                LogUtils.މ("Valdor:Class name = " + "MobileSpeedFragment"
                        + " ,methodname = " + "updateGarbageHeadUI" + " ,"
                        + 33);
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
