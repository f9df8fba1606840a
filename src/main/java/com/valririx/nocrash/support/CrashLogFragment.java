/*
 * Lists crash log files from the directory CrashReporter reports, newest first, and shows a file's
 * text only after its title is tapped. Once the view exists it starts a HandlerThread. When that
 * thread's looper is ready, the fragment stores backgroundHandler and calls loadLogs. Directory
 * listing and file reads run on that background handler. Every change to the adapter's list or to
 * an entry's content is posted to mainHandler, so the RecyclerView is only touched on the thread
 * that owns it. A copy button puts a loaded log's text on the clipboard.
 */
package com.valririx.nocrash.support;

import app.safemode.CrashReporter;
import app.strings.StringLookup;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valririx.nocrash.R;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CrashLogFragment extends Fragment {
    private Activity activity;
    RecyclerView recyclerView;
    LogAdapter adapter = new LogAdapter();
    /**
     * Null until the background looper is prepared. Taps can only call loadEntryContent after
     * entries are shown, and entries are shown only after this is assigned.
     */
    Handler backgroundHandler;
    /**
     * Bound to the looper of the thread that constructs the fragment; the posted callbacks mutate
     * the adapter, so construction must happen on the UI thread, as it does from the activity's
     * click handler.
     */
    Handler mainHandler = new Handler();

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crash_log, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_horizontal));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // onLooperPrepared runs on the new thread before it processes messages, so
        // backgroundHandler is assigned before loadLogs posts to it.
        new HandlerThread(StringLookup.lookup("","")) {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                backgroundHandler = new Handler(getLooper());
                loadLogs();
            }
        }.start();
    }

    /**
     * Lines are read with the platform default charset and each is followed by "\n". A file ending
     * in "a\r\nb" therefore becomes "a\nb\n". The file's byte length is only a starting capacity
     * for the builder.
     */
    private String readFile(File file) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        StringBuilder sb = new StringBuilder((int) file.length());
        String line;
        while ((line = in.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

    private void loadLogs() {
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Without a crash directory nothing is posted, so the adapter keeps a null list
                // and getItemCount reports 0.
                String dir = CrashReporter.getCrashDir(activity);
                if (dir == null) {
                    return;
                }

                List<File> files = Arrays.asList(new File(dir).listFiles());
                // newest first
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Arguments are reversed for descending order: files modified at 200 and
                        // 100 give compare(100-file, 200-file) = Long.compare(200, 100) = 1, so
                        // the newer file sorts first.
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }
                });

                List<LogEntry> entries = new ArrayList<LogEntry>();
                for (File f : files) {
                    // A null content marks an entry whose text has not been read yet; both the
                    // bind logic and the title click test for this.
                    entries.add(new LogEntry(f, f.getName(), null));
                }
                showEntries(entries);
            }
        });
    }

    /**
     * Finds the entry by reference identity. This works because the File passed in is the same
     * object stored in the LogEntry and forwarded by loadEntryContent.
     */
    private void updateEntryContent(final File file, final String content) {
        if (content == null) {
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LogEntry entry : adapter.entries) {
                    if (entry.file == file) {
                        entry.content = content;
                        // Refreshes every row, not just the changed one, and stops at the first
                        // match.
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    private void loadEntryContent(final File file) {
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = readFile(file);
                    updateEntryContent(file, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showEntries(final List<LogEntry> entries) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setEntries(entries);
            }
        });
    }

    class LogEntry {
        File file;
        String name;
        String content;

        public LogEntry(File file, String name, String content) {
            this.file = file;
            this.name = name;
            this.content = content;
        }
    }

    class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {
        private List<LogEntry> entries;

        /**
         * Must run on the UI thread; the list built on the background thread is handed over here
         * and afterwards only read or updated through mainHandler.
         */
        public void setEntries(final List<LogEntry> entries) {
            this.entries = entries;
            this.notifyDataSetChanged();
        }

        protected LogEntry getEntry(int position) {
            return entries.get(position);
        }

        @NonNull
        @Override
        public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder inflates its own row using recyclerView for layout params, so viewType
            // and parent are not consulted.
            return new LogViewHolder();
        }

        @Override
        public int getItemCount() {
            return entries == null ? 0 : entries.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final LogViewHolder holder, int position) {
            // Both tags are rewritten on every bind, so a recycled holder's click handlers see the
            // current row's position and content.
            holder.titleView.setTag(Integer.valueOf(position));
            LogEntry entry = getEntry(position);
            holder.copyView.setTag(entry.content);
            holder.titleView.setText(entry.name);
            if (entry.content == null) {
                holder.contentView.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the copy button's space, so the title row
                // layout does not shift when content arrives.
                holder.copyView.setVisibility(View.INVISIBLE);
            } else {
                holder.contentView.setText(entry.content);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.copyView.setVisibility(View.VISIBLE);
            }
        }

        class LogViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView contentView;
            TextView copyView;

            public LogViewHolder() {
                super(LayoutInflater.from(activity).inflate(R.layout.item_crash_log, recyclerView, false));
                titleView = itemView.findViewById(R.id.title);
                contentView = itemView.findViewById(R.id.content);
                copyView = itemView.findViewById(R.id.copy);

                // the log content is read on the first tap of its title
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position stored at bind time indexes the adapter's own entries list.
                        // Once content is loaded, later taps do nothing.
                        int index = (Integer) v.getTag();
                        if (entries.get(index).content == null) {
                            outerFragment().loadEntryContent(entries.get(index).file);
                        }
                    }
                });

                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = (String) v.getTag();
                        // The copied text comes from the view tag set at bind time, which is
                        // non-null only while the button is visible.
                        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(StringLookup.lookup("",""));
                        PrivacyProxyCall.Proxy.setText(clipboard, content);
                        Toast.makeText(v.getContext(), StringLookup.lookup("",""), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * Gives the view holder's listeners a reference to the enclosing fragment so they can call
         * loadEntryContent.
         */
        final CrashLogFragment outerFragment() {
            return CrashLogFragment.this;
        }
    }
}
