package com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities;

import base.ActivityHolder;

import app.altitude.ActionDispatcher;
import app.altitude.AltitudeAdapter;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.advert.AdvertAnalytics;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.classess.ExtenstionKt;
import com.fenvetec.bubblelevel.precisecenter.bestlevelmeter.ui.activities.ruler.RulerProjects;

import app.consent.ConsentTask;
import app.callbacks.DispatchLambda;


/**
 * A single dialog listener for two screens. mode picks the screen, and owner and adapter must be of
 * the types that mode casts to.
 */
public final class ProjectDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ActivityHolder owner;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public ProjectDialogClickListener(ActivityHolder activityHolder, RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.owner = activityHolder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        int position = this.position;
        RecyclerView.Adapter adapter = this.adapter;
        ActivityHolder activityHolder = this.owner;
        switch (mode) {
            case 0:
                // Mode 0 expects an AltitudeList owner and an AltitudeAdapter; other types
                // throw ClassCastException here.
                AltitudeList altitudeList = (AltitudeList) activityHolder;
                AltitudeAdapter altitudeAdapter = (AltitudeAdapter) adapter;
                if (which != DialogInterface.BUTTON_NEGATIVE) {
                    // Any other button value, such as the neutral button, returns without
                    // dismissing the dialog.
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    AdvertAnalytics.logFirebaseItemSelect("altitude_list_delete_yes", "altitude_list_delete_yes-->Click");
                    // The delete for the row at position runs on the background dispatcher.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                        new DeleteAltitudeAction(altitudeAdapter, position).delete();
                        // The follow-up task is started in the activity's own scope, once the row is
                        // gone: started beside the delete, it emptied the list the delete reads the
                        // row from and could read the row back.
                        ExtenstionKt.executeAsyncTask(LifecycleOwnerKt.getLifecycleScope(altitudeList), new ConsentTask(altitudeList, 3), new ActionDispatcher(1), new DispatchLambda(altitudeList, 7));
                        return Unit.INSTANCE;
                    });
                } else {
                    AdvertAnalytics.logFirebaseItemSelect("altitude_list_delete_no", "altitude_list_delete_no-->Click");
                }
                // Reached for both yes and no, so both close the dialog.
                dialogInterface.dismiss();
                return;
            default:
                // Any mode other than 0 expects a RulerProjects owner and a RulerProjects.ProjectsAdapter.
                // The dialog and button are passed on, and this branch does not dismiss the dialog
                // itself.
                RulerProjects.ProjectsAdapter.handleDeleteDialogClick((RulerProjects) activityHolder, (RulerProjects.ProjectsAdapter) adapter, position, dialogInterface, which);
                return;
        }
    }
}
