/*
 * Runs two forms on one screen, a withdrawal form and a renewal-purchase form, and the radio group
 * switches between them by toggling their layouts' visibility. initView binds the views, builds
 * the renewal list locally and asks the presenter once for the balance and the withdrawal minimum.
 * initListener relies on the views and bugAdapter that initView has already assigned. Each form
 * validates its input locally and then sends it to the presenter, cast as LoginViewContract;
 * results come back through showWithdrawResult and showRenewOrderResult. A "success" string event
 * from the event bus resets whichever form is visible.
 */
package com.alrara.system.ui;

import app.mvp.PresenterView;
import app.log.StatusBarUtilKt;
import app.contract.LoginTxViewContract;
import app.contract.LoginViewContract;
import app.idcard.SharedPrefs;
import app.idcard.ThrottledClickListener;
import app.text.StringUtils;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrara.baselibs.base.BaseMvpActivity;
import com.alrara.system.R;
import com.alrara.system.adapter.ChooseBugAdapter;
import com.alrara.system.bean.ChooseBugBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;
import com.alrara.system.mvp.presenter.TxPresenter;
import com.alrara.system.weight.SuccessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseMvpActivity implements LoginTxViewContract {
    public ConstraintLayout toolbarLayout;             //状态栏
    public ImageView backView;                         //返回
    public TextView balanceMoneyView;                  //余额

    public ConstraintLayout subLayout;                 //提币
    public EditText numInput;                          //提币金额
    public TextView  allButton;                        //全部
    public CheckBox agreeCheckBox;                     //交易方式
    public TextView payHintView;
    public TextView submitButton;                      //提交按钮


    public RadioGroup radioGroup;                      //radiogroup

    public ConstraintLayout xugouLayout;               //续购
    public RecyclerView bugRecycler;                   //续购列表
    public CheckBox balanceCheckBox;                   //使用余额购买
    public TextView balanceYueView;
    public TextView xugouButton;                       //续购按钮

    public ChooseBugAdapter bugAdapter;
    public List<ChooseBugBean> bugList;

    /**
     * Set from the server in showTxDetail. While it is still null, parsing it throws, and the
     * submit handler reports an invalid amount.
     */
    public String txPer;               //最小提现金额

    /**
     * True when the trimmed input is non-empty. It only colors the submit button and does not
     * block submission.
     */
    public boolean canSubmit = false;
    /**
     * Read from shared preferences in initView and passed to every presenter request.
     */
    public int userId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initListener() {
        backView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                finish();
            }
            @Override
            public void onTooFrequent() { }
        });

        // Switching forms only changes visibility, and the button styles are not recomputed until
        // the next input or checkbox change. Several handlers read subLayout's visibility to
        // decide which form is active.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_sub) {
                xugouLayout.setVisibility(View.GONE);
                subLayout.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rb_bug) {
                subLayout.setVisibility(View.GONE);
                xugouLayout.setVisibility(View.VISIBLE);
            }
        });


        bugAdapter.setOnItemChildClickListener(this::onItemChildClick);

        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                // Whitespace-only input counts as empty, so "  " leaves the button in the
                // unchecked style.
                canSubmit = !TextUtils.isEmpty(input);
                updateButtons();
            }
        });

        submitButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                String txNum = StringUtils.getText(numInput);
                // Acts only while the withdrawal form is showing. Checks run in order: empty,
                // parseable, positive, at least txPer, then agreement. For example, with txPer
                // "10", "0" gets the positive-amount toast, "5" gets the minimum toast and "abc"
                // gets the invalid-amount toast.
                if (subLayout.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(txNum)) {
                        ToastHelper.show(activity, "请输入提现金额");
                    } else {
                        try {
                            double inputDouble = Double.parseDouble(txNum);
                            double txDouble = Double.parseDouble(txPer);
                            if (inputDouble <= 0) {
                                ToastHelper.show(activity, "提现金额不能小于0");
                                return;
                            }
                            if (inputDouble < txDouble) {
                                ToastHelper.show(activity, "最小体现金额为" + txDouble);
                                return;
                            }
                        } catch (Exception e) {
                            ToastHelper.show(activity, "请输入正确的提现金额");
                            return;
                        }

                        if (agreeCheckBox.isChecked()) {
                            if (presenter != null) {
                                ((LoginViewContract) presenter).submitWithdraw(userId, txNum);
                            }
                        } else {
                            ToastHelper.show(activity, "请勾选交易方式");
                        }
                    }
                }

            }

            @Override
            public void onTooFrequent() {

            }
        });

        xugouButton.setOnClickListener(new ThrottledClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onValidClick(View view) {
                ChooseBugBean chooseBugBean = null;
                // If several entries were checked the last would win, but the choose handler keeps
                // at most one checked by clearing the others.
                for (int i = 0; i < bugList.size(); i++) {
                    if (bugList.get(i).getCheck())
                        chooseBugBean = bugList.get(i);
                }

                if (chooseBugBean == null) {
                    ToastHelper.show(activity, "请选择续购类型");
                } else if (chooseBugBean.getNum() > 0) {
                    if (balanceCheckBox.isChecked()) {
                        if (presenter != null) {
                            ((LoginViewContract) presenter).submitRenewOrder(userId, "" + chooseBugBean.getType(), "" + chooseBugBean.getNum());
                        }
                    } else {
                        ToastHelper.show(activity, "需勾选使用余额购买");
                    }
                } else {
                    ToastHelper.show(activity, "请选择续购数量");
                }

            }

            @Override
            public void onTooFrequent() {

            }
        });


        agreeCheckBox.setOnCheckedChangeListener((compoundButton, b) -> updateButtons());
        // Tapping the hint text toggles the checkbox, which fires its listener and so refreshes
        // the button style.
        payHintView.setOnClickListener(view -> agreeCheckBox.setChecked(!agreeCheckBox.isChecked()));

        balanceCheckBox.setOnCheckedChangeListener((compoundButton, b) -> updateButtons());
        // Same toggle pattern as the agreement hint, for the balance checkbox.
        balanceYueView.setOnClickListener(view -> balanceCheckBox.setChecked(!balanceCheckBox.isChecked()));

        // The balance view holds "¥ " followed by the amount, so a length above 2 means an amount
        // follows the prefix. Dropping the first character copies the rest into the input, so "¥
        // 12.5" becomes " 12.5", and setting the text triggers the watcher.
        allButton.setOnClickListener(view -> {
            String balanceMoney = balanceMoneyView.getText().toString();
            if (balanceMoney.length() > 2) {
                numInput.setText(balanceMoneyView.getText().toString().substring(1));
            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        Objects.requireNonNull(getSupportActionBar()).hide();

        StatusBarUtilKt.setDarkStatusIcon(this);
        toolbarLayout = (ConstraintLayout) findViewById(R.id.cl_toobal);
        StatusBarUtilKt.setTranslucentForImageView(this, 0, toolbarLayout);

        backView = (ImageView) findViewById(R.id.img_back);
        balanceMoneyView = (TextView) findViewById(R.id.tv_balance_money);

        subLayout = (ConstraintLayout) findViewById(R.id.cl_sub);
        numInput = (EditText) findViewById(R.id.edit_num);
        allButton = (TextView) findViewById(R.id.tv_all);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox);
        payHintView = (TextView) findViewById(R.id.tv_pay_hint);
        submitButton = (TextView) findViewById(R.id.tv_sub);

        xugouLayout = (ConstraintLayout) findViewById(R.id.cl_xugou);
        bugRecycler = (RecyclerView) findViewById(R.id.rec);
        balanceCheckBox = (CheckBox) findViewById(R.id.checkbox_yue);
        balanceYueView = (TextView) findViewById(R.id.tv_yue);
        xugouButton = (TextView) findViewById(R.id.tv_xugou);


        radioGroup = (RadioGroup) findViewById(R.id.rg);

        // bugList is handed to the adapter, so the click handlers and the event handler edit the
        // same objects the rows show and then notify the adapter.
        bugAdapter = new ChooseBugAdapter();
        bugRecycler.setLayoutManager(new LinearLayoutManager(activity));
        bugRecycler.setAdapter(bugAdapter);

        bugList = new ArrayList<>();
        bugList.add(new ChooseBugBean(4, 0, "4", false));
        bugList.add(new ChooseBugBean(2, 0, "8", false));
        bugList.add(new ChooseBugBean(1, 0, "24", false));
        bugList.add(new ChooseBugBean(5, 0, "48", false));

        bugAdapter.setNewInstance(bugList);

        userId = SharedPrefs.getInstance(activity).getInt("user_id");
        // Requested once per creation, whereas WalletNewActivity reloads on every resume.
        if (presenter != null) {
            ((LoginViewContract) presenter).getTxDetail(userId);
        }

    }

    @Override
    public PresenterView createPresenter() {
        return new TxPresenter();
    }

    /**
     * Returning true opts this activity into the event bus, which onMessageEventPost depends on.
     */
    @Override
    public boolean useEventBus() { return true; }

    @Override
    public void initData() { }



    @Override
    public void showWithdrawResult(LoginBean bean) {
        // This shows the same dialog as showRenewOrderResult. The only difference is type 1 instead of
        // 2.
        if (bean.getErrcode() == 0) {
                SuccessDialog dialog = new SuccessDialog();
                Bundle bundle = new Bundle();
                bundle.putString("result", "success");
                bundle.putInt("type", 1);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), SuccessDialog.class.getSimpleName());

        }else {
            ToastHelper.show(activity, bean.getInfo());
        }
    }

    @Override
    public void showTxDetail(TxBean bean) {
        // On failure, txPer and the balance keep their earlier values. An empty amount is shown as
        // "¥ 0".
        if (bean.getErrcode() == 0) {
            String money = bean.getUser().getMoney();
            txPer = bean.getSys().getTxper();
            if (TextUtils.isEmpty(money)) {
                balanceMoneyView.setText("¥ 0");
            } else {
                balanceMoneyView.setText("¥ " + money);
            }
        }
    }

    @Override
    public void showRenewOrderResult(LoginBean bean) {
        // On a nonzero errcode, the server's info message is shown as a toast instead of the
        // dialog.
        if (bean.getErrcode() == 0) {

            SuccessDialog dialog = new SuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putString("result", "success");
            bundle.putInt("type", 2);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), SuccessDialog.class.getSimpleName());
        } else {
            ToastHelper.show(activity, bean.getInfo());
        }
    }

    /**
     * Restyles the button of the active form. The withdrawal button takes its style from canSubmit
     * and the agreement box but stays clickable. The renewal button is also disabled and made
     * non-clickable while the balance checkbox is unticked.
     */
    public void updateButtons() {
        if (subLayout.getVisibility() == View.VISIBLE) {
            if (canSubmit && agreeCheckBox.isChecked()) {
                submitButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_check));
            } else {
                submitButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_uncheck));
            }
        } else {
            boolean canBuy;
            if (balanceCheckBox.isChecked()) {
                canBuy = true;
                xugouButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_check));
            } else {
                canBuy = false;
                xugouButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_uncheck));
            }
            xugouButton.setEnabled(canBuy);
            xugouButton.setClickable(canBuy);
        }
    }


    /**
     * Handles the plus, minus and choose controls of a renewal row. Plus increments with no upper
     * limit, and minus stops at 0, so reducing 0 stays 0; both refresh only that row. Choose
     * unchecks every other row by name and toggles this one, so tapping a checked row clears the
     * selection, and it refreshes all rows because several may change. Any other view id does
     * nothing.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        ChooseBugBean bean = (ChooseBugBean) adapter.getData().get(pos);
        int num = bean.getNum();
        boolean checked = bean.getCheck();
        if (view.getId() == R.id.img_add) {
            bean.setNum(++num);
        }else if (view.getId() == R.id.img_reduce) {
            bean.setNum(num >0? --num: 0);
        }else if (view.getId() == R.id.view_choose) {
            for (int i = 0; i < bugList.size(); i++) {
                ChooseBugBean other = bugList.get(i);
                if (!other.getName().equals(bean.getName())) {
                    other.setCheck(false);
                }
            }
            bean.setCheck(!checked);
            adapter.notifyDataSetChanged();

            return;
        } else {
            return;
        }

        adapter.notifyItemChanged(pos);
    }


    /**
     * 收到 "success" 事件后重置当前显示的表单
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEventPost(Object o) {
        // Only the string "success" counts; other event types and strings are ignored. Because the
        // subscription is sticky, an event posted before registration is still delivered when the
        // activity registers.
        if (o instanceof String) {
            String result = (String) o;
            if (result.equals("success")) {
                // Clearing the input fires the watcher, and unchecking agreement fires its
                // listener if it was ticked, so the button style resets too.
                if (subLayout.getVisibility() == View.VISIBLE) {
                    numInput.setText("");
                    agreeCheckBox.setChecked(false);
                } else {
                    // Resets every option's check and count, then redraws all rows, since any of
                    // them may have changed.
                    for (ChooseBugBean bean: bugList) {
                        bean.setCheck(false);
                        bean.setNum(0);
                    }
                    bugAdapter.notifyDataSetChanged();
                    balanceCheckBox.setChecked(false);
                }
            }
        }
    }


}
