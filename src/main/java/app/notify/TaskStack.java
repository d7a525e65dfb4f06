/*
 * Builds an ordered list of intents that forms a back stack and launches them together as one new
 * task. addParentStack follows the parent chain from a source component and adds each parent
 * found, without adding the source itself. startActivities needs at least one intent and launches
 * the whole array. When that launch reports failure, it starts only the top intent.
 */
package app.notify;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import content.ActivityLauncher;

public final class TaskStack implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public TaskStack(Context context) {
        this.context = context;
    }

    /**
     * Add the chain of parents of the source Activity.
     *
     * @param sourceActivityName The activity component of the current running activity.
     */
    public final void addParentStack(ComponentName sourceActivityName) {
        final Context context = this.context;
        final ArrayList<Intent> intents = this.intents;
        // Each parent is inserted at the same index, which pushes the nearer one right: with
        // existing [A], parent P and grandparent G give [A, G, P].
        int insertAt = intents.size();
        try {
            Intent parent = com.bumptech.glide.d_2.s(context, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = com.bumptech.glide.d_2.s(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // The checked lookup failure is rethrown as an unchecked exception after logging.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Start the task stack constructed by this builder.
     */
    public final void startActivities() {
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        Intent[] intents = this.intents.toArray(new Intent[0]);
        // Only the array slot is replaced with a flagged copy, so the stored list keeps the
        // unflagged intent for later iteration.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        if (!ActivityLauncher.startActivities(context, intents, null)) {
            final Intent topIntent = new Intent(intents[intents.length - 1]);
            topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(topIntent);
        }
    }

    /**
     * @return the intents in this builder.
     */
    @Override
    public final Iterator<Intent> iterator() {
        return intents.iterator();
    }
}
