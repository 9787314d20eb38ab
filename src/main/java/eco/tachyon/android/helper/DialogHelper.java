/*
 * Builds and shows dialogs from the dialog_common_template and dialog_reward_gift layouts for one
 * activity or fragment, keeping at most one current dialog: each new dialog goes through
 * createDialogWithView, which dismisses the one showing first. The static helpers take a maps
 * bitmask that swaps flagged arguments for defaults and then delegate to showTemplateDialog. The
 * helper observes its owner's lifecycle, and on ON_DESTROY drops its context, lifecycle and
 * dialog, after which isStateValid fails and every show call returns without showing anything.
 */
package eco.tachyon.android.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import eco.tachyon.android.R;

import java.util.Objects;

import unnamed.CommonDialog;
import unnamed.DismissListener;
import unnamed.DialogCloseClickListener;
import unnamed.CommonUtils;
import unnamed.DensityUtils;
import unnamed.DialogTextViewBuilderKt;
import unnamed.Logger;
import unnamed.NegativeClickListener;
import unnamed.PositiveClickListener;
import unnamed.TopButtonListener;
import unnamed.BottomButtonListener;
import unnamed.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * 通用弹窗帮助类：
 * 1.设置标题
 * 2.设置内容（自定义view）
 * 3.设置positiveClick，negativeClick并配置文案
 */
public final class DialogHelper implements LifecycleObserver {

    /**
     * Used to inflate layouts and resolve colors, drawables and strings; null after onDestroy or
     * when the fragment constructor found no context.
     */
    public Context context;

    /**
     * The owner lifecycle this helper observes; null in the same cases as context.
     */
    public Lifecycle lifecycle;

    /**
     * The most recently created dialog; replaced by each show and cleared only in onDestroy, since
     * dismissDialog just dismisses it.
     */
    public CommonDialog currentDialog;

    private final CountDownTimer timer = new CountDownTimer(60 * 1000, 60 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // ignore
        }

        @Override
        public void onFinish() {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        }
    };

    public DialogHelper(FragmentActivity activity) {
        Lifecycle lifecycle = activity.getLifecycle();
        this.lifecycle = lifecycle;
        this.context = activity;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    public DialogHelper(Fragment fragment) {
        // With no context yet the fields stay null, the helper never observes the lifecycle, and
        // every show call fails isStateValid.
        if (fragment.getContext() == null) {
            return;
        }
        lifecycle = fragment.getLifecycle();
        context = fragment.requireContext();
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    /**
     * 关闭当前弹窗后，用给定视图创建新弹窗
     */
    public static CommonDialog createDialogWithView(DialogHelper helper, View view, boolean flag, int maps) {
        // Bit 2 of maps forces the flag to false; the in-class calls pass false with maps 2, which
        // gives false either way.
        boolean flagN = (maps & 2) == 0 ? flag : false;
        // Dismissing first keeps one dialog on screen; the caller then overwrites currentDialog
        // with the returned one.
        helper.dismissDialog();
        CommonDialog dialog = new CommonDialog(helper.context, flagN);
        dialog.setContentView(view);
        return dialog;
    }

    public static CommonDialog showTemplateDialogWithText(
            DialogHelper helper,
            String title,
            int titleGravity,
            int titleColor,
            float titleSize,
            String content,
            int contentColor,
            int contentGravity,
            float contentSize,
            String gifName,
            boolean dismissClick,
            boolean canceledOutside,
            boolean hasCloseButton,
            String positiveText,
            Function0<Unit> positiveClick,
            String negativeText,
            Integer negativeBackgroundId,
            int negativeTextColor,
            Function0<Unit> negativeClick,
            Function0<Unit> dismissListener,
            Function1<? super View, Unit> showListener,
            int maps
    ) {
        // Each set bit in maps swaps its argument for a default: maps = 1 | 16 = 17 passes a null
        // title and null content and keeps every other argument. The bit positions differ from
        // showTemplateDialogWithDefaults, and here bit 1024 defaults canceledOutside to true.
        String titleN = (maps & 1) == 0 ? title : null;
        int titleGravityN = (maps & 2) == 0 ? titleGravity : Gravity.LEFT;
        int titleColorN = (maps & 4) == 0 ? titleColor : R.color.textColorBlack;
        float titleSizeN = (maps & 8) == 0 ? titleSize : 18.0f;
        String contentN = (maps & 16) == 0 ? content : null;
        int contentColorN = (maps & 32) == 0 ? contentColor : R.color.colorAccent;
        int contentGravityN = (maps & 64) == 0 ? contentGravity : Gravity.LEFT;
        float contentSizeN = (maps & 128) == 0 ? contentSize : 14.0f;
        boolean dismissClickN = (maps & 512) == 0 ? dismissClick : true;
        boolean canceledOutsideN = (maps & 1024) == 0 ? canceledOutside : true;
        boolean hasCloseButtonN = (maps & 2048) == 0 ? hasCloseButton : true;
        String positiveTextN = (maps & 4096) == 0 ? positiveText : null;
        Function0<Unit> positiveClickN = (maps & 8192) == 0 ? positiveClick : null;
        String negativeTextN = (maps & 16384) == 0 ? negativeText : null;
        // Bits 32768 and 65536 give the negative button the btn_common drawable and the white
        // color resource.
        Integer negativeBackgroundIdN = (maps & 32768) == 0 ? negativeBackgroundId : Integer.valueOf(R.drawable.btn_common);
        int negativeTextColorN = (maps & 65536) == 0 ? negativeTextColor : R.color.white;
        Function0<Unit> negativeClickN = (maps & 131072) == 0 ? negativeClick : null;
        Function0<Unit> dismissListenerN = (maps & 262144) == 0 ? dismissListener : null;
        Function1<? super View, Unit> showListenerN = (maps & 524288) == 0 ? showListener : null;

        // Checked before the content builder is made, so a helper past onDestroy builds nothing.
        if (!helper.isStateValid()) {
            return null;
        }

        // The content string, its color, gravity and size go to
        // DialogTextViewBuilderKt.withMessageView, whose result stands in for the maker that
        // showTemplateDialog expects.
        Function1<? super ViewGroup, ? extends View> customViewBuilder = DialogTextViewBuilderKt.withMessageView(
                contentN,
                helper,
                contentColorN,
                contentGravityN,
                contentSizeN,
                null
        );

        // Unlike showTemplateDialogWithDefaults, the show listener is passed through here.
        return helper.showTemplateDialog(
                        titleN,
                        titleGravityN,
                        titleColorN,
                        titleSizeN,
                        customViewBuilder,
                        dismissClickN,
                        canceledOutsideN,
                        hasCloseButtonN,
                        positiveTextN,
                        positiveClickN,
                        negativeTextN,
                        negativeBackgroundIdN,
                        negativeTextColorN,
                        negativeClickN,
                        dismissListenerN,
                        showListenerN
                );
    }

    /**
     * 创建使用模板的样式弹窗
     */
    public static CommonDialog showTemplateDialogWithDefaults(
            DialogHelper helper,
            String title,
            int titleGravity,
            int titleColor,
            float titleSize,
            Function1<? super ViewGroup, ? extends View> maker,
            boolean dismissClick,
            boolean canceledOutside,
            boolean hasCloseButton,
            String positiveText,
            Function0<Unit> positiveClick,
            String negativeText,
            Integer negativeBackgroundId,
            int negativeTextColor,
            Function0<Unit> negativeClick,
            Function0<Unit> dismissListener,
            Function1<? super View, Unit> showListener,
            int maps
    ) {
        // Same scheme on other bits: maps = 16 drops the maker, so the template shows no custom
        // content, and bit 64 defaults canceledOutside to false, unlike the text variant.
        String titleN = (maps & 1) == 0 ? title : null;
        int titleGravityN = (maps & 2) == 0 ? titleGravity : Gravity.LEFT;
        int titleColorN = (maps & 4) == 0 ? titleColor : R.color.textColorBlack;
        float titleSizeN = (maps & 8) == 0 ? titleSize : 18.0f;
        Function1<? super ViewGroup, ? extends View> makerN = (maps & 16) == 0 ? maker : null;
        boolean dismissClickN = (maps & 32) == 0 ? dismissClick : true;
        boolean canceledOutsideN = (maps & 64) == 0 ? canceledOutside : false;
        boolean hasCloseButtonN = (maps & 128) == 0 ? hasCloseButton : true;
        String positiveTextN = (maps & 256) == 0 ? positiveText : null;
        Function0<Unit> positiveClickN = (maps & 512) == 0 ? positiveClick : null;
        String negativeTextN = (maps & 1024) == 0 ? negativeText : null;
        Integer negativeBackgroundIdN = (maps & 2048) == 0 ? negativeBackgroundId : Integer.valueOf(R.drawable.btn_common);
        int negativeTextColorN = (maps & 4096) == 0 ? negativeTextColor : R.color.white;
        Function0<Unit> negativeClickN = (maps & 8192) == 0 ? negativeClick : null;
        Function0<Unit> dismissListenerN = (maps & 16384) == 0 ? dismissListener : null;

        return helper.showTemplateDialog(
                titleN,
                titleGravityN,
                titleColorN,
                titleSizeN,
                makerN,
                dismissClickN,
                canceledOutsideN,
                hasCloseButtonN,
                positiveTextN,
                positiveClickN,
                negativeTextN,
                negativeBackgroundIdN,
                negativeTextColorN,
                negativeClickN,
                dismissListenerN,
                null
        );
    }

    /**
     * Both references are needed; they are null after onDestroy or when the fragment had no
     * context at construction.
     */
    public final boolean isStateValid() {
        if (context == null || lifecycle == null) {
            Log.w("DialogHelper", "DialogHelper state error");
            return false;
        } else {
            return true;
        }
    }

    public final void dismissDialog() {
        // Leaves currentDialog set; only onDestroy clears the reference.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    public final LayoutInflater createInflater() {
        return LayoutInflater.from(context);
    }

    public final CommonDialog showTemplateDialog(
            String title,
            int titleGravity,
            int titleColor,
            float titleSize,
            Function1<? super ViewGroup, ? extends View> maker,
            boolean dismissClick,
            boolean canceledOutside,
            boolean hasCloseButton,
            String positiveText,
            Function0<Unit> positiveClick,
            String negativeText,
            Integer negativeBackgroundId,
            int negativeTextColor,
            Function0<Unit> negativeClick,
            Function0<Unit> dismissListener,
            Function1<? super View, Unit> showListener
    ) {
        // Without a context (after onDestroy, or a fragment that had none) nothing is shown.
        if (!isStateValid()) {
            return null;
        }

        // 调用Inflate项目中使用弹窗的模板
        LayoutInflater inflater = createInflater();
        // Inflated without a parent; the dialog attaches it through setContentView in
        // createDialogWithView.
        View view = inflater.inflate(R.layout.dialog_common_template, null, false);

        // 判断标题是否为空，不为空展示在标题栏
        if (!Objects.isNull(title) && !StringsKt.isBlank(title)) {
            ((TextView) view.findViewById(ViewIds.dialog_title)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(ViewIds.dialog_title)).setText(title);
            ((TextView) view.findViewById(ViewIds.dialog_title)).setGravity(titleGravity);
            ((TextView) view.findViewById(ViewIds.dialog_title)).setTextSize(titleSize);
            // titleColor is a color resource id, not a color value: the default
            // R.color.textColorBlack is resolved to a color here.
            if (context != null) {
                Resources resource = context.getResources();
                if (resource != null) {
                    int renderTitleColor = resource.getColor(titleColor);
                    ((TextView) view.findViewById(ViewIds.dialog_title)).setTextColor(renderTitleColor);
                }
            }

        }

        // Hiding the icon keeps its click listener, which is set below in every case.
        if (!hasCloseButton) {
            ((ImageView) view.findViewById(ViewIds.dialog_close)).setVisibility(View.GONE);
        }

        // 若内容视图构造器为空不加载，不为空加载出来
        View contentView;
        if (maker == null) {
            contentView = null;
        } else {
            contentView = maker.invoke(
                    ((FrameLayout) view.findViewById(ViewIds.dialog_content))
            );
        }
        // The builder's view replaces whatever the content frame holds and makes the frame
        // visible; a null result leaves the frame as the layout defines it.
        if (contentView != null) {
            ((FrameLayout) view.findViewById(ViewIds.dialog_content)).removeAllViews();
            ((FrameLayout) view.findViewById(ViewIds.dialog_content)).addView(contentView);
            ((FrameLayout) view.findViewById(ViewIds.dialog_content)).setVisibility(View.VISIBLE);
        }

        // 验证主要按钮
        if (!Objects.isNull(positiveText) && !StringsKt.isBlank(positiveText)) {
            ((Button) view.findViewById(ViewIds.dialog_positive_btn)).setVisibility(View.VISIBLE);
            ((Button) view.findViewById(ViewIds.dialog_positive_btn)).setText(positiveText);
            ((Button) view.findViewById(ViewIds.dialog_positive_btn)).setOnClickListener(
                    new PositiveClickListener(dismissClick, this, positiveClick)
            );
        }

        // 验证次要按钮
        if (!(Objects.isNull(negativeText)) && !StringsKt.isBlank(negativeText)) {
            // With a null id negativeBackground stays null, and setBackground(null) removes the
            // button's background rather than keeping the layout's.
            Drawable negativeBackground = null;
            if (negativeBackgroundId != null && context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    negativeBackground = resources.getDrawable(negativeBackgroundId);
                }
            }
            ((Button) view.findViewById(ViewIds.dialog_negative_btn)).setBackground(negativeBackground);
            ((Button) view.findViewById(ViewIds.dialog_negative_btn)).setVisibility(View.VISIBLE);
            ((Button) view.findViewById(ViewIds.dialog_negative_btn)).setText(negativeText);
            ((Button) view.findViewById(ViewIds.dialog_negative_btn)).setTextColor(
                    context
                            .getResources()
                            .getColor(negativeTextColor)
            );
            ((Button) view.findViewById(ViewIds.dialog_negative_btn)).setOnClickListener(
                    new NegativeClickListener(dismissClick, this, negativeClick)
            );

        }

        // 处理关闭按钮
        ((ImageView) view.findViewById(ViewIds.dialog_close)).setOnClickListener(
                new DialogCloseClickListener(this)
        );

        // 构造弹窗
        currentDialog = createDialogWithView(this, view, false, 2);
        // createDialogWithView(this, view, false, 2) first dismisses any showing dialog, so the
        // old one closes before this one opens.
        if (currentDialog != null) {
            // One flag drives both back-key cancelling and outside-touch cancelling.
            currentDialog.setCancelable(canceledOutside);
        }
        if (currentDialog != null) {
            currentDialog.setCanceledOnTouchOutside(canceledOutside);
        }
        if (currentDialog != null) {
            currentDialog.setOnDismissListener(new DismissListener(dismissListener));
        }
        currentDialog.show();

        // Called after show with the inflated template root, so the listener can reach its child
        // views.
        if (showListener != null) {
            showListener.invoke(view);
        }
        return currentDialog;
    }

    /**
     * 奖励礼包弹窗
     */
    public final DialogHelper showRewardDialog(
            String title,
            String content,
            String nav1,
            String nav2,
            String nav3,
            boolean canGetMore,
            Function0<Unit> click,
            Function0<Unit> dismiss
    ) {
        // Returns this whether or not anything was shown, so calls can be chained.
        if (!isStateValid()) {
            return this;
        }

        // 调用Inflate项目中使用弹窗的模板
        LayoutInflater inflater = createInflater();
        View view = inflater.inflate(R.layout.dialog_reward_gift, null, false);

        // 处理动态计算高度
        NestedScrollView scroll = view.findViewById(ViewIds.nscroll_content);
        // The params are changed and set back only on short screens; taller ones keep the layout's
        // height.
        ViewGroup.LayoutParams layoutParams = scroll.getLayoutParams();
        Logger.log("TY_LOG=====", "屏幕高度=====" + DensityUtils.heightScale);
        // Below 1300 in DensityUtils.heightScale the scroll area is capped at 160 dp, rounded up to
        // pixels.
        if (DensityUtils.heightScale < 1300) {
            layoutParams.height = DensityUtils.dpToPxCeil(160);
            scroll.setLayoutParams(layoutParams);
        }

        // 设置内容信息，高亮处理。nav1&nav2&nav3需要按顺序设置
        TextView textView = view.findViewById(ViewIds.tv_content);
        // The plain content is set first because the span pass reads it back through getText;
        // textView and tvContent are the same view.
        textView.setText(content);
        TextView tvContent = view.findViewById(ViewIds.tv_content);
        // All three keywords get a foreground span with colorAccent resolved from the text view's
        // own context.
        tvContent.setText(
                CommonUtils.setSpans(CommonUtils.setSpans(CommonUtils.setSpans(tvContent.getText(),nav1, new ForegroundColorSpan(tvContent.getContext().getResources().getColor(R.color.colorAccent))),nav2,new ForegroundColorSpan(tvContent.getContext().getResources().getColor(R.color.colorAccent))),nav3,new ForegroundColorSpan(tvContent.getContext().getResources().getColor(R.color.colorAccent)))
        );

        // 设置标题
        ((TextView) view.findViewById(ViewIds.tv_title)).setText(title);

        // 按钮样式根据状态变化
        if (canGetMore) {
            ((Button) view.findViewById(ViewIds.btn_top)).setText(context == null ? null : context.getString(R.string.str_get_more));
            ((Button) view.findViewById(ViewIds.btn_top)).setEnabled(true);
            ((Button) view.findViewById(ViewIds.btn_bottom)).setVisibility(View.GONE);
            ((Button) view.findViewById(ViewIds.btn_top)).setOnClickListener(new TopButtonListener(this, click));
        } else {
            ((Button) view.findViewById(ViewIds.btn_top)).setText(context == null ? null : context.getString(R.string.str_already_received));
            ((Button) view.findViewById(ViewIds.btn_top)).setEnabled(false);
            ((Button) view.findViewById(ViewIds.btn_bottom)).setVisibility(View.VISIBLE);
            ((Button) view.findViewById(ViewIds.btn_bottom)).setText(context == null ? null : context.getString(R.string.str_share_now));
            ((Button) view.findViewById(ViewIds.btn_bottom)).setOnClickListener(new BottomButtonListener(this, click));
        }

        // 处理关闭按钮
        ((ImageView) view.findViewById(ViewIds.img_close)).setOnClickListener(new DialogCloseClickListener(this));

        // Goes through createDialogWithView, so any dialog already showing is dismissed first.
        currentDialog = createDialogWithView(this, view, false, 2);
        if (currentDialog != null) {
            currentDialog.setOnDismissListener(new DismissListener(dismiss));
        }
        // Back key and outside touches do not close the reward dialog.
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setCancelable(false);
        currentDialog.show();
        return this;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        if (lifecycle != null) {
            // 从生命周期注册表中移除当前观察者
            // The observer is removed while handling its own ON_DESTROY event, so this helper
            // receives no later events.
            lifecycle.removeObserver(this);
        }
        // The dialog is dismissed before its reference is dropped; nulling the fields afterwards
        // makes every later show call fail isStateValid.
        dismissDialog();
        context = null;
        lifecycle = null;
        currentDialog = null;
    }

}
