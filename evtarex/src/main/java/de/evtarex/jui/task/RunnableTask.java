/*
 * Base for a unit of work run against an App. Each task takes its id from System.nanoTime at
 * construction, and cancel passes that id to App.cancelTask.
 */
package de.evtarex.jui.task;

import de.evtarex.jui.App;

public abstract class RunnableTask {

    private final long id;

    public RunnableTask() {
        this.id = System.nanoTime();
    }

    public abstract void run(App app);

    @SuppressWarnings("unused")
    public void cancel(App app) {
        app.cancelTask(id);
    }

    public long getTaskId() {
        return id;
    }
}
