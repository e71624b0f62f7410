/*
 * Combines seven constraint controllers for battery, storage and network conditions, and reports
 * to one callback which work IDs may run. The controllers call back into onConstraintMet or
 * onConstraintNotMet. The met path checks each ID against every controller again before passing it
 * on. The not-met path passes the list on unchanged. Every public method holds the same private
 * lock, so callbacks, checks, replace and reset run one at a time.
 */
package app.work;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private final WorkConstraintsCallback callback;
    private final ConstraintController[] controllers;
    private final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        controllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    @Override
    public void onConstraintMet(List workSpecIds) {
        synchronized (lock) {
            // Only IDs that no controller constrains are passed on, because one controller
            // reporting its constraint met says nothing about the others.
            List<String> unconstrainedWorkSpecIds = new ArrayList<>();
            for (String workSpecId : (List<String>) workSpecIds) {
                // areConstraintsMet takes the same lock again, which is fine because Java monitors
                // are reentrant.
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().debug(TAG, String.format("Constraints met for %s", workSpecId));
                    unconstrainedWorkSpecIds.add(workSpecId);
                }
            }
            // With a null callback the IDs are still checked, but the result is dropped.
            if (callback != null) {
                callback.onAllConstraintsMet(unconstrainedWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintNotMet(List workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                // This list is not filtered, because one unmet constraint is enough to block the
                // work.
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    public boolean areConstraintsMet(String id) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // Returns false at the first controller that constrains the ID, and true only
                // after all seven have been asked.
                if (controller.isWorkSpecConstrained(id)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", id, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void replace(Iterable workSpecs) {
        synchronized (lock) {
            // Callbacks are detached before any controller gets the new work specs and reattached
            // only after all of them have, so no update arrives while the controllers hold a mix
            // of old and new specs.
            for (ConstraintController controller : controllers) {
                controller.setCallback(null);
            }
            for (ConstraintController controller : controllers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController controller : controllers) {
                controller.setCallback(this);
            }
        }
    }

    public void reset() {
        synchronized (lock) {
            // Delegates to every controller while holding the lock.
            for (ConstraintController controller: controllers) {
                controller.reset();
            }
        }
    }
}
