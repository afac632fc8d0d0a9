package com.borland.fastxd.sdk.agent.progress;

/**
 * This class provides the configuration for the new progress API. It provides several
 * configuration possibilities like specifying the amount of work units or a task name.
 */
public class ProgressConfiguration {

    private final String taskName;
    private int workUnits;
    private long timeBeforeShow;

    /**
     * Creates a new instance of {@link ProgressConfiguration} with a given
     * taskname. The taskname is shown by some components of the progress
     * API like the DesktopUIMessage.
     * You could provide something like "Connecting..." as task name.
     *
     * @param taskName the name of the task to be executed.
     */
    public ProgressConfiguration(String taskName) {
        this.taskName = taskName;

        // -1 marks indefinite progress until workUnits is called.
        this.workUnits = -1;
        // By default the progress appears after 800 ms; use timeBeforeShow(0) to show it
        // immediately.
        this.timeBeforeShow = 800;
    }

    /**
     * Returns the name of the task. It shouldn't be null or empty.
     *
     * @return the name of the task.
     */
    public String getTaskName() {
        return this.taskName;
    }

    /**
     * Returns the amount of work units for the task.
     *
     * @return the task amount of work units.
     */
    public int getWorkUnits() {
        return this.workUnits;
    }

    /**
     * Returns the time in milliseconds the API has to wait until it shows the
     * progress. If you pass a time of "0", the progress will be shown
     * immediately.
     *
     * @return the time before showing the progress in milliseconds.
     */
    public long getTimeBeforeShow() {
        return timeBeforeShow;
    }

    /**
     * Sets the amount of work units for the task. The amount should be positive
     * or "-1" for an indefinite progress.
     *
     * @param workUnits the amount of work units.
     * @return a the current instance for fluent API usage.
     */
    public ProgressConfiguration workUnits(int workUnits) {
        // Not checked; a value that is neither positive nor -1 is stored as given.
        this.workUnits = workUnits;
        return this;
    }

    /**
     * Sets the time in milliseconds the API has to wait until it shows the
     * progress. If you pass a time of "0", the progress will be shown
     * immediately.
     *
     * @param timeBeforeShow the time before the progress will be show in
     *            milliseconds.
     * @return a the current instance for fluent API usage.
     */
    public ProgressConfiguration timeBeforeShow(long timeBeforeShow) {
        this.timeBeforeShow = timeBeforeShow;
        return this;
    }
}
