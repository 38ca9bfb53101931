package scheduling;

/**
 * A unit of work for a scheduler.
 */
public abstract class ScheduledTask implements Runnable {

    public long submissionTime;
    public boolean taskContext;

    public ScheduledTask(long submissionTime, boolean taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
