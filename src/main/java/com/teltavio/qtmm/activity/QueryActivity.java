/*
 * Searches an in-memory list of InterestingBean items for a typed keyword and keeps a saved search
 * history that appears as tappable tags. initData binds the views, and initView then uses those
 * fields, so initData has to run first. initView rebuilds the history from one delimited
 * SharedPreferences string and wires the listeners. The search button and the keyboard search
 * action share one path: filter MainActivity.interestingBeanArrayListALL by substring, record the
 * keyword in the list, the tag layout and the saved string, then show results. Clearing history
 * resets all three and empties the preferences file.
 */
package com.teltavio.qtmm.activity;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavio.qtmm.MainActivity;
import com.teltavio.qtmm.R;
import com.teltavio.qtmm.adapter.CheckXhAdapter;
import com.teltavio.qtmm.base.BaseActivity;
import com.teltavio.qtmm.bean.InterestingBean;
import com.teltavio.qtmm.util.FlowLayoutUtil;

import java.util.ArrayList;
import java.util.List;

import app.data2.MessageHelper;

public class QueryActivity extends BaseActivity {

    /**
     * Delimited text that mirrors historyList; each search appends to it and the whole string is
     * written back to preferences.
     */
    private String historyText = "";
    private List<String> historyList;
    private RelativeLayout searchPanel;
    private EditText searchInput;
    private RecyclerView resultList;
    private CheckXhAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced, and
     * the adapter is then notified.
     */
    private ArrayList<InterestingBean> searchResults;
    private TextView searchButton;
    private FlowLayoutUtil historyFlow;
    private TextView emptyView;
    private TextView clearHistoryView;
    private ImageView backButton;
    private String savedHistory;

    @SuppressLint("ResourceAsColor")
    private void addHistoryTag(String title) {
        historyFlow.setPadding(15, 15, 15, 15);
        historyFlow.setHorizontalSpacing(8, activity);
        historyFlow.setVerticalSpacing(15, activity);
        TextView view = new TextView(this);
        view.setText(title);
        view.setTextColor(com.kwad.sdk.R.color.black);
        view.setTextSize(2, 18.0f);
        view.setPadding(20, 6, 20, 6);
        view.setGravity(17);
        view.setBackgroundResource(R.drawable.gongjuks_neartext_btimg);
        historyFlow.addView(view);
        // Tapping a tag only copies its text into the input; the user still has to press search.
        view.setOnClickListener(v -> fillSearchInput0(title, v));
        historyFlow.setMaxLines(5, activity);
    }

    private void fillSearchInput0(String text, View view) {
        searchInput.setText(text);
    }

    @Override
    protected void initData() {
        backButton = (ImageView) findViewById(2131363803);
        searchInput = (EditText) findViewById(2131363805);
        searchButton = (TextView) findViewById(2131363808);
        resultList = (RecyclerView) findViewById(2131363809);
        historyFlow = (FlowLayoutUtil) findViewById(2131363806);
        clearHistoryView = (TextView) findViewById(2131363804);
        searchPanel = (RelativeLayout) findViewById(2131363810);
        emptyView = (TextView) findViewById(2131363807);
    }

    @Override
    protected void initView() {
        // The preferences and the single editor are captured by the listeners below, which reuse
        // this editor for every commit.
        final SharedPreferences preferences = getSharedPreferences(StringLookup.lookup("",""), MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        searchResults = new ArrayList<>();
        historyList = new ArrayList();
        adapter = new CheckXhAdapter(activity, searchResults);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        resultList.setLayoutManager(linearLayoutManager);
        resultList.setAdapter(adapter);
        // The empty default means no history has been saved, so no tags are built.
        savedHistory = preferences.getString(StringLookup.lookup("",""), "");
        if (!savedHistory.equals("")) {
            historyList.clear();
            historyText = savedHistory;
            // Saving appends keyword plus separator, so the stored text ends with a separator;
            // String.split drops the trailing empty piece, so "k1 SEP k2 SEP" gives exactly k1 and
            // k2, one tag each, in search order.
            String[] split = historyText.split(StringLookup.lookup("",""));
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                historyList.add(s);
                addHistoryTag(s);
            }
        }
        // Shows the clear-history control when entries exist; otherwise it shows the empty
        // message.
        if (historyList != null && historyList.size() > 0) {
            clearHistoryView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            clearHistoryView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input only shows a toast; the panels, results and history stay unchanged.
                if (searchInput.getText().toString().isEmpty()) {
                    MessageHelper.showToast(activity, StringLookup
                            .lookup("",""));
                    return;
                }
                searchPanel.setVisibility(View.GONE);
                historyFlow.setVisibility(View.GONE);
                // Cleared in place so the adapter, which holds this same list, sees the new
                // results.
                if (searchResults != null) {
                    searchResults.clear();
                }
                String keyword = searchInput.getText().toString();
                int num = 0;
                // Case-sensitive substring match on the description; every matching item is added
                // and num counts them.
                ArrayList<InterestingBean> list = MainActivity.interestingBeanArrayListALL;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getInteresDescribes().contains(keyword)) {
                        searchResults.add(list.get(i));
                        num++;
                    }
                }
                // With no matches the toast is shown, but the keyword is still recorded and the
                // (empty) result list is still displayed.
                if (num == 0) {
                    MessageHelper.showToast(activity, StringLookup.lookup("",""));
                }
                // Duplicates are not filtered: searching the same keyword twice adds two entries
                // and two tags.
                historyList.add(keyword);
                if (historyList != null && historyList.size() > 0) {
                    clearHistoryView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    clearHistoryView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                addHistoryTag(keyword);
                searchInput.setText("");
                historyText += (keyword + StringLookup.lookup("",""));
                editor.putString(StringLookup.lookup("",""), historyText);
                // commit writes synchronously, so the history is saved before the handler
                // continues.
                editor.commit();
                MessageHelper.hideKeyboard(activity);
                adapter.notifyDataSetChanged();
                resultList.setVisibility(View.VISIBLE);
            }
        });
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyFlow.removeAllViews();
                historyList.clear();
                historyText = "";
                // editor.clear removes every key in this preferences file, not only the history
                // key; both edits apply on this commit.
                editor.remove(StringLookup.lookup("",""));
                editor.clear();
                editor.commit();
                MessageHelper.showToast(activity, StringLookup.lookup("",""));
                clearHistoryView.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                historyFlow.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the input switches back from results to the history panel.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultList.setVisibility(View.GONE);
                searchPanel.setVisibility(View.VISIBLE);
                historyFlow.setVisibility(View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is the IME "search" action
                if (i != 3) {
                    return false;
                }
                // Routes through the button's handler so the blank-input check and history
                // recording run the same way.
                QueryActivity.this.searchButton.performClick();
                return true;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query;
    }
}
