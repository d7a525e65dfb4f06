/*
 * Lists the saved ruler measurements from the app database and lets the user delete one with a
 * long press. onCreate waits for LoadProjectsTask to fetch every project, then gives that list to
 * ProjectsAdapter, showing the empty-state text instead when it is empty. Each bound row opens a
 * Yes/No dialog on long press, and handleDeleteDialogClick removes the chosen item from the list
 * and the table and re-checks for an empty list. Views are found through findCachedView, which the
 * activity and the delete handler share.
 */
package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import base.ActivityHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.AppController;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.R;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ProjectDialogClickListener;

import location.LocationRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RulerProjects extends ActivityHolder {
    /**
     * Keyed by view resource id; only views that were found are stored, so an id with no view is
     * looked up again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public ProjectsAdapter adapter;

    public static final int DEFAULT_VALUE = 0;

    // Looks a view up once through the delegate and remembers it by id.
    public View findCachedView(int id) {
        Map cache = this.viewCache;
        Integer key = id;
        View cached = (View) cache.get(key);
        View result = cached;
        if (cached == null) {
            View found = getDelegate().findViewById(id);
            // A null lookup is not cached, so the delegate is queried again if the view appears
            // later.
            if (found != null) {
                cache.put(key, found);
                result = found;
            } else {
                result = null;
            }
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_ruler_projects);
            ((ImageView) this.findCachedView(R.id.ivBack)).setOnClickListener((view) -> finish());
            // Blocks until the saved projects are loaded.
            List<LocationRecord> projects = (new RulerProjects.LoadProjectsTask()).execute(new Void[0]).get();
            // With no projects, the empty-state text is shown and the list is removed from layout.
            // The adapter is still attached below and reports zero items.
            if (projects.isEmpty()) {
                ((TextView) this.findCachedView(R.id.tvNoData)).setVisibility(View.VISIBLE);
                ((RecyclerView) this.findCachedView(R.id.rvRulerProjects)).setVisibility(View.GONE);
            }

            // The adapter keeps this same list instance, so removals made by the delete handler
            // change getItemCount directly.
            this.adapter = new ProjectsAdapter(projects);
            ((RecyclerView) this.findCachedView(R.id.rvRulerProjects)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            ((RecyclerView) this.findCachedView(R.id.rvRulerProjects)).setAdapter(this.adapter);
        } catch (Throwable throwable) {
            // Checked exceptions from get(), such as InterruptedException or ExecutionException,
            // leave onCreate unchanged and undeclared; the thrown return type only lets this line
            // compile.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Through type inference T becomes RuntimeException at the call site, and erasure means
        // the cast does not wrap or change the throwable.
        throw (T) thrown;
    }

    public final static class LoadProjectsTask extends AsyncTask<Void, Void, List<LocationRecord>> {
        @Override
        public List<LocationRecord> doInBackground(Void[] params) {
            // Runs on the task's worker thread, but onCreate still blocks on the result through
            // get().
            return AppController.database.projectDao().getAllProjects();
        }

    }

    public static final class ProjectsAdapter extends RecyclerView.Adapter {
        /**
         * Must be a mutable list, because the delete handler removes entries from it by position.
         */
        public List<LocationRecord> items;

        public ProjectsAdapter(List<LocationRecord> allProjectsList) {
            super();
            this.items = allProjectsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.list_item_project_ruler, parent, false);
            return new ProjectViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Delete confirmation of one saved measurement: "Yes" removes it from the table, off
         * the main thread, and from the list; any button closes the dialog.
         */
        public static void handleDeleteDialogClick(RulerProjects activity, ProjectsAdapter adapter, int position,
                                                   DialogInterface dialogInterface, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The item is removed before notifyItemRemoved is called with the same position,
                // so the adapter's count already matches. For example, deleting position 2 of 5
                // leaves 4 items and shifts the later rows up.
                LocationRecord record = adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                // The database delete is not awaited, so the list may already be updated while the
                // row is still in the table.
                new Thread(() -> AppController.database.projectDao().deleteProject(record)).start();
                // After the last item is deleted, the same empty-state switch used in onCreate is
                // applied.
                if (adapter.items.isEmpty()) {
                    ((TextView) activity.findCachedView(R.id.tvNoData)).setVisibility(View.VISIBLE);
                    ((RecyclerView) activity.findCachedView(R.id.rvRulerProjects)).setVisibility(View.GONE);
                }
            }
            // Also runs for "No", so the dialog closes on any button.
            dialogInterface.dismiss();
        }

        public static final class ProjectViewHolder extends RecyclerView.ViewHolder {
            public final TextView unitView;
            public final TextView dateView;

            public ProjectViewHolder(View itemView) {
                super(itemView);
                // Both ids are expected in list_item_project_ruler; the casts fail if either view
                // has another type.
                View view = itemView.findViewById(R.id.tvUnit);
                this.unitView = (TextView) view;
                view = itemView.findViewById(R.id.tvDate);
                this.dateView = (TextView) view;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProjectsAdapter.ProjectViewHolder projectHolder = (ProjectsAdapter.ProjectViewHolder) holder;
            // Shows the record's modifyDate and unit strings as they are stored, with no
            // formatting.
            projectHolder.dateView.setText((this.items.get(position)).modifyDate);
            projectHolder.unitView.setText((this.items.get(position)).unit);
            // A long press asks before deleting the row, as the altitude list does.
            projectHolder.itemView.setOnLongClickListener(view -> {
                // The position is read when the press happens, not when the row was bound, so it
                // reflects rows that shifted after earlier deletions. The cast requires the row's
                // context to be a RulerProjects.
                ProjectDialogClickListener listener = new ProjectDialogClickListener((RulerProjects) view.getContext(), this, projectHolder.getAdapterPosition(), 1);
                new AlertDialog.Builder(view.getContext()).setMessage("Are you sure you want to delete this?")
                        .setPositiveButton("Yes", listener).setNegativeButton("No", listener).create().show();
                return true;
            });
        }

    }

}
