/*
 * Shows a full-screen popup that lists accounts in a RecyclerView, so the user can pick the active
 * account or open the screen for adding one. The constructor inflates the layout, binds the views
 * and builds the adapter over the caller's list; the click handler reads that same list and
 * changes the selection flags on its items. Picking an eligible account stores its wnumber in
 * preferences, moves the selected flag onto it, notifies the registered listener and closes the
 * popup. Callers use refresh to redraw after the data changes.
 */
package com.android.xinshike.ui.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xinshike.R;
import com.android.xinshike.entity.TaoBaoAccount;
import com.android.xinshike.ui.activity.TaoBaoActivity;
import com.android.xinshike.ui.adapter.BaseRecyclerAdapter;
import com.android.xinshike.ui.adapter.BaseViewHolder;
import com.android.xinshike.ui.adapter.MultiTypeAdapter;
import com.android.xinshike.util.PreferenceHelper;
import com.android.xinshike.util.StringUtils;

import java.util.List;

public class AccountPopupWindow extends PopupWindow {

    @BindView(R.id.rv) RecyclerView mRv;
    @BindView(R.id.ivBlank) View blank;

    /**
     * Package-private and may stay null; if so, selecting an account still updates preferences and
     * flags, but no callback fires.
     */
    AccountSelectListener listener;
    private AccountAdapter adapter;
    private final List<TaoBaoAccount> accounts;

    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    public AccountPopupWindow(final Context context,List<TaoBaoAccount> accounts) {
        super(context);
        this.accounts = accounts;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_account,null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable (true);
        ButterKnife.bind(this,view);

        // ButterKnife.bind must come first, because setupRecyclerView reads mRv and blank, which
        // the binding fills in.
        setupRecyclerView(context);
    }

    /**
     * Only notifies the adapter created in the constructor; it does not reload or replace the
     * list.
     */
    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView(final Context context){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRv.setLayoutManager(layoutManager);
        adapter = new AccountAdapter(accounts);
        // A freshly inflated RecyclerView has no adapter, so the first branch runs here; the else
        // branch only re-notifies an adapter that is already attached.
        if (mRv.getAdapter() == null){
            mRv.setAdapter(adapter);
        }else {
            mRv.getAdapter().notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The type comes from the adapter's rule: an empty wnumber gives -1 (the add
                // entry), otherwise 0.
                int type = adapter.getItemType(position);
                if (type == 0){
                    TaoBaoAccount account = accounts.get(position);
                    // Only "waitcheck" and "pass" can be selected. An account with "failcheck" or
                    // "black" shows a toast saying the account's review has not passed, then
                    // returns before dismiss, so the popup stays open.
                    if ("waitcheck".equals(account.getStatus())
                            || "pass".equals(account.getStatus()) ){
                        //save currently selected account
                        PreferenceHelper.getInstance(context.getApplicationContext())
                                .write("current_wnumber",account.getWnumber());

                        //de-select all
                        for (TaoBaoAccount item:accounts){
                            // Clearing every flag before setting one leaves exactly one account
                            // marked, so a single row shows the hook after the redraw.
                            item.setSelected(false);
                        }
                        //set select
                        account.setSelected(true);
                        adapter.notifyDataSetChanged();

                        //callback
                        if (listener != null){
                            // Appending "" hands the wnumber to the listener as a String.
                            listener.onAccountSelected(account.getWnumber()+"");
                        }
                    }else {
                        //弹出提示
                        Toast.makeText(context, "该账号审核未通过",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    // Any non-zero type, i.e. the add entry, opens TaoBaoActivity; the dismiss
                    // below then closes the popup.
                    Intent intent = new Intent(context, TaoBaoActivity.class);
                    context.startActivity(intent);
                }
                // Reached after a valid selection or after launching the add screen, never after
                // the toast for an ineligible account.
                dismiss();
            }
        });

        // Tapping the ivBlank view closes the popup without changing the selection or calling the
        // listener.
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Receives the wnumber of the account just selected, as a String.
     */
    public interface AccountSelectListener{
        void onAccountSelected(String wnumber);
    }

    /**
     * convert fills in only type 0 rows; -1 rows show their layout unchanged, since nothing is set
     * for them.
     */
    class AccountAdapter extends MultiTypeAdapter<TaoBaoAccount>{

        public AccountAdapter(List<TaoBaoAccount> item) {
            super(item);
            // 0: existing account, -1: "add account" entry
            addItemType(0, R.layout.item_switch_taobao);
            addItemType(-1, R.layout.item_taobao_add);
        }

        @Override
        protected void convert(BaseViewHolder helper, int position) {
            int type = getItemType(position);
            TaoBaoAccount item = getItem(position);
            if (type == 0){
                // INVISIBLE rather than GONE keeps the hook's space, so selected and unselected
                // rows line up.
                if (item.isSelected()){
                    helper.setVisibility(R.id.ivHook, View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.ivHook, View.INVISIBLE);
                }
                helper.setText(R.id.tvName,item.getWnumber());
                // Both colors are reset to black before the status branches because rows are
                // recycled; otherwise a row reused from a "black" account would keep its grey
                // text.
                helper.setTextColor(R.id.tvStatus, Color.BLACK);
                helper.setTextColor(R.id.tvName, Color.BLACK);
                // Each status maps to a label and colors: "failcheck" gives a red status and a
                // grey name, "black" and "blacktmp" grey both, and any unlisted status, "pass"
                // included, falls through to the approved label.
                if ("waitcheck".equals(item.getStatus())){
                    helper.setText(R.id.tvStatus,"(首次提交待审核)");
                }else if ("rewaitcheck".equals(item.getStatus())){
                    helper.setText(R.id.tvStatus,"(重新提交待审核)");
                }else if ("failcheck".equals(item.getStatus())){
                    helper.setText(R.id.tvStatus,"(审核未通过)");
                    helper.setTextColor(R.id.tvStatus, 0xFFFF6064);
                    helper.setTextColor(R.id.tvName, 0xFF999999);
                }else if ("fail".equals(item.getStatus())){
                    helper.setText(R.id.tvStatus,"(审核失败)");
                    helper.setTextColor(R.id.tvStatus, 0xFFFF6064);
                }else if ("black".equals(item.getStatus())){
                    helper.setText(R.id.tvStatus,"(黑名单)");
                    helper.setTextColor(R.id.tvName, 0xFF999999);
                    helper.setTextColor(R.id.tvStatus, 0xFF999999);
                }else if ("blacktmp".equals(item.getStatus())){
                    helper.setText(R.id.tvStatus,"(小黑屋)");
                    helper.setTextColor(R.id.tvName, 0xFF999999);
                    helper.setTextColor(R.id.tvStatus, 0xFF999999);
                }else {
                    helper.setText(R.id.tvStatus,"(审核通过)");
                }
            }
        }

        @Override
        public int getItemType(int position) {
            // An account with an empty wnumber acts as the add-account row, so the caller's list
            // must hold such a placeholder item for that entry to appear.
            if (StringUtils.isEmpty(data.get(position).getWnumber())){
                return -1;
            }else {
                return 0;
            }
        }
    }
}
