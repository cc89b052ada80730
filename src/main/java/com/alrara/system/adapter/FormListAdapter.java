/*
 * Binds application-form records to rows showing the name with the user id, the referrer id, a T
 * quantity, a yuan amount and a review status. The edit button shows only while state is 0. "See"
 * and "edit" taps reach the host as child clicks.
 */
package com.alrara.system.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.R;
import com.alrara.system.bean.FormData;

public class FormListAdapter extends BaseQuickAdapter {

    public FormListAdapter() {
        super(R.layout.item_form, null);
        addChildClickViewIds(R.id.tv_see, R.id.tv_edit);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        FormData bean = (FormData) item;
        // htmlEncode escapes the name, so a "<" in it shows literally instead of being parsed as
        // markup. String.valueOf turns a null name into the text "null".
        helper.setText(R.id.tv_name, Html.fromHtml(new StringBuilder("<font color='#122644'>")
                .append(TextUtils.htmlEncode(String.valueOf(bean.getName()))).append("</font> (ID:")
                .append(bean.getUserid()).append(")").toString()))
                .setText(R.id.tv_invite_id, new StringBuilder("推荐人ID:")
                        .append(bean.getShareid()).toString());
        helper.setText(R.id.tv_t, bean.getPronum() + "T");
        helper.setText(R.id.tv_balance_money, "¥" + bean.getMoney());
        // State 0 means awaiting review: red label and a visible edit button.
        if (bean.getState() == 0) {
            helper.setText(R.id.tv_sh, "待审核")
                    .setTextColor(R.id.tv_sh, Color.parseColor("#FF5947"))
                    .setGone(R.id.tv_edit, false);
        } else {
            int col = 0;
            String msg = "";
            // State 1 shows approved in dark blue. 3 shows awaiting final review, and any other
            // value shows rejected, both in red; edit is hidden in all these cases.
            if (bean.getState() == 1) {
                msg = "审核通过";
                col = Color.parseColor("#122644");
            } else {
                msg = bean.getState() == 3 ? "待终审" : "未通过";
                col = Color.parseColor("#FF5947");
            }
            helper.setText(R.id.tv_sh, msg)
                    .setTextColor(R.id.tv_sh, col)
                    .setGone(R.id.tv_edit, true);
        }
    }
}
