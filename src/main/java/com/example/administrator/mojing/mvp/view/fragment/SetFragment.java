/*
 * Renders the member-centre tab (profile header, balances, order badges, a banner and a privilege
 * row) and sends taps to the matching screens. When the fragment becomes visible it asks
 * LoginPresenter for banner data (request id 2), member details (id 0) and a config flag (id
 * CONFIG), and returnData handles each result by switching on that id. A non-null member-details
 * result is stored in userInfoBean and then triggers the order request (id 1), so order badges
 * refresh only after profile data has arrived. The cached userInfoBean also acts as the login gate
 * for most taps. A 403 from either httpfaile overload resets the view to the same signed-out
 * placeholders that onResume shows.
 */
package com.example.administrator.mojing.mvp.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.mojing.R;
import com.example.administrator.mojing.application.MyApp;
import com.example.administrator.mojing.base.BaseFragment;
import com.example.administrator.mojing.config.ApiConfig;
import com.example.administrator.mojing.dialog.KefuDialog;
import com.example.administrator.mojing.mvp.mode.bean.MemerDetalis;
import com.example.administrator.mojing.mvp.mode.bean.SetOrder;
import com.example.administrator.mojing.mvp.mode.home.WheelPlantingBean;
import com.example.administrator.mojing.mvp.presenter.LoginPresenter;
import com.example.administrator.mojing.mvp.view.activity.AccountActivity;
import com.example.administrator.mojing.mvp.view.activity.AddressManagerActivity;
import com.example.administrator.mojing.mvp.view.activity.BindBankActivity;
import com.example.administrator.mojing.mvp.view.activity.ErCodeActivity;
import com.example.administrator.mojing.mvp.view.activity.FundActivity;
import com.example.administrator.mojing.mvp.view.activity.IntegralActivity;
import com.example.administrator.mojing.mvp.view.activity.MyPrerogativeActivity;
import com.example.administrator.mojing.mvp.view.activity.MyTeamActivity;
import com.example.administrator.mojing.mvp.view.activity.PasswordManagerActivity;
import com.example.administrator.mojing.mvp.view.activity.RankActivity;
import com.example.administrator.mojing.mvp.view.activity.SettingActivity;
import com.example.administrator.mojing.mvp.view.activity.ShopContentActivity;
import com.example.administrator.mojing.mvp.view.activity.StarLevelActivity;
import com.example.administrator.mojing.mvp.view.activity.TicketActivity;
import com.example.administrator.mojing.mvp.view.activity.UserAgreementActivity;
import com.example.administrator.mojing.mvp.view.activity.UserInfoActivity;
import com.example.administrator.mojing.mvp.view.activity.YinsiActivity;
import com.example.administrator.mojing.post.utils.ClickUtil;
import com.example.administrator.mojing.widget.CircleImageView;
import com.pst.yidastore.WebViewActivity;
import com.pst.yidastore.lll.ui.activity.CollectionActivity;
import com.pst.yidastore.mine.OrderActivity;
import com.stx.xhb.androidx.XBanner;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.config.PreferenceKey;
import com.zhy.http.okhttp.utils.PreferenceUtils;
import com.zhy.http.okhttp.utils.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extends BaseFragment typed to LoginPresenter, so the inherited presenter field is a
 * LoginPresenter once init has assigned it.
 */
public class SetFragment extends BaseFragment<LoginPresenter> {


    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;
    @BindView(R.id.iv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.ll_parent)
    RelativeLayout llParent;
    @BindView(R.id.iv_region_agent)
    TextView tvRegionName;

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_zhanghu)
    LinearLayout llZhanghu;
    @BindView(R.id.tv_zhanghu)
    TextView tvZhanghu;
    @BindView(R.id.ll_my_zhanghu)
    LinearLayout llMyZhanghu;
    @BindView(R.id.tv_yongjin)
    TextView tvYongjin;
    @BindView(R.id.ll_my_yongjin)
    LinearLayout llMyYongjin;
    @BindView(R.id.ll_daijinquan)
    LinearLayout llDaiJinQuan;
    @BindView(R.id.tv_daijinquan)
    TextView tvDaijinquan;
    @BindView(R.id.ll_my_daijinquan)
    LinearLayout llMyDaijinquan;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.ll_shoucang)
    AutoLinearLayout llShoucang;

    @BindView(R.id.ll_need_pay)
    AutoLinearLayout llNeedPay;
    @BindView(R.id.ll_need_send)
    AutoLinearLayout llNeedSend;
    @BindView(R.id.ll_need_receive)
    AutoLinearLayout llNeedReceive;
    @BindView(R.id.ll_alerdy_finish)
    AutoLinearLayout llAlerdyFinish;
    @BindView(R.id.tv_need_pay_number)
    TextView tvNeedPayNumber;
    @BindView(R.id.tv_need_send_number)
    TextView tvNeedSendNumber;
    @BindView(R.id.tv_need_receive_number)
    TextView tvNeedReceiveNumber;
    @BindView(R.id.tv_alerdy_finish_number)
    TextView tvAlerdyFinishNumber;
    @BindView(R.id.ll_mma)
    AutoLinearLayout llMma;
    @BindView(R.id.ll_bangzhu)
    AutoLinearLayout llBangzhu;
    @BindView(R.id.ll_tuichu)
    AutoLinearLayout llTuichu;
    @BindView(R.id.tv_gradeName)
    TextView tvGradeName;
    @BindView(R.id.ll_dizhi)
    AutoLinearLayout llDizhi;
    @BindView(R.id.ll_huancu)
    AutoLinearLayout llHuancu;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.ll_all_order)
    AutoRelativeLayout llAllOrder;

    /**
     * Banner items from the latest id-2 result; the banner adapter reads this field by position
     * each time a page is drawn, so replacing the list changes what later pages load.
     */
    private List<WheelPlantingBean.CENTERCODEBean> imgList;
    @BindView(R.id.tv_union)
    TextView tvUnion;
    @BindView(R.id.ll_shequn)
    AutoLinearLayout llShequn;
    @BindView(R.id.ll_xueyuan)
    AutoLinearLayout llXueyuan;
    /**
     * Request id for the config lookup; returnData uses the same constant as a switch case, so it
     * must stay distinct from the ids 0, 1 and 2 used by the other requests.
     */
    final int CONFIG = 1010;
    @BindView(R.id.ll_tequan)
    AutoLinearLayout llTequan;
    /**
     * Last banner response as received, kept alongside the copied imgList.
     */
    private WheelPlantingBean plantingBean;
    /**
     * Member details from the last id-0 result; null until one arrives, and most click targets and
     * the banner send the user to login while it is null.
     */
    MemerDetalis userInfoBean;
    /**
     * Mirrors the last visibility callback so onResume does nothing for a tab that is not showing.
     */
    boolean isVisible;
    @BindView(R.id.ll_yinhangka)
    AutoLinearLayout llYinhangka;
    /**
     * Read fresh from preferences on each web-page tap, so a token saved after login is used
     * without reopening the fragment.
     */
    String token;
    /**
     * Request parameters, replaced with a new TreeMap by each request helper before it is passed
     * to the presenter.
     */
    TreeMap mMap;

    @Override
    protected int getLayout() {

        return R.layout.fragment_set;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Keep the base class bookkeeping first, then record the flag that onResume checks.
        super.onFragmentVisibleChange(isVisible);
        this.isVisible = isVisible;
        // Each time the tab is shown, banner, member details and the privilege flag are requested
        // again, so returning to the tab refreshes all three.
        if (isVisible) {
            getHomeBanner();
            getUserInfo();
            // The config request carries a single "name" entry; its result arrives in returnData
            // under CONFIG and toggles llTequan.
            Map map = new TreeMap<>();
            map.put("name", "NEWRECOMME");
            presenter.getConfig(CONFIG, map);
        }

    }

    private void getHomeBanner() {
        // An empty map is sent; the banner result comes back under id 2.
        mMap = new TreeMap<>();
        presenter.getHomeBanner(2, mMap);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips work when the tab is hidden, so a resume of the host activity does not refresh an
        // unseen tab.
        if (!isVisible) {
            return;
        }
        // A true isLogin() is treated here as the signed-out case: counts show "--", badges and
        // tags are hidden and the default avatar is shown.
        if (isLogin()) {
            tvUserName.setText("登录/注册");
            tvTip.setVisibility(View.VISIBLE);
            tvUserLevel.setVisibility(View.GONE);
            tvZhanghu.setText("--");
            tvYongjin.setText("--");
            tvDaijinquan.setText("--");
            tvTicket.setText("--");
            ivUserImage.setImageResource(R.drawable.morentouxiang);
            tvNeedPayNumber.setVisibility(View.GONE);
            tvNeedSendNumber.setVisibility(View.GONE);
            tvNeedReceiveNumber.setVisibility(View.GONE);
            tvAlerdyFinishNumber.setVisibility(View.GONE);
            // Clears the star icon that returnData may have attached, since that icon is set
            // independently of the text.
            tvUserLevel.setCompoundDrawables(null, null, null, null);
            tvGradeName.setVisibility(View.GONE);
            tvRegionName.setVisibility(View.GONE);
            tvUnion.setVisibility(View.GONE);
        } else {
            // Otherwise member details are fetched again, which in turn refreshes the order
            // badges.
            getUserInfo();
        }
    }

    @Override
    public void httpfaile(int code) {
        super.httpfaile(code);
        // Only 403 resets the view to signed-out placeholders; other failure codes leave the last
        // shown data in place.
        if (code == 403) {
            tvUserName.setText("登录/注册");
            tvTip.setVisibility(View.VISIBLE);
            tvUserLevel.setVisibility(View.GONE);
            tvZhanghu.setText("--");
            tvYongjin.setText("--");
            tvDaijinquan.setText("--");
            tvTicket.setText("--");
            ivUserImage.setImageResource(R.drawable.morentouxiang);
            tvNeedPayNumber.setVisibility(View.GONE);
            tvNeedSendNumber.setVisibility(View.GONE);
            tvNeedReceiveNumber.setVisibility(View.GONE);
            tvAlerdyFinishNumber.setVisibility(View.GONE);
            tvUserLevel.setCompoundDrawables(null, null, null, null);
            tvGradeName.setVisibility(View.GONE);
            tvRegionName.setVisibility(View.GONE);
            tvUnion.setVisibility(View.GONE);
        }
    }

    @Override
    public void httpfaile(String str) {
        super.httpfaile(str);
        // String form of the same 403 check; the empty test runs first so a null message never
        // reaches equals.
        if (!TextUtils.isEmpty(str) && str.equals("403")) {
            tvUserName.setText("登录/注册");
            tvTip.setVisibility(View.VISIBLE);
            tvUserLevel.setVisibility(View.GONE);
            tvZhanghu.setText("--");
            tvYongjin.setText("--");
            tvDaijinquan.setText("--");
            tvTicket.setText("--");
            ivUserImage.setImageResource(R.drawable.morentouxiang);
            tvNeedPayNumber.setVisibility(View.GONE);
            tvNeedSendNumber.setVisibility(View.GONE);
            tvNeedReceiveNumber.setVisibility(View.GONE);
            tvAlerdyFinishNumber.setVisibility(View.GONE);
            tvUserLevel.setCompoundDrawables(null, null, null, null);
            tvGradeName.setVisibility(View.GONE);
            tvRegionName.setVisibility(View.GONE);
            tvUnion.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_right, R.id.iv_user_level, R.id.iv_user_image,
            R.id.ll_zhanghu, R.id.ll_dizhi, R.id.ll_my_zhanghu, R.id.ll_yinhangka
            , R.id.ll_my_yongjin, R.id.ll_daijinquan, R.id.ll_all_order,
            R.id.ll_my_daijinquan, R.id.ll_shoucang, R.id.rl_mofen,
            R.id.ll_need_pay, R.id.ll_need_send, R.id.ll_need_receive,
            R.id.ll_alerdy_finish, R.id.ll_mma, R.id.ll_bangzhu,
            R.id.ll_huancu, R.id.ll_shequn, R.id.ll_my_ticket,
            R.id.ll_xueyuan, R.id.ll_tequan, R.id.ll_userAgreement,
            R.id.ll_yinsi, R.id.rl_mofen_zil})
    public void onViewClicked(View view) {
        // Drops repeated taps that ClickUtil considers too fast, so a double tap cannot open a
        // screen twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Help, customer service, user agreement and privacy open for everyone; every other id is
        // gated on login.
        if (view.getId() != R.id.ll_bangzhu
                && view.getId() != R.id.ll_huancu
                && view.getId() != R.id.ll_userAgreement
                && view.getId() != R.id.ll_yinsi) {
            // The tap proceeds only when isLogin() is false and member details have been loaded;
            // otherwise login is opened and nothing else runs.
            if (!isLogin() && userInfoBean != null) {
                //登录状态下可点击的id
            } else {
                startLogin();
                return;
            }
        }


        // One Intent is reused by the cases that call setClass; the order-status cases build their
        // own Intent instead.
        Intent intent = new Intent();
        // Ids listed in @OnClick with no case here, such as ll_zhanghu and ll_daijinquan, only
        // pass through the login gate and do nothing more.
        switch (view.getId()) {
            case R.id.iv_right:
                //设置
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            // Opens the star-level page only for agentId of at least 3 with communityStar 1 or 2,
            // the same members that get a star icon in returnData; for example agentId 3 and star
            // 2 opens it with level 2, while agentId 2 does nothing.
            case R.id.iv_user_level:
                //等级
                if (userInfoBean.getAgentId() >= 3) {
                    if (userInfoBean.getCommunityStar() >= 1 && userInfoBean.getCommunityStar() <= 2) {
                        intent.setClass(getActivity(), StarLevelActivity.class);
                        intent.putExtra("level", userInfoBean.getCommunityStar());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_user_image:
                //个人信息
                intent.setClass(MyApp.getInstance(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_dizhi:
                //地址
                intent.setClass(MyApp.getInstance(), AddressManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_zhanghu:
                //账户
                intent.setClass(getContext(), AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_yongjin:
                //佣金
                intent.setClass(getContext(), FundActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_daijinquan:
                //积分
                intent.setClass(getContext(), IntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_ticket:
                //抵扣券
                intent.setClass(getContext(), TicketActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shoucang:
                //收藏
                intent.setClass(MyApp.getInstance(), CollectionActivity.class);
                startActivity(intent);
                break;

            // The class page is a web page whose address is a fixed base joined with
            // ApiConfig.FAN_CLASS and the stored token; an unset token yields the default empty
            // string from getPrefString.
            case R.id.rl_mofen:
                //课堂
                token = PreferenceUtils.getPrefString(getActivity(), PreferenceKey.token, "");
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", "星云课堂")
                        .putExtra("webUrl", "https://appv5.store.example" + ApiConfig.FAN_CLASS + token));
                break;
            // Same pattern as the class page but built with ApiConfig.FAN_DATA.
            case R.id.rl_mofen_zil:
                token = PreferenceUtils.getPrefString(getActivity(), PreferenceKey.token, "");
                startActivity(new Intent(getActivity(), WebViewActivity.class)
                        .putExtra("title", "星云资料")
                        .putExtra("webUrl", "https://appv5.store.example" + ApiConfig.FAN_DATA + token));
                break;
            case R.id.ll_all_order:
                //所有订单
                intent.setClass(MyApp.getInstance(), OrderActivity.class);
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.ll_need_pay:
                //待支付
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 1));
                break;
            case R.id.ll_need_send:
                //待发货
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 3));
                break;
            case R.id.ll_need_receive:
                //待收货
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 4));
                break;
            case R.id.ll_alerdy_finish:
                //已完成
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 5));
                break;
            // Passes the member's phone from userInfoBean, which the login gate above has already
            // required to be non-null.
            case R.id.ll_mma:
                //密码
                intent.setClass(MyApp.getInstance(), PasswordManagerActivity.class);
                intent.putExtra("phone", userInfoBean.getPhone());
                startActivity(intent);
                break;
            case R.id.ll_bangzhu:
                //帮助
                intent.setClass(MyApp.getInstance(), ShopContentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_huancu:
                // Customer service opens a dialog in place rather than starting another screen.
                new KefuDialog(getActivity()).show();
                //客服
                break;
            case R.id.ll_shequn:
                //社群
                intent.setClass(MyApp.getInstance(), MyTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_xueyuan:
                //排行榜
                intent.setClass(MyApp.getInstance(), RankActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tequan:
                //我的特权
                intent.setClass(MyApp.getInstance(), MyPrerogativeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_userAgreement:
                //用户协议
                intent.setClass(MyApp.getInstance(), UserAgreementActivity.class);
                // Opened with request code 7890 and a String type of "1"; any result arrives in
                // onActivityResult, which this fragment does not override here.
                intent.putExtra("type", "1");
                startActivityForResult(intent, 7890);
                break;
            case R.id.ll_yinsi:
                //隐私
                intent.setClass(MyApp.getInstance(), YinsiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yinhangka:
                //银行卡
                intent.setClass(MyApp.getInstance(), BindBankActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void returnData(int id, Object data) {
        super.returnData(id, data);
        // Ids match the requests: 0 member details, 1 orders, 2 banner, CONFIG privilege flag.
        switch (id) {
            case 0:
                userInfoBean = (MemerDetalis) data;
                // A null result returns early, keeping the previous display; userInfoBean is then
                // null, so gated taps go to login.
                if (userInfoBean == null) {
                    return;
                }
                // Avatar load errors are swallowed; a failed image request falls back to the
                // default avatar drawable.
                try {
                    Glide.with(MyApp.getInstance())
                            .load(userInfoBean.getHeadImg())
                            .apply(new RequestOptions().error(R.drawable.morentouxiang))
                            .into(ivUserImage);

                } catch (Exception e) {

                }
                // A leagueId of 0 hides the union tag; any other value shows it.
                if (userInfoBean.getLeagueId() == 0) {
                    tvUnion.setVisibility(View.GONE);
                } else {
                    tvUnion.setVisibility(View.VISIBLE);
                }
                // A null or empty nickname shows a placeholder name instead.
                if (userInfoBean.getNickname() != null && !userInfoBean.getNickname().equals("")) {
                    tvUserName.setText(userInfoBean.getNickname());
                } else {
                    tvUserName.setText("未设置昵称");
                }
                if (TextUtils.isEmpty(userInfoBean.getGradeName())) {
                    tvGradeName.setVisibility(View.GONE);
                } else {
                    tvGradeName.setVisibility(View.VISIBLE);
                    tvGradeName.setText(userInfoBean.getGradeName());
                }
                if (TextUtils.isEmpty(userInfoBean.getRegion_agent())) {
                    tvRegionName.setVisibility(View.GONE);
                } else {
                    tvRegionName.setVisibility(View.VISIBLE);
                    tvRegionName.setText(userInfoBean.getRegion_agent());
                }
                //渲染星级
                if (userInfoBean.getAgentId() > 2) {
                    if (userInfoBean.getCommunityStar() == 2) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.wd_xingji_yellow);
                        //这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvUserLevel.setCompoundDrawables(null, null, drawable, null);
                        tvUserLevel.setCompoundDrawablePadding(10);
                    } else if (userInfoBean.getCommunityStar() == 1) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.wd_xingji_blue);
                        //这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvUserLevel.setCompoundDrawables(null, null, drawable, null);
                        tvUserLevel.setCompoundDrawablePadding(10);
                    }
                }else {
                    // Members with agentId of 2 or less always have the icon cleared.
                    tvUserLevel.setCompoundDrawables(null, null, null, null);
                }
                // The level tag and member data replace the signed-out tip shown by onResume and
                // httpfaile.
                tvUserLevel.setText(userInfoBean.getAgentName());
                tvUserLevel.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
                // Empty balance and commission strings display as "0".
                tvZhanghu.setText(TextUtils.isEmpty(userInfoBean.getBalance()) ? "0" : userInfoBean.getBalance());
                tvYongjin.setText(TextUtils.isEmpty(userInfoBean.getTranslate()) ? "0" : userInfoBean.getTranslate());

                // Points arrive as a string and are shown as a whole number: "12.7" becomes
                // BigDecimal 12.7 and intValue gives 12; an empty value becomes "0", and a
                // non-numeric string makes the BigDecimal constructor throw NumberFormatException,
                // which nothing here catches.
                String dai_quan = TextUtils.isEmpty(userInfoBean.getPoints()) ? "0" : userInfoBean.getPoints();
                BigDecimal big_d_quan = new BigDecimal(dai_quan);
                tvDaijinquan.setText("" + (big_d_quan.intValue()));
                tvTicket.setText(userInfoBean.getTicket());
                // Orders are requested only after profile data is shown, so the badge counts
                // always follow a successful member-details result.
                getOrder();
                break;
            case 1:
                // Buckets orders by status: 0 and 1 count as awaiting payment, 2 awaiting
                // shipment, 3 awaiting receipt, 4 finished and 6 go to their own list; any other
                // status is not counted.
                List<SetOrder> orders = (List<SetOrder>) data;

                ArrayList<SetOrder> needPay = new ArrayList<>();
                ArrayList<SetOrder> needSend = new ArrayList<>();
                ArrayList<SetOrder> needReceive = new ArrayList<>();
                ArrayList<SetOrder> alerdyFinish = new ArrayList<>();
                ArrayList<SetOrder> refundOrder = new ArrayList<>();

                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getStatus() == 0 || orders.get(i).getStatus() == 1) {
                        //待支付
                        needPay.add(orders.get(i));
                    } else if (orders.get(i).getStatus() == 2) {
                        //待发货
                        needSend.add(orders.get(i));
                    } else if (orders.get(i).getStatus() == 3) {
                        //待收货
                        needReceive.add(orders.get(i));
                    } else if (orders.get(i).getStatus() == 4) {
                        //已完成
                        alerdyFinish.add(orders.get(i));
                    } else if (orders.get(i).getStatus() == 6) {
                        refundOrder.add(orders.get(i));
                    }
                }
                // Each badge is hidden when its count is 0 and otherwise shows the count; for
                // example two orders with status 3 show "2" on the receipt badge.
                try {
                    if (needPay.size() == 0) {
                        tvNeedPayNumber.setVisibility(View.GONE);
                    } else {
                        tvNeedPayNumber.setVisibility(View.VISIBLE);
                        tvNeedPayNumber.setText("" + needPay.size());
                    }

                    if (needSend.size() == 0) {
                        tvNeedSendNumber.setVisibility(View.GONE);
                    } else {
                        tvNeedSendNumber.setVisibility(View.VISIBLE);
                        tvNeedSendNumber.setText("" + needSend.size());
                    }

                    if (needReceive.size() == 0) {
                        tvNeedReceiveNumber.setVisibility(View.GONE);
                    } else {
                        tvNeedReceiveNumber.setVisibility(View.VISIBLE);
                        tvNeedReceiveNumber.setText("" + needReceive.size());
                    }

                    if (alerdyFinish.size() == 0) {
                        tvAlerdyFinishNumber.setVisibility(View.GONE);
                    } else {
                        tvAlerdyFinishNumber.setVisibility(View.VISIBLE);
                        tvAlerdyFinishNumber.setText("" + alerdyFinish.size());
                    }
                } catch (Exception e) {

                }

                break;
            case 2:
                // A banner result that fails the cast or setup is swallowed, leaving the banner as
                // it was.
                try {
                    plantingBean = (WheelPlantingBean) data;
                    // A fresh list is built each time so the adapter, which reads the field, sees
                    // only the newest items.
                    imgList = new ArrayList<>();
                    imgList.addAll(plantingBean.getCENTER_CODE());
                    xbanner.setBannerData(imgList);
                    xbanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model,
                                               View view, int position) {
                            // Each page loads the item's path with 16-pixel rounded corners and a
                            // fallback image if the load fails.
                            String imgUrl = imgList.get(position).getPath();
                            Glide.with(getActivity()).load(imgUrl).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).error(R.drawable.jiazaishibai).into(((ImageView) view));
                        }
                    });
                } catch (Exception e) {
                }
                break;
            case CONFIG:
                // Only a status of exactly "1" shows the privilege row; any other value hides it.
                Map<String, String> map = (Map<String, String>) data;
                String str = map.get("status");
                if (str.equals("1")) {
                    llTequan.setVisibility(View.VISIBLE);
                } else {
                    llTequan.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void getUserInfo() {
        mMap = new TreeMap<>();
        // Result handled under id 0, which on success also triggers getOrder.
        presenter.membersDetails(0, mMap);
    }

    private void getOrder() {
        mMap = new TreeMap<>();
        // The limit is sent as the string "-1"; the result is handled under id 1.
        mMap.put("limit", "-1");
        presenter.order(1, mMap);
    }

    @Override
    protected void init() {
        // The presenter is created here, so init has to run before any visibility callback issues
        // requests through it.
        presenter = new LoginPresenter(this, getActivity());
        // initBanner comes from BaseFragment and is given this fragment's banner view.
        initBanner(xbanner);
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A signed-out user, or one whose user info has not arrived, is sent to login.
                // Otherwise the banner opens ErCodeActivity with the member's invite code.
                if (isLogin() || userInfoBean == null) {
                    startLogin();
                    return;
                }
                startActivity(new Intent(getActivity(), ErCodeActivity.class).putExtra("code", userInfoBean.getInviteCode()));
            }
        });
    }


}
