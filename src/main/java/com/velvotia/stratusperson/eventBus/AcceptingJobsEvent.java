/*
 * Carries a single boolean, set only at construction and read through isAcceptingNowJobs.
 */
package com.velvotia.stratusperson.eventBus;

public class AcceptingJobsEvent {

    private boolean acceptingNowJobs;

    public AcceptingJobsEvent(boolean acceptingNowJobs) {
        this.acceptingNowJobs = acceptingNowJobs;
    }

    public boolean isAcceptingNowJobs() {
        return acceptingNowJobs;
    }
}
